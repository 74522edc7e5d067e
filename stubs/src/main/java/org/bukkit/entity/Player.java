// Stand-in of the Bukkit server API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
  private final Set<String> permissions;
  private final PlayerInventory inventory = new PlayerInventory();

  public Player(String name, Server server, Set<String> permissions) {
    super(name, server);
    this.permissions = new HashSet<>(permissions);
  }

  /**
   * Only names given at join count; Bukkit also honours op status and defaults.
   */
  public boolean hasPermission(String permission) {
    return permissions.contains(permission);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }
}
