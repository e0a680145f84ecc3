// Stand-in for CraftBukkit's CraftPlayer.
package org.bukkit.craftbukkit.v1_8_R3.entity;

public class CraftPlayer extends net.minecraft.server.v1_8_R3.EntityPlayer {
}
