// Stand-in for Sophisticated Backpacks' BackpackWrapper: a backpack stack seen as a storage.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IStorageWrapper {
    private final ItemStack backpack;
    private UpgradeHandler upgradeHandler;

    public BackpackWrapper(ItemStack backpack) { this.backpack = backpack; }
    public ItemStack getBackpack() { return backpack; }
    @Override public ItemStack getWrappedStorageStack() { return backpack; }
    @Override public int getNumberOfSlotRows() { return ((BackpackItem) backpack.m_41720_()).getNumberOfSlotRows(); }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        if (upgradeHandler == null) upgradeHandler = new UpgradeHandler(this);
        return upgradeHandler;
    }

    /** Nothing read from the stack's NBT is cached here but the upgrades, which keep their own. */
    @Override
    public void onContentsNbtUpdated() {
    }
}
