// Stand-in of the Bukkit server API.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
  public final List<String> printed = new ArrayList<>();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final PluginManager pluginManager = new PluginManager();
  private final CommandSender console = new CommandSender("Console", this);
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, Command> commands = new HashMap<>();
  private final World world = new World();

  public Server() {
    Bukkit.setServer(this);
  }

  /** Loads the plug-in that plugin.yml names, with its data folder (plugins/<name>/ when null). */
  public JavaPlugin load(ClassLoader loader, File dataFolder) throws ReflectiveOperationException {
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    if (dataFolder == null) {
      dataFolder = new File("plugins", description.get("name").toString());
    }
    Object names = description.get("commands");
    if (names instanceof Map) {
      for (Object name : ((Map<?, ?>) names).keySet()) {
        // Only the names are taken from plugin.yml; its aliases, usage and permission, which
        // Bukkit applies, are ignored.
        commands.put(name.toString().toLowerCase(), new Command());
      }
    }
    JavaPlugin plugin = JavaPlugin.create(this, dataFolder, Class.forName(description.get("main").toString(), true, loader));
    plugin.onEnable();
    return plugin;
  }

  public void print(String line) {
    System.out.println(line);
    printed.add(line);
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public CommandSender getConsoleSender() {
    return console;
  }

  public World getWorld() {
    return world;
  }

  public Command getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  public void addPlayer(Player player) {
    players.put(player.getName().toLowerCase(), player);
  }

  public Player getPlayer(String name) {
    return players.get(name.toLowerCase());
  }

  public Collection<Player> getOnlinePlayers() {
    return players.values();
  }

  public void broadcastMessage(String message) {
    print("[Broadcast] " + message);
    for (Player player : players.values()) {
      player.sendMessage(message);
    }
  }

  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.split(" ");
    Command command = getPluginCommand(words[0]);
    // An unknown command is just printed as ran and returns true, whereas Bukkit reports it as
    // unknown to the sender and returns false.
    if (command == null) {
      print("[Server] ran: " + line);
      return true;
    }
    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }
}
