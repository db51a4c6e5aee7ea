package me.freeze;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static stubs.Session.assertPrinted;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import stubs.Session;

/** Each test starts the stand-in proxy with the packaged plug-in, with Staff on lobby, Bob on hub and Carl on control. */
class ProxyIT {

	static Session start(File plugins) throws Exception {
		return new Session("stubs.BungeeProxy", plugins).type("join Staff lobby openscreenshare.admin", "join Bob hub", "join Carl control openscreenshare.admin");
	}

	static Session start() throws Exception {
		return start(Session.plugins());
	}

	static String aqua(String to, String text) {
		return "[" + to + "] {\"color\":\"aqua\",\"text\":\"" + text + "\"}";
	}

	static String text(String to, String text) {
		return "[" + to + "] {\"text\":\"" + text + "\"}";
	}

	static String after(String out, String line) {
		return out.substring(out.indexOf(line + "\n") + 1);
	}

	@Test
	void enableWritesTheDefaultConfigAndTheNextStartReadsIt() throws Exception {
		File plugins = Session.plugins();
		assertPrinted(start(plugins).end(), "[INFO] [FreezeProxy] §aFreeScreenshare started successfully!", "[INFO] [FreezeProxy] §aHack Control Server: control");
		Path config = plugins.toPath().resolve("FreezeProxy/config.yml");
		Files.writeString(config, Files.readString(config).replace("server: control", "server: checkroom"));
		assertPrinted(start(plugins).end(), "[INFO] [FreezeProxy] §aHack Control Server: checkroom");
	}

	@Test
	void ssTakesBothToTheControlServer() throws Exception {
		String out = start().type("Staff: /ss Bob").end();
		assertPrinted(out, aqua("Staff", "Checking Bob"), "Staff is now on control", "Bob is now on control",
				"[Staff] {\"extra\":[{\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/quitss\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7Ends the check and sends both back\"}]},\"text\":\"§a[End check] \"},"
						+ "{\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7Ask the player to share their screen\"}]},\"text\":\"§e[Info]\"}],\"text\":\"\"}",
				text("Bob", "§cYou are being checked for hacks."), text("Bob", "§7Do not leave the server and follow the staff\\u0027s instructions."));
		for (String sidebar : new String[] { "[Staff] ScoreboardObjective(name=hc0-", "value=§cCheck, type=integer, action=0)", "[Staff] ScoreboardScore(itemName=§7Staffer: §fStaff,",
				"[Staff] ScoreboardScore(itemName=§7Player: §fBob,", "[Staff] ScoreboardScore(itemName=§7Time: §f0s,", "[Bob] ScoreboardObjective(name=hc1-",
				"value=§cYou are checked, type=integer, action=0)", "[Bob] ScoreboardScore(itemName=§7Staffer: §fStaff," }) {
			assertTrue(out.contains(sidebar), sidebar);
		}
	}

	@Test
	void theSidebarsCountTheSeconds() throws Exception {
		String out = start().type("Staff: /ss Bob").await("[Bob] ScoreboardScore(itemName=§7Time: §f2s,").end();
		assertTrue(out.contains("[Staff] ScoreboardScore(itemName=§7Time: §f1s,") && out.contains("[Bob] ScoreboardScore(itemName=§7Time: §f2s,"), out);
	}

	@Test
	void chatDuringACheckStaysBetweenBothSides() throws Exception {
		String out = start().type("Staff: /ss Bob", "Staff: hi", "Bob: hello", "Bob: $5 \\o/", "Carl: hey").end();
		for (String to : new String[] { "Staff", "Bob", "Carl" }) {
			assertPrinted(out, text(to, "\\u003cCarl\\u003e hey"));
		}
		for (String to : new String[] { "Staff", "Bob" }) {
			assertPrinted(out, text(to, "§c[Staff] Staff§7: §fhi"), text(to, "§e[Checked] Bob§7: §fhello"), text(to, "§e[Checked] Bob§7: §f$5 \\\\o/"));
		}
		assertFalse(out.contains("[Carl] {\"text\":\"§") || out.contains("\\u003cStaff") || out.contains("\\u003cBob"), out);
	}

	@Test
	void quitssSendsBothBackAndStopsTheSidebars() throws Exception {
		Session session = start().type("Staff: /ss Bob", "Staff: /quitss").await("Hack control terminated!");
		Thread.sleep(2500);
		String out = session.end();
		assertPrinted(after(out, "Bob is now on control"), "Staff is now on lobby", "Bob is now on hub", text("Staff", "§bHack control terminated!"));
		assertFalse(out.contains("Time: §f2s"), out);
	}

	@Test
	void leavingTheControlServerEndsTheCheck() throws Exception {
		String out = start().type("join Dan hub", "Staff: /ss Bob", "Carl: /ss Dan", "Bob: /server lobby").await("Hack control terminated!")
				.type("Carl: /server hub").await(text("Carl", "§bHack control terminated!")).end();
		assertPrinted(after(out, "Bob is now on lobby"), text("Staff", "Bob left during a check!"), text("Carl", "Bob left during a check!"), "Staff is now on lobby", "Bob is now on hub");
		assertPrinted(after(out, "Carl is now on hub"), "Dan is now on hub");
		assertFalse(out.contains("Dan left") || out.contains("Exception"), out);
	}

	@Test
	void disconnectingEndsTheCheck() throws Exception {
		String out = start().type("join Dan hub", "Staff: /ss Bob", "quit Staff", "Carl: /ss Dan", "quit Dan").end();
		String staffQuit = after(out, "Bob is now on control"), danQuit = after(out, "Dan is now on control");
		assertPrinted(staffQuit, text("Staff", "§bHack control terminated!"), "Bob is now on hub");
		assertPrinted(danQuit, text("Bob", "Dan left during a check!"), "Carl is now on control", text("Carl", "§bHack control terminated!"));
		assertFalse(staffQuit.contains("Staff is now on") || out.contains("Bob left") || danQuit.contains("Dan is now on"), out);
	}

	@Test
	void ssAndQuitssRefuse() throws Exception {
		String out = start().type("Bob: /ss Carl", "Staff: /ss", "Staff: /ss Staff", "Staff: /ss Zed", "Staff: /ss Bob", "Staff: /ss Carl", "Carl: /ss Bob",
				"Carl: /quitss", "join Dan hub", "Dan: /quitss").end();
		assertPrinted(out, aqua("Bob", "You cannot use that command!"), aqua("Staff", "Player not specified!"), aqua("Staff", "You cannot check yourself!"),
				aqua("Staff", "That player does not exists!"), aqua("Staff", "An hack control is already going for this player!"),
				aqua("Carl", "An hack control is already going for this player!"), aqua("Carl", "You aren\\u0027t in an hack control!"), aqua("Dan", "You cannot use that command!"));
	}
}
