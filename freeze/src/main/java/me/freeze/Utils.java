/*
 * Supplies a fixed chat prefix with its & colour codes already translated.
 */
package me.freeze;

import net.md_5.bungee.api.ChatColor;

public class Utils
{
  public static String getPrefix()
  {
    return ChatColor.translateAlternateColorCodes('&', "&c&lCMS &8» &6");
  }
}
