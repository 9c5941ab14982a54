// Stand-in for Forge 1.20.1's Capability: a key that providers are asked by.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
