/* Stand-in for the Spigot 1.12 API's Listener. */
package org.bukkit.event;

public interface Listener {
}
