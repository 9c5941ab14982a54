/*
 * Loads the mod through Host.backpack and checks what it registers: the chemical tank upgrade item
 * and its container type under one id, and the tab and inventory control that the GUI manager
 * builds for that container. It also expects a GasTankProvider as the gas handler of every
 * backpack tier and of a placed backpack block entity. The stock tank upgrade item gets no gas
 * handler.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import static dev.samir.mekanismsophisticatedbackpacks.Host.*;
import static dev.samir.mekanismsophisticatedbackpacks.MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER;
import static org.junit.jupiter.api.Assertions.*;

import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankInventoryControl;
import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankUpgradeTab;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingTheModRegistersTheUpgradeItsGuiPartsAndBackpackGasTanks() throws Exception {
        // Building the container first goes through Host.backpack, so the mod is loaded before the
        // registry lookups below.
        TankUpgradeContainer container = CHEMICAL_TANK_CONTAINER.create(0, wrapper(backpack(true, false), ChemicalTankUpgradeItem.TYPE), true);
        ResourceLocation id = new ResourceLocation(MekanismSophisticatedBackpacks.MOD_ID, "chemical_tank_upgrade");
        assertInstanceOf(ChemicalTankUpgradeItem.class, ForgeRegistries.ITEMS.getValue(id));
        assertSame(CHEMICAL_TANK_CONTAINER, UpgradeContainerRegistry.get(id));
        assertInstanceOf(ChemicalTankUpgradeTab.class, UpgradeGuiManager.getTab(CHEMICAL_TANK_CONTAINER).create(container, new Position(0, 0), null));
        assertInstanceOf(ChemicalTankInventoryControl.class, UpgradeGuiManager.getInventoryPart(CHEMICAL_TANK_CONTAINER).create(0, container, new Position(0, 0), 60, null));

        // All six tiers, from plain to netherite, must answer the gas capability with the mod's
        // provider, even with no upgrade inside.
        Stream.of(ModItems.BACKPACK, ModItems.COPPER_BACKPACK, ModItems.IRON_BACKPACK, ModItems.GOLD_BACKPACK, ModItems.DIAMOND_BACKPACK, ModItems.NETHERITE_BACKPACK)
                .forEach(tier -> assertInstanceOf(GasTankProvider.class, gas(new ItemStack(tier.get()))));
        assertInstanceOf(GasTankProvider.class, gas(new BackpackBlockEntity()));
        // gas() turns a missing capability into null.
        assertNull(gas(new ItemStack(ModItems.TANK_UPGRADE.get())));
    }
}
