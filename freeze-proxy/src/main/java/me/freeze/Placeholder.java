/*
 * Fills %staffer%, %player% and %time% from the hack control maps, then turns & into section-sign
 * colour codes. Type 0 treats the given player as the staff key, and any other type looks up the
 * staff checking that player.
 */
package me.freeze;

import java.util.Map;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Placeholder {
	
	public static String applyPlaceholders(String text, ProxiedPlayer player, int type) {
		try {
			if(type != 0) {
				String player_name = "";
				for(Map.Entry<ProxiedPlayer, ProxiedPlayer> entry : Utils.getHackcontrol().entrySet()) {
					if(entry.getValue().equals(player)) {
						player_name = entry.getKey().getName(); 
					}
				}
				text = text.replaceAll("%staffer%", player_name).replaceAll("%player%", player.getName()).replaceAll("%time%", Utils.getHackcontrolTime().get(player)+"");
			}else {
				text = text.replaceAll("%staffer%", player.getName()).replaceAll("%player%",Utils.getHackcontrol().get(player).getName()).replaceAll("%time%", Utils.getHackcontrolTime().get(player)+"");
			}
		}catch(Exception e) {}
		text = text.replaceAll("&", "§");
		return text;
	}

}
