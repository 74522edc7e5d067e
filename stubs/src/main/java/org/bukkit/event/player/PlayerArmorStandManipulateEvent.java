// Stand-in of the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerArmorStandManipulateEvent extends Event {

  public PlayerArmorStandManipulateEvent(Player player) {
    super(player);
  }
}
