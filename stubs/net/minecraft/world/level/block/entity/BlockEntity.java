// Stand-in for Minecraft 1.20.1's BlockEntity: gathers its capabilities on creation as Forge does.
package net.minecraft.world.level.block.entity;

import net.minecraftforge.common.capabilities.CapabilityProvider;

public class BlockEntity extends CapabilityProvider<BlockEntity> {
    public BlockEntity() { gatherCapabilities(BlockEntity.class, null); }
}
