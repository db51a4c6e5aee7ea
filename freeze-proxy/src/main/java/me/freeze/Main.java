package me.freeze;

import me.freeze.commands.quitss;
import me.freeze.commands.ss;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin{
	
	Config config = new Config();
	/**
	 * Set in onEnable; getPlugin looks the plugin up by this name, so it must not be called before
	 * enable.
	 */
	static String PLUGIN_NAME = "";
	
	@Override
	public void onEnable() {
		PLUGIN_NAME = this.getDescription().getName();
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new ss());
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new quitss());
		ProxyServer.getInstance().getPluginManager().registerListener(this, new Events());
		config.createConfig();
		// The config is created and then loaded before the log line below reads it. The commands
		// only read it when run.
		config.loadConfig();
		getLogger().info(ChatColor.GREEN + "FreeScreenshare started successfully!");
		getLogger().info(ChatColor.GREEN + "Hack Control Server: " + Config.getConfig().getString("server"));
	}
	
	public static Plugin getPlugin() {
		return ProxyServer.getInstance().getPluginManager().getPlugin(PLUGIN_NAME);
	}

}
