// Stand-in for the server API's YamlConfiguration: reads a configuration from YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	YamlConfiguration(Map<String, Object> values) {
		super(values);
	}

	/** The file's values; an empty configuration when the file is missing. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) {
			return loadConfiguration(new StringReader(""));
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		Map<String, Object> values = new Yaml().load(reader);
		return new YamlConfiguration(values == null ? new LinkedHashMap<>() : values);
	}
}
