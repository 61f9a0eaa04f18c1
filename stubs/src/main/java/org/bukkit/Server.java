/*
 * Stand-in for the Spigot 1.12 server: one world "world", the online players, one plug-in loaded
 * from its jar (or classes folder) by its plugin.yml, its listeners and its tasks, 20 ticks a
 * second. standin.Main drives it from a console; tests drive it from Java.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final File root;
	public final PrintStream out;
	public final World world = new World("world");
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long currentTick;
	public JavaPlugin plugin;
	public String pluginName;
	private File pluginFile;
	private boolean running = true;
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public void load(File file) throws Exception {
		pluginFile = file;
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		pluginName = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.onEnable();
		out.println("Enabled " + pluginName + " " + description.get("version"));
	}

	public void disable() {
		if (plugin != null) {
			plugin.onDisable();
			tasks.clear();
			pluginManager.clear();
			messenger.clear();
			plugin = null;
		}
	}

	/**
	 * Only this one plug-in is disabled and loaded again from the same file; Bukkit reloads every
	 * plug-in and the server's configuration.
	 */
	public void reload() throws Exception {
		disable();
		load(pluginFile);
	}

	public void stop() {
		disable();
		for (Player player : getOnlinePlayers()) {
			player.kickPlayer("Server closed");
		}
		running = false;
		out.println("Server stopped");
	}

	public boolean isRunning() {
		return running;
	}

	public void tick(int count) {
		for (int i = 0; i < count && running; i++) {
			currentTick++;
			for (Entity entity : new ArrayList<>(world.getEntities())) {
				if (entity instanceof Projectile) {
					((Projectile) entity).fly();
				}
			}
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				if (!task.tick(currentTick)) {
					tasks.remove(task);
				}
			}
		}
	}

	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0.5, 100, 0.5));
		players.add(player);
		world.getEntities().add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player);
		player.remove();
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	/**
	 * Here the move is made before PlayerMoveEvent fires and is never undone, while in Bukkit a
	 * cancelled move sends the player back.
	 */
	public void move(Player player, Location to) {
		player.teleport(to);
		pluginManager.callEvent(new PlayerMoveEvent(player));
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		return players.size();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		/**
		 * Spigot restarts the server; this stub only prints a line and stops, so isRunning turns
		 * false.
		 */
		public void restart() {
			out.println("Restarting");
			stop();
		}
	}
}
