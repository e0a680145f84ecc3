// Stand-in for Bukkit's BukkitRunnable, on the server's timer at 20 ticks a second.
package org.bukkit.scheduler;

import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.server.timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                synchronized (plugin.server) {
                    BukkitRunnable.this.run();
                }
            }
        }, delay * 50, period * 50);
    }
}
