// Stand-in of the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

  public void runTaskLater(JavaPlugin plugin, long delay) {
    Bukkit.getScheduler().schedule(this, delay, 0);
  }
}
