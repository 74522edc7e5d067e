// Stand-in of the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;

public class World {
  private final List<ArmorStand> entities = new ArrayList<>();

  /**
   * Spawns an armor stand for any type, unlike Bukkit.
   */
  public <T> T spawn(Location location, Class<T> type) {
    ArmorStand stand = new ArmorStand(location);
    entities.add(stand);
    return type.cast(stand);
  }

  public List<ArmorStand> getEntities() {
    return entities;
  }
}
