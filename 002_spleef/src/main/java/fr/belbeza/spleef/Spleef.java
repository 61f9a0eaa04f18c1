/*
 * Main plugin class holding the state that the listener and the countdown tasks share: the current
 * GameState, the list of players still competing, one scoreboard per joined player, both countdown
 * values and the chat prefix. On enable it prepares the world named by the gameworld config key.
 * Autosave is turned off, the time is fixed at 6000 with no daylight cycle, and every non-player
 * entity in its loaded chunks is removed. It then registers the listeners and starts in LOBBY.
 */
package fr.belbeza.spleef;

import fr.belbeza.spleef.listeners.SpleefListeners;
import fr.belbeza.spleef.utils.ScoreboardSign;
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

public class Spleef extends JavaPlugin{

	private GameState current;
	public SpleefTitle title = new SpleefTitle();
	public String prefix;

	/**
	 * Players still competing. Lobby joins add to it and falls or quits remove from it, so a
	 * single remaining entry is the winner.
	 */
	public List<Player> joueur = new ArrayList<>();
	public Map<Player, ScoreboardSign> board = new HashMap<>();
	
	/**
	 * Seconds left on the start and restart countdowns. Each run of SpleefStart or SpleefFinish
	 * reads one of them and then decrements it.
	 */
	public int StartTimer;
	public int FinishTimer;
	
	//priv\u00e9
	
	private String worldname = getConfig().getString("gameworld");
	
	@Override
	public void onEnable() 
	{
		
		
		Bukkit.getWorld(worldname).setAutoSave(false);
		Bukkit.getWorld(worldname).setTime(6000);
		Bukkit.getWorld(worldname).setGameRuleValue("doDaylightCycle", "false");

		
		for (Chunk chunk : Bukkit.getWorld(worldname).getLoadedChunks()) 
		{
			for (Entity entity : chunk.getEntities()) 
			{
				if (!(entity instanceof Player)) 
				{
					entity.remove();
				}
			}
		}
		
		StartTimer = 15;
		FinishTimer = 10;

		
		prefix = "\u00a7e[\u00a7cSpleef\u00a7e] \u00a7f";

		Bukkit.getServer().getPluginManager().registerEvents(new SpleefListeners(this), this);
		saveDefaultConfig();
		
		current = GameState.LOBBY;

		super.onEnable();
	}

	@Override
	public void onDisable() 
	{
		super.onDisable();

	}

	

	public GameState setState(GameState state)
	{
		return current = state;
	}
	
	public boolean isState(GameState state)
	{
		if (current == state) 
		{
			return true;
		}
		return false;
	}
}
