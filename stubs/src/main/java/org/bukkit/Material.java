// Stand-in of the Bukkit server API.
package org.bukkit;

public enum Material {
  AIR, STONE, DIRT, COBBLESTONE, CHEST, DIAMOND_BLOCK, EMERALD_BLOCK, ENDER_CHEST, DIAMOND_SWORD;

  /**
   * Only upper-cases the name; Bukkit also maps spaces to underscores.
   */
  public static Material matchMaterial(String name) {
    try {
      return valueOf(name.toUpperCase());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
