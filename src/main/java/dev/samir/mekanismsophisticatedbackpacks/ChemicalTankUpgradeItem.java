/*
 * Defines the upgrade item that gives a storage a chemical tank. It reuses the item-tank base
 * class with its own config and a count limit, registers an upgrade type whose wrappers are
 * ChemicalTankUpgradeWrapper, and sizes the tank from the storage's slot rows.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeGroup;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

public final class ChemicalTankUpgradeItem extends TankUpgradeItem {
    /**
     * Built from its own new config builder and handed to the base constructor along with LIMIT.
     */
    private static final TankUpgradeConfig CONFIG = new TankUpgradeConfig(new ForgeConfigSpec.Builder());
    // Only one chemical tank upgrade is allowed per storage.
    private static final IUpgradeCountLimitConfig LIMIT = new IUpgradeCountLimitConfig() {
        @Override public int getMaxUpgradesPerStorage(String type, ResourceLocation id) { return 1; }
        // The same limit of 1 applies to whatever upgrade group is asked about.
        @Override public int getMaxUpgradesInGroupPerStorage(String type, UpgradeGroup group) { return 1; }
    };
    /**
     * Each upgrade of this type is wrapped by a ChemicalTankUpgradeWrapper, and GasTankProvider
     * looks wrappers up by this type to total the capacity.
     */
    public static final UpgradeType<TankUpgradeWrapper> TYPE =
            new UpgradeType<>(ChemicalTankUpgradeWrapper::new);

    public ChemicalTankUpgradeItem() {
        super(CONFIG, LIMIT);
    }

    @Override
    public UpgradeType<TankUpgradeWrapper> getType() { return TYPE; }

    @Override
    public Component getName() {
        return Component.m_237115_("item.mekanismsophisticatedbackpacks.chemical_tank_upgrade");
    }

    @Override
    public List<UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }

    @Override
    public int getInventoryColumnsTaken() { return 1; }

    // Capacity grows with the number of slot rows of the storage.
    @Override
    public int getTankCapacity(IStorageWrapper storage) {
        // A storage reporting zero or fewer rows still gets one row's worth; for example, 3 rows
        // give 48000 and 0 rows give 16000.
        return 16000 * Math.max(1, storage.getNumberOfSlotRows());
    }

    @Override
    public UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storage, ItemStack stack, boolean isClientSide, boolean isSwap) {
        // Both slot checks return Success whatever the stack, storage or side, so nothing in this
        // class refuses adding, swapping or replacing the upgrade.
        return new UpgradeSlotChangeResult.Success();
    }

    @Override
    public UpgradeSlotChangeResult checkExtraInsertConditions(ItemStack stack, IStorageWrapper storage, boolean isClientSide, IUpgradeItem<?> replacing) {
        return new UpgradeSlotChangeResult.Success();
    }
}
