// Stand-in for Vault's Economy: an economy of balances kept in memory, by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {

	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}

	public boolean has(String playerName, double amount) {
		return getBalance(playerName) >= amount;
	}

	public void withdrawPlayer(String playerName, double amount) {
		setBalance(playerName, getBalance(playerName) - amount);
	}
}
