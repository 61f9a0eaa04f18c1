/*
 * Stand-in for the Spigot 1.12 API's Player. All that the player is shown (chat, title, action bar,
 * sound, kick, plugin message) prints as one line that starts with the name, without colour codes,
 * and is kept in seen.
 */
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player extends Entity {

	public final List<String> seen = new ArrayList<>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private float exp;
	private Scoreboard scoreboard;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public static String strip(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	public void show(String kind, String text) {
		String line = name + " " + kind + ": " + strip(text).replace('\n', ' ');
		seen.add(line);
		Bukkit.getServer().out.println(line);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		show("chat", message);
	}

	/**
	 * The fade and stay times are ignored, and only the text is recorded.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		show("title", title + " / " + subtitle);
	}

	/**
	 * The location, volume and pitch are ignored, and only the sound's name is recorded.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound", sound.name());
	}

	/**
	 * No PlayerKickEvent fires here; the player leaves at once through Server.quit and its
	 * PlayerQuitEvent.
	 */
	public void kickPlayer(String message) {
		show("kick", message);
		Bukkit.getServer().quit(this);
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin not registered to send on channel " + channel);
		}
		StringBuilder text = new StringBuilder(channel);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			while (in.available() > 0) {
				text.append(' ').append(in.readUTF());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		show("plugin message", text.toString());
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			show(position.name().toLowerCase().replace('_', ' '), BaseComponent.toPlainText(components));
		}
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
		try {
			T launched = projectile.getConstructor(Location.class).newInstance(getEyeLocation());
			launched.setVelocity(velocity);
			getWorld().getEntities().add(launched);
			return launched;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * This is always slot 0 here, while Bukkit gives the item in the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is kept here, while Bukkit throws for health below zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/** The sidebar's title, then its lines, highest score first, without colour codes. */
	public List<String> sidebar() {
		List<String> lines = new ArrayList<>();
		for (Objective objective : scoreboard == null ? new ArrayList<Objective>() : scoreboard.getObjectives()) {
			if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
				lines.add(strip(objective.getDisplayName()));
				objective.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
						.forEach(score -> lines.add(strip(score.getKey())));
			}
		}
		return lines;
	}

	@Override
	public String toString() {
		return name;
	}
}
