// Stand-in for CraftBukkit's CraftPlayer.
package org.bukkit.craftbukkit.v1_9_R1.entity;

public class CraftPlayer extends net.minecraft.server.v1_9_R1.EntityPlayer {
}
