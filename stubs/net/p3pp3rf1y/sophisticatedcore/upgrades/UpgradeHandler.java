// Stand-in for Sophisticated Core's UpgradeHandler: a storage's upgrade slots, kept in its stack's
// NBT, with one wrapper per upgrade stack made through the upgrade's UpgradeType.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class UpgradeHandler extends ItemStackHandler {
    private static final String UPGRADES = "upgradeInventory";
    private final IStorageWrapper storageWrapper;
    private final Map<ItemStack, Object> wrappers = new IdentityHashMap<>();

    public UpgradeHandler(IStorageWrapper storageWrapper) {
        // Every backpack gets four upgrade slots, while in Sophisticated Backpacks the count
        // depends on the tier.
        super(4);
        this.storageWrapper = storageWrapper;
        CompoundTag tag = storageWrapper.getWrappedStorageStack().m_41783_();
        if (tag != null) deserializeNBT(tag.m_128469_(UPGRADES));
    }

    /** Takes upgrades only, and no more of one kind than its count limit allows. */
    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (!(stack.m_41720_() instanceof IUpgradeItem<?> upgrade)) return false;
        long present = Arrays.stream(stacks).filter(other -> other.m_41720_() == stack.m_41720_()).count();
        return present < upgrade.getUpgradeCountLimitConfig().getMaxUpgradesPerStorage("backpack", ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    @Override
    protected void onContentsChanged(int slot) {
        storageWrapper.getWrappedStorageStack().m_41784_().m_128365_(UPGRADES, serializeNBT());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getTypeWrappers(UpgradeType<T> type) {
        List<T> found = new ArrayList<>();
        for (int slot = 0; slot < getSlots(); slot++) {
            int upgradeSlot = slot;
            if (stacks[slot].m_41720_() instanceof IUpgradeItem<?> upgrade && upgrade.getType() == type) {
                found.add((T) wrappers.computeIfAbsent(stacks[slot], stack -> type.create(storageWrapper, stack, saved -> onContentsChanged(upgradeSlot))));
            }
        }
        return found;
    }
}
