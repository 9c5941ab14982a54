/*
 * Every backpack comes from a new ItemStack of the plain backpack, with the chemical tank upgrade
 * put into upgrade slot 0 and the stock tank upgrade into slot 1. Tests then reach its parts
 * through new BackpackWrapper views and the gas handler capability.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registries.MekanismItems;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

import standin.Loader;

/** What the host does in the tests: loads the mod and makes backpacks, canisters and screens. */
final class Host {
    /**
     * Loader.load runs at the start of every call, before any registry object is read here.
     */
    static ItemStack backpack(boolean chemicalTank, boolean tank) throws Exception {
        Loader.load();
        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get());
        UpgradeHandler upgrades = new BackpackWrapper(backpack).getUpgradeHandler();
        if (chemicalTank) upgrades.insertItem(0, new ItemStack(MekanismSophisticatedBackpacks.CHEMICAL_TANK_UPGRADE.get()), false);
        if (tank) upgrades.insertItem(1, new ItemStack(ModItems.TANK_UPGRADE.get()), false);
        return backpack;
    }

    static TankUpgradeWrapper wrapper(ItemStack backpack, UpgradeType<TankUpgradeWrapper> type) {
        // Takes the first wrapper of the type; callers only ask for types the backpack was built
        // with.
        return new BackpackWrapper(backpack).getUpgradeHandler().getTypeWrappers(type).get(0);
    }

    static ItemStack canister(long hydrogen) {
        ItemStack canister = new ItemStack(MekanismItems.GAS_CANISTER.get());
        // With 0, the stack is empty and the insert changes nothing, leaving an empty canister.
        gas(canister).insertChemical(0, hydrogen(hydrogen), Action.EXECUTE);
        return canister;
    }

    static IGasHandler gas(ICapabilityProvider holder) {
        // A holder without the capability gives null, as StartTest expects for the tank upgrade
        // item.
        return holder.getCapability(Capabilities.GAS_HANDLER).orElse(null);
    }

    static long stored(ICapabilityProvider holder) {
        return gas(holder).getChemicalInTank(0).getAmount();
    }

    static GasStack hydrogen(long amount) {
        return new GasStack(Gas.HYDROGEN, amount);
    }

    /** Keeps each string drawn as "text@x,y". */
    static final class Screen extends GuiGraphics {
        final List<String> texts = new ArrayList<>();

        Screen() {
            super(240, 140);
        }

        @Override
        public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
            // Records the position as passed, before any shadow offset; centred and Component text
            // reaches here too, so tooltip lines are recorded as well.
            texts.add(text + "@" + x + "," + y);
            return super.m_280056_(font, text, x, y, color, shadow);
        }
    }
}
