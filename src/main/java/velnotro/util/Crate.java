/*
 * Holds one crate built from its config section: a key item, an animation item with per-tick spin
 * angles, and rewards ordered by ascending chance. consumeCrate rolls a number and takes the first
 * reward whose chance is at least that roll. It then spawns an armor stand that spins the
 * animation item for 60 ticks and the prize for 60 more. After that the stand is removed and the
 * reward's commands run. The player stays in the shared LootProtection list for that whole time.
 */
package velnotro.util;

import velnotro.cosmetic.Animation;
import velnotro.crates.VelnoTro;
import velnotro.crates.LootProtection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Crate {

    /**
     * Kept at amount 1 and used as CrateHandler's map key; lookups compare a one-item clone of the
     * held stack against it.
     */
    private final ItemStack finalItemCrate;
    private ItemStack animateItem;
    /**
     * A LinkedHashMap, so iteration keeps the ascending order that the roll in consumeCrate relies
     * on.
     */
    private Map<Reward, Double> sortedItemRewards;
    private VelnoTro plugin;

    private LootProtection lootProtection;

    /**
     * Arm-angle increments per tick for the opening spin.
     */
    private final Double x;
    private final Double y;
    private final Double z;

    public Crate(FileConfiguration config, String cratePath, LootProtection lootProt, VelnoTro plugin) {
        this.lootProtection = lootProt;
        this.plugin = plugin;

        this.animateItem = new ItemStack(Material.matchMaterial(config.getString(cratePath +  ".animation.item-material")));
        ItemStack itemCrate = new ItemStack(Material.matchMaterial(config.getString(cratePath +  ".key.type")));
        ItemMeta crateMeta = itemCrate.getItemMeta();
        String displayName = convertColor(config.getString(cratePath +  ".key.display-name"));
        List<String> lore = convertListColor(config.getStringList(cratePath +  ".key.lore"));
        crateMeta.setLore(lore);
        crateMeta.setDisplayName(displayName);
        // The enchantment, hidden by HIDE_ENCHANTS, is part of the key's meta, so only stacks
        // carrying it equal the key in CrateHandler's lookup.
        if (config.getBoolean(cratePath +  ".key.duplication-protection")) {
          crateMeta.addEnchant(Enchantment.ARROW_INFINITE, 2, true);
          crateMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        itemCrate.setItemMeta(crateMeta);
        this.finalItemCrate = itemCrate;

        Map<Reward, Double> itemRewards = new HashMap<>();

        this.x = config.getDouble(cratePath + ".animation.angle.x");
        this.y = config.getDouble(cratePath + ".animation.angle.y");
        this.z = config.getDouble(cratePath + ".animation.angle.z");

        for (String itemPath : config.getConfigurationSection(cratePath + ".rewards").getKeys(false)) {
            String finalPath = cratePath + ".rewards." + itemPath;
            String itemMaterial = config.getString(finalPath + ".material");
            ItemStack item = new ItemStack(Material.matchMaterial(itemMaterial));
            // Reward names are left raw here; colour codes are translated only when the name is
            // shown on the armor stand.
            displayName = config.getString(finalPath + ".displayname");
            ItemMeta meta = item.getItemMeta();
            if (config.getBoolean(finalPath + ".enchanted")) {
              meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
            }
            meta.setDisplayName(displayName);
            item.setItemMeta(meta);

            // These locals shadow the crate's own angle fields.
            double x = config.getDouble(finalPath + ".finalAnimation.angle.x");
            double y = config.getDouble(finalPath + ".finalAnimation.angle.y");
            double z = config.getDouble(finalPath + ".finalAnimation.angle.z");
            Reward itemReward = new Reward(item, x, y, z, config.getStringList(finalPath + ".commands"));

            itemRewards.put(itemReward, config.getDouble(finalPath + ".chance"));

        }
        // rewards ordered by ascending chance
        sortedItemRewards = itemRewards.entrySet().stream()
            .sorted(Map.Entry.comparingByValue())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                (e1, e2) -> e1, LinkedHashMap::new));
    }

    public ItemStack getKey() {
      return this.finalItemCrate;
    }

    /**
     * Works on a clone, so the stored key keeps amount 1 and still matches in CrateHandler.
     */
    public ItemStack getKey(int amount) {
      ItemStack multipleCrates = this.finalItemCrate.clone();
      multipleCrates.setAmount(amount);
      return multipleCrates;
    }

    public void setAnimationItem(ItemStack item) {
      this.animateItem = item;
    }


    public void consumeCrate(Player player, Location loc) {
        lootProtection.consumers.add(player);
        Random random = ThreadLocalRandom.current();
        // The roll lies in [0.00001, 99.90001).
        double chance = 0.00001 + 99.9 * random.nextDouble();
        int index = 1;
        Reward reward = null;
        for (Map.Entry<Reward, Double> mapEntry : sortedItemRewards.entrySet()) {
            // Chances act as ascending thresholds, and the last entry catches every larger roll.
            // With the defaults 10.2 and 14, a roll of 8 gives item1, while rolls of 12 or 50 give
            // item2. So item1 wins about 10.2% of the time and item2 the rest.
            if (chance <= mapEntry.getValue() || index == sortedItemRewards.size()) {
                reward = mapEntry.getKey();
                break;
            }
            index++;
        }

        ArmorStand aStand = loc.getWorld().spawn(loc, ArmorStand.class);
        // An effectively final copy, so the anonymous runnable below can use it.
        Reward rewardRef = reward;
        // Starts at once and repeats every tick; the id is kept so the next stage can cancel it.
        int schedulerId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,
            new Animation(aStand, this.animateItem, this.x, this.y, this.z), 0L, 1L);
        CommandSender console = Bukkit.getConsoleSender();
        Server server = console.getServer();
        // Runs 60 ticks later to swap the spinning crate item for the prize.
        new BukkitRunnable() {
          public void run() {
            ItemStack item = rewardRef.getItemStack();
            aStand.setCustomName(convertColor(item.getItemMeta().getDisplayName()));
            aStand.setCustomNameVisible(true);
            // Cancelled before the prize spin starts; otherwise both tasks would turn the same
            // arm.
            Bukkit.getScheduler().cancelTask(schedulerId);
            int prizeAnimation = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,
                new Animation(aStand, item, rewardRef.getX(), rewardRef.getY(), rewardRef.getZ()), 0L, 1L);
            new BukkitRunnable() {
              public void run() {
                Bukkit.getScheduler().cancelTask(prizeAnimation);
                aStand.remove();

                // The player is released only after the stand is gone, so manipulation stays
                // blocked for the full 120 ticks.
                lootProtection.consumers.remove(player);
                rewardRef.executeCommands(player, server, console);
              }
            }.runTaskLater(plugin, 60L);
          }
        }.runTaskLater(plugin, 60L);
    }

    /**
     * Turns &-prefixed codes into Bukkit colour codes.
     */
    private String convertColor(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    private List<String> convertListColor(List<String> strings) {
        List<String> convertedStrings = new ArrayList<>();
        for (String string : strings) convertedStrings.add(convertColor(string));
        return convertedStrings;
    }

}
