// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    public String title;
    public ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        items = new ItemStack[size];
    }
    public String getTitle() { return title; }
    /**
     * A full inventory throws here; Bukkit returns leftovers.
     */
    public void addItem(ItemStack item) { items[Arrays.asList(items).indexOf(null)] = item; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
