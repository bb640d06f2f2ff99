// Stand-in for the server API's FileConfiguration: values read by dotted path with defaults behind them,
// written as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	/** Nested maps, one for each section, as SnakeYAML reads them. */
	private final Map<String, Object> values;
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	/** The stand-in keeps its options on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save also writes every default whose key the configuration lacks. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.values;
	}

	/** The value at the path, or null when neither the configuration nor its defaults hold it. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The number at the path, or 0. */
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	/** The boolean at the path, or false. */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Map<String, Object> section, String path) {
		Object node = section;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map<?, ?> map)) {
				return null;
			}
			node = map.get(key);
		}
		return node;
	}

	/** Writes the configuration to the file, creating its folders. */
	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values, writer);
		}
	}

	/** The defaults with the values laid over them, section by section. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> merged = new LinkedHashMap<>(defaults);
		values.forEach((key, value) -> merged.put(key, value instanceof Map && defaults.get(key) instanceof Map
				? merge((Map<String, Object>) defaults.get(key), (Map<String, Object>) value) : value));
		return merged;
	}
}
