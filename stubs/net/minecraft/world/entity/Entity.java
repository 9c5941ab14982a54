// Stand-in for Minecraft 1.20.1's Entity: used only as a type.
package net.minecraft.world.entity;

public class Entity {
}
