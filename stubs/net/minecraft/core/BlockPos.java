// Stand-in for Minecraft 1.20.1's BlockPos: used only as a type.
package net.minecraft.core;

public class BlockPos {
}
