// Stand-in of the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
  private String displayName;
  private List<String> lore;
  private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
  private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String name) {
    this.displayName = name;
  }

  public void setLore(List<String> lore) {
    this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
  }

  /**
   * ignoreLevelRestriction is not read and any level is stored, while Bukkit refuses a level
   * outside the enchantment's range when the flag is false.
   */
  public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
    return !Objects.equals(enchants.put(enchantment, level), level);
  }

  public void addItemFlags(ItemFlag... itemFlags) {
    flags.addAll(Arrays.asList(itemFlags));
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.setLore(lore);
    copy.enchants.putAll(enchants);
    copy.flags.addAll(flags);
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemMeta)) {
      return false;
    }
    ItemMeta meta = (ItemMeta) other;
    return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
      && enchants.equals(meta.enchants) && flags.equals(meta.flags);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayName, lore, enchants, flags);
  }

  @Override
  public String toString() {
    return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore) + " " + enchants + flags;
  }
}
