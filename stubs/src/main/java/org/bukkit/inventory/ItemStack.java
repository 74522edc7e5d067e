// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private int amount = 1;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) {
    this.type = type;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  /**
   * Air also gets a meta copy here, where Bukkit returns null for air.
   */
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
  }

  public boolean isSimilar(ItemStack other) {
    return other != null && type == other.type && meta.equals(other.meta);
  }

  @Override
  public ItemStack clone() {
    ItemStack copy = new ItemStack(type);
    copy.amount = amount;
    copy.meta = meta.clone();
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, amount, meta);
  }

  @Override
  public String toString() {
    return amount + " " + type + meta;
  }
}
