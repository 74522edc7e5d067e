// Stand-in of the Bukkit server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private final Map<Integer, Task> tasks = new LinkedHashMap<>();
  private int lastId;
  private long currentTick;

  private static class Task {
    final Runnable runnable;
    final long period;
    long next;

    Task(Runnable runnable, long next, long period) {
      this.runnable = runnable;
      this.next = next;
      this.period = period;
    }
  }

  public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
    // A period of zero runs the task once here, but every tick in Bukkit.
    return schedule(task, delay, period);
  }

  /** Runs the task after delay ticks (at least one), then every period ticks when period is positive. */
  public int schedule(Runnable task, long delay, long period) {
    tasks.put(++lastId, new Task(task, currentTick + Math.max(delay, 1), period));
    return lastId;
  }

  public void cancelTask(int id) {
    tasks.remove(id);
  }

  public long getCurrentTick() {
    return currentTick;
  }

  public void tick() {
    currentTick++;
    for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
      Task task = entry.getValue();
      if (tasks.get(entry.getKey()) != task || task.next > currentTick) {
        continue;
      }
      if (task.period > 0) {
        task.next += task.period;
      } else {
        tasks.remove(entry.getKey());
      }
      task.runnable.run();
    }
  }
}
