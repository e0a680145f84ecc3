// Stand-in for the server's EntityPlayer.
package net.minecraft.server.v1_8_R2;

public class EntityPlayer extends org.bukkit.entity.Player {
}
