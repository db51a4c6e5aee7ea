/*
 * Keeps the proxy plug-in's settings from config.yml in its data folder. createConfig copies the
 * jar's default file only when none exists, then loadConfig parses it into the shared static
 * Configuration that getConfig returns, so the two must run in that order. getConfig gives null
 * until a load succeeds.
 */
package me.freeze;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Config {
	
	static Configuration config;
	
	File getFile() {
		return new File(Main.getPlugin().getDataFolder(), "config.yml");
	}
	
	/**
	 * Writes the default config.yml of the jar when the data folder has none.
	 */
	public void createConfig() {
		File file = getFile();
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			try(InputStream in = Main.getPlugin().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			}catch(IOException e) {
				Main.getPlugin().getLogger().severe("Could not create config.yml: " + e);
			}
		}
	}
	
	public void loadConfig() {
		try {
			// If loading fails, the previous value stays, which is null on a first start.
			config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(getFile());
		}catch(IOException e) {
			Main.getPlugin().getLogger().severe("Could not load config.yml: " + e);
		}
	}
	
	public static Configuration getConfig() {
		return config;
	}

}
