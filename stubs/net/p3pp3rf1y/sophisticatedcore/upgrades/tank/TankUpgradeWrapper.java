// Stand-in for Sophisticated Core's TankUpgradeWrapper: the regular tank upgrade's 4-slot
// inventory (0 and 1 take containers, 2 and 3 hold them after) and its capacity.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class TankUpgradeWrapper extends UpgradeWrapperBase {
    private final TankInventoryHandler inventory = new TankInventoryHandler();

    protected TankUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
        super(storageWrapper, upgrade, upgradeSaveHandler);
    }

    public int getTankCapacity() { return ((TankUpgradeItem) upgrade.m_41720_()).getTankCapacity(storageWrapper); }
    public IItemHandler getInventory() { return inventory; }

    /**
     * This does nothing in the stub; the real wrapper fills and drains the containers in its slots
     * on tick.
     */
    public void tick(Entity entity, Level level, BlockPos pos) {
    }

    private class TankInventoryHandler extends ItemStackHandler {
        private TankInventoryHandler() { super(4); }

        /** The host has no fluids, so no item is a fluid container that this check would take. */
        @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
        @Override protected void onContentsChanged(int slot) { upgradeSaveHandler.accept(upgrade); }
    }
}
