// Stand-in for a Bukkit server, the host that loads Freeze: not the game, only a console that loads
// the plug-in jars and lets a person type what players and the console would.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/** java -cp ... stubs.BukkitServer PLUGINS; the README lists the lines it reads. */
public class BukkitServer implements Server, PluginManager {

	private final Logger logger = Logger.getLogger("Minecraft");
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();

	/** A player, or with every permission the console. */
	static class OnlinePlayer implements Player {

		final String name;
		boolean op;
		Location location = new Location(0, 64, 0);

		OnlinePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Any permission is held exactly when the player is op; Bukkit instead resolves each
			// permission through attachments and its declared default, so a real op lacks a
			// permission whose default is false.
			return op;
		}

		public String getName() {
			return name;
		}

		/** The same for each join under this name, as on a server that derives it from the name. */
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(name.getBytes());
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		BukkitServer server = new BukkitServer();
		Bukkit.setServer(server);
		File[] jars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			JavaPlugin plugin = new PluginClassLoader(jar, BukkitServer.class.getClassLoader()).createPlugin();
			server.plugins.add(plugin);
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line.trim());
		}
		server.plugins.forEach(JavaPlugin::onDisable);
		System.exit(0);
	}

	void type(String line) {
		String[] words = line.split(" ", 2);
		int colon = line.indexOf(": ");
		OnlinePlayer player = colon > 0 ? players.get(line.substring(0, colon)) : null;
		if (words[0].equals("join")) {
			players.put(words[1], new OnlinePlayer(words[1], false));
		} else if (words[0].equals("quit")) {
			players.remove(words[1]);
		} else if (words[0].equals("op")) {
			players.get(words[1]).op = true;
		} else if (player == null) {
			dispatch(new OnlinePlayer("console", true), line);
		} else if (line.endsWith(": move")) {
			// The player takes the event's destination even when a listener cancelled it; Bukkit
			// sends a player whose move was cancelled back to the starting point.
			player.location = callEvent(new PlayerMoveEvent(player, player.location, player.location.add(1, 0, 0))).getTo();
			System.out.println(player.name + " stands at " + player.location);
		} else if (line.startsWith("/", colon + 2) && !callEvent(new PlayerCommandPreprocessEvent(player)).isCancelled()) {
			dispatch(player, line.substring(colon + 3));
		}
	}

	/** Runs a command of the plug-in whose plugin.yml declares it. */
	void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getCommands().containsKey(words[0])) {
				plugin.onCommand(sender, new Command(words[0]) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	/** Calls each @EventHandler method that takes this kind of event. */
	<T> T callEvent(T event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Only public handler methods are found, and handlers run in registration order;
				// Bukkit also finds private ones, orders them by priority and honours
				// ignoreCancelled.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						logger.severe("Could not pass " + event + " to " + listener + ": " + e.getCause());
					}
				}
			}
		}
		return event;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Player getPlayer(String name) {
		for (String online : players.keySet()) {
			if (online.equalsIgnoreCase(name)) {
				return players.get(online);
			}
		}
		for (String online : players.keySet()) {
			if (online.toLowerCase().startsWith(name.toLowerCase())) {
				return players.get(online);
			}
		}
		return null;
	}
}
