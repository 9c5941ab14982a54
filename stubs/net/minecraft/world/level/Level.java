// Stand-in for Minecraft 1.20.1's Level: used only as a type.
package net.minecraft.world.level;

public class Level {
}
