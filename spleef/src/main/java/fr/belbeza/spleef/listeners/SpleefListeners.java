/*
 * Runs a spleef minigame as a Bukkit listener, using the plugin's shared state: the game state,
 * the active-player list main.joueur and the per-player scoreboard map main.board. A player who
 * joins in the lobby is listed, and the SpleefStart countdown begins once the list reaches
 * minplayer. Anyone who joins later is made a spectator. During GAME, dropping to the configured
 * floor Y or below eliminates a listed player, as does quitting; when exactly one remains, the
 * state becomes FINISH and SpleefFinish runs. Iron-spade clicks throw snowballs that break blocks,
 * while damage, hunger and rain are suppressed.
 */
package fr.belbeza.spleef.listeners;

import fr.belbeza.spleef.GameState;
import fr.belbeza.spleef.Spleef;
import fr.belbeza.spleef.SpleefFinish;
import fr.belbeza.spleef.SpleefStart;
import fr.belbeza.spleef.utils.ScoreboardSign;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.util.BlockIterator;

public class SpleefListeners implements Listener {

	/**
	 * Plugin instance, read for config, game state, the joueur list, the board map and the title
	 * and sound helpers.
	 */
	private Spleef main;

	public SpleefListeners(Spleef spleef) {
		main = spleef;
	}

	@EventHandler
	public void onplayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String world = main.getConfig().getString("gameworld");
		// Sends 21 blank lines (i from 0 to 20) to push older chat out of view.
		for (int i = 0; i <= 20; i++) {
			p.sendMessage(" ");
		}
		for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet())
			boards.getValue().setLine(1, "§aPlayers : " + Bukkit.getOnlinePlayers().size());

		// Set up Scoreboard
		ScoreboardSign sb = new ScoreboardSign(p, "§a§l§nSpleef");
		sb.create();
		sb.setLine(0, "§9 ");
		sb.setLine(1, "§aPlayers : " + Bukkit.getOnlinePlayers().size());
		if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
			sb.setLine(2, "§aStatus de la partie :");
		}
		if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
			sb.setLine(2, "§aGame state :");
		}
		sb.setLine(3, "§cWAITING");
		sb.setLine(4, "§8");
		sb.setLine(5, "§eBy Zorvane");
		// Keyed by Player; onPlayerQuit removes the entry, so a rejoin builds a fresh board.
		main.board.put(p, sb);
		// End of Scoreboard

		// Check if the game has already start
		if (!main.isState(GameState.LOBBY)) {
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
				main.title.sendTitle(p, "§8SPECTATEUR", "§aLa partie a déjà commencé ! Tu es donc spectateur.", 20);
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
				main.title.sendTitle(p, "§8SPECTATOR", "§aThe game has begun so you are spectator.", 20);
			}

			// This branch also catches PREGAME: with minplayer 2, a third joiner during the
			// countdown is not listed and spectates.
			p.setGameMode(GameMode.SPECTATOR);
			double x = main.getConfig().getDouble("spawn.spectator.x");
			double y = main.getConfig().getDouble("spawn.spectator.y");
			double z = main.getConfig().getDouble("spawn.spectator.z");
			Location specLoc = new Location(Bukkit.getWorld(world), x, y, z);
			p.teleport(specLoc);

		}
		// end of check
		// Start the countdown
		// Only a player who joins in the lobby is listed; a late joiner stays a spectator.
		if (main.isState(GameState.LOBBY) && !main.joueur.contains(p)) {
			main.joueur.add(p);
		}
		// Switching to PREGAME right after starting the task stops later joins from starting a
		// second countdown. The task runs every 20 ticks after a 20-tick delay.
		if (main.isState(GameState.LOBBY) && main.joueur.size() >= main.getConfig().getInt("minplayer")) {
			new SpleefStart(main).runTaskTimer(main, 20, 20);
			main.setState(GameState.PREGAME);
		}
		// End of countdown

		// Set up player
		double x = main.getConfig().getDouble("spawn.player.x");
		double y = main.getConfig().getDouble("spawn.player.y");
		double z = main.getConfig().getDouble("spawn.player.z");
		Location spawnLoc = new Location(Bukkit.getWorld(world), x, y, z);
		// Only listed players move to the player spawn in adventure mode; spectators stay at the
		// spectator spawn. The resets below apply to everyone.
		if (main.joueur.contains(p)) {
			p.teleport(spawnLoc);
			p.setGameMode(GameMode.ADVENTURE);
		}
		p.getInventory().clear();
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setLevel(0);
		p.setExp(0);
		// End of set up player

		// Broadcast Message
		if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
			// The count shown is joueur.size(), so spectators are not included in the "[ n /
			// maxplayer ]" figure.
			main.title.sendTitle(p, main.prefix, "§aBienvenue §c" + p.getName(), 20);
			e.setJoinMessage(main.prefix + "§c" + p.getName() + " §aa rejoins la partie ! §e[ " + main.joueur.size()
					+ " / " + main.getConfig().getInt("maxplayer") + " ]");
		}
		if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
			main.title.sendTitle(p, main.prefix, "§aWelcome §c" + p.getName(), 20);
			e.setJoinMessage(main.prefix + "§c" + p.getName() + " §ahas join the server ! §e[ " + main.joueur.size()
					+ " / " + main.getConfig().getInt("maxplayer") + " ]");
		}
		// End of broadcast message
		// Sound
		for (Player pl : Bukkit.getOnlinePlayers()) {
			main.sound.sendSound(pl, Sound.BLOCK_NOTE_HARP);
		}
	}

	@EventHandler // No dammage on the server
	public void onEntityDamage(EntityDamageEvent e) {
		// Cancels every entity damage, fall damage included, so players never die; elimination
		// relies only on the Y check in onPlayerMove.
		e.setCancelled(true);
	}

	@EventHandler // On Move Process
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		String world = main.getConfig().getString("gameworld");
		// Outside GAME (lobby, countdown, finish), falling to the floor just sends any player,
		// spectators included, back to the player spawn.
		if (!main.isState(GameState.GAME)) {
			// check if the player hasn't fall
			if (p.getLocation().getY() <= main.getConfig().getInt("floor")) {
				double x = main.getConfig().getDouble("spawn.player.x");
				double y = main.getConfig().getDouble("spawn.player.y");
				double z = main.getConfig().getDouble("spawn.player.z");
				Location spawnLoc = new Location(Bukkit.getWorld(world), x, y, z);
				main.sound.sendSound(p, Sound.ENTITY_VILLAGER_NO);
				p.teleport(spawnLoc);
			}
			// end of check
		}
		if (main.isState(GameState.GAME)) {
			// check if the player is under the floor
			if (p.getLocation().getY() <= main.getConfig().getInt("floor")) {
				// check if the player is in player list
				if (main.joueur.contains(p)) {
					if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
						Bukkit.broadcastMessage(main.prefix + "§c" + p.getName() + " §aest mort !");
						main.title.sendTitle(p, "§cTu est mort !", "", 20);
					}
					if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
						Bukkit.broadcastMessage(main.prefix + "§c" + p.getName() + " §ais dead !");
						main.title.sendTitle(p, "§cYou are dead !", "", 20);
					}

					// The player becomes a spectator before removal from joueur, so broadcasts and
					// titles still name them. Removing them is what shrinks the list for the
					// winner check.
					p.setGameMode(GameMode.SPECTATOR);
					p.getInventory().clear();
					double x = main.getConfig().getDouble("spawn.spectator.x");
					double y = main.getConfig().getDouble("spawn.spectator.y");
					double z = main.getConfig().getDouble("spawn.spectator.z");
					Location deathLoc = new Location(Bukkit.getWorld(world), x, y, z);
					p.teleport(deathLoc);
					for (Player pl : Bukkit.getOnlinePlayers()) {
						main.sound.sendSound(pl, Sound.ENTITY_BLAZE_DEATH);
					}
					main.joueur.remove(p);
				}
				// end of check

				// If they are only one player
				if (main.joueur.size() == 1) {
					// display the winner
					String name = main.joueur.get(0).getName();
					// The winner check runs after any fall under the floor during GAME, even an
					// unlisted spectator's. Example: three listed, two fall one after another; the
					// second fall leaves size 1 and get(0) is the winner.
					if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
						Bukkit.broadcastMessage("§e§kII §c" + name + " §e§kII §aa gagné la partie !");
					}
					if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
						Bukkit.broadcastMessage("§e§kII §c" + name + " §e§kII §ahas won the game !");
					}
					for (Player pl : Bukkit.getOnlinePlayers()) {
						if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
							main.title.sendTitle(pl, main.prefix + " §c" + name, "§a a gagné la partie !", 20);
						}
						if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
							main.title.sendTitle(pl, main.prefix + " §c" + name, "§a has won the game !", 20);
						}
					}
					// end of display winner
					// Set the game to Finish and start the countdown
					main.setState(GameState.FINISH);
					// FINISH is set first, so later move events take the non-GAME branch and do
					// not announce the winner again.
					new SpleefFinish(main).runTaskTimer(main, 20, 20);
					return;
				}
				// end of check
			}
		}
	}

	@EventHandler // Break the first solid block hit by a snowball
	public void onProjectilHit(ProjectileHitEvent e) {
		if (e.getEntity().getType() == EntityType.SNOWBALL) {
			// Walks blocks from the snowball's position along its unit direction with no Y offset,
			// at most 4 blocks away.
			BlockIterator bi = new BlockIterator(e.getEntity().getWorld(), e.getEntity().getLocation().toVector(),
					e.getEntity().getVelocity().normalize(), 0.0, 4);
			Block hit = null;
			while (bi.hasNext()) {
				hit = bi.next();
				// Stop at the first block that is not air; otherwise keep the last block
				// the iterator visited.
				if (hit.getType() != Material.AIR) {
					break;
				}
			}
			// Clears the chosen block. If all visited blocks were air, the last one is set to air
			// again and nothing visible changes.
			hit.setType(Material.AIR);
			return;
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			// Both pins the level at 20 and cancels the change, so player hunger never drops.
			e.setFoodLevel(20);
			e.setCancelled(true);
			return;
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Any interact action, left or right click on a block or in the air, fires while an iron
		// spade is held.
		if (p.getItemInHand() == null || p.getItemInHand().getType() != Material.IRON_SPADE) {
			return;
		}
		// The eye direction has length 1, so it sets the snowball's starting velocity directly.
		p.launchProjectile(Snowball.class, p.getEyeLocation().getDirection());
		main.sound.sendSound(p, Sound.ENTITY_EGG_THROW);
	}

	@EventHandler // Player Quit Process
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (main.joueur.contains(p)) {
			// Removal comes before the winner check, so the leaving player is never counted as a
			// survivor.
			main.joueur.remove(p);
		}
		main.board.remove(p);

		// A player leave during the game - If there is only one player left
		if (main.isState(GameState.GAME) && main.joueur.size() == 1) {
			String name = main.joueur.get(0).getName();
			for (Player pl : Bukkit.getOnlinePlayers()) {
				if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
					main.title.sendTitle(pl, main.prefix + " §c" + name, "§a a gagné la partie !", 20);
				}
				if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
					main.title.sendTitle(pl, main.prefix + " §c" + name, "§a has won the game !", 20);
				}
			}
			main.setState(GameState.FINISH);
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
				Bukkit.broadcastMessage("§e§kII §c" + main.joueur.get(0).getName() + " §e§kII §aa gagné la partie !");
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
				Bukkit.broadcastMessage("§e§kII §c" + main.joueur.get(0).getName() + " §e§kII §ahas won the game !");
			}

			new SpleefFinish(main).runTaskTimer(main, 20, 20);

		}

		if (main.getConfig().getString("language").equalsIgnoreCase("French")) {
			// The count here is after removal, so it already excludes the leaving player.
			e.setQuitMessage(main.prefix + "§c" + p.getName() + " §aa quitté la partie ! §e[ " + main.joueur.size()
					+ " / " + main.getConfig().getInt("maxplayer") + " ]");
		}
		if (main.getConfig().getString("language").equalsIgnoreCase("English")) {
			e.setQuitMessage(main.prefix + "§c" + p.getName() + " §ahas left the game ! §e[ " + main.joueur.size()
					+ " / " + main.getConfig().getInt("maxplayer") + " ]");
		}

		// The leaving player is still counted by getOnlinePlayers during this event, so one is
		// subtracted. Example: 5 online including the leaver shows "Players : 4".
		int online = Bukkit.getOnlinePlayers().size() - 1;

		// Broadcast sound to all
		for (Player pl : Bukkit.getOnlinePlayers()) {
			main.sound.sendSound(pl, Sound.ENTITY_BLAZE_DEATH);
		}
		// update the scoreboard
		for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) {
			boards.getValue().setLine(1, "§aPlayers : " + online);
		}

	}

	// no rain
	@EventHandler
	public void changeWeather(WeatherChangeEvent e) {
		// True means a change to rain, so only rain is cancelled; clearing the weather still goes
		// through.
		if (e.toWeatherState()) {
			e.setCancelled(true);
		}
	}

}
