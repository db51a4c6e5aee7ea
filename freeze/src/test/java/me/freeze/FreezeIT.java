/*
 * Runs the Freeze plug-in end to end. Each run starts a Session on a stubs.BukkitServer over a
 * plug-in folder, types console and player lines, and returns everything printed. The tests then
 * search that output for exact message lines built from PREFIX. The first test reuses one folder
 * across two runs to show that the written Freeze.yml is read back on the next start. The last
 * test calls Message.SendMessage directly with a sender that only records messages.
 */
package me.freeze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static stubs.Session.assertPrinted;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

import stubs.Session;

/** Each test but the last starts the stand-in Bukkit server with the packaged plug-in and types into it. */
class FreezeIT {

	/**
	 * The default Prefix "&7[&cFreeze&7] &6" with each & code turned into §. Every message that
	 * reads the config starts with it.
	 */
	static final String PREFIX = "§7[§cFreeze§7] §6";

	static String run(File plugins, String... lines) throws Exception {
		return new Session("stubs.BukkitServer", plugins).type(lines).end();
	}

	static String run(String... lines) throws Exception {
		return run(Session.plugins(), lines);
	}

	/**
	 * The quoted pattern makes [ and . literal, and the -1 limit keeps trailing empty pieces, so n
	 * matches give n+1 pieces. For example, "a|b|" split on "|" gives 3 pieces, a count of 2.
	 */
	static int count(String out, String line) {
		return out.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	void enableWritesFreezeYmlAndTheNextStartReadsIt() throws Exception {
		File plugins = Session.plugins();
		// A bare "freeze" from the console takes the no-argument branch, so the usage hint shows
		// that Prefix was read.
		assertPrinted(run(plugins, "freeze"), "[INFO] [Freeze] Freeze Has Been Enabled! Version: 1.0", "[console] " + PREFIX + "§6Please use §b/freeze (Player) ");
		Path config = plugins.toPath().resolve("Freeze/Freeze.yml");
		String yml = Files.readString(config);
		assertTrue(yml.contains("Prefix: ") && yml.contains("Permission: "), yml);
		// Editing the stored prefix and starting again on the same folder shows that the second
		// run reads the file.
		Files.writeString(config, yml.replace("Freeze&7]", "Ice&7]"));
		assertPrinted(run(plugins, "freeze"), "[console] §7[§cIce§7] §6§6Please use §b/freeze (Player) ");
	}

	@Test
	void freezeTellsBothSidesOnce() throws Exception {
		// Each command is issued twice, so the second one from Alice and from the console must hit
		// the already-frozen branch.
		String out = run("join Alice", "op Alice", "join Bob", "Alice: /freeze Bob", "Alice: /freeze Bob", "freeze Alice", "freeze Alice");
		assertPrinted(out, "[Alice] " + PREFIX + "§bBob §6Is now Freezed", "[Bob] " + PREFIX + "§6You are now Freezed!", "[Alice] " + PREFIX + "§cPlayer is already Freezed!",
				"[console] " + PREFIX + "§bAlice §6Is now Freezed", "[Alice] " + PREFIX + "§6You are now Freezed!", "[console] " + PREFIX + "§cPlayer is already Freezed!");
	}

	@Test
	void unfreezeTellsBothSidesOnce() throws Exception {
		// The first unfreeze targets Bob before he is frozen.
		String out = run("join Alice", "op Alice", "join Bob", "unfreeze Bob", "freeze Bob", "Alice: /unfreeze Bob", "Alice: /unfreeze Bob");
		assertPrinted(out, "[console] " + PREFIX + "§cPlayer is already Unfreezed!", "[Alice] " + PREFIX + "§bBob §6Is now Unreezed",
				"[Bob] " + PREFIX + "§6You are now Unfreezed!", "[Alice] " + PREFIX + "§cPlayer is already Unfreezed!");
	}

	@Test
	void aFrozenPlayerStaysWhereItIsUntilUnfrozenEvenAfterRejoining() throws Exception {
		String out = run("join Bob", "freeze Bob", "Bob: move", "quit Bob", "join Bob", "Bob: move", "unfreeze Bob", "Bob: move");
		// Both moves while frozen, one of them after rejoining, are expected to leave Bob at the
		// start point. Only the move after unfreeze reaches 1.0.
		assertEquals(2, count(out, "Bob stands at 0.0 64.0 0.0\n"), out);
		assertPrinted(out, "Bob stands at 1.0 64.0 0.0");
	}

	@Test
	void aFrozenPlayersCommandsAreCancelled() throws Exception {
		// Bob is op and frozen, yet his /unfreeze is expected to be answered with the cancel text
		// and to run no command.
		String out = run("join Alice", "op Alice", "join Bob", "op Bob", "freeze Bob", "Bob: /unfreeze Bob", "Alice: /freeze Alice");
		assertPrinted(out, "[Bob] §cTu es freeze !", "[Alice] " + PREFIX + "§bAlice §6Is now Freezed");
		assertEquals(0, count(out, "Is now Unreezed"), out);
	}

	@Test
	void freezeAndUnfreezeRefuse() throws Exception {
		String out = run("join Carl", "Carl: /freeze Carl", "Carl: /unfreeze Carl", "freeze", "unfreeze", "freeze Zed", "unfreeze Zed");
		// Carl has no op, so both of his commands get the configured Permission text.
		assertEquals(2, count(out, "[Carl] " + PREFIX + "§cYou don't have permission to use this command!\n"), out);
		assertPrinted(out, "[console] " + PREFIX + "§6Please use §b/freeze (Player) ", "[console] " + PREFIX + "§6Please use §b/unfreeze (Player) ");
		assertEquals(2, count(out, "[console] " + PREFIX + "§6That player is not Online!\n"), out);
	}

	@Test
	void sendMessagePutsTheFixedPrefixBeforeTheColouredText() {
		List<String> got = new ArrayList<>();
		// This sender denies every permission and only records what it is sent.
		Message.SendMessage(new CommandSender() {
			public void sendMessage(String message) {
				got.add(message);
			}
			public boolean hasPermission(String name) {
				return false;
			}
			public String getName() {
				return "test";
			}
		}, "&aText");
		assertEquals(List.of("§c§lCMS §8» §6§aText"), got);
	}
}
