/*
 * Repeating task for the pre-game countdown, started from the join handler and run once per
 * scheduled period. Each run writes the STARTING lines and the seconds left onto every scoreboard.
 * If the server has dropped below minplayer, it reverts everything to the lobby and stops itself.
 * Otherwise it shows the countdown on the action bar, adds titles at chosen seconds, and at zero
 * switches to GAME, calls SpleefGame.startgame and stops.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.utils.ScoreboardSign;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SpleefStart extends BukkitRunnable 
{
	
	private Spleef main;
	
	public SpleefStart(Spleef main)
	{
		this.main = main;
	}
	
	@Override
	public void run() 
	{
		for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) 
		{
			boards.getValue().setLine(3, "\u00a7cSTARTING");
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				boards.getValue().setLine(4, "\u00a7eD\u00e9but de la partie dans :");
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				boards.getValue().setLine(4, "\u00a7eThe game will start in :");
			}
			boards.getValue().setLine(5, "\u00a7c" + main.StartTimer + "s");
			boards.getValue().setLine(6, "\u00a78");
			boards.getValue().setLine(7, "\u00a7eBy Norvane");
		}
		
		
		// The check uses all online players, spectators included, rather than the joueur list.
		if (Bukkit.getOnlinePlayers().size() < main.getConfig().getInt("minplayer")) 
		{
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				Bukkit.broadcastMessage(main.prefix + "\u00a74Il n'y a pas assez de joueur pour lancer la partie.");
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				Bukkit.broadcastMessage(main.prefix + "\u00a74There is not enough player to begin !.");
			}
			
			main.setState(GameState.LOBBY);
			// Reset to 15 so that the next SpleefStart, created when enough players are back in
			// the lobby, counts from the full value.
			main.StartTimer = 15;
			
			for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) 
			{
				boards.getValue().setLine(1, "\u00a7aPlayers : "+Bukkit.getOnlinePlayers().size());
				boards.getValue().setLine(3, "\u00a7cWAITING");
				boards.getValue().setLine(4, "\u00a78");
				boards.getValue().setLine(5, "\u00a7eBy Norvane");
			}
			cancel();
			return;
		}
		for (Player pl : Bukkit.getOnlinePlayers()) 
		{
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				main.title.sendActionBar(pl, "\u00a7aD\u00e9but de la partier dans : \u00a7c" + main.StartTimer + "s");
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				main.title.sendActionBar(pl, "\u00a7aThe game will start in : \u00a7c" + main.StartTimer + "s");
			}
		}
		// Titles go out only at 10, 5, 3, 2 and 1 seconds left; the action bar above runs every
		// second.
		if (main.StartTimer == 10 || main.StartTimer == 5 || main.StartTimer == 3 || main.StartTimer == 2 || main.StartTimer == 1) 
		{
			for (Player pl : Bukkit.getOnlinePlayers()) 
			{
				if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
				{
					
				}
				if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
				{
					main.title.sendTitle(pl, "\u00a7aStart in : \u00a7c " + main.StartTimer + "s", "", 20);
				}
			}
		}
		// Starting at 15, the value is checked before the decrement, so the 16th run (value 0)
		// starts the game after the "0s" action bar has been sent.
		if (main.StartTimer == 0) 
		{
			main.setState(GameState.GAME);
			new SpleefGame(main).startgame();
			for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet())
			{ 
				
				boards.getValue().setLine(3, "\u00a7cGAME");
				boards.getValue().setLine(4, "\u00a78");
				boards.getValue().setLine(5, "\u00a7eBy Norvane");
			}
			cancel();
		}
		main.StartTimer--;
	}
}
