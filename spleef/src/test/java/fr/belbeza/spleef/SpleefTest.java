/*
 * Each test builds a new Server in its own temporary folder, optionally writes a config.yml, loads
 * the compiled plug-in, and then drives the game through join, quit, move, click and tick. It
 * checks the results in each Player's seen list, sidebar, location and game mode, and in the
 * plug-in's state. The plug-in must be loaded after configure, or reloaded after it, for the file
 * to take effect; languageChoosesTheMessages rewrites the file and then calls reload. Time passes
 * only through server.tick, at twenty ticks to a second, so every countdown here is counted in
 * multiples of 20.
 */
package fr.belbeza.spleef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stand-in server loads the plug-in by its plugin.yml and config.yml, and the tests look at
 * what the players are shown and become.
 */
public class SpleefTest {

	/**
	 * JUnit makes a new empty folder for each test, so config files and plug-in data never carry
	 * from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private World world;
	/**
	 * Set only by load, so a test must call load before it touches spleef.
	 */
	private Spleef spleef;

	@Before
	public void setUp() {
		// Server output goes to a buffer that nothing reads, so only seen records what players
		// got; the constructor also registers this server with Bukkit, so the plug-in's static
		// Bukkit calls reach it.
		server = new Server(folder.getRoot(), new PrintStream(new ByteArrayOutputStream()));
		world = server.world;
	}

	/** Puts these lines in plugins/Spleef/config.yml, over the jar's config.yml. */
	private void configure(String... config) throws Exception {
		// The plug-in's data folder under the server root, which is where a config.yml written
		// here is expected to be read from.
		File file = new File(folder.getRoot(), "plugins/Spleef/config.yml");
		file.getParentFile().mkdirs();
		// Any earlier file is overwritten, one YAML line per argument; nested keys need their own
		// leading spaces, as in finishCountdownSendsToTheFallbackAndRestarts.
		Files.write(file.toPath(), Arrays.asList(config));
	}

	private void load(String... config) throws Exception {
		// With no arguments nothing is written, and enableSetsUpTheWorld expects the file to exist
		// after load all the same.
		if (config.length > 0) {
			configure(config);
		}
		// This reads plugin.yml from the Maven output folder, so the plug-in must be compiled
		// first; Server.load builds the main class and calls onEnable.
		server.load(new File("target/classes"));
		spleef = (Spleef) server.plugin;
	}

	private static void assertSeen(Player player, String line) {
		// Player.show prefixes every line with the name and a space, so line has the form "kind:
		// text"; the whole list is the failure message, showing what was actually seen.
		assertTrue(player.seen.toString(), player.seen.contains(player.getName() + " " + line));
	}

	private void click(Player player) {
		// The event carries only the player, and it is fired through every registered listener.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player));
	}

	@Test
	public void enableSetsUpTheWorld() throws Exception {
		// alice joins before load, when no listener is registered yet, so this test checks what
		// enabling does to players who are already online.
		Player alice = server.join("alice");
		world.getEntities().add(new Entity(EntityType.PIG, new Location(world, 3, 64, 3)));
		load();
		assertEquals(6000, world.getTime());
		assertFalse(world.isAutoSave());
		assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
		// The pig is expected to be gone and alice to stay.
		assertEquals(Arrays.asList(alice), world.getEntities());
		assertTrue(new File(folder.getRoot(), "plugins/Spleef/config.yml").exists());
		assertTrue(spleef.isState(GameState.LOBBY));
	}

	@Test
	public void disableKicksEveryone() throws Exception {
		load();
		Player alice = server.join("alice");
		// Server.reload kicks nobody itself, so the kick comes from the plug-in's onDisable;
		// Player.kickPlayer then runs quit, which empties the online list.
		server.reload();
		assertSeen(alice, "kick: [Spleef] Reload");
		assertTrue(server.getOnlinePlayers().isEmpty());
	}

	@Test
	public void joinInTheLobby() throws Exception {
		load();
		Player alice = server.join("alice");
		// That is 21 chat lines whose text, with colour codes stripped, is a single space.
		assertEquals(21, Collections.frequency(alice.seen, "alice chat:  "));
		assertEquals(Arrays.asList("Spleef", " ", "Players : 1", "Game state :", "WAITING", "", "By Zorvane"), alice.sidebar());
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
		// Server.join puts players at y 100, so y 65 shows the plug-in moved her.
		assertEquals(65, alice.getLocation().getY(), 0);
		assertSeen(alice, "title: [Spleef]  / Welcome alice");
		Player bob = server.join("bob");
		assertTrue(alice.sidebar().contains("Players : 2"));
		assertSeen(alice, "chat: [Spleef] bob has join the server ! [ 2 / 8 ]");
		assertSeen(alice, "sound: BLOCK_NOTE_HARP");
		assertEquals(Arrays.asList(alice, bob), spleef.joueur);
	}

	@Test
	public void countdownStartsTheGame() throws Exception {
		load();
		Player alice = server.join("alice");
		Player bob = server.join("bob");
		// With the default config, the second join is expected to leave LOBBY at once.
		assertTrue(spleef.isState(GameState.PREGAME));
		// 20 ticks is one second, the first countdown step, which reads 15s.
		server.tick(20);
		assertSeen(alice, "action bar: The game will start in : 15s");
		assertTrue(alice.sidebar().containsAll(Arrays.asList("STARTING", "15s")));
		assertFalse(alice.seen.contains("alice sound: BLOCK_NOTE_PLING"));
		// 120 ticks in all, or six seconds, take the count from 15 down to 10, where the pling and
		// the title are expected.
		server.tick(100);
		assertSeen(alice, "sound: BLOCK_NOTE_PLING");
		assertSeen(alice, "title: Start in :  10s / ");
		// This moves her off spawn so the teleport at start shows in her X returning to 0.5.
		server.move(alice, new Location(world, 5, 70, 5));
		// 320 ticks make 16 seconds, one past the count's fifteen, so the game has begun.
		server.tick(200);
		assertSeen(alice, "sound: ENTITY_GENERIC_EXPLODE");
		assertTrue(spleef.isState(GameState.GAME));
		assertEquals(0.5, alice.getLocation().getX(), 0);
		assertEquals(Material.IRON_SPADE, alice.getItemInHand().getType());
		// The display name is compared raw, with its colour code, because only the shown lines are
		// stripped.
		assertEquals("\u00a7ePelle", alice.getItemInHand().getItemMeta().getDisplayName());
		assertSeen(bob, "title: Let's go ! / Good luck !");
		assertTrue(bob.sidebar().contains("GAME"));
	}

	@Test
	public void countdownAbortsWithTooFewPlayers() throws Exception {
		load("minplayer: 3");
		Player alice = server.join("alice");
		server.join("bob");
		// carol joins and quits, so three joins have happened but two players remain; the first
		// countdown tick finds too few for minplayer 3.
		server.quit(server.join("carol"));
		server.tick(20);
		assertSeen(alice, "chat: [Spleef] There is not enough player to begin !.");
		assertTrue(spleef.isState(GameState.LOBBY));
		assertEquals(15, spleef.StartTimer);
		assertTrue(alice.sidebar().contains("WAITING"));
		// dave brings the count back to three, so the countdown starts over from 15s.
		Player dave = server.join("dave");
		server.tick(20);
		assertSeen(dave, "action bar: The game will start in : 15s");
	}

	@Test
	public void spadeBreaksTheBlockWhereTheSnowballLands() throws Exception {
		load();
		Player alice = server.join("alice");
		world.getBlockAt(0, 64, 3).setType(Material.SNOW_BLOCK);
		// By Location.getDirection, yaw 0 and pitch 45 look along (0, -0.71, 0.71); a straight
		// flight from the eye at y 66.62 drops to y 64.12 as z reaches 3.0, which is inside the
		// snow block.
		Location aim = new Location(world, 0.5, 65, 0.5, 0, 45);
		server.move(alice, aim);
		click(alice);
		server.tick(5);
		// No second player has joined, so the game has not begun and the click is expected to
		// break nothing.
		assertEquals(Material.SNOW_BLOCK, world.getBlockAt(0, 64, 3).getType());
		server.join("bob");
		// bob starts the countdown, and 320 ticks carry it past the start.
		server.tick(320);
		// The start teleport moved alice, so she is put back on the aim spot.
		server.move(alice, aim);
		click(alice);
		// Five ticks of flight, at ten steps a tick in Projectile.fly, are enough to reach the
		// block.
		server.tick(5);
		assertSeen(alice, "sound: ENTITY_EGG_THROW");
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 3).getType());
	}

	@Test
	public void fallOutsideTheGameGoesBackToSpawn() throws Exception {
		load();
		Player alice = server.join("alice");
		// Before any game, a fall to y 50 is expected to send her back to spawn at y 65.
		server.move(alice, new Location(world, 0.5, 50, 0.5));
		assertSeen(alice, "sound: ENTITY_VILLAGER_NO");
		assertEquals(65, alice.getLocation().getY(), 0);
	}

	@Test
	public void fallInTheGameEliminatesAndTheLastOneWins() throws Exception {
		load();
		Player alice = server.join("alice");
		Player bob = server.join("bob");
		server.tick(320);
		// Once the game has begun, bob falls to y 40, which should eliminate him and leave alice
		// the only player.
		server.move(bob, new Location(world, 0.5, 40, 0.5));
		assertSeen(alice, "chat: [Spleef] bob is dead !");
		assertSeen(bob, "title: You are dead ! / ");
		assertEquals(GameMode.SPECTATOR, bob.getGameMode());
		assertNull(bob.getItemInHand());
		assertEquals(80, bob.getLocation().getY(), 0);
		assertSeen(alice, "sound: ENTITY_BLAZE_DEATH");
		assertEquals(Arrays.asList(alice), spleef.joueur);
		assertSeen(bob, "chat: II alice II has won the game !");
		assertSeen(bob, "title: [Spleef]  alice /  has won the game !");
		assertTrue(spleef.isState(GameState.FINISH));
		// The sidebar is expected to show FINISH only after the next one-second step.
		server.tick(20);
		assertTrue(alice.sidebar().contains("FINISH"));
	}

	@Test
	public void quitUnlistsAndLeavesAWinner() throws Exception {
		load();
		Player alice = server.join("alice");
		// bob joins and quits at once, yet the state stays PREGAME until the timer checks it.
		server.quit(server.join("bob"));
		assertTrue(spleef.isState(GameState.PREGAME));
		server.tick(20);
		Player bob = server.join("bob");
		server.tick(320);
		// Quitting mid-game is expected to count as leaving and to make the one player left the
		// winner.
		server.quit(bob);
		assertEquals(Arrays.asList(alice), spleef.joueur);
		assertSeen(alice, "title: [Spleef]  alice /  has won the game !");
		assertTrue(spleef.isState(GameState.FINISH));
		assertSeen(alice, "chat: [Spleef] bob has left the game ! [ 1 / 8 ]");
		assertSeen(alice, "sound: ENTITY_BLAZE_DEATH");
		assertTrue(alice.sidebar().contains("Players : 1"));
	}

	@Test
	public void finishCountdownSendsToTheFallbackAndRestarts() throws Exception {
		// The two-space indent makes these the paths bungeecord.enable and
		// bungeecord.fallbackserver.
		load("bungeecord:", "  enable: true", "  fallbackserver: hub");
		Player alice = server.join("alice");
		Player bob = server.join("bob");
		server.tick(320);
		server.quit(bob);
		server.quit(server.join("carol"));
		// Ten seconds after the win, the Connect message to hub is expected;
		// Player.sendPluginMessage decodes its UTF strings into the seen line.
		server.tick(200);
		assertTrue(server.isRunning());
		assertSeen(alice, "plugin message: BungeeCord Connect hub");
		server.tick(20);
		assertSeen(alice, "chat: [Spleef] Restart of the server in: 5s");
		assertSeen(alice, "action bar: [Spleef] Restart of the server in : 5s");
		// Five more seconds end the restart countdown; the kick is expected, and Spigot restart
		// stops the server, so isRunning turns false.
		server.tick(100);
		assertSeen(alice, "kick: [Spleef] Restart of the server !  Creator : Falnor");
		assertFalse(server.isRunning());
	}

	@Test
	public void lateJoinIsToldTheGameHasBegun() throws Exception {
		load();
		server.join("alice");
		server.join("bob");
		server.tick(320);
		Player carol = server.join("carol");
		assertSeen(carol, "title: SPECTATOR / The game has begun so you are spectator.");
		assertSeen(carol, "chat: [Spleef] carol has join the server ! [ 2 / 8 ]");
		assertEquals(GameMode.SPECTATOR, carol.getGameMode());
		assertEquals(80, carol.getLocation().getY(), 0);
	}

	@Test
	public void worldRules() throws Exception {
		load();
		Player alice = server.join("alice");
		// Damage is expected to be cancelled, and food to be put back to 20.
		EntityDamageEvent damage = new EntityDamageEvent(alice);
		server.getPluginManager().callEvent(damage);
		assertTrue(damage.isCancelled());
		FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(alice, 5);
		server.getPluginManager().callEvent(hunger);
		assertEquals(20, hunger.getFoodLevel());
		// setStorm fires a WeatherChangeEvent; the plug-in is expected to cancel rain but let
		// clear weather through.
		world.setStorm(true);
		assertFalse(world.hasStorm());
		WeatherChangeEvent clear = new WeatherChangeEvent(world, false);
		server.getPluginManager().callEvent(clear);
		assertFalse(clear.isCancelled());
	}

	@Test
	public void languageChoosesTheMessages() throws Exception {
		load("language: French");
		Player alice = server.join("alice");
		assertSeen(alice, "chat: [Spleef] alice a rejoins la partie ! [ 1 / 8 ]");
		assertTrue(alice.sidebar().contains("Status de la partie :"));
		configure("language: German");
		server.reload();
		Player bob = server.join("bob");
		// This is the Server's own default join message, so the plug-in is expected to leave it in
		// place when the language is unknown.
		assertSeen(bob, "chat: bob joined the game");
		assertFalse(bob.seen.toString().contains("title:"));
		// Unlike the English sidebar, there is no "Game state :" line here.
		assertEquals(Arrays.asList("Spleef", " ", "Players : 1", "WAITING", "", "By Zorvane"), bob.sidebar());
	}
}
