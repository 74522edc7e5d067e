/*
 * Runs the crate plug-in end to end against the Bukkit imitation. Each test makes a fresh Server
 * over a JUnit temporary folder, may write config.yml first, loads the plug-in named by
 * plugin.yml, and joins Alex, who holds velnotro.admin, and Bob, who does not. Input goes through
 * Console.handle as text lines, and time moves only through tick. Outcomes are read from the
 * server's printed lines, player messages, held items and the world's armor stands. start must
 * come first in each test, because it sets the server and console fields.
 */
package velnotro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class VelnoTroTest {

  /**
   * Defines a crate named box. The first %s is the duplication-protection flag and the second is
   * the reward lines built by box; its key is a CHEST named &aBox.
   */
  static final String BOX = "Velnotro:\n  crates:\n    box:\n      key: {type: CHEST, display-name: '&aBox', duplication-protection: %s}\n"
      + "      animation: {item-material: ENDER_CHEST, angle: {x: 0.5}}\n      rewards:\n%s";

  /**
   * JUnit gives each test a new empty folder, so start(null) always meets a first start.
   */
  @TempDir
  File folder;
  Server server;
  Console console;

  /**
   * Reads name and chance in pairs, so an odd count throws; box(true, "gold", "50") yields one
   * DIAMOND_SWORD reward gold at chance 50 that runs give %player% gold.
   */
  static String box(boolean protection, String... rewards) {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < rewards.length; i += 2) {
      lines.append("        " + rewards[i] + ": {material: DIAMOND_SWORD, displayname: '&6" + rewards[i] + "', chance: "
          + rewards[i + 1] + ", commands: ['give %player% " + rewards[i] + "'], finalAnimation: {angle: {y: 1}}}\n");
    }
    return String.format(BOX, protection, lines);
  }

  /**
   * With null, no config.yml exists, so the plug-in writes its example crate.
   */
  void start(String config) throws Exception {
    if (config != null) {
      writeConfig(config);
    }
    server = new Server();
    server.load(getClass().getClassLoader(), folder);
    console = new Console(server);
    run("join Alex velnotro.admin", "join Bob");
  }

  void writeConfig(String config) throws Exception {
    Files.writeString(new File(folder, "config.yml").toPath(), config);
  }

  void run(String... lines) {
    for (String line : lines) {
      console.handle(line);
    }
  }

  void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      server.getScheduler().tick();
    }
  }

  String last() {
    return server.printed.get(server.printed.size() - 1);
  }

  ItemStack hand(String name) {
    return server.getPlayer(name).getInventory().getItemInMainHand();
  }

  @Test
  void firstStartWritesTheExampleCrate() throws Exception {
    start(null);
    String config = Files.readString(new File(folder, "config.yml").toPath());
    assertTrue(config.contains("display-name: '&cOperation Torvell crate of wonder'") && config.contains("chance: 14"), config);
    assertTrue(server.printed.contains("[Broadcast] example"));
  }

  @Test
  void helpSendsTheUsageLines() throws Exception {
    start(null);
    run("Alex /velnotro help");
    List<String> messages = server.getPlayer("Alex").messages;
    assertEquals(3, messages.size());
    assertTrue(messages.get(2).endsWith("/velnotro gk @all <crate type> <amount> - gives all online players <amount> of keys"));
  }

  @Test
  void reloadReadsTheConfigAnew() throws Exception {
    start(null);
    // The plug-in sees the renamed crate only after the reload command, which also drops the
    // example crate.
    writeConfig(box(true, "gold", "50").replace("box:", "Box:"));
    run("Alex /velnotro reload", "Alex /velnotro gk Alex Box 1");
    assertEquals(Material.CHEST, hand("Alex").getType());
    run("Alex /velnotro gk Alex example 1");
    assertTrue(last().contains("Invalid crate name"));
    // rl reloads the same way as reload; with no crates left, box is unknown.
    writeConfig("Velnotro: {crates: {}}");
    run("Alex /velnotro rl", "Alex /velnotro gk Bob box 1");
    assertTrue(last().contains("Invalid crate name"));
  }

  @Test
  void giveKeyGivesThatManyKeys() throws Exception {
    start(null);
    run("Alex /velnotro gk Bob example 2");
    // Builds the expected example key: a colour-coded name, one lore line and a hidden level 2
    // enchantment. ItemStack equals also compares the amount.
    ItemStack key = new ItemStack(Material.DIAMOND_BLOCK);
    ItemMeta meta = key.getItemMeta();
    meta.setDisplayName("\u00a7cOperation Torvell crate of wonder");
    meta.setLore(List.of("Torvell is lonely"));
    meta.addEnchant(Enchantment.ARROW_INFINITE, 2, true);
    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    key.setItemMeta(meta);
    key.setAmount(2);
    assertEquals(key, hand("Bob"));
  }

  @Test
  void giveKeyToAllOnlinePlayers() throws Exception {
    start(null);
    run("Alex /velnotro gk @all example 3");
    assertEquals(hand("Alex"), hand("Bob"));
    assertEquals(3, hand("Bob").getAmount());
  }

  @Test
  void refusals() throws Exception {
    start(null);
    // Each row is an input line and text that the last printed line must contain; the row without
    // a name runs as the console.
    String[][] cases = {
      {"Bob /velnotro help", "Insufficient permissions"},
      {"/velnotro help", "only supported by players"},
      {"Alex /velnotro gk Bob", "Missing arguements"},
      {"Alex /velnotro gk Bob nothing 1", "Invalid crate name"},
      {"Alex /velnotro gk Carl example 1", "Carl is not online"},
      {"Alex /velnotro gk Bob example two", "two is not an INTEGER"},
      {"Alex /velnotro open", "Invalid arguements"}};
    for (String[] refusal : cases) {
      run(refusal[0]);
      assertTrue(last().contains(refusal[1]), refusal[0]);
    }
    assertEquals(Material.AIR, hand("Bob").getType());
  }

  @Test
  void placingAKeyOpensTheCrate() throws Exception {
    start(box(true, "gold", "50"));
    run("Alex /velnotro gk Alex box 2", "Alex place");
    // The block is AIR after placing the key, whereas an ordinary chest in the duplication test
    // stays CHEST.
    assertEquals("[Alex] placed CHEST; the block is now AIR", last());
    assertEquals(1, hand("Alex").getAmount());
    tick(30);
    run("stands");
    // After 30 ticks the arm x is 15.00, which is 30 × the 0.5 angle in BOX, and no name is shown
    // yet.
    assertTrue(last().startsWith("[Stand] 1 ENDER_CHEST {}[], arm (15.00, 0.00, 0.00), name null hidden"), last());
    tick(40);
    run("stands");
    assertTrue(last().contains("DIAMOND_SWORD") && last().contains("name \u00a76gold shown"), last());
    tick(50);
    // By 120 ticks the stand is gone and the reward command has been dispatched; Server prints any
    // command it does not know as ran.
    assertTrue(server.getWorld().getEntities().isEmpty());
    assertEquals("[Server] ran: give Alex gold", last());
  }

  @Test
  void rewardIsTheFirstWhoseChanceReachesTheRoll() throws Exception {
    start(box(true, "high", "100", "low", "0"));
    run("Alex /velnotro gk Alex box 20");
    for (int i = 0; i < 20; i++) {
      if (i == 10) {
        // Ten openings in, the chance-100 reward moves to second place. The remaining keys still
        // open the crate because the key part of BOX is unchanged.
        writeConfig(box(true, "last", "200", "first", "100"));
        run("Alex /velnotro rl");
      }
      run("Alex place");
      tick(120);
      // The chance-100 reward wins every opening, whether it is listed first or second, and the
      // chance-0 reward never wins.
      assertEquals(i < 10 ? "[Server] ran: give Alex high" : "[Server] ran: give Alex first", last());
    }
  }

  @Test
  void duplicationProtectionRefusesARenamedItem() throws Exception {
    start(box(true, "gold", "50"));
    // An ordinary chest given the key's name, colour-translated by Console, is not taken as a key
    // while protection is on.
    run("Alex hold CHEST &aBox", "Alex place");
    assertEquals("[Alex] placed CHEST; the block is now CHEST", last());
    writeConfig(box(false, "gold", "50"));
    // With protection off, the same chest opens the crate.
    run("Alex /velnotro rl", "Alex hold CHEST &aBox", "Alex place");
    assertEquals("[Alex] placed CHEST; the block is now AIR", last());
  }

  @Test
  void lootProtectionLastsForTheOpening() throws Exception {
    start(null);
    // Bob opens a crate, and his own click on the stand is cancelled.
    run("Alex /velnotro gk @all example 1", "Bob place", "Bob click");
    assertEquals("[Bob] click cancelled", last());
    tick(120);
    // Once Bob's opening is over and Alex's is running, only Alex's click is cancelled.
    run("Alex place", "Bob click");
    assertEquals("[Bob] click not cancelled", last());
    run("Alex click");
    assertEquals("[Alex] click cancelled", last());
  }
}
