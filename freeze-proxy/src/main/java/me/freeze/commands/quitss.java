/*
 * Registers /quitss, which lets a sender with openscreenshare.admin end the hack control they lead
 * as staff. Other senders get a refusal, or a note that no control is running.
 */
package me.freeze.commands;

import me.freeze.Utils;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class quitss extends Command{

	public quitss() {
		super("quitss");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if(sender.hasPermission("openscreenshare.admin")) {
			// Only staff keys count here, so a checked player who runs this gets the
			// not-in-control reply.
			if(Utils.getHackcontrol().containsKey(sender)) {
				ProxiedPlayer staff = (ProxiedPlayer) sender;
				Utils.terminateHackControl(staff);
			}else {
				sender.sendMessage(new ComponentBuilder("You aren't in an hack control!").color(ChatColor.AQUA).create());
			}
		}else {
			sender.sendMessage(new ComponentBuilder("You cannot use that command!").color(ChatColor.AQUA).create());
		}
	}

}
