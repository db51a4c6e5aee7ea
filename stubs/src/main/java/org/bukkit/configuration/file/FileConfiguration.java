// Stand-in for the Bukkit API: only what Freeze and stubs call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keys without sections, as the plug-in uses them. */
public abstract class FileConfiguration {

	protected Map<String, Object> map = new LinkedHashMap<>();

	public String getString(String path) {
		Object value = map.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		map.put(path, value);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract String saveToString();
}
