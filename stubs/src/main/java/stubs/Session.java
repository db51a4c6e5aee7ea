// For the tests, not a stand-in: runs a stand-in host as its own program, as the README starts it,
// with the plug-in jar that the module under test packaged, types lines into it and reads what it prints.
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public class Session {

	static final File target = new File("target").getAbsoluteFile();

	private final Process process;
	private final PrintWriter in;
	private final File log;

	/** A new plug-ins folder with the module's jar in it. */
	public static File plugins() throws IOException {
		File plugins = Files.createTempDirectory(target.toPath(), "plugins").toFile();
		for (File jar : target.listFiles((dir, name) -> name.endsWith(".jar"))) {
			Files.copy(jar.toPath(), new File(plugins, jar.getName()).toPath());
		}
		return plugins;
	}

	/** Starts HOST, a main class of stubs, on the plug-ins folder; the module's own classes stay off its class path. */
	public Session(String host, File plugins) throws IOException {
		String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(entry -> !new File(entry).getAbsolutePath().startsWith(target.getPath()))
				.collect(Collectors.joining(File.pathSeparator));
		log = new File(plugins, "console.log");
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", classPath, host, plugins.getPath())
				.redirectErrorStream(true).redirectOutput(log).start();
		in = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
	}

	public Session type(String... lines) {
		for (String line : lines) {
			in.println(line);
		}
		return this;
	}

	String printed() throws IOException {
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	/** Waits up to ten seconds for TEXT to be printed. */
	public Session await(String text) throws Exception {
		for (int i = 0; i < 100 && !printed().contains(text); i++) {
			Thread.sleep(100);
		}
		return this;
	}

	/** Ends the input and returns all that was printed. */
	public String end() throws Exception {
		in.close();
		process.waitFor();
		return printed();
	}

	/** Fails unless each line was printed whole. */
	public static void assertPrinted(String out, String... lines) {
		for (String line : lines) {
			if (!out.contains(line + "\n")) {
				throw new AssertionError("no line \"" + line + "\" in:\n" + out);
			}
		}
	}
}
