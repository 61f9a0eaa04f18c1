/*
 * Repeating end-of-game countdown driven by FinishTimer on the plugin. Each run rewrites the
 * FINISH scoreboard lines. At 6 it sends every player to the fallback server when bungeecord is
 * enabled. From 5 down it announces the restart in chat and on the action bar. At 0 it kicks
 * whoever is left, restarts the server and cancels itself. The timer is decremented at the end of
 * every run.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.utils.ScoreboardSign;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SpleefFinish extends BukkitRunnable {

	private Spleef main;
	
	
	public SpleefFinish (Spleef main) {
		this.main = main;
	}
	
	public void run() {
		for(Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) {
			boards.getValue().setLine(3, "§cFINISH");
			boards.getValue().setLine(4, "§8");
			boards.getValue().setLine(5, "§eBy Falnor");	
		    }
		
		// Starting from 15, runs at 15 through 7 (nine runs) only refresh the scoreboard, and the
		// transfer happens on the tenth run.
		if(main.FinishTimer == 6) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				if(main.getConfig().getBoolean("bungeecord.enable") == true) {
					String fallBackServer = main.getConfig().getString("bungeecord.fallbackserver");
			    main.bungee.changeServer(pl, fallBackServer, main);
				}
		    }
		}
		
		if(main.FinishTimer <= 5) {
			// The language is matched case-insensitively against French and English only; any
			// other value sends no message.
			if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
					Bukkit.broadcastMessage(main.prefix + "§aRedémarage du serveur dans : §c" + main.FinishTimer + "s");
				}
				if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
					Bukkit.broadcastMessage(main.prefix + "§aRestart of the server in: §c" + main.FinishTimer + "s");
				}
		}
		
		for(Player pl : Bukkit.getOnlinePlayers()) {
			
			// The action bar repeats the chat countdown for each player, so values 5 down to 0
			// appear on six runs.
			if(main.FinishTimer <= 5) {
				if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
					main.title.sendActionBar(pl, main.prefix + "§aRedémarage du serveur dans : §c" + main.FinishTimer + "s");
				}
				if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
					main.title.sendActionBar(pl, main.prefix + "§aRestart of the server in : §c" + main.FinishTimer + "s");
				}
		 }
		}
		
		if(main.FinishTimer == 0) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
					if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
						pl.kickPlayer(main.prefix + "§aRedémarage du serveur ! \n§5Créateur : §eFalnor");
					}
					if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
						pl.kickPlayer(main.prefix + "§aRestart of the server ! \n§5Creator : §eFalnor");
					}
			}
			// cancel only stops later runs. The rest of this run still executes, so FinishTimer
			// ends at -1.
			Bukkit.spigot().restart();
			this.cancel();
		}
		
		main.FinishTimer--;
		
		}
	}
