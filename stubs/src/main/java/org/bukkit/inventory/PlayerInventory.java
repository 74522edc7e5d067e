// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
  private final ItemStack[] contents = new ItemStack[36];

  /** The held stack itself, or a new stack of air when the hand is empty. */
  public ItemStack getItemInMainHand() {
    return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
  }

  public void setItemInMainHand(ItemStack item) {
    contents[0] = item;
  }

  /** Stacks onto an equal item, else takes the first empty slot. */
  public void addItem(ItemStack item) {
    for (ItemStack stack : contents) {
      if (item.isSimilar(stack)) {
        stack.setAmount(stack.getAmount() + item.getAmount());
        return;
      }
    }
    for (int i = 0; i < contents.length; i++) {
      if (contents[i] == null) {
        contents[i] = item.clone();
        return;
      }
    }
  }

  public ItemStack[] getContents() {
    return contents;
  }
}
