/*
 * Runs /velnotro for in-game players only. It turns away non-players and players without the admin
 * permission, then picks an action by argument count. The actions are reloading crates through the
 * plugin's CrateHandler and adding keys from Crate.getKey(amount) to one or all online players'
 * inventories. Crates are looked up by their lower-cased config name in CrateHandler.stringCrates,
 * so that map must be loaded before keys can be given.
 */
package velnotro.crates;

import velnotro.util.Crate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /velnotro for players with velnotro.admin. Every path returns true, so Bukkit
 * never prints the plugin.yml usage text.
 */
public class CommandHandler implements CommandExecutor {

    private VelnoTro plugin;
    private String prefix = ChatColor.LIGHT_PURPLE + "Fantasy Crates >> ";

    public CommandHandler(VelnoTro setPlugin) {
        this.plugin = setPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

      // Any other label reaching this executor skips to the final return and gets no reply.
      if (label.equalsIgnoreCase("velnotro")) {
        if (sender instanceof Player) {
          Player player = (Player) sender;

          if (!player.hasPermission("velnotro.admin")) {
            player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions");
            return true;
          }

          // Cases have no break, so a first word that matches nothing drops through the later
          // givekey/gk tests into default; for example, /velnotro foo runs case 1, 2, 3 and 4,
          // then default.
          switch (args.length) {
            case 1:
                if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
                  // Re-reads the config from disk and rebuilds both crate maps before confirming.
                  plugin.crateHandler.loadCrates();
                  player.sendMessage(prefix + ChatColor.GREEN + " Reloaded");
                  return true;
                } else if (args[0].equalsIgnoreCase("help")) {
                  player.sendMessage(prefix + ChatColor.GREEN + "/velnotro reload - reloads the config");
                  player.sendMessage(prefix + ChatColor.GREEN + "/velnotro gk <user> <crate type> <amount> - gives player a crate key");
                  player.sendMessage(prefix + ChatColor.GREEN + "/velnotro gk @all <crate type> <amount> - gives all online players <amount> of keys");
                  return true;
                }
            case 2:
                if (args[0].equalsIgnoreCase("givekey") || args[0].equalsIgnoreCase("gk")) {
                  player.sendMessage(prefix + ChatColor.RED + "Missing arguements <player> and <crate type>\n Correct usage: \n /velnotro gk <player name> <crate type <amount>");
                  return true;
                }

            case 3:
                if(args[0].equalsIgnoreCase("givekey") || args[0].equalsIgnoreCase("gk")) {
                  player.sendMessage(prefix + ChatColor.DARK_GREEN + "Missing arguements <player> and <crate type>\n Correct usage: \n /velnotro gk <player name> <crate type <amount>");
                  return true;
                }

            case 4:
                if(args[0].equalsIgnoreCase("givekey") || args[0].equalsIgnoreCase("gk")) {
                  // CrateHandler stores crate names lower-cased, so lowering here makes the lookup
                  // case-insensitive; for example, "Example" finds the crate stored under example.
                  String lowArg = args[2].toLowerCase();
                  if(plugin.crateHandler.stringCrates.containsKey(lowArg)) {
                    Crate crate = plugin.crateHandler.stringCrates.get(lowArg);
                    try {
                      // This lookup runs before the @all test, so for @all its result goes unused.
                      Player reciever = Bukkit.getPlayer(args[1]);
                      // The amount is parsed before any key is given, so an amount like 2.5 gives
                      // nothing to anyone and lands in the catch below.
                      int amount = Integer.parseInt(args[3]);

                      if (args[1].equalsIgnoreCase("@all")) {
                        // Each player receives a separate clone from getKey(amount). The leftover
                        // result of addItem is ignored, so keys that do not fit in an inventory
                        // are not delivered.
                        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                          onlinePlayer.getInventory().addItem(crate.getKey(amount));
                        }
                        return true;
                      } else if (reciever != null) {
                        reciever.getInventory().addItem(crate.getKey(amount));
                        return true;
                      } else {
                        player.sendMessage(prefix + ChatColor.RED + args[1] + " is not online or is not a player!");
                        return true;
                      }
                    }
                    catch(NumberFormatException e) {
                      player.sendMessage(prefix + ChatColor.DARK_RED + args[3] + " is not an INTEGER.");
                      return true;
                    }
                  } else {
                    player.sendMessage(prefix + ChatColor.RED + "Invalid crate name. Crate names are NOT the crate's displayname!");
                    return true;
                  }
                }
            // Reached with 0 or more than 4 arguments, and by every fall-through above.
            default:
              player.sendMessage(prefix + ChatColor.RED + "Invalid arguements, \n Need help? Use: /velnotro help");
              return true;
          }
        }
        else {
          // Console and command-block senders get this reply.
          sender.sendMessage(prefix + ChatColor.RED + "Commands are only supported by players in game, no to you, stalker :D");
          return true;
        }
      }
      return true;
    }

}
