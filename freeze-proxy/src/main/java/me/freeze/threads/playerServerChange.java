package me.freeze.threads;

import java.util.HashMap;
import java.util.Map;

import me.freeze.Config;
import me.freeze.Main;
import me.freeze.Utils;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class playerServerChange extends Thread {

    ProxiedPlayer player;

    public playerServerChange(ProxiedPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            // The server is read one second after the thread starts and compared, ignoring case,
            // with the configured server name.
            Thread.sleep(1000);
            if(!(Main.getPlugin().getProxy().getPlayer(player.getName()).getServer().getInfo().getName().equalsIgnoreCase(Config.getConfig().getString("server")))) {
                // As a key, the player's own control ends; as a value, the control is quit with
                // its executor. A copy is iterated, because ending a control removes it from the map.
                for (Map.Entry<ProxiedPlayer, ProxiedPlayer> entry : new HashMap<ProxiedPlayer, ProxiedPlayer>(Utils.getHackcontrol()).entrySet()) {
                    if (player == entry.getKey()) {
                        Utils.terminateHackControl(player);
                    }
                    if (player == entry.getValue()) {
                        Utils.quitOnControl(player, entry.getKey());
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
