package velnotro.util;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One reward of a crate: the item shown on the stand, the arm step while it is shown, and the
 * console commands run for the winner.
 */
public class Reward {

    private final ItemStack item;
    private final double x;
    private final double y;
    private final double z;
    private final List<String> commands;

    public Reward(ItemStack item, double x, double y, double z, List<String> commands) {
        this.item = item;
        this.x = x;
        this.y = y;
        this.z = z;
        this.commands = commands;
    }

    public ItemStack getItemStack() {
      return this.item;
    }

    public double getX() {
      return this.x;
    }

    public double getY() {
      return this.y;
    }

    public double getZ() {
      return this.z;
    }

    /**
     * Each command runs as the console, with %player% replaced by the winner's name.
     */
    public void executeCommands(Player player, Server server, CommandSender console) {
        for (String command : commands) {
            server.dispatchCommand(console, command.replace("%player%", player.getName()));
        }
    }

}
