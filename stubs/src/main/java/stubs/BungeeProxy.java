// Stand-in for a BungeeCord proxy, the host that loads FreezeProxy: the real plug-in API (PluginManager,
// events, commands) over stand-in players and servers, with no network, driven from the console.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.chat.ComponentSerializer;

/** java -cp ... stubs.BungeeProxy PLUGINS; the README lists the lines it reads. */
public class BungeeProxy extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, OnlinePlayer> players = new ConcurrentHashMap<>();
	private final Map<String, ServerInfo> servers = new ConcurrentHashMap<>();
	private final CommandSender console = standIn(CommandSender.class, "CONSOLE", (method, args) -> switch (method) {
		case "hasPermission" -> true;
		case "sendMessage" -> print("console", args);
		default -> no(method);
	});

	class OnlinePlayer {

		final String name;
		final List<String> permissions;
		final ProxiedPlayer player;
		final SocketAddress address;
		volatile Server server;
		volatile boolean connected = true;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
			player = standIn(ProxiedPlayer.class, name, this::answer);
			address = InetSocketAddress.createUnresolved(name, 25565);
		}

		Object answer(String method, Object[] args) {
			return switch (method) {
				case "getName" -> name;
				case "getSocketAddress" -> address;
				// Only the permissions typed after the server name on join are held; BungeeCord
				// also grants those of the player's configured groups.
				case "hasPermission" -> permissions.contains(args[0]);
				case "sendMessage" -> print(name, args);
				case "getServer" -> server;
				case "isConnected" -> connected;
				case "unsafe" -> (Connection.Unsafe) packet -> System.out.println("[" + name + "] " + packet);
				case "connect" -> connect((ServerInfo) args[0]);
				default -> no(method);
			};
		}

		/** Moves the player, as the proxy does when a switch completes. */
		Object connect(ServerInfo info) {
			// The switch happens at once and fires only ServerConnectedEvent; BungeeCord connects
			// asynchronously and also fires ServerConnectEvent, which can cancel the switch, and
			// ServerSwitchEvent.
			if (connected) {
				SocketAddress serverAddress = InetSocketAddress.createUnresolved(info.getName(), 25565);
				server = standIn(Server.class, info.getName(), (method, args) -> switch (method) {
					case "getInfo" -> info;
					case "getSocketAddress" -> serverAddress;
					default -> no(method);
				});
				System.out.println(name + " is now on " + info.getName());
				pluginManager.callEvent(new ServerConnectedEvent(player, server));
			}
			return null;
		}
	}

	BungeeProxy(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		BungeeProxy proxy = new BungeeProxy(new File(args[0]));
		ProxyServer.setInstance(proxy);
		// Unlike BungeeCord's own /server and /alert, these two need no permission; this /server
		// does not list servers when given no name, and this /alert adds no prefix to the message.
		proxy.pluginManager.registerCommand(null, new Command("server") {
			public void execute(CommandSender sender, String[] args) {
				((ProxiedPlayer) sender).connect(proxy.getServerInfo(args[0]));
			}
		});
		proxy.pluginManager.registerCommand(null, new Command("alert") {
			public void execute(CommandSender sender, String[] args) {
				proxy.players.values().forEach(online -> online.player.sendMessage(new TextComponent(String.join(" ", args))));
			}
		});
		proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			proxy.type(line.trim());
		}
		System.exit(0);
	}

	void type(String line) {
		String[] words = line.split(" ");
		int colon = line.indexOf(": ");
		OnlinePlayer online = colon > 0 ? players.get(line.substring(0, colon).toLowerCase()) : null;
		if (words[0].equals("join")) {
			online = new OnlinePlayer(words[1], Arrays.asList(words).subList(3, words.length));
			players.put(online.name.toLowerCase(), online);
			online.connect(getServerInfo(words[2]));
		} else if (words[0].equals("quit")) {
			online = players.remove(words[1].toLowerCase());
			online.connected = false;
			pluginManager.callEvent(new PlayerDisconnectEvent(online.player));
		} else if (online != null) {
			String message = line.substring(colon + 2), serverName = online.server.getInfo().getName();
			if (pluginManager.callEvent(new ChatEvent(online.player, online.server, message)).isCancelled()) {
				return;
			}
			if (!message.startsWith("/")) {
				// Chat that no listener cancels is shown here to everyone on the sender's server,
				// which BungeeCord leaves to the backend server it forwards the message to.
				for (OnlinePlayer other : players.values()) {
					if (other.server.getInfo().getName().equals(serverName)) {
						other.player.sendMessage(new TextComponent("<" + online.name + "> " + message));
					}
				}
			} else if (!pluginManager.dispatchCommand(online.player, message.substring(1))) {
				System.out.println(online.name + " -> " + serverName + ": " + message);
			}
		} else if (!line.isEmpty() && !pluginManager.dispatchCommand(console, line)) {
			System.out.println("Unknown command: " + line);
		}
	}

	/** What a client receives: chat as the JSON that the proxy sends. */
	static Object print(String to, Object[] args) {
		Object message = args[args.length - 1];
		if (message instanceof BaseComponent[] components) {
			message = ComponentSerializer.toString(components);
		} else if (message instanceof BaseComponent component) {
			message = ComponentSerializer.toString(component);
		}
		System.out.println("[" + to + "] " + message);
		return null;
	}

	static <T> T standIn(Class<T> type, String name, BiFunction<String, Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> switch (method.getName()) {
			case "toString", "getName" -> name;
			case "hashCode" -> name.hashCode();
			case "equals" -> proxy == args[0];
			default -> answer.apply(method.getName(), args);
		}));
	}

	static Object no(String method) {
		throw new UnsupportedOperationException(method);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public CommandSender getConsole() {
		return console;
	}

	public ProxiedPlayer getPlayer(String name) {
		OnlinePlayer online = players.get(name.toLowerCase());
		return online == null ? null : online.player;
	}

	/** Any server name exists. */
	public ServerInfo getServerInfo(String name) {
		// BungeeCord answers null for a name missing from its configuration; here every name gets
		// a ServerInfo, made once and kept, whose methods other than getName, toString, equals and
		// hashCode throw.
		return servers.computeIfAbsent(name, serverName -> standIn(ServerInfo.class, serverName, (method, args) -> no(method)));
	}

	public Collection<String> getDisabledCommands() {
		return List.of();
	}

	public ProxyConfig getConfig() {
		return standIn(ProxyConfig.class, "config", (method, args) -> method.equals("isLogCommands") ? false : no(method));
	}

	public String getTranslation(String name, Object... args) {
		// The key comes back unchanged; BungeeCord looks it up in its message bundle and formats
		// the arguments into it.
		return name;
	}

	public String getName() { throw new UnsupportedOperationException(); }
	public String getVersion() { throw new UnsupportedOperationException(); }
	public Collection<ProxiedPlayer> getPlayers() { throw new UnsupportedOperationException(); }
	public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
	public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
	public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
	public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
	public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
	public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
	public void stop() { throw new UnsupportedOperationException(); }
	public void stop(String reason) { throw new UnsupportedOperationException(); }
	public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
	public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
	public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
	public String getGameVersion() { throw new UnsupportedOperationException(); }
	public int getProtocolVersion() { throw new UnsupportedOperationException(); }
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
	public int getOnlineCount() { throw new UnsupportedOperationException(); }
	public void broadcast(String message) { throw new UnsupportedOperationException(); }
	public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
	public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
	public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
	public Title createTitle() { throw new UnsupportedOperationException(); }
}
