/*
 * Tests the CrazyMobShop plug-in end to end against the stub server. Each test starts with no
 * plugins/CrazyMobShop folder and with standard output captured, then loads the plug-in through
 * Server.load. It types commands as the player or the console and clicks slots. Its assertions
 * cover the printed lines, the shop inventory, the in-memory balance and the world's entity list.
 * The Server, its one Player and that live entity list are shared fields of each test instance.
 */
package de.bralemex.cms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in from its plugin.yml as the stand-in server does, and drives it with the player's
 * and the console's commands and clicks. Runs in target/test-server (see pom.xml).
 */
class CrazyMobShopTest {

	/**
	 * Relative, so it resolves against the working directory; the plug-in reads and writes
	 * config.yml and pets.yml here.
	 */
	private static final File FOLDER = new File("plugins/CrazyMobShop");
	/**
	 * Kept so restoreOut can put back the stream that cleanUp replaces.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * Collects everything printed by the stub server, the player, the console and the plug-in
	 * during one test; count searches it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = new Server();
	private final Player player = server.getPlayer();
	/**
	 * The world's own list, not a copy, so it also shows animals spawned later in the test.
	 */
	private final List<Entity> entities = player.getLocation().getWorld().getEntities();
	/**
	 * Set only by start; tests that call enable alone leave it null.
	 */
	private Economy economy;
	private Main plugin;

	@BeforeEach
	void cleanUp() throws IOException {
		if (FOLDER.exists()) {
			try (Stream<Path> files = Files.walk(FOLDER.toPath())) {
				// Reverse order puts children before their folder, so each folder is already empty
				// when its own delete runs.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Main.economy is static and would otherwise keep an earlier test's economy;
		// enableWithoutEconomySaysNoneWasFound expects null.
		Main.economy = null;
		// Auto-flush makes each println reach out at once, and UTF-8 matches the decoding in
		// count, which the § signs need.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	private void start() throws Exception {
		// The economy must be registered before enabling, because the plug-in looks for it while
		// enabling; enable alone gives the no-economy case.
		economy = server.registerEconomy();
		enable();
	}

	private void enable() throws Exception {
		// The test class loader finds plugin.yml and Main on the test class path, in the way a
		// jar's loader does in Server.main.
		plugin = (Main) server.load(getClass().getClassLoader());
	}

	private void type(String commandLine) {
		server.dispatchCommand(player, commandLine);
	}

	private Inventory visit() {
		// Both cms commands need a permission, and the stub player has every permission only as an
		// operator.
		player.setOp(true);
		type("cms visit");
		// Throws if the command opened no view, since getOpenInventory is then null.
		return player.getOpenInventory().getTopInventory();
	}

	private int count(String text) {
		// Counts regex matches in all output so far: the -1 limit keeps trailing empty pieces, so
		// n matches give n+1 pieces; e.g. "a.a." split on "a" gives 3 pieces, so 2 matches.
		return out.toString(StandardCharsets.UTF_8).split(text, -1).length - 1;
	}

	@Test
	void enableWritesEveryBundledDefaultAndDisableSaysSo() throws Exception {
		start();
		// All three lines must appear once, in this order and with nothing between them.
		assertEquals(1, count("\\[CrazyMobShop\\]  Economy - iConomy found!\n\\[CrazyMobShop\\]  Economy - Vault found!\n"
				+ "\\[CrazyMobShop\\]  Enabled!\n"));
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml");
				Reader saved = new FileReader(new File(FOLDER, "config.yml"), StandardCharsets.UTF_8)) {
			Object defaults = new Yaml().load(bundled);
			// Parsed maps are compared, so order and layout of the saved file do not matter, but
			// every bundled key and value must be there.
			assertEquals(defaults, new Yaml().load(saved));
		}
		assertEquals(0, count("Disabled!"));
		// onDisable runs only here, which is why Disabled! was absent before.
		server.stop();
		assertEquals(1, count("\\[CrazyMobShop\\]  Disabled!"));
	}

	@Test
	void enableWithoutEconomySaysNoneWasFound() throws Exception {
		enable();
		assertEquals(1, count("No Economy or Vault plugin found, so you can NOT use economy!"));
		assertNull(Main.economy);
	}

	@Test
	void helpListsTheCommandsForNoOrSeveralArguments() throws Exception {
		start();
		type("cms");
		type("cms visit now");
		// No argument and two arguments each print the help once; "." does not match a newline, so
		// each ".*" stays on its line.
		assertEquals(2, count("Here comes a list with all commands:\n.*/cms visit .*\n.*/cms reload "));
		// With two arguments, "cms visit now" shows help and opens nothing.
		assertNull(player.getOpenInventory());
	}

	@Test
	void visitOpensAFreshShopWithEachAnimalAndItsPrice() throws Exception {
		start();
		Inventory shop = visit();
		assertEquals("      >> §1§l§nCracyMobShop§r <<", shop.getName());
		assertEquals(9, shop.getSize());
		Material[] icons = { Material.WOOL, Material.LEATHER, Material.CARROT_ITEM, Material.RED_MUSHROOM, Material.RAW_FISH,
				Material.BONE, Material.GOLD_BARDING };
		String[] names = { "§6§lSheep §3§l- §2100", "§6§lCow §3§l- §2150", "§6§lPig §3§l- §2120", "§6§lMushroomCow §3§l- §2300",
				"§6§lCat §3§l- §2250", "§6§lDog §3§7- §2250", "§6§lHorse §3§7- §2500" };
		// Slots 0 to 6 hold the seven animals in a fixed order.
		for (int slot = 0; slot < 7; slot++) {
			assertEquals(icons[slot], shop.getItem(slot).getType());
			assertEquals(names[slot], shop.getItem(slot).getItemMeta().getDisplayName());
		}
		assertNull(shop.getItem(7));
		// Each visit builds a new inventory instead of reusing the last one.
		assertNotSame(shop, visit());
	}

	@Test
	void reloadReadsTheEditedConfigWithTheBundledDefaultsBehindIt() throws Exception {
		start();
		// A partial file: sheep price 7 and cow disabled, with everything else left to the bundled
		// defaults.
		Files.writeString(new File(FOLDER, "config.yml").toPath(), "Animals:\n  sheep:\n    price: 7\n  cow:\n    enabled: false\n");
		// Makes the player an operator, which cms reload needs.
		visit();
		type("cms reload");
		assertEquals(1, count("§3Reload complete!"));
		Inventory shop = visit();
		// Sheep keeps slot 0 with its new price. With cow gone, later animals shift left, pig from
		// 2 to 1 and horse from 6 to 5, so slot 6 is empty.
		assertEquals("§6§lSheep §3§l- §27", shop.getItem(0).getItemMeta().getDisplayName());
		assertEquals(Material.CARROT_ITEM, shop.getItem(1).getType());
		assertEquals("§6§lHorse §3§7- §2500", shop.getItem(5).getItemMeta().getDisplayName());
		assertNull(shop.getItem(6));
	}

	@Test
	void visitAndReloadNeedTheirPermissions() throws Exception {
		start();
		// The player is not an operator yet, so the coming reload is refused.
		Files.writeString(new File(FOLDER, "config.yml").toPath(), "Animals:\n  sheep:\n    price: 7\n");
		type("cms visit");
		type("cms reload");
		assertNull(player.getOpenInventory());
		assertEquals(2, count("\\[to Player\\] §1\\[§6Crazy§aMob§eShop§1\\]  §r§cYou do not have permission to do that!\n"));
		// The refused reload left the loaded price of 100 in place, although the file now says 7.
		assertEquals("§6§lSheep §3§l- §2100", visit().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void theConsoleIsRefused() throws Exception {
		start();
		server.dispatchCommand(server.getConsoleSender(), "cms visit");
		assertEquals(1, count("\\[Console\\] §1\\[§6Crazy§aMob§eShop§1\\]  §r§cYou must be in the game!"));
	}

	@Test
	void eachIconBuysItsOwnBabyAnimalAtThePlayersFeet() throws Exception {
		start();
		// Enough for all seven prices, 1670 in total.
		economy.setBalance("Player", 10000);
		// Each row holds the entity's class name, its price, the name shown after "Player's", and
		// then text that the entity's printed state must contain.
		String[][] animals = { { "Sheep", "100", "Sheep", "colour=" }, { "Cow", "150", "Cow" },
				{ "Pig", "120", "Pig", "saddle=true" }, { "MushroomCow", "300", "Mushroom-Cow" },
				{ "Ocelot", "250", "Cat", "owner=Player", "catType=" }, { "Wolf", "250", "Dog", "owner=Player" },
				{ "Horse", "500", "Horse", "owner=Player, style=BLACK_DOTS", "colour=" } };
		double balance = 10000;
		for (int slot = 0; slot < animals.length; slot++) {
			String[] animal = animals[slot];
			// Ten blocks apart along x, so no earlier purchase counts as an animal next to the
			// player.
			player.teleport(new Location(player.getLocation().getWorld(), slot * 10, 64, 0));
			visit();
			server.click(slot);
			balance -= Integer.parseInt(animal[1]);
			assertEquals(balance, economy.getBalance("Player"), animal[0]);
			// Each purchase adds one entity, so the animal bought from slot n is entity n.
			String spawned = entities.get(slot).toString();
			// Spawned at the player's feet as a baby, with 300 health, on a leash held by the
			// player.
			assertTrue(spawned.startsWith(animal[0] + " at " + slot * 10.0 + " 64.0 0.0 {baby=true, ageLock=false, "
					+ "maxHealth=300.0, health=300.0, leashHolder=Player"), spawned);
			assertTrue(spawned.contains("name=§aPlayer's " + animal[2] + ", nameVisible=true"), spawned);
			for (int i = 3; i < animal.length; i++) {
				assertTrue(spawned.contains(animal[i]), spawned);
			}
			assertNull(player.getOpenInventory());
			assertEquals(Material.LEASH, player.getInventory().getItemInHand().getType());
		}
		assertEquals(7, count("§2§lCongratulation! §r§5You bought a §3"));
	}

	@Test
	void refusedPurchasesChargeAndSpawnNothing() throws Exception {
		start();
		// One below the sheep's price of 100.
		economy.setBalance("Player", 99);
		visit();
		server.click(0);
		assertEquals(1, count("§cYou do not have enough money!"));
		economy.setBalance("Player", 1000);
		player.getInventory().setItemInHand(new ItemStack(Material.BONE));
		visit();
		server.click(0);
		assertEquals(1, count("§5Sorry, but you must have an empty hand or a leash in your hand to buy a sheep!"));
		player.getInventory().setItemInHand(new ItemStack(Material.LEASH));
		player.getInventory().addItem(new ItemStack(Material.WOOL));
		visit();
		// Raw slot 10 lies past the 9 shop slots, so it is slot 1 of the player's inventory, where
		// the wool is; the balance and entity checks below show it bought nothing.
		server.click(10);
		// The stub world keeps a cancelled spawn out of its entity list.
		player.getLocation().getWorld().setSpawnsCancelled(true);
		visit();
		server.click(0);
		assertEquals(1, count("§cThe animal could not be spawned here!"));
		player.getLocation().getWorld().setSpawnsCancelled(false);
		// One block off in x, y and z from the player at 0 64 0, so it counts as next to the
		// player.
		player.getLocation().getWorld().spawnEntity(new Location(player.getLocation().getWorld(), 1, 65, -1), EntityType.COW);
		visit();
		server.click(0);
		assertEquals(1, count("§2There is already an animal next to you!"));
		// No refused attempt charged anything, and the test's cow is the only entity.
		assertEquals(1000, economy.getBalance("Player"));
		assertEquals(1, entities.size());
		assertEquals(4, count("Player's view closed"));
	}

	@Test
	void onlyClicksInTheShopAreCancelled() throws Exception {
		start();
		visit();
		// Slot 8 is an empty shop slot, yet the click is still cancelled.
		assertTrue(server.click(8).isCancelled());
		player.openInventory(server.createInventory(null, 9, "Chest"));
		// A click in any other inventory is left alone.
		assertFalse(server.click(0).isCancelled());
	}

	@Test
	void petsAreLoadedWhenThePluginIsBuiltAndSavedBack() throws Exception {
		File pets = new File(FOLDER, "pets.yml");
		FOLDER.mkdirs();
		// Written before start, so the plug-in reads it while being built and enabled.
		Files.writeString(pets.toPath(), "Player:\n  sheep: Wolly\n");
		start();
		assertEquals("Wolly", plugin.pets.getString("Player.sheep"));
		// With the file gone, the check below can pass only if savePets writes it again from
		// memory.
		pets.delete();
		plugin.savePets();
		assertEquals("Wolly", YamlConfiguration.loadConfiguration(pets).getString("Player.sheep"));
	}
}
