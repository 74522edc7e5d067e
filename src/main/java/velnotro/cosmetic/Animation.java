/*
 * Spins an item held by an invisible, gravity-free armor stand. The constructor sets the stand up
 * and puts the item in its hand. Each run adds the fixed x, y and z increments, in radians, to the
 * right-arm pose, so a per-tick schedule turns the arm steadily.
 */
package velnotro.cosmetic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class Animation extends BukkitRunnable {
    private ArmorStand aStand;
    private List<ItemStack> items = new ArrayList<>();
    private double x;
    private double y;
    private double z;
    private Location loc;
    private World world;

    public Animation(ArmorStand setArmorStand, ItemStack animationItem, double x, double y, double z) {
        this.aStand = setArmorStand;
        aStand.setVisible(false);
        aStand.setGravity(false);
        aStand.setArms(true);
        aStand.setItemInHand(animationItem);

        this.x = x;
        this.y = y;
        this.z = z;

        this.loc = aStand.getLocation();
        this.world = loc.getWorld();
    }

    /**
     * Angles only accumulate and never wrap; with 0.2 per axis, ten ticks move each axis by 2.0
     * radians.
     */
    public void run() {
        EulerAngle ang = aStand.getRightArmPose();
        EulerAngle newAng = ang.add(x, y, z);
        aStand.setRightArmPose(newAng);
    }

}
