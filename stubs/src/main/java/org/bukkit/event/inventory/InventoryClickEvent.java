// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
    public Player whoClicked;
    public int slot;
    public boolean cancelled;

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return whoClicked.open; }
    public int getRawSlot() { return slot; }
    /**
     * Only records the flag; in Bukkit, cancelling also stops the click.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
