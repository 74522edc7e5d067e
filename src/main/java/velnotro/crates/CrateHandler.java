package velnotro.crates;

import velnotro.util.Crate;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps each crate under two keys: its lower-cased config name, for commands, and its key item,
 * for block placement. It also owns the single LootProtection shared by all crates.
 */
public class CrateHandler implements Listener {

  private VelnoTro plugin;

  private LootProtection lootProt = new LootProtection();

  public Map<String, Crate> stringCrates = new HashMap<>();
  public Map<ItemStack, Crate> crates = new HashMap<>();

  public CrateHandler(VelnoTro setPlugin) {
    this.plugin = setPlugin;
    plugin.getServer().getPluginManager().registerEvents(lootProt, plugin);
  }

  /**
   * Both maps are cleared and rebuilt on each call, so crates removed from the config stop working
   * after a reload. Each crate name is broadcast to all players as it loads.
   */
  public boolean loadCrates() {
    plugin.reloadConfig();
    plugin.setReloadConfig();
    plugin.crateConfig();

    crates.clear();
    stringCrates.clear();
    for (String path : plugin.config.getConfigurationSection("Velnotro.crates").getKeys(false)) {
      Crate crate = new Crate(plugin.config, "Velnotro.crates." + path, lootProt, plugin);
      crates.put(crate.getKey(), crate);
      stringCrates.put(path.toLowerCase(), crate);
      Bukkit.broadcastMessage(path);
    }

    return true;
  }


  @EventHandler
  public void crateKey(BlockPlaceEvent event) {
    Player player = event.getPlayer();
    // The held stack is cloned and set to amount 1 so that it can equal the stored key, which has
    // amount 1, whatever the stack size.
    ItemStack potentialCrate = player.getInventory().getItemInMainHand().clone();
    potentialCrate.setAmount(1);

    Crate crate = crates.get(potentialCrate);
    if (crate != null) { // checks to see if the item in hand is a key
        Block block = event.getBlock();
        crate.consumeCrate(player, block.getLocation());
        block.setType(Material.AIR);
    }
  }

}
