/*
 * Once a second, while the player is still in the hack control map (as key for type 0, otherwise
 * as value), stores a seconds counter and redraws their scoreboard.
 */
package me.freeze.threads;

import me.freeze.Main;
import me.freeze.Scoreboard;
import me.freeze.Utils;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Hackcontrol extends Thread {

    ProxiedPlayer player;
    int time = 0;
    short type; // 0 if executor, 1 if controlled
    public Hackcontrol(ProxiedPlayer player, short type) {
        this.player = player;
        this.type = type;
    }

    @Override
    public void run() {
        boolean exists = true;

        while(exists) {

            if (type == 0) {
                // The flag is checked only at the loop head, so this pass still records the time
                // and redraws once more.
                if (!Utils.getHackcontrol().containsKey(player)) { exists = false; }
            } else {
                if (!Utils.getHackcontrol().containsValue(player)) { exists = false; }
            }

            Utils.setHackcontrolTime(player, time);
            Scoreboard.newScoreboard(player, type);
            time++;
            try {
                // An interrupt is only logged, and the loop continues.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Main.getPlugin().getLogger().info("Error while in thread of " + player.getName());
            }

        }
    }
}
