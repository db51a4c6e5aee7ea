// Stand-in for the Bukkit API: only what Freeze and stubs call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

/** Loads one plug-in jar; its plug-in gets the description and data folder from here while it is constructed. */
public final class PluginClassLoader extends URLClassLoader {

	final PluginDescriptionFile description;
	final File dataFolder;

	public PluginClassLoader(File jar, ClassLoader parent) throws IOException {
		super(new URL[] { jar.toURI().toURL() }, parent);
		try (InputStream stream = findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		dataFolder = new File(jar.getParentFile(), description.getName());
	}

	public JavaPlugin createPlugin() throws ReflectiveOperationException {
		return (JavaPlugin) loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}
}
