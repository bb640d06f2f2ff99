// Stand-in for the server API's Server, and the stand-in server itself: one world with one player in
// it, an economy kept in memory, the plug-in jars of plugins/ loaded as a server loads them, and lines
// of standard input that a person types as the player or at the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World();
	private final Player player = new Player("Player");
	private final CommandSender console = message -> System.out.println("[Console] " + message);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private Economy economy;

	public Server() {
		player.teleport(new Location(world, 0, 64, 0));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public Player getPlayer() {
		return player;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Registers an economy in memory as the Economy service and counts Vault and iConomy as enabled,
	 * as a server with those plug-ins does.
	 */
	public Economy registerEconomy() {
		economy = new Economy();
		servicesManager.register(Economy.class, economy);
		pluginManager.setEnabled("Vault");
		pluginManager.setEnabled("iConomy");
		return economy;
	}

	/**
	 * Loads a plug-in as a server does: reads its plugin.yml through the class loader, creates its main
	 * class there, hands it this server, its name and its commands, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, commands.keySet());
		plugin.onEnable();
		pluginManager.setEnabled(name);
		plugins.add(plugin);
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs a command line, without its slash, as the sender typed it. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	/**
	 * The player clicks a raw slot of the open view: the top inventory's slots, then the player's 36
	 * slots (0 is the held item), or -999 outside the view. An empty slot gives an AIR item.
	 */
	public InventoryClickEvent click(int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			System.out.println("No view is open");
			return null;
		}
		int top = view.getTopInventory().getSize();
		ItemStack item = slot == -999 ? null
				: slot < top ? view.getTopInventory().getItem(slot) : player.getInventory().getItem(slot - top);
		InventoryClickEvent event = new InventoryClickEvent(view, slot,
				item == null && slot != -999 ? new ItemStack(Material.AIR) : item);
		pluginManager.callEvent(event);
		System.out.println("Click on slot " + slot + (event.isCancelled() ? " cancelled" : " allowed"));
		return event;
	}

	private void type(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "click" -> click(Integer.parseInt(words[1]));
		case "op", "deop" -> player.setOp(words[0].equals("op"));
		case "money" -> economy.setBalance(player.getName(), Double.parseDouble(words[1]));
		case "hold" -> player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[1].toUpperCase())));
		case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase())));
		case "protect" -> world.setSpawnsCancelled(words[1].equals("on"));
		case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
				Double.parseDouble(words[3])));
		case "look" -> {
			System.out.println(player + " at " + player.getLocation() + ", balance " + economy.getBalance(player.getName())
					+ ", holding " + player.getInventory().getItemInHand());
			for (int slot = 1; slot < 36; slot++) {
				if (player.getInventory().getItem(slot) != null) {
					System.out.println("  inventory slot " + slot + ": " + player.getInventory().getItem(slot));
				}
			}
			for (Entity entity : world.getEntities()) {
				System.out.println("  " + entity);
			}
		}
		default -> dispatchCommand(line.startsWith("/") ? player : console, line.replaceFirst("^/", ""));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.registerEconomy();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		System.out.println("Type /cms ... as the player, cms ... at the console, or: click N, op, deop, money N, "
				+ "hold MATERIAL, give MATERIAL, protect on|off, tp X Y Z, look. End the input (Ctrl-D) to stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.isBlank()) {
					server.type(line.trim());
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}
}
