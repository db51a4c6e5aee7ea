/*
 * Lets permitted senders freeze and unfreeze online players by name. Frozen players are tracked as
 * UUIDs in an in-memory list that is shared by the two methods: the freeze and unfreeze commands
 * add and remove entries, and the move handler sends any listed player back to where they started.
 * Message text comes from Freeze.yml. That file is loaded when the plugin object is built, and
 * onEnable fills in defaults if the file does not exist yet. The list is never written to disk.
 */
package me.freeze;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * onCommand refuses to add a UUID that is already present, so each player appears here at most
	 * once.
	 */
	ArrayList<UUID> freeze = new ArrayList<UUID>();
	  public Logger logger = getLogger();
	  File freezeFile = new File(this.getDataFolder(), "Freeze.yml");
	  /**
	   * Read only at construction, so edits to the file on disk are not seen until the plugin is
	   * created again.
	   */
	  FileConfiguration freezeConfig = YamlConfiguration.loadConfiguration(freezeFile);
	  public void onEnable()
	  {
	    final PluginDescriptionFile pdfFile = this.getDescription();
	    this.logger.info(pdfFile.getName() + " Has Been Enabled! Version: " + pdfFile.getVersion());
	    // Registers this class so that onMove receives PlayerMoveEvent.
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    Bukkit.getServer().getPluginManager().registerEvents(new FreezeListener(), this);
	    if (!this.freezeFile.exists()) {
	    	// The values are also set in freezeConfig because it was loaded before the file existed.
	    	// Every message reads Prefix from it, and a missing key would make replace fail.
	    	this.saveResource("Freeze.yml", false);
	        try
	        {
	        	 this.freezeConfig.set("Prefix", "&7[&cFreeze&7] &6");
		         this.freezeConfig.set("Permission", "&cYou don't have permission to use this command!");
	          // At this point freezeConfig holds only the two keys set above, so saving writes
	          // over the copied resource with just those keys.
	          this.freezeConfig.save(this.freezeFile);
	        }
	        catch (IOException e)
	        {
	          // The in-memory values are already set, so messages keep working for this run even
	          // if the save fails.
	          Bukkit.getServer().getLogger().severe("Couldn't not load Freeze.yml");
	          e.printStackTrace();
	        }
	    }
	  }
	  public void onDisable()
	  {
	  
	  }
	  
	  @EventHandler
	  public void onMove(PlayerMoveEvent e) {
		  Player p = e.getPlayer();
		  if(freeze.contains(p.getUniqueId())) {
			  // The from-location includes yaw and pitch, so a frozen player cannot walk or turn
			  // their view.
			  e.setTo(e.getFrom());
		  }
		  
		  
		  
	  }
	  @Override
	  public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
		// Both commands are matched case-insensitively and share the freeze.perm permission.
		if(cmd.getName().equalsIgnoreCase("freeze")) {
			if(sender.hasPermission("freeze.perm")) {
				if(args.length < 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							 this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6Please use &b/freeze (Player) "
							  ));
					return true;
				}
				// Only args[0] is used, and any further arguments are ignored.
				Player target = Bukkit.getServer().getPlayer(args[0]);
				 if(target == null) {
					 sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6That player is not Online!" 
							  ));
					return true;
				 }
		            // Refusing a second freeze keeps the list free of duplicates, so a single
		            // remove in unfreeze clears the player.
		            if (this.freeze.contains(target.getUniqueId())){
		            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
		            			  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&cPlayer is already Freezed!"
		            			  ));
			            return true;
		            }
		            this.freeze.add(target.getUniqueId());
		            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
		           		  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&b"+target.getName()+" &6Is now Freezed"
		          			  ));
		            target.sendMessage(ChatColor.translateAlternateColorCodes('&',
		            		  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6You are now Freezed!"
		            			  ));
			            return true;
			    }else{
		            // The Permission text gets the same ">>" replacement and colour conversion,
		            // and it follows the prefix.
		            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					  this.freezeConfig.getString("Prefix").replace(">>", "»") + this.freezeConfig.getString("Permission").replace(">>","»") 
					  ));
			    } 
			
		}else if(cmd.getName().equalsIgnoreCase("unfreeze")) {
			if(sender.hasPermission("freeze.perm")) {
				if(args.length < 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							 this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6Please use &b/unfreeze (Player) "
							  ));
					return true;
				}
				Player target = Bukkit.getServer().getPlayer(args[0]);
				 if(target == null) {
					 sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6That player is not Online!" 
							  ));
					return true;
				 }
		            if (this.freeze.contains(target.getUniqueId())){
		            	// Removes the first matching UUID, which is the only one because freeze
		            	// never adds duplicates.
		            	this.freeze.remove(target.getUniqueId());
				            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
				           		  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&b"+target.getName()+" &6Is now Unreezed"
				          			  ));
				            target.sendMessage(ChatColor.translateAlternateColorCodes('&',
				            		  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&6You are now Unfreezed!"
				            			  ));
					            return true;
		            }else {
	            		// The target is online but not in the list. Control falls through to the
	            		// final return.
	            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
			           			  this.freezeConfig.getString("Prefix").replace(">>", "»") + "&cPlayer is already Unfreezed!"
			            			  ));
	            	}
					}else {
					 sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							  this.freezeConfig.getString("Prefix").replace(">>", "»") + this.freezeConfig.getString("Permission").replace(">>","»") 
							  ));
					 }
			}
		
		// Always returns true, including for command names other than these two, so Bukkit never
		// shows the command's usage text.
		return true; 
		
		
	
	  }
}
