// Stand-in of the Bukkit server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  /**
   * Replaces any earlier server; Bukkit throws once a server is set.
   */
  public static void setServer(Server running) {
    server = running;
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static CommandSender getConsoleSender() {
    return server.getConsoleSender();
  }

  public static void broadcastMessage(String message) {
    server.broadcastMessage(message);
  }

  public static Player getPlayer(String name) {
    return server.getPlayer(name);
  }

  public static Collection<Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }
}
