// Stand-in for Bukkit's ItemStack, whose meta goes out and in as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    public Material type;
    public ItemMeta meta;

    /**
     * Amount and damage are dropped here, unlike Bukkit's ItemStack.
     */
    public ItemStack(Material type, int amount) { this.type = type; }
    public ItemStack(Material type, int amount, short damage) { this.type = type; }
    public ItemMeta getItemMeta() { return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
}
