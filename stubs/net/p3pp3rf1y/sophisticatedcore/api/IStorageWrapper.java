// Stand-in for Sophisticated Core's IStorageWrapper: a storage stack and its upgrades.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
    ItemStack getWrappedStorageStack();

    int getNumberOfSlotRows();

    UpgradeHandler getUpgradeHandler();

    /** Tells the wrapper that its stack's NBT was changed from outside. */
    void onContentsNbtUpdated();
}
