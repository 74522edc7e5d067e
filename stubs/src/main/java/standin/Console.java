// Stand-in of the Bukkit server API.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Console {
  private static final String USAGE = "usage: join <name> [permission ...] | [<name>] /<command> [args] | <name> place|click|inv"
    + " | <name> hold <MATERIAL> [name] | stands | wait <ticks> | stop";
  private final Server server;

  public Console(Server server) {
    this.server = server;
  }

  /** Loads the plug-in jar named first, then ticks 20 times a second and runs each input line between ticks. */
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()), null);
    Console console = new Console(server);
    BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    Thread reader = new Thread(() -> {
      new BufferedReader(new InputStreamReader(System.in)).lines().map(String::trim).forEach(lines::add);
      lines.add("stop");
    });
    reader.setDaemon(true);
    reader.start();
    long resume = 0;
    while (true) {
      Thread.sleep(50);
      server.getScheduler().tick();
      long tick = server.getScheduler().getCurrentTick();
      while (tick >= resume && !lines.isEmpty()) {
        String line = lines.take();
        if (line.equals("stop")) {
          System.exit(0);
        } else if (line.matches("wait \\d+")) {
          resume = tick + Long.parseLong(line.substring(5));
        } else {
          console.handle(line);
        }
      }
    }
  }

  /** Runs one line; wait and stop belong to the clock in main. */
  public void handle(String line) {
    String[] words = line.trim().split(" +");
    Player player = server.getPlayer(words[0]);
    if (words[0].equals("join") && words.length > 1) {
      server.addPlayer(new Player(words[1], server, new HashSet<>(Arrays.asList(words).subList(2, words.length))));
    } else if (line.equals("stands")) {
      if (server.getWorld().getEntities().isEmpty()) {
        server.print("no armor stand");
      }
      for (ArmorStand stand : server.getWorld().getEntities()) {
        server.print("[Stand] " + stand);
      }
    } else if (line.startsWith("/")) {
      server.dispatchCommand(server.getConsoleSender(), line.substring(1));
    } else if (player == null || words.length < 2) {
      server.print(USAGE);
    } else if (words[1].startsWith("/")) {
      server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
    } else if (words[1].equals("place")) {
      place(player);
    } else if (words[1].equals("hold") && words.length > 2 && Material.matchMaterial(words[2]) != null) {
      ItemStack item = new ItemStack(Material.matchMaterial(words[2]));
      if (words.length > 3) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, 3, words.length))));
        item.setItemMeta(meta);
      }
      player.getInventory().setItemInMainHand(item);
    } else if (words[1].equals("click")) {
      click(player);
    } else if (words[1].equals("inv")) {
      for (ItemStack stack : player.getInventory().getContents()) {
        if (stack != null) {
          server.print("[" + player.getName() + "'s inventory] " + stack);
        }
      }
    } else {
      server.print(USAGE);
    }
  }

  /** Unless the event is cancelled, one item of the held stack is used up. */
  private void place(Player player) {
    ItemStack hand = player.getInventory().getItemInMainHand();
    // The block takes the held item's type even when it is AIR; Bukkit fires no place event for an
    // empty hand.
    Block block = new Block(new Location(server.getWorld()), hand.getType());
    BlockPlaceEvent event = new BlockPlaceEvent(block, player);
    server.getPluginManager().callEvent(event);
    if (!event.isCancelled()) {
      // One item is used up whatever the player's game mode; Bukkit leaves a creative player's
      // stack unchanged.
      hand.setAmount(hand.getAmount() - 1);
      if (hand.getAmount() <= 0) {
        player.getInventory().setItemInMainHand(null);
      }
    }
    server.print("[" + player.getName() + "] placed " + hand.getType() + "; the block is now " + block.getType());
  }

  private void click(Player player) {
    if (server.getWorld().getEntities().isEmpty()) {
      server.print("no armor stand");
      return;
    }
    // The event carries no armor stand or items, unlike Bukkit's, which names the stand clicked
    // and the items involved.
    PlayerArmorStandManipulateEvent event = new PlayerArmorStandManipulateEvent(player);
    server.getPluginManager().callEvent(event);
    server.print("[" + player.getName() + "] click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
  }
}
