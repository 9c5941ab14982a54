// Stand-in for Minecraft 1.20.1's Item with Forge's initCapabilities hook.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item {
    /** The item's own capabilities for a new stack, or null. */
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }
}
