/*
 * Repeating pre-game countdown driven by StartTimer on the plugin. Each run first shows STARTING
 * and the remaining seconds on every scoreboard. It then checks the online count against
 * minplayer: if too few players are online, it broadcasts a notice, returns to LOBBY, resets the
 * timer to 15, restores the waiting scoreboard and cancels. Otherwise it refreshes each action
 * bar, adds a sound and title at chosen seconds, and at 0 switches to GAME, starts SpleefGame and
 * cancels.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.utils.ScoreboardSign;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SpleefStart extends BukkitRunnable {

	private Spleef main;
	
	public SpleefStart (Spleef main) {
		this.main = main;
	}
	

    @Override
    public void run() {
    	
  
    	// These lines are written before the player check, so on an aborting run they are
    	// overwritten in the same run by the waiting lines below.
    	for(Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) {
		boards.getValue().setLine(3, "§cSTARTING");
		if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
		boards.getValue().setLine(4, "§eDébut de la partie dans :");
		}
		if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
		boards.getValue().setLine(4, "§eThe game will start in :");
		}
		boards.getValue().setLine(5, "§c" + main.StartTimer + "s");
		boards.getValue().setLine(6, "§8");
		boards.getValue().setLine(7, "§eBy Falnor");
		
		}
    	
    	 // The check runs on every tick of the countdown, so a player leaving mid-countdown aborts
    	 // it. It counts online players, not the joueur list.
    	 if(Bukkit.getOnlinePlayers().size() < main.getConfig().getInt("minplayer")) {
    		 if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
    		    	Bukkit.broadcastMessage(main.prefix + "§4Il n'y a pas assez de joueur pour lancer la partie.");
    		    }
    		if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
      	    	Bukkit.broadcastMessage(main.prefix + "§4There is not enough player to begin !.");
      	    }
			main.setState(GameState.LOBBY);
			// The early return skips the decrement at the end, so the next countdown starts from a
			// full 15.
			main.StartTimer = 15;
			
			for(Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) {
			boards.getValue().setLine(1, "§aPlayers : " + Bukkit.getOnlinePlayers().size());
			boards.getValue().setLine(3, "§cWAITING");
			boards.getValue().setLine(4, "§8");
			boards.getValue().setLine(5, "§eBy Falnor");
			
			}
			 
			this.cancel();
			return;

		}
    	 	
		for(Player pl : Bukkit.getOnlinePlayers()) {
		   
		   if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
		   main.title.sendActionBar(pl, "§aDébut de la partie dans : " + "§c" + main.StartTimer + "s");
		   }
		   if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
		    main.title.sendActionBar(pl, "§aThe game will start in : " + "§c" + main.StartTimer + "s");
		   }
		
		}
		
		// Starting from 15, a pling and a title fire when the display shows 10, 5, 3, 2 and 1; 4
		// and the values above 10 get only the action bar.
		if(main.StartTimer == 10 || main.StartTimer == 5 || main.StartTimer == 3 || main.StartTimer == 2 || main.StartTimer == 1) {
			for(Player pl : Bukkit.getOnlinePlayers()) {			
			main.sound.sendSound(pl, Sound.BLOCK_NOTE_PLING);
			if(main.getConfig().getString("language").equalsIgnoreCase("French")) {
			  main.title.sendTitle(pl, "§aDébut dans : " + "§c " + main.StartTimer + "s", "", 20);
		 }
		    if(main.getConfig().getString("language").equalsIgnoreCase("English")) {
		    	main.title.sendTitle(pl, "§aStart in : " + "§c " + main.StartTimer + "s", "", 20);
		    }
		    }

		
		}
				// At 0 the state is set to GAME before SpleefGame.startgame is called, and the
				// scoreboards switch to GAME after it returns.
				if(main.StartTimer == 0) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				main.sound.sendSound(pl, Sound.ENTITY_GENERIC_EXPLODE);
				}
					main.setState(GameState.GAME);
					new SpleefGame(main).startgame();
				for(Map.Entry<Player, ScoreboardSign> boards : main.board.entrySet()) {
					boards.getValue().setLine(3, "§cGAME");
					boards.getValue().setLine(4, "§8");
					boards.getValue().setLine(5, "§eBy Falnor");	
		    	}
					// This run still reaches the decrement below, leaving StartTimer at -1.
					this.cancel();
		}
      		main.StartTimer--;
		}

    }
