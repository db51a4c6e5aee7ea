// Stand-in for the Bukkit API: only what Freeze and stubs call.
package org.bukkit.plugin;

public interface Plugin {

	PluginDescriptionFile getDescription();
}
