/*
 * Cancels every armor-stand manipulation, on any stand, by a player in consumers;
 * Crate.consumeCrate adds the player while a crate animation runs and removes them when it ends.
 */
package velnotro.crates;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class LootProtection implements Listener {

  public List<Player> consumers = new ArrayList<>();

  @EventHandler
  private void onArmorClick(PlayerArmorStandManipulateEvent e){
		Player p = e.getPlayer();
		if(consumers.contains(p))
			e.setCancelled(true);
	}

}
