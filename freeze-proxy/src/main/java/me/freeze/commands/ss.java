/*
 * Registers /ss <player>, which starts a hack control. After the permission and argument checks,
 * it records the pair in Utils, shows the staff member the configured buttons and moves both
 * members to the configured server. It then starts a Hackcontrol thread for each of them, sends
 * each a sidebar and sends the player the configured control text. Any exception on this path is
 * reported as an unknown player.
 */
package me.freeze.commands;

import java.util.List;

import me.freeze.Config;
import me.freeze.Scoreboard;
import me.freeze.Utils;
import me.freeze.threads.Hackcontrol;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ss extends Command{

	public ss() {
		super("ss");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if(sender.hasPermission("openscreenshare.admin")) {
			if(args.length == 0) {
				sender.sendMessage(new ComponentBuilder("Player not specified!").color(ChatColor.AQUA).create());
			}else {
			try {
				// A sender that is not a player fails this cast and reaches the catch with the
				// does-not-exist reply. An unknown name yields null, which throws in the checks
				// below and ends up there too.
				ProxiedPlayer staffer = (ProxiedPlayer) sender;
				ProxiedPlayer player = ProxyServer.getInstance().getPlayer(args[0]);
				if(staffer == player) {
					sender.sendMessage(new ComponentBuilder("You cannot check yourself!").color(ChatColor.AQUA).create());
				}else {
					// Refuses when the staff member already leads a control or anyone is already
					// checking the target.
					if(!Utils.getHackcontrol().containsKey(staffer) && !Utils.getHackcontrol().containsValue(player)) {
						if(player.isConnected()) {
							sender.sendMessage(new ComponentBuilder("Checking " + args[0]).color(ChatColor.AQUA).create());
							// The pair and the return servers are stored before the connects, so
							// the servers recorded are the ones they are on now.
							Utils.newHackcontrol(staffer, player);
							//LET SEND BUTTONS
							sendButtons(staffer);
							//LETS TP
							staffer.connect(ProxyServer.getInstance().getServerInfo(Config.getConfig().getString("server")));
							player.connect(ProxyServer.getInstance().getServerInfo(Config.getConfig().getString("server")));
							//LETS START THREAD FOR HACKCONTROL
							Hackcontrol staffer_t = new Hackcontrol(staffer, (short)0);
							staffer_t.start();
							Hackcontrol player_t = new Hackcontrol(player, (short)1);
							player_t.start();
							//let scoreboard
							Scoreboard.newScoreboard(staffer, 0);
							Scoreboard.newScoreboard(player, 1);
							//let send config message to player
							List<String> textOnControl = Config.getConfig().getStringList("textOnControl");
							for(String line:textOnControl) {
								line = line.replaceAll("&", "§");
								player.sendMessage(new ComponentBuilder(line).create());
							}
						}else {
							sender.sendMessage(new ComponentBuilder("That player does not exists!").color(ChatColor.AQUA).create());
						}
					}else {
						sender.sendMessage(new ComponentBuilder("An hack control is already going for this player!").color(ChatColor.AQUA).create());
					}
				}
		}catch (Exception e) {
			sender.sendMessage(new ComponentBuilder("That player does not exists!").color(ChatColor.AQUA).create());

		}
			}
		}else {
			sender.sendMessage(new ComponentBuilder("You cannot use that command!").color(ChatColor.AQUA).create());
		}
	}
	
	void sendButtons(ProxiedPlayer p) {
		TextComponent buttons = new TextComponent();
		// Each key under controlButtons becomes one hoverable piece, and all pieces are joined
		// into one chat line. text and hovertext are required, and runCommand is optional.
		for(String key : Config.getConfig().getSection("controlButtons").getKeys()) {
			String PATH = "controlButtons." + key + ".";
			String text = Config.getConfig().getString(PATH+"text").replaceAll("&", "§");
			String hovertext = Config.getConfig().getString(PATH+"hovertext").replaceAll("&", "§");
			String cmd = Config.getConfig().getString(PATH+"runCommand", null);
			TextComponent component = new TextComponent(text);
			component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hovertext).create()));
			if(cmd != null) {
				// The configured command is stored without a slash, so one is added so that
				// clicking runs it as a command.
				component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + cmd));
			}
			buttons.addExtra(component);
		}
		p.sendMessage(buttons);
	}
	
}
