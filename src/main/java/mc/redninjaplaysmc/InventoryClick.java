/*
 * Pages through the player list: clicks in any inventory whose title starts with blue "Player" are
 * cancelled, and slot 36 or 44 opens the previous or next page from plugin.inventories.
 */
package mc.redninjaplaysmc;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {
    public GUIPlayerList plugin;

    public InventoryClick(GUIPlayerList plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        String title = e.getInventory().getTitle();
        if (title.startsWith(ChatColor.BLUE + "Player")) {
            e.setCancelled(true);
            // 44 is "Next Page", 36 "Previous Page"; the open page may be older: read its title.
            int page = Integer.parseInt(title.substring(title.lastIndexOf(' ') + 1)) - 1 + (e.getRawSlot() == 44 ? 1 : -1);
            // On a title ending in 2, slot 44 gives 2 - 1 + 1 = 2, the third page; an index below
            // 0 or past the list's end opens nothing.
            if ((e.getRawSlot() == 36 || e.getRawSlot() == 44) && page >= 0 && page < plugin.inventories.size()) {
                e.getWhoClicked().openInventory(plugin.inventories.get(page));
            }
        }
    }
}
