/*
 * Keeps a paged chest view of the online players and opens it for command users. onEnable
 * registers an InventoryClick listener given this plugin, writes config defaults, looks up the
 * Vault economy and permission providers into static fields, then starts a repeating task that
 * clears and refills the shared inventories list with one head per player. Config is read again
 * for every head on each run, so after /gplreload the new settings show on the next rebuild.
 * onCommand only opens the first page from that list or reloads the config.
 */
package mc.redninjaplaysmc;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class GUIPlayerList extends JavaPlugin {
    /**
     * Pages of the list, index 0 being the first page that /list opens; each task run builds new
     * Inventory objects, so a player already viewing a page keeps that old snapshot until
     * reopening it.
     */
    public ArrayList<Inventory> inventories = new ArrayList<Inventory>();
    /**
     * Set only when an economy provider is found; the permission lookup does not change it.
     */
    public boolean useVault = false;

    public static Economy economy = null;
    public static Permission permission = null;
    public static Economy getEconomy() {
        return economy;
    }
    /**
     * Returns false, leaving economy null, when no Economy registration exists with the services
     * manager.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
    /**
     * Same lookup for the Permission service; permission stays null when none is registered.
     */
    private boolean setupPermissions() {
        RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        permission = rsp != null ? rsp.getProvider() : null;
        return permission != null;
    }
    // Reads the ping through the NMS classes matching the running server version.
    public int getPing(Player player) {
        // Branch order matters: "1.8.8" and "1.9.4" are tested before the plain "1.8" and "1.9"
        // checks, which would also match them. For example, a version string holding "1.8.5"
        // reaches the R2 branch first. Unmatched versions yield 0, shown as "0ms".
        if (getServer().getVersion().contains("1.8.8")) {
            CraftPlayer cp = (CraftPlayer) player;
            EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.8.3") || getServer().getVersion().contains("1.8.4") || getServer().getVersion().contains("1.8.5") || getServer().getVersion().contains("1.8.6") || getServer().getVersion().contains("1.8.7")) {
            org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer) player;
            net.minecraft.server.v1_8_R2.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.8")) {
            org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer) player;
            net.minecraft.server.v1_8_R1.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.9.4")) {
            org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player;
            net.minecraft.server.v1_9_R2.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.9")) {
            org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer) player;
            net.minecraft.server.v1_9_R1.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.10")) {
            org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer) player;
            net.minecraft.server.v1_10_R1.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else if (getServer().getVersion().contains("1.11")) {
            org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer cp = (org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer) player;
            net.minecraft.server.v1_11_R1.EntityPlayer ep = cp.getHandle();
            return ep.ping;
        } else {
            return 0;
        }
    }
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new InventoryClick(this), this);

        getConfig().addDefault("players.show_uuid", true);
        getConfig().addDefault("players.show_ping", true);
        getConfig().addDefault("players.vault.show_group", true);
        getConfig().addDefault("players.vault.show_balance", true);
        // Copies only missing keys into the file, so values already set by the server owner stay
        // as they are.
        getConfig().options().copyDefaults(true);
        saveConfig();

        // Vault display depends only on the economy hook; the group line further requires a
        // permission provider.
        if (!setupEconomy()) {
            getServer().getConsoleSender().sendMessage("[GUIPlayerList] Vault not found.");
        } else {
            getServer().getConsoleSender().sendMessage("[GUIPlayerList] Hooked up to Vault.");
            useVault = true;
        }
        setupPermissions();

        // Rebuilds the player list pages every second.
        new BukkitRunnable() {
            // Runs on the main thread, first on the next tick and then every 20 ticks, so commands
            // and this rebuild never overlap.
            public void run() {
                inventories.clear();
                int count = getServer().getOnlinePlayers().size();

                // Each page holds 27 heads. With 60 players the loop makes pages at counts 60, 33
                // and 6, giving 3 pages; 27 or fewer players get one page titled "Players - 1",
                // while larger lists use the title "Player - n".
                if (count > 27) {
                    int p = 1;
                    while (count > 0) {
                        Inventory inv = getServer().createInventory(null, 45, ChatColor.BLUE + "Player - " + Integer.toString(p));
                        inventories.add(inv);
                        p++;
                        count -= 27;
                    }
                } else {
                    Inventory inv = getServer().createInventory(null, 45, ChatColor.BLUE + "Players - 1");
                    inventories.add(inv);
                }

                // p is the page index and onPage the heads placed on it; the page advances after
                // every 27th head, matching the page count computed above.
                int p = 0;
                int onPage = 0;
                for (Player player : getServer().getOnlinePlayers()) {
                    if (onPage == 27) {
                        p++;
                        onPage = 0;
                    }

                    // Durability 3 selects the player-head form of the skull item.
                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                    SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
                    skullMeta.setDisplayName(ChatColor.GOLD + player.getName());
                    ArrayList<String> lore = new ArrayList<String>();
                    if (getConfig().getBoolean("players.show_uuid")) {
                        lore.add(ChatColor.RED + "UUID: " + ChatColor.WHITE + player.getUniqueId().toString());
                    }
                    if (getConfig().getBoolean("players.show_ping")) {
                        lore.add(ChatColor.RED + "Ping: " + ChatColor.WHITE + Integer.toString(getPing(player)) + "ms");
                    }
                    if (useVault) {
                        if (getConfig().getBoolean("players.vault.show_group") && permission != null) {
                            lore.add(ChatColor.RED + "Group: " + ChatColor.WHITE + permission.getPrimaryGroup(player));
                        }
                        if (getConfig().getBoolean("players.vault.show_balance")) {
                            // economy is non-null here because useVault is set only after
                            // setupEconomy succeeded.
                            lore.add(ChatColor.RED + "Money: " + ChatColor.WHITE + "$" + economy.getBalance(player));
                        }
                    }
                    skullMeta.setLore(lore);
                    // Setting the owner name makes the head render that player's skin.
                    skullMeta.setOwner(player.getName());
                    skull.setItemMeta(skullMeta);

                    // addItem fills the first empty slot, so heads occupy slots 0 to 26 of each
                    // freshly created page.
                    inventories.get(p).addItem(skull);
                    onPage++;
                }
                // Every page, including the first and last, gets both arrows in the bottom row:
                // slot 36 at its left end and slot 44 at its right, outside the 0 to 26 head area.
                for (Inventory inv : inventories) {
                    ItemStack arrowB = new ItemStack(Material.ARROW, 1);
                    ItemMeta bMeta = arrowB.getItemMeta();
                    bMeta.setDisplayName(ChatColor.GREEN + "Previous Page");
                    arrowB.setItemMeta(bMeta);

                    ItemStack arrowF = new ItemStack(Material.ARROW, 1);
                    ItemMeta fMeta = arrowB.getItemMeta();
                    fMeta.setDisplayName(ChatColor.GREEN + "Next Page");
                    arrowF.setItemMeta(fMeta);

                    inv.setItem(36, arrowB);
                    inv.setItem(44, arrowF);
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Dispatches on the label the sender typed, so each alias must be listed here to be
        // handled.
        if (commandLabel.equalsIgnoreCase("list") || commandLabel.equalsIgnoreCase("gpllist")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("gpl.list")) {
                    // Before the first rebuild the list is empty and get(0) throws; the exception
                    // is ignored and nothing opens.
                    try {
                        player.openInventory(inventories.get(0));
                        player.updateInventory();
                    } catch (Exception e) {

                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Only players can do this.");
            }
        } else if (commandLabel.equalsIgnoreCase("gplreload")) {
            // The console may reload without any permission check; players need gpl.reload.
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("gpl.reload")) {
                    reloadConfig();
                    player.sendMessage(ChatColor.GREEN + "The plugin has been reloaded.");
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
                }
            } else {
                reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "The plugin has been reloaded.");
            }
        }
        // Returning true in every case keeps Bukkit from printing the command's usage text.
        return true;
    }
}
