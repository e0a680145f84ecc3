// Stand-in for the Bukkit server: runs the plugin of plugin.yml and console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public String version = System.getProperty("bukkit.version", "1.8.8");
    public String craftPackage = System.getProperty("bukkit.package", "v1_8_R3");
    public String vault = System.getProperty("vault", "Economy Permission");
    public Timer timer = new Timer(true);
    public JavaPlugin plugin;
    public List<String> labels = new ArrayList<String>();
    public Map<String, Player> players = new LinkedHashMap<String, Player>();
    public List<Listener> listeners = new ArrayList<Listener>();
    public CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.console(in.nextLine());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        server.timer.cancel();
    }
    public void start() throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, command) -> {
            labels.add(name);
            labels.addAll(command.getOrDefault("aliases", new ArrayList<String>()));
        });
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
        plugin.server = this;
        plugin.configFile = new File("plugins/" + yml.get("name"), "config.yml");
        plugin.reloadConfig();
        plugin.onEnable();
    }
    public synchronized void console(String line) throws Exception {
        String[] words = (line.startsWith("/") ? "console " + line : line).split(" ");
        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
        if (words[0].equals("join")) {
            Player player = (Player) Class.forName("org.bukkit.craftbukkit." + craftPackage + ".entity.CraftPlayer").newInstance();
            player.name = words[1];
            player.ping = Integer.parseInt(words[2]);
            player.group = words[3];
            player.balance = Double.parseDouble(words[4]);
            player.permissions = Arrays.asList(words).subList(5, words.length);
            players.put(player.name, player);
        } else if (words[1].equals("click")) {
            InventoryClickEvent event = new InventoryClickEvent();
            event.whoClicked = (Player) sender;
            event.slot = Integer.parseInt(words[2]);
            // Every @EventHandler method of every listener gets the click here, whatever event
            // type it takes; Bukkit calls only handlers for that event type.
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
            }
            // An uncancelled click here only empties the clicked slot of the open inventory,
            // instead of the server's normal handling of the click.
            if (!event.cancelled) {
                event.whoClicked.open.items[event.slot] = null;
            }
        } else if (labels.contains(words[1].substring(1))) {
            plugin.onCommand(sender, new Command(), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
    }
    // The plugin only chains these two.
    public Server getPluginManager() { return this; }
    public Server getServicesManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return !vault.contains(service.getSimpleName()) ? null : new RegisteredServiceProvider<T>(service.cast(service == Economy.class ? new Economy() : new Permission()));
    }
    public String getVersion() { return version; }
    public CommandSender getConsoleSender() { return console; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * The owner is ignored here, while Bukkit makes it the inventory's holder.
     */
    public Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
