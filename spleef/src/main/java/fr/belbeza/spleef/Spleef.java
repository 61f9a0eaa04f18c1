/*
 * Bukkit plugin entry point that prepares the configured game world, then holds the state shared
 * with the listener and the countdown tasks: the config, prefix, scoreboards, helpers and the two
 * timers they count down. It enters LOBBY on enable and kicks every online player on disable.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.listeners.SpleefListeners;
import fr.belbeza.spleef.utils.ScoreboardSign;
import fr.belbeza.spleef.utils.SpleefBungee;
import fr.belbeza.spleef.utils.SpleefSound;
import fr.belbeza.spleef.utils.SpleefTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Spleef extends JavaPlugin {

	//Initialisation Variables
	
	private GameState current;
	public SpleefTitle title = new SpleefTitle();
	public SpleefSound sound = new SpleefSound();
	public SpleefBungee bungee = new SpleefBungee();
	public String prefix;
	public List<Player> joueur = new ArrayList<Player>();
	public Map<Player, ScoreboardSign> board = new HashMap<>();
	public int StartTimer,FinishTimer;
	/**
	 * Read once when the plugin object is built; each world call in onEnable looks the world up
	 * again by this name.
	 */
	private String worldname = getConfig().getString("gameworld");
	
	@Override
	public void onEnable() {
		//World settings
		
		Bukkit.getWorld(worldname).setAutoSave(false);
		// Time 6000 with the daylight cycle off keeps the world fixed at midday.
		Bukkit.getWorld(worldname).setTime(6000);
		Bukkit.getWorld(worldname).setGameRuleValue("doDaylightCycle", "false");
		
		//EntityRemover
		
		for(Chunk chunk : Bukkit.getWorld(worldname).getLoadedChunks()) {
			for(Entity entity : chunk.getEntities()) {
				// Players stay. Everything else in chunks loaded at this moment is removed, and
				// chunks loaded later keep their entities.
				if(!(entity instanceof Player)) {
					entity.remove();	
			    }		
			}
		}
		
		//Timers and prefix
		
		StartTimer = 15;
		// Both countdowns start at 15 and drop by one on each run of their task.
		FinishTimer = 15;
		prefix = "§e[§cSpleef§e] §f";
		
		//Events Class Initialisation
		
		getServer().getPluginManager().registerEvents(new SpleefListeners(this),this);
		
		//Config
		
		this.saveDefaultConfig();
		
		//Server State
		
		current = GameState.LOBBY;
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		
		for(Player pl : Bukkit.getOnlinePlayers()) {
			pl.kickPlayer(prefix + "§cReload");
		}
		
		super.onDisable();
	}
	
	public GameState setState(GameState state) {
		current = state;
		return state;
	}
	
	public boolean isState(GameState state) {
		if(current == state) {
			return true;
		}
		return false;
	}

}
