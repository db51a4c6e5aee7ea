/*
 * Holds the shared hack control state in static concurrent maps: staff to checked player, each
 * member's server before the control, and a per-player time value. newHackcontrol records the pair
 * and both servers. terminateHackControl and quitOnControl undo this and send both members back.
 */
package me.freeze;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Utils {
	
	/**
	 * Keyed by staff, so one staff member holds at most one control at a time.
	 */
	public static Map<ProxiedPlayer, ProxiedPlayer> hackcontrol = new ConcurrentHashMap<ProxiedPlayer, ProxiedPlayer>();
	public static Map<ProxiedPlayer, String> player_currentserver = new ConcurrentHashMap<ProxiedPlayer, String>();
	public static Map<ProxiedPlayer, Integer> hackcontrol_time = new ConcurrentHashMap<ProxiedPlayer, Integer>();
	
	public static void newHackcontrol(ProxiedPlayer staff, ProxiedPlayer player) {
		hackcontrol.put(staff, player);
		// This has to run before either member is moved to the control server, because the stored
		// name is where terminateHackControl later reconnects them.
		player_currentserver.put(player, player.getServer().getInfo().getName());
		player_currentserver.put(staff, staff.getServer().getInfo().getName());
	}
	
	public static void terminateHackControl(ProxiedPlayer staff) {
		ProxiedPlayer player = Utils.getHackcontrol().get(staff);
		hackcontrol.remove(staff);
		// Each return server name is read from player_currentserver before that member's entry is
		// removed.
		staff.connect(ProxyServer.getInstance().getServerInfo(Utils.getReturnServer().get(staff)));
		player_currentserver.remove(staff);
		player.connect(ProxyServer.getInstance().getServerInfo(Utils.getReturnServer().get(player)));
		player_currentserver.remove(player);
		staff.sendMessage(new ComponentBuilder(ChatColor.AQUA + "Hack control terminated!").create());
	}
	
	public static Map<ProxiedPlayer, ProxiedPlayer> getHackcontrol(){
		return hackcontrol;
	}
	
	public static Map<ProxiedPlayer, String> getReturnServer(){
		return player_currentserver;
	}
	
	public static void setHackcontrolTime(ProxiedPlayer player, int time) {
		hackcontrol_time.put(player, time);
	}
	
	public static void cleanHackcontrolTime(ProxiedPlayer player) {
		hackcontrol_time.remove(player);
	}
	
	public static Map<ProxiedPlayer, Integer> getHackcontrolTime(){
		return hackcontrol_time;
	}
	
	public static void quitOnControl(ProxiedPlayer player, ProxiedPlayer staff) {
		// The quit command runs as the proxy console, with %player% set to the checked player's
		// name, before the control is ended.
		Main.getPlugin().getProxy().getPluginManager().dispatchCommand(Main.getPlugin().getProxy().getConsole(), Config.getConfig().getString("quitCommand").replaceAll("%player%", player.getName()));
		Utils.terminateHackControl(staff);
	}

}
