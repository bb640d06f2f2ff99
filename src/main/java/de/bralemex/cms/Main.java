/*
 * Entry point that wires the shop together when the server enables the plugin. onEnable logs
 * whether the economy plugins are present and stores any registered Vault Economy service. It then
 * hands itself to the helper classes, fills config.yml with defaults and binds the cms command. A
 * separate pets.yml is loaded when the plugin object is built and is written back by savePets.
 */
package de.bralemex.cms;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Relative path, resolved against the server's working directory rather than the plugin's data
	 * folder.
	 */
	public File file = new File("plugins/CrazyMobShop", "pets.yml");
	public FileConfiguration pets = YamlConfiguration.loadConfiguration(file);

	public static Economy economy = null;

	@Override
	public void onEnable() {
		if (getServer().getPluginManager().isPluginEnabled("iConomy") && getServer().getPluginManager().isPluginEnabled("Vault")) {
			System.out.println("[CrazyMobShop]  Economy - iConomy found!");
			System.out.println("[CrazyMobShop]  Economy - Vault found!");
		} else {
			System.out.println("[CrazyMobShop]  No Economy or Vault plugin found, so you can NOT use economy!");
		}
		setupEconomy();
		new CMSListeners(this);
		new CMSCommands(this);
		// Sets the static plugin reference that visit and noPermission read.
		new CMSMethods(this);
		System.out.println("[CrazyMobShop]  Enabled!");
		loadConfig();
		getCommand("cms").setExecutor(new CMSCommands(this));
	}

	@Override
	public void onDisable() {
		System.out.println("[CrazyMobShop]  Disabled!");
	}

	public void loadConfig() {
		// Adds missing default keys to the live config, then writes the result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only when a provider was registered; otherwise economy stays null.
		return (economy != null);
	}

	public void savePets() {
		try {
			pets.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
