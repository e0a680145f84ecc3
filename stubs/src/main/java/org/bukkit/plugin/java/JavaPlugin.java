// Stand-in for Bukkit's JavaPlugin and its YAML config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public Server server;
    public File configFile;
    public Map<String, Object> config;
    public Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    public boolean copyDefaults;

    public Server getServer() { return server; }
    /**
     * Config calls go to the plugin itself here; Bukkit returns a separate FileConfiguration.
     */
    public JavaPlugin getConfig() { return this; }
    public JavaPlugin options() { return this; }
    public void copyDefaults(boolean value) { copyDefaults = value; }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    // A dotted path's value, making missing sections; copy sets the default there.
    public Object value(String path, boolean copy) {
        Map<String, Object> section = config;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        if (copy) {
            section.putIfAbsent(keys[keys.length - 1], defaults.get(path));
        }
        return section.get(keys[keys.length - 1]);
    }
    public boolean getBoolean(String path) {
        Object value = value(path, false);
        return Boolean.TRUE.equals(value instanceof Boolean ? value : defaults.get(path));
    }
    public void reloadConfig() {
        config = new LinkedHashMap<String, Object>();
        try {
            // Only the file is read here, while Bukkit also loads the jar's bundled config.yml as
            // defaults.
            Object data = new Yaml().load(new String(Files.readAllBytes(configFile.toPath())));
            if (data instanceof Map) {
                config = (Map<String, Object>) data;
            }
        } catch (IOException e) {

        }
    }
    public void saveConfig() {
        defaults.keySet().forEach(path -> value(path, copyDefaults));
        try {
            configFile.getParentFile().mkdirs();
            Files.write(configFile.toPath(), new Yaml().dumpAsMap(config).getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    public void onEnable() { }
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
