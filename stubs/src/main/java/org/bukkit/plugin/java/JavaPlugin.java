// Stand-in of the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
  private static Server loadingServer;
  private static File loadingFolder;
  // Set before the subclass's own fields, which may already call getConfig().
  private final Server server = loadingServer;
  private final File configFile = new File(loadingFolder, "config.yml");
  private FileConfiguration config;

  public static JavaPlugin create(Server server, File dataFolder, Class<?> main) throws ReflectiveOperationException {
    loadingServer = server;
    loadingFolder = dataFolder;
    return (JavaPlugin) main.getDeclaredConstructor().newInstance();
  }

  public void onEnable() {
  }

  public Server getServer() {
    return server;
  }

  public Command getCommand(String name) {
    return server.getPluginCommand(name);
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    // Attaches no defaults from the jar's config.yml, unlike Bukkit's reloadConfig.
    config = FileConfiguration.load(configFile);
  }

  public void saveConfig() {
    getConfig().save(configFile);
  }
}
