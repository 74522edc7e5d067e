// Stand-in of the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand {
  private final Location location;
  private boolean visible = true;
  private boolean gravity = true;
  private boolean arms;
  private ItemStack itemInHand = new ItemStack(Material.AIR);
  private EulerAngle rightArmPose = EulerAngle.ZERO;
  private String customName;
  private boolean customNameVisible;

  public ArmorStand(Location location) {
    this.location = location;
  }

  /**
   * This stub returns the stored Location object itself, whereas Bukkit's getLocation returns a
   * new Location copy on each call.
   */
  public Location getLocation() {
    return location;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setGravity(boolean gravity) {
    this.gravity = gravity;
  }

  public void setArms(boolean arms) {
    this.arms = arms;
  }

  public void setItemInHand(ItemStack item) {
    this.itemInHand = item;
  }

  public EulerAngle getRightArmPose() {
    return rightArmPose;
  }

  public void setRightArmPose(EulerAngle pose) {
    this.rightArmPose = pose;
  }

  public void setCustomName(String name) {
    this.customName = name;
  }

  public void setCustomNameVisible(boolean flag) {
    this.customNameVisible = flag;
  }

  public void remove() {
    location.getWorld().getEntities().remove(this);
  }

  @Override
  public String toString() {
    return itemInHand + ", arm " + rightArmPose + ", name " + customName + (customNameVisible ? " shown" : " hidden")
      + (visible ? ", visible" : "") + (gravity ? ", gravity" : "") + (arms ? ", arms" : "");
  }
}
