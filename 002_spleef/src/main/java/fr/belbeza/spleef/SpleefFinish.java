/*
 * Repeating task for the end-of-game countdown, scheduled once a winner is known. Each run shows
 * FINISH on every scoreboard. From five seconds down it also broadcasts a restart notice and an
 * action-bar message in the configured language. When the counter reaches zero, it kicks every
 * online player and restarts the server. Only a language value of French or English, in any case,
 * produces text; any other value sends nothing.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.utils.ScoreboardSign;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SpleefFinish extends BukkitRunnable 
{
	private Spleef main;
	
	public SpleefFinish(Spleef main) 
	{
		
		this.main = main;
	}
	
	
	
	public void run() 
	{
		for (Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet())
		{
			boards.getValue().setLine(3, "\u00a7cFINISH");
			boards.getValue().setLine(4, "\u00a78");
			boards.getValue().setLine(5, "\u00a7eBy Norvane");
		}
		
		// The counter is decremented after these checks, so starting from 10 the messages first
		// appear on the sixth run (value 5). The kick happens on the eleventh run (value 0).
		if (main.FinishTimer <=5) 
		{
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				Bukkit.broadcastMessage(main.prefix + "\u00a7aRed\u00e9marage du serveur dans : \u00a7c" + main.FinishTimer +"s");
					
				
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				Bukkit.broadcastMessage(main.prefix + "\u00a7aRestart of the server in: \u00a7c" + main.FinishTimer +"s");
			}
		}
		
		for (Player pl : Bukkit.getOnlinePlayers())
		{
			if (main.FinishTimer <=5) 
			{
				if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
				{
					main.title.sendActionBar(pl, main.prefix + "\u00a7aRed\u00e9marage du serveur dans : \u00a7c" + main.FinishTimer +"s");
				}
				if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
				{
					main.title.sendActionBar(pl, main.prefix + "\u00a7aRestart of the server in : \u00a7c" + main.FinishTimer +"s");
				}
			}
		}
		
		if (main.FinishTimer == 0) 
		{
			for (Player pl : Bukkit.getOnlinePlayers()) 
			{
				if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
				{
					pl.kickPlayer(main.prefix + "\u00a7aRed\u00e9marage du serveur ! \n\u00a75Cr\u00e9ateur : \u00a7eNorvane");
				}
				if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
				{
					pl.kickPlayer(main.prefix + "\u00a7aRestart of the server ! \n\u00a75Creator : \u00a7eNorvane");
				}
			}
			Bukkit.spigot().restart();
			// Cancelling stops later runs, but the decrement below still executes once in this
			// run, leaving FinishTimer at -1.
			cancel();
		}
		main.FinishTimer--;
	}

}
