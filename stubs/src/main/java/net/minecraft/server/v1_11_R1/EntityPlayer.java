// Stand-in for the server's EntityPlayer.
package net.minecraft.server.v1_11_R1;

public class EntityPlayer extends org.bukkit.entity.Player {
}
