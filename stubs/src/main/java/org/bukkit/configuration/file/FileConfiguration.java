/* Stand-in for the Spigot 1.12 API's FileConfiguration: YAML values by dotted path, numbers read whatever their form. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Unlike Bukkit, which keeps the defaults in a separate configuration, this stub loads the
	 * defaults and then the file into one map, so file values replace them.
	 */
	public FileConfiguration(InputStream defaults, File file) {
		read("", new Yaml().load(defaults));
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				read("", new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private void read(String prefix, Object yaml) {
		if (yaml instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
				read(prefix + entry.getKey() + ".", entry.getValue());
			}
		} else if (!prefix.isEmpty()) {
			values.put(prefix.substring(0, prefix.length() - 1), yaml);
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}
