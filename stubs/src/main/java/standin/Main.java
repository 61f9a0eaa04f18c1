/*
 * Start of the stand-in Spigot 1.12 server: java -jar stubs.jar PLUGIN.jar. It makes the world
 * "world", loads and enables the plug-in, then reads console commands from standard input, one a
 * line (see README.md).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.isRunning() && (line = in.readLine()) != null) {
			try {
				if (!line.trim().isEmpty()) {
					run(server, line.trim().split("\\s+"));
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		if (server.isRunning()) {
			server.stop();
		}
	}

	private static void run(Server server, String[] a) throws Exception {
		World world = server.world;
		Player p = a.length > 1 ? server.getPlayer(a[1]) : null;
		switch (a[0]) {
		case "join":
			server.join(a[1]);
			break;
		case "quit":
			server.quit(p);
			break;
		case "move":
			Location at = p.getLocation();
			float yaw = a.length > 6 ? Float.parseFloat(a[5]) : at.getYaw(), pitch = a.length > 6 ? Float.parseFloat(a[6]) : at.getPitch();
			server.move(p, new Location(world, number(a[2]), number(a[3]), number(a[4]), yaw, pitch));
			break;
		case "click":
			server.getPluginManager().callEvent(new PlayerInteractEvent(p));
			break;
		case "block":
			Block block = world.getBlockAt((int) number(a[1]), (int) number(a[2]), (int) number(a[3]));
			if (a.length > 4) {
				block.setType(Material.valueOf(a[4].toUpperCase()));
			}
			System.out.println(block.getType());
			break;
		case "spawn":
			world.getEntities().add(new Entity(EntityType.valueOf(a[1].toUpperCase()), new Location(world, number(a[2]), number(a[3]), number(a[4]))));
			break;
		case "damage":
			say(server, new EntityDamageEvent(p));
			break;
		case "hunger":
			FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(p, p.getFoodLevel() - 1);
			if (say(server, hunger)) {
				p.setFoodLevel(hunger.getFoodLevel());
			}
			break;
		case "rain":
			world.setStorm(true);
			System.out.println(world.hasStorm() ? "went through" : "cancelled");
			break;
		case "tick":
			server.tick(Integer.parseInt(a[1]));
			break;
		case "info":
			System.out.println(Player.strip(p + ": " + p.getGameMode() + " at " + p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
					+ ", level " + p.getLevel() + ", exp " + p.getExp() + ", inventory " + p.getInventory() + ", sidebar " + p.sidebar()));
			break;
		case "world":
			System.out.println(world);
			break;
		case "reload":
			server.reload();
			break;
		case "stop":
			server.stop();
			break;
		default:
			System.out.println("commands: join quit move click block spawn damage hunger rain tick info world reload stop");
		}
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	private static boolean say(Server server, Event event) {
		server.getPluginManager().callEvent(event);
		System.out.println(event.isCancelled() ? "cancelled" : "went through");
		return !event.isCancelled();
	}
}
