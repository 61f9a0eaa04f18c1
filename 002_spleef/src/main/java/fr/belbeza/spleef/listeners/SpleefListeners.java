/*
 * Event handlers that drive the spleef round using the state held by the Spleef instance. A join
 * builds the player's scoreboard and lists lobby players, or makes a late joiner a spectator. Once
 * enough players are listed, it starts the SpleefStart countdown and moves to PREGAME. During
 * play, a player who drops to the floor height is eliminated, and the last one listed wins, which
 * sets FINISH and starts SpleefFinish. A quit can end the round the same way. Snowballs from the
 * iron spade clear blocks, while damage, hunger loss and rain are cancelled for the whole server.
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BlockIterator;

public class SpleefListeners implements Listener
{
	private Spleef main;


	public SpleefListeners(Spleef spleef) 
	{
		main = spleef;
	}

	@EventHandler
	public void onplayerJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		String world = main.getConfig().getString("gameworld");
		// Existing boards get the new count before the joining player's own board is created, so
		// that board is not written twice.
		for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) 
		{
			boards.getValue().setLine(1, "\u00a7aPlayers : "+Bukkit.getOnlinePlayers().size());
		}
		// create() is called before any setLine, and the board is then stored in main.board so the
		// countdown tasks can rewrite its lines.
		ScoreboardSign sb = new ScoreboardSign(p, "\u00a7a\u00a7l\u00a7nSpleef");
		sb.create();

		sb.setLine(0, "\u00a79 ");
		sb.setLine(1, "\u00a7aPlayers : "+Bukkit.getOnlinePlayers().size());
		if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
		{
			sb.setLine(2, "\u00a7aStatus de la partie :");
		}
		if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
		{
			sb.setLine(2, "\u00a7aGame state :");
		}
		
		sb.setLine(3, "\u00a7cWAITING");
		sb.setLine(4, "\u00a78");
		sb.setLine(5, "\u00a7eBy Norvane");
		main.board.put(p, sb);

		//si la game a d\u00e9j\u00e0 commenc\u00e9
		
		if (!main.isState(GameState.LOBBY))
		{
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				main.title.sendTitle(p, "\u00a78SPECTATEUR", "\u00a7aLa partie a d\u00e9j\u00e0 commenc\u00e9 ! Tu es donc spectateur.", 20);
			}

			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				main.title.sendTitle(p, "\u00a78SPECTATOR", "\u00a7aThe game has begun so you are spectator.", 20);
			}
			p.setGameMode(GameMode.SPECTATOR);
			double x = main.getConfig().getDouble("spawn.spectator.x");
			double y = main.getConfig().getDouble("spawn.spectator.y");
			double z = main.getConfig().getDouble("spawn.spectator.z");
			Location specLoc = new Location(Bukkit.getWorld(world), x, y, z);
			p.teleport(specLoc);
		}

		// Only a lobby joiner is listed, and the contains check keeps a player from being listed
		// twice; a late joiner stays a spectator.
		if (main.isState(GameState.LOBBY) && !main.joueur.contains(p))
		{
			main.joueur.add(p);
		}

		// only one countdown may run at a time
		if (main.isState(GameState.LOBBY) && main.joueur.size() >= main.getConfig().getInt("minplayer")) 
		{
			// A 20-tick delay and period means one run, and so one countdown second, per second at
			// the normal tick rate.
			new SpleefStart(main).runTaskTimer(main, 20, 20);
			main.setState(GameState.PREGAME);
		}

		double x = main.getConfig().getDouble("spawn.player.x");
		double y = main.getConfig().getDouble("spawn.player.y");
		double z = main.getConfig().getDouble("spawn.player.z");
		Location spawnLoc = new Location(Bukkit.getWorld(world), x, y, z);
		// Only listed players are moved to the player spawn in adventure mode; spectators keep the
		// spectator location set above.
		if (main.joueur.contains(p))
		{
			p.teleport(spawnLoc);
			p.setGameMode(GameMode.ADVENTURE);
		}
		// The reset runs for every joiner, spectators included, so nobody keeps items from an
		// earlier session.
		p.getInventory().clear();
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setLevel(0);
		p.setExp(0);

		if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
		{
			main.title.sendTitle(p, main.prefix, "\u00a7aBienvenue \u00a7c" + p.getName(), 20);
			// The count shown is the size of joueur, not the number online; maxplayer is only
			// displayed here.
			e.setJoinMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7aa rejoins la partie ! \u00a7e[ "+main.joueur.size()+" / " + main.getConfig().getInt("maxplayer") + " ]");

		}

		if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
		{
			main.title.sendTitle(p, main.prefix, "\u00a7aWelcome \u00a7c" + p.getName(), 20);;
			e.setJoinMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7ahas join the server ! \u00a7e[ "+main.joueur.size()+" / " + main.getConfig().getInt("maxplayer") + " ]");

		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) 
	{
		// All damage to every entity is cancelled, so a fall never kills; elimination is decided
		// by height in onPlayerMove instead.
		e.setCancelled(true);
		
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) 
	{
		Player p = e.getPlayer();
		String world = main.getConfig().getString("gameworld");

		// Outside GAME, dropping to the floor value or below sends the player back to the player
		// spawn. For example, with floor 10 a player at y 9.5 is teleported.
		if (!main.isState(GameState.GAME) && p.getLocation().getY() <= main.getConfig().getInt("floor")) 
		{
			double x = main.getConfig().getDouble("spawn.player.x");
			double y = main.getConfig().getDouble("spawn.player.y");
			double z = main.getConfig().getDouble("spawn.player.z");
			Location spawnLoc = new Location(Bukkit.getWorld(world), x, y, z);
			p.teleport(spawnLoc);
		}

		// In GAME, a listed player at or below the floor is eliminated. After removal from joueur,
		// later moves by that spectator skip the inner branch.
		if (main.isState(GameState.GAME) && p.getLocation().getY() <= main.getConfig().getInt("floor")) 
		{
			//si le joueur est dans la liste
			if (main.joueur.contains(p)) 
			{
				if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
				{
					Bukkit.broadcastMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7aest mort !");
					main.title.sendTitle(p, "\u00a7cTu est mort !", "", 20);
				}

				if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
				{
					Bukkit.broadcastMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7ais dead !");
					main.title.sendTitle(p, "\u00a7cYou are dead !", "", 20);
				}
				p.setGameMode(GameMode.SPECTATOR);
				p.getInventory().clear();

				double x = main.getConfig().getDouble("spawn.spectator.x");
				double y = main.getConfig().getDouble("spawn.spectator.y");
				double z = main.getConfig().getDouble("spawn.spectator.z");
				Location deathLoc = new Location(Bukkit.getWorld(world), x, y, z);
				p.teleport(deathLoc);
				main.joueur.remove(p);
			}

			// Setting FINISH stops this block from running again, because the outer check requires
			// GAME. For example, with three players, the second fall leaves one entry, and that
			// name is announced as the winner.
			if (main.joueur.size() == 1) 
			{
				String name = main.joueur.get(0).getName();
				for (Player pl : Bukkit.getOnlinePlayers()) 
				{
					if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
					{
						main.title.sendTitle(pl, main.prefix + " \u00a7c" + name, "\u00a7a a gagn\u00e9 la partie !", 20);
					}

					if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
					{
						main.title.sendTitle(pl, main.prefix + " \u00a7c" + name, "\u00a7a has won the game !", 20);
					}
				}
				main.setState(GameState.FINISH);
				new SpleefFinish(main).runTaskTimer(main, 20, 20);
			}
		}
	}
		@EventHandler
		public void onProjectilHit(ProjectileHitEvent e) 
		{
			if (e.getEntity().getType() == EntityType.SNOWBALL) 
			{
				// Walks up to 4 blocks from the snowball's position along its flight direction and
				// clears the first block that is not air.
				BlockIterator bi = new BlockIterator(e.getEntity().getWorld(), e.getEntity().getLocation().toVector(), e.getEntity().getVelocity().normalize(), 0.0, 4);
				// If every block along the path is air, hit ends as the last air block visited,
				// and setting it to air changes nothing.
				Block hit = null;

				while (bi.hasNext()) 
				{
					hit = bi.next();
					if (hit.getType() != Material.AIR) 
					{	
						break;
					}
				}
				hit.setType(Material.AIR);
			}
		}

		@EventHandler
		public void onFoodLevelChange(FoodLevelChangeEvent e) 
		{
			// Hunger is pinned at full for players only; other entities are left alone.
			if (e.getEntity() instanceof Player) 
			{
				e.setFoodLevel(20);
				e.setCancelled(true);
			}
		}

		@EventHandler
		public void onPlayerInteract(PlayerInteractEvent e) 
		{
			Player p = e.getPlayer();

			// Any interact event with an iron spade in hand launches a snowball, and
			// onProjectilHit then clears the block it meets.
			ItemStack it = p.getItemInHand();
			if (it != null) 
			{
				if (it.getType() == Material.IRON_SPADE) 
				{
					p.launchProjectile(Snowball.class);
				}
			}
		}

		@EventHandler
		public void onPlayerQuit(PlayerQuitEvent e) 
		{
			Player p = e.getPlayer();
			if (main.joueur.contains(p)) 
			{
				main.joueur.remove(p);
			}
			// The quitter's board is dropped so countdown tasks no longer write to it.
			main.board.remove(p);
			// During GAME, when exactly one player remains, that player wins and the FINISH
			// countdown starts.
			if (main.isState(GameState.GAME) && main.joueur.size() == 1) 
			{
				String name = main.joueur.get(0).getName();
				for (Player pl : Bukkit.getOnlinePlayers()) 
				{
					if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
					{
						main.title.sendTitle(pl, main.prefix + " \u00a7c" + name, "\u00a7a a gagn\u00e9 la partie !", 20);
					}
					if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
					{
						main.title.sendTitle(pl, main.prefix + " \u00a7c" + name, "\u00a7a has won the game !", 20);
					}
				}
				main.setState(GameState.FINISH);
				new SpleefFinish(main).runTaskTimer(main, 20, 20);
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				// The size is read after the removal above, so the quitter is already left out of
				// the count.
				e.setQuitMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7aa quitt\u00e9 la partie ! \u00a7e[ "+main.joueur.size()+" / " + main.getConfig().getInt("maxplayer") + " ]");
			}

			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				e.setQuitMessage(main.prefix + "\u00a7c" + p.getName() + " \u00a7ahas left the game ! \u00a7e[ "+main.joueur.size()+" / " + main.getConfig().getInt("maxplayer") + " ]");
			}

			// One is subtracted from the online count to leave out the player who is leaving.
			int online = Bukkit.getOnlinePlayers().size() -1;
			for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) 
			{
				boards.getValue().setLine(1, "\u00a7aPlayers : "+online);
			}
		}
		
		@EventHandler
		public void changeWeather(WeatherChangeEvent e)
		{
			// Only changes to rain are cancelled; changes back to clear weather go through.
			if (e.toWeatherState()) 
			{
				e.setCancelled(true);
			}
			
		}
	}
