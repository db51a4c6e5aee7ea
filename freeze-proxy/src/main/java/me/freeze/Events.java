/*
 * Listens to proxy events for the hack controls kept in the staff-to-player map in Utils.
 * Non-command chat from either side of a pair is rewritten with a configured prefix, sent to both
 * members and cancelled, so only the pair sees it. Every server switch starts a playerServerChange
 * thread for that player. A disconnect ends any control the leaving player belongs to.
 */
package me.freeze;

import java.util.HashMap;
import java.util.Map;

import me.freeze.threads.playerServerChange;

import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Events implements Listener{
	
	@EventHandler
	public void chatEvent(ChatEvent e) {
		// Runs once per active pair, so a message that matches more than one pair is echoed to
		// each of them.
		for(Map.Entry<ProxiedPlayer, ProxiedPlayer> entry : Utils.getHackcontrol().entrySet()) {
			if(!e.getMessage().startsWith("/")){
				if(e.getSender().getSocketAddress() == entry.getKey().getSocketAddress() || e.getReceiver().getSocketAddress() ==  entry.getKey().getSocketAddress()){
					String staff_prefix = Config.getConfig().getString("staffPrefix");
					String player_name = entry.getKey().getName();
					// %player% and & are swapped with regex replaceAll before %message% is filled
					// in with a literal replace, so an '&' typed by the player stays untranslated.
					entry.getKey().sendMessage(new ComponentBuilder(staff_prefix.replaceAll("%player%", player_name).replaceAll("&", "§").replace("%message%", e.getMessage())).create());
					entry.getValue().sendMessage(new ComponentBuilder(staff_prefix.replaceAll("%player%", player_name).replaceAll("&", "§").replace("%message%", e.getMessage())).create());
					e.setCancelled(true);
				}
				// This is a separate check and not an else-if, so the player's side gets
				// playerPrefix with the checked player's name.
				if(e.getSender().getSocketAddress() == entry.getValue().getSocketAddress() || e.getReceiver().getSocketAddress() ==  entry.getValue().getSocketAddress()){
					String player_prefix = Config.getConfig().getString("playerPrefix");
					String player_name = entry.getValue().getName();
					entry.getKey().sendMessage(new ComponentBuilder(player_prefix.replaceAll("%player%", player_name).replaceAll("&", "§").replace("%message%", e.getMessage())).create());
					entry.getValue().sendMessage(new ComponentBuilder(player_prefix.replaceAll("%player%", player_name).replaceAll("&", "§").replace("%message%", e.getMessage())).create());
					e.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void serverConnected(ServerConnectedEvent e) {
		playerServerChange psc = new playerServerChange(e.getPlayer());
		psc.start();
	}
	@EventHandler
	public void proxyDisconnect(PlayerDisconnectEvent e) {
		// iterate over a copy, terminating a control removes it from the map
		for(Map.Entry<ProxiedPlayer, ProxiedPlayer> entry : new HashMap<ProxiedPlayer, ProxiedPlayer>(Utils.getHackcontrol()).entrySet()) {
			// A leaving staff member ends the control directly, while a leaving checked player
			// goes through quitOnControl, which first runs the configured quit command.
			if(e.getPlayer() == entry.getKey()) {
				Utils.terminateHackControl(e.getPlayer());
			}
			if(e.getPlayer() == entry.getValue()) {
				Utils.quitOnControl(e.getPlayer(), entry.getKey());
			}
		}
	}

}
