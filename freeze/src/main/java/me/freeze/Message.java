/*
 * Sends text to a sender with its & colour codes translated, prefixed by the fixed prefix from
 * Utils.
 */
package me.freeze;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class Message
{
  public static void SendMessage(CommandSender sender, String message)
  {
    message = ChatColor.translateAlternateColorCodes('&', message);
    
    sender.sendMessage(Utils.getPrefix() + message);
  }
}
