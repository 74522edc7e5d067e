// Stand-in of the Bukkit server API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
  private final Block block;

  /**
   * Holds no hand item, unlike Bukkit's event.
   */
  public BlockPlaceEvent(Block block, Player player) {
    super(player);
    this.block = block;
  }

  public Block getBlock() {
    return block;
  }
}
