// Stand-in for Sophisticated Core's TankUpgradeItem: the regular tank upgrade.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public class TankUpgradeItem extends Item implements IUpgradeItem<TankUpgradeWrapper> {
    public static final UpgradeType<TankUpgradeWrapper> TYPE = new UpgradeType<>(TankUpgradeWrapper::new);
    private final TankUpgradeConfig config;
    private final IUpgradeCountLimitConfig upgradeCountLimitConfig;

    public TankUpgradeItem(TankUpgradeConfig config, IUpgradeCountLimitConfig upgradeCountLimitConfig) {
        this.config = config;
        this.upgradeCountLimitConfig = upgradeCountLimitConfig;
    }

    @Override public UpgradeType<TankUpgradeWrapper> getType() { return TYPE; }
    @Override public IUpgradeCountLimitConfig getUpgradeCountLimitConfig() { return upgradeCountLimitConfig; }
    public Component getName() { return Component.m_237115_("item.sophisticatedcore.tank_upgrade"); }
    public List<UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }
    public int getInventoryColumnsTaken() { return 2; }
    public int getTankCapacity(IStorageWrapper storageWrapper) { return config.capacityPerSlotRow * storageWrapper.getNumberOfSlotRows(); }

    /**
     * Every insert succeeds in this stub; Sophisticated Core's upgrade items check how many
     * upgrades of their kind the storage may hold before allowing one in.
     */
    public UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storageWrapper, ItemStack upgradeStack, boolean isClientSide, boolean isSwap) {
        return new UpgradeSlotChangeResult.Success();
    }

    public UpgradeSlotChangeResult checkExtraInsertConditions(ItemStack upgradeStack, IStorageWrapper storageWrapper, boolean isClientSide, IUpgradeItem<?> upgradeInSlot) {
        return new UpgradeSlotChangeResult.Success();
    }
}
