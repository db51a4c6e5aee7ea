// Stand-in for the Bukkit API: only what Freeze and stubs call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Logger getLogger();

	PluginManager getPluginManager();

	/** An online player: the exact name first, else a name that starts with it. */
	Player getPlayer(String name);
}
