/*
 * Plugin entry point. onEnable creates the CrateHandler and registers its listener, seeds a
 * default crate, binds /velnotro to CommandHandler and loads the crates. CrateHandler and Crate
 * both read the public config field. CrateHandler.loadCrates calls reloadConfig, setReloadConfig
 * and crateConfig in that order, so the field points at the freshly read file before defaults are
 * checked.
 */
package velnotro.crates;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class VelnoTro extends JavaPlugin {

  /**
   * Captured when the plugin object is built. Bukkit's reloadConfig replaces the object that
   * getConfig returns, so this field is stale until setReloadConfig runs.
   */
  public FileConfiguration config = getConfig();

  public CrateHandler crateHandler;

  @Override
  public void onEnable() {
    Server server = getServer();
    // The CrateHandler constructor registers the shared LootProtection listener; the handler
    // itself is registered on the next line.
    crateHandler = new CrateHandler(this);
    server.getPluginManager().registerEvents(crateHandler, this);

    // Writes the example crate before loading, so a fresh install has the "Velnotro.crates"
    // section that loadCrates iterates.
    crateConfig();

    getCommand("velnotro").setExecutor(new CommandHandler(this));
    // Fills both of CrateHandler's maps from the config, re-reading the file saved just above.
    crateHandler.loadCrates();
  }


  /**
   * Defaults are written only when the root "Velnotro" key is missing. An existing config is
   * never merged into, even if it lacks crates. The chance values 10.2 and 14 are thresholds for
   * the roll in Crate.consumeCrate.
   */
  public void crateConfig() {
    if (!config.contains("Velnotro")) {
      config.set("Velnotro.crates.example.key.type", "DIAMOND_BLOCK");
      config.set("Velnotro.crates.example.key.lore", Arrays.asList("Torvell is lonely"));
      config.set("Velnotro.crates.example.key.display-name", "&cOperation Torvell crate of wonder");
      config.set("Velnotro.crates.example.key.duplication-protection", true);

      config.set("Velnotro.crates.example.animation.angle.x", 0.2);
      config.set("Velnotro.crates.example.animation.angle.y", 0.2);
      config.set("Velnotro.crates.example.animation.angle.z", 0.2);
      config.set("Velnotro.crates.example.animation.item-material", "ENDER_CHEST");

      config.set("Velnotro.crates.example.rewards.item1.displayname", "Excalibur");
      config.set("Velnotro.crates.example.rewards.item1.material", "DIAMOND_SWORD");
      config.set("Velnotro.crates.example.rewards.item1.enchanted", true);
      config.set("Velnotro.crates.example.rewards.item1.chance", 10.2);
      config.set("Velnotro.crates.example.rewards.item1.commands", Arrays.asList("msg %player% you won something", "broadcast %player% just won something, woah!"));

      config.set("Velnotro.crates.example.rewards.item2.displayname", "Holy Block of Emeraldy");
      config.set("Velnotro.crates.example.rewards.item2.material", "EMERALD_BLOCK");
      config.set("Velnotro.crates.example.rewards.item2.enchanted", true);
      config.set("Velnotro.crates.example.rewards.item2.chance", 14);
      config.set("Velnotro.crates.example.rewards.item2.commands", Arrays.asList("msg %player% you won something", "broadcast %player% just won something, woah!"));

      // Per-reward spin increments, used for the prize stage that follows the crate's own
      // animation.
      config.set("Velnotro.crates.example.rewards.item1.finalAnimation.angle.x", 0.2);
      config.set("Velnotro.crates.example.rewards.item1.finalAnimation.angle.y", 0.2);
      config.set("Velnotro.crates.example.rewards.item1.finalAnimation.angle.z", 0.2);
      config.set("Velnotro.crates.example.rewards.item2.finalAnimation.angle.x", 0.2);
      config.set("Velnotro.crates.example.rewards.item2.finalAnimation.angle.y", 0.2);
      config.set("Velnotro.crates.example.rewards.item2.finalAnimation.angle.z", 0.2);
      // Saved to disk so that the reloadConfig inside loadCrates reads these defaults back.
      saveConfig();
    }
  }

  /**
   * Must follow plugin.reloadConfig, or crateConfig and Crate keep reading the old configuration.
   */
  public void setReloadConfig() {
    config = getConfig();
  }

}
