// Stand-in of the Bukkit server API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
  protected Map<String, Object> values;

  public ConfigurationSection(Map<String, Object> values) {
    this.values = values;
  }

  public Object get(String path) {
    Object value = values;
    for (String key : path.split("\\.")) {
      if (!(value instanceof Map)) {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> map = values;
    for (int i = 0; i < keys.length - 1; i++) {
      if (!(map.get(keys[i]) instanceof Map)) {
        map.put(keys[i], new LinkedHashMap<String, Object>());
      }
      map = (Map<String, Object>) map.get(keys[i]);
    }
    // A null value is stored as a key with null, whereas Bukkit removes the key.
    map.put(keys[keys.length - 1], value);
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    Object values = get(path);
    if (values instanceof List) {
      for (Object value : (List<?>) values) {
        list.add(String.valueOf(value));
      }
    }
    return list;
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path);
    return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
  }

  /**
   * The deep flag is ignored and only top-level keys are returned; Bukkit with true also lists
   * nested paths.
   */
  public Set<String> getKeys(boolean deep) {
    return new LinkedHashSet<>(values.keySet());
  }
}
