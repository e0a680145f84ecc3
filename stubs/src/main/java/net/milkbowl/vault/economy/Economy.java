// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

public class Economy {
    public double getBalance(org.bukkit.entity.Player player) { return player.balance; }
}
