// Stand-in for Sophisticated Backpacks' BackpackBlockEntity: a placed backpack holding its stack.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class BackpackBlockEntity extends BlockEntity {
    private BackpackWrapper backpackWrapper;

    public void setBackpack(ItemStack backpack) { backpackWrapper = new BackpackWrapper(backpack); }

    /** Null until a backpack is set. */
    public BackpackWrapper getBackpackWrapper() { return backpackWrapper; }
}
