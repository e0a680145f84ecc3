// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    public String displayName;
    public List<String> lore;

    public void setDisplayName(String name) { displayName = name; }
    /**
     * Null lore throws here, while Bukkit treats null as clearing lore.
     */
    public void setLore(List<String> lore) { this.lore = new ArrayList<String>(lore); }
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
