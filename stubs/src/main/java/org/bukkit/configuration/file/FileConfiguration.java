// Stand-in of the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

  public FileConfiguration() {
    super(new LinkedHashMap<>());
  }

  public static FileConfiguration load(File file) {
    FileConfiguration config = new FileConfiguration();
    if (file.exists()) {
      try {
        // Malformed YAML throws here; Bukkit's loadConfiguration logs the error and returns the
        // configuration instead.
        Map<String, Object> values = new Yaml().load(Files.readString(file.toPath()));
        if (values != null) {
          config.values = values;
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return config;
  }

  public void save(File file) {
    file.getParentFile().mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try {
      Files.writeString(file.toPath(), new Yaml(options).dump(values));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
