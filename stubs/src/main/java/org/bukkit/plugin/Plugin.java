/* Stand-in for the Spigot 1.12 API's Plugin. */
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

	Server getServer();
}
