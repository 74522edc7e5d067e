// Stand-in of the Bukkit server API.
package org.bukkit;

public enum ChatColor {
  /**
   * Only five colours exist here, unlike Bukkit's full set.
   */
  DARK_GREEN('2'), DARK_RED('4'), GREEN('a'), RED('c'), LIGHT_PURPLE('d');

  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }

  public static String translateAlternateColorCodes(char altColorChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
        chars[i] = '\u00a7';
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
