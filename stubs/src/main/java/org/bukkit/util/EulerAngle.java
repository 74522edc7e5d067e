// Stand-in of the Bukkit server API.
package org.bukkit.util;

public class EulerAngle {
  public static final EulerAngle ZERO = new EulerAngle(0, 0, 0);
  private final double x;
  private final double y;
  private final double z;

  public EulerAngle(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public EulerAngle add(double x, double y, double z) {
    return new EulerAngle(this.x + x, this.y + y, this.z + z);
  }

  @Override
  public String toString() {
    return String.format("(%.2f, %.2f, %.2f)", x, y, z);
  }
}
