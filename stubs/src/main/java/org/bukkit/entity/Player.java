// Stand-in for Bukkit's Player, with what the server and Vault know.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements CommandSender {
    public String name;
    public int ping;
    public String group;
    public double balance;
    public List<String> permissions;
    public Inventory open;

    public String getName() { return name; }
    /**
     * The id here is hashed from the name bytes alone, unlike Bukkit, where it comes from the
     * player's profile.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + ChatColor.stripColor(message)); }
    public void openInventory(Inventory inventory) {
        open = inventory;
        sendMessage(inventory.title);
        for (int slot = 0; slot < inventory.items.length; slot++) {
            if (inventory.items[slot] != null) {
                ItemMeta meta = inventory.items[slot].getItemMeta();
                sendMessage(slot + " " + inventory.items[slot].type + " " + meta.displayName + " " + meta.lore);
            }
        }
    }
    public void updateInventory() { }
    // CraftPlayer's: a player is its own handle here.
    public <T> T getHandle() { return (T) this; }
}
