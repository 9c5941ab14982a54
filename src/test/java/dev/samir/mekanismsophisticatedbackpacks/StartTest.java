package dev.samir.mekanismsophisticatedbackpacks;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankInventoryControl;
import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankUpgradeTab;

import java.util.List;

import mekanism.common.capabilities.Capabilities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

import org.junit.jupiter.api.Test;

import standin.Loader;

class StartTest {
    @Test
    void loadingTheModRegistersTheUpgradeItsGuiPartsAndBackpackGasTanks() throws Exception {
        Loader.load();
        ResourceLocation id = new ResourceLocation(MekanismSophisticatedBackpacks.MOD_ID, "chemical_tank_upgrade");
        Item upgrade = ForgeRegistries.ITEMS.getValue(id);
        assertInstanceOf(ChemicalTankUpgradeItem.class, upgrade);

        UpgradeContainerType<TankUpgradeWrapper, TankUpgradeContainer> type = UpgradeContainerRegistry.get(id);
        TankUpgradeWrapper wrapper = ChemicalTankUpgradeItem.TYPE.create(new BackpackWrapper(new ItemStack(ModItems.BACKPACK.get())), new ItemStack(upgrade), saved -> { });
        TankUpgradeContainer container = type.create(0, wrapper, true);
        assertInstanceOf(ChemicalTankUpgradeTab.class, UpgradeGuiManager.getTab(type, container, new Position(0, 0), new StorageScreenBase<>()));
        assertInstanceOf(ChemicalTankInventoryControl.class, UpgradeGuiManager.getInventoryPart(type, 0, container, new Position(0, 0), 60, new StorageScreenBase<>()));

        for (Item tier : List.of(ModItems.BACKPACK.get(), ModItems.COPPER_BACKPACK.get(), ModItems.IRON_BACKPACK.get(),
                ModItems.GOLD_BACKPACK.get(), ModItems.DIAMOND_BACKPACK.get(), ModItems.NETHERITE_BACKPACK.get())) {
            assertInstanceOf(GasTankProvider.class, new ItemStack(tier).getCapability(Capabilities.GAS_HANDLER).orElse(null));
        }
        assertInstanceOf(GasTankProvider.class, new BackpackBlockEntity().getCapability(Capabilities.GAS_HANDLER).orElse(null));
        assertNull(new ItemStack(upgrade).getCapability(Capabilities.GAS_HANDLER).orElse(null));
    }
}
