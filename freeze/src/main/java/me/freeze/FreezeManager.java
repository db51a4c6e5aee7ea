package me.freeze;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FreezeManager {

    /**
     * Answers from the list that /freeze and /unfreeze change.
     */
    public static boolean isFrozen(Player player) {
        return JavaPlugin.getPlugin(Main.class).freeze.contains(player.getUniqueId());
    }
}
