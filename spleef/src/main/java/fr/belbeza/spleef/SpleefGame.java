/*
 * Sets up the round when the start countdown reaches zero. Each player in joueur is teleported to
 * the configured player spawn and given one named iron spade, which the listener turns into a
 * snowball launcher. Each also receives a start title in the configured language. It uses the
 * shared joueur list and config from the Spleef instance and keeps no state of its own beyond that
 * reference.
 */
package fr.belbeza.spleef;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpleefGame implements Listener
{
	
	private Spleef main;
	
	public SpleefGame(Spleef main) 
	{
		this.main = main;
	}
	

	public void startgame() 
	{
		for (Player pl : main.joueur) 
		{
			String world = main.getConfig().getString("gameworld");
			
			double x = main.getConfig().getDouble("spawn.player.x");
			double y = main.getConfig().getDouble("spawn.player.y");
			double z = main.getConfig().getDouble("spawn.player.z");
			
			Location loc = new Location(Bukkit.getWorld(world),x,y,z);
			
			pl.teleport(loc);
			
			pl.getInventory().addItem(getItem("\u00a7ePelle", Material.IRON_SPADE, 1));
			
			if (main.getConfig().getString("language").equalsIgnoreCase("French")) 
			{
				main.title.sendTitle(pl, "\u00a7aD\u00e9but de la partie !", "\u00a76Bonne Chance !", 20);
			}
			if (main.getConfig().getString("language").equalsIgnoreCase("English")) 
			{
				main.title.sendTitle(pl, "\u00a7aLet's go !", "\u00a76Good luck !", 20);
			}
		}
	}
	
	
	/**
	 * Builds a one-item stack and gives it a display name through its item meta. The edited meta
	 * is written back with setItemMeta so that the name takes effect on the stack.
	 */
	private ItemStack getItem(String name, Material material, int amount)
	{
		ItemStack it = new ItemStack(material,1);
		ItemMeta itM = it.getItemMeta();
		itM.setDisplayName(name);
		it.setItemMeta(itM);
		return it;
	}
}
