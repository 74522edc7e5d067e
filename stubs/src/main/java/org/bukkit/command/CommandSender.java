// Stand-in of the Bukkit server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class CommandSender {
  public final List<String> messages = new ArrayList<>();
  private final String name;
  private final Server server;

  public CommandSender(String name, Server server) {
    this.name = name;
    this.server = server;
  }

  public String getName() {
    return name;
  }

  public Server getServer() {
    return server;
  }

  /**
   * Records and prints the message; Bukkit sends it to the client.
   */
  public void sendMessage(String message) {
    messages.add(message);
    server.print("[" + name + "] " + message);
  }
}
