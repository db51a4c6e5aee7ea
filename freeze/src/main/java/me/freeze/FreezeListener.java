/*
 * Stops movement and command use for any player FreezeManager reports as frozen, checking that
 * shared state on each event.
 */
package me.freeze;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (FreezeManager.isFrozen(e.getPlayer())) {
            // Sending the player back to the start location also undoes head turning, since it
            // holds the old yaw and pitch.
            e.setTo(e.getFrom());
        }
    }

    @EventHandler
    public void onCommand(
            PlayerCommandPreprocessEvent e) {
        if (FreezeManager.isFrozen(e.getPlayer())) {
            // Cancelling at preprocess stops every command before it runs.
            e.setCancelled(true);
            e.getPlayer()
                    .sendMessage(
                            "§cTu es freeze !");
        }
    }
}
