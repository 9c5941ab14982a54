package dev.samir.mekanismsophisticatedbackpacks;

import static dev.samir.mekanismsophisticatedbackpacks.Host.backpack;
import static dev.samir.mekanismsophisticatedbackpacks.Host.canister;
import static dev.samir.mekanismsophisticatedbackpacks.Host.gas;
import static dev.samir.mekanismsophisticatedbackpacks.Host.hydrogen;
import static dev.samir.mekanismsophisticatedbackpacks.Host.wrapper;
import static mekanism.api.Action.EXECUTE;
import static mekanism.api.Action.SIMULATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;

import org.junit.jupiter.api.Test;

class GasJobsTest {
    private final ItemStack stick = new ItemStack(new Item());

    @Test
    void backpackTankHoldsOneGasUpToCapacityInTheStacksNbt() throws Exception {
        ItemStack backpack = backpack(true, false);
        IGasHandler tank = gas(backpack);
        assertEquals(1, tank.getTanks());
        assertEquals(48000, tank.getTankCapacity(0));
        assertTrue(tank.insertChemical(0, hydrogen(5000), EXECUTE).isEmpty());
        assertEquals(5000, tank.insertChemical(0, new GasStack(Gas.OXYGEN, 5000), EXECUTE).getAmount());
        assertEquals(2000, tank.insertChemical(0, hydrogen(45000), SIMULATE).getAmount());
        assertEquals(2000, tank.extractChemical(0, 2000, SIMULATE).getAmount());
        assertEquals(5000, tank.getChemicalInTank(0).getAmount());
        assertEquals(2000, tank.extractChemical(0, 2000, EXECUTE).getAmount());

        assertEquals(3000, GasStack.readFromNBT(backpack.m_41783_().m_128469_("MekanismSophisticatedBackpacksGas")).getAmount());
        assertEquals(3000, gas(backpack.m_41777_()).getChemicalInTank(0).getAmount());
        assertEquals(3000, ((IGasHandler) wrapper(backpack, ChemicalTankUpgradeItem.TYPE)).getChemicalInTank(0).getAmount());
        BackpackBlockEntity placed = new BackpackBlockEntity();
        placed.setBackpack(backpack);
        assertEquals(3000, gas(placed).getChemicalInTank(0).getAmount());

        IGasHandler none = gas(backpack(false, true));
        assertEquals(0, none.getTanks());
        assertEquals(10, none.insertChemical(0, hydrogen(10), EXECUTE).getAmount());
    }

    @Test
    void upgradeIsNamedFromTheLangFileAndOnlyOneFitsABackpack() throws Exception {
        ItemStack second = new ItemStack(MekanismSophisticatedBackpacks.CHEMICAL_TANK_UPGRADE.get());
        assertEquals("Chemical Tank Upgrade", ((ChemicalTankUpgradeItem) second.m_41720_()).getName().getString());
        assertSame(second, new BackpackWrapper(backpack(true, false)).getUpgradeHandler().insertItem(1, second, false));
    }

    @Test
    void chemicalTankUpgradeSlotsEmptyAndFillCanisters() throws Exception {
        ItemStack backpack = backpack(true, false);
        IGasHandler tank = gas(backpack);
        tank.insertChemical(0, hydrogen(45000), EXECUTE);
        IItemHandler slots = wrapper(backpack, ChemicalTankUpgradeItem.TYPE).getInventory();
        assertTrue(slots.insertItem(0, canister(8000), false).m_41619_());
        assertTrue(slots.getStackInSlot(0).m_41619_());
        assertEquals(5000, gas(slots.getStackInSlot(2)).getChemicalInTank(0).getAmount());
        assertEquals(48000, tank.getChemicalInTank(0).getAmount());

        slots.insertItem(1, canister(0), false);
        assertEquals(8000, gas(slots.getStackInSlot(3)).getChemicalInTank(0).getAmount());
        assertEquals(40000, tank.getChemicalInTank(0).getAmount());
        assertSame(stick, slots.insertItem(0, stick, false));
        assertSame(stick, slots.insertItem(1, stick, false));
    }

    @Test
    void ioModeMessagesSetTheModeAndOthersReachTheOriginalHandler() throws Exception {
        ItemStack backpack = backpack(true, false);
        IGasHandler tank = gas(backpack);
        tank.insertChemical(0, hydrogen(1000), EXECUTE);
        TankUpgradeContainer server = MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER.create(0, wrapper(backpack, ChemicalTankUpgradeItem.TYPE), false);
        CompoundTag message = new CompoundTag();
        message.m_128359_("msp_io", "input");
        server.handleMessage(message);
        assertTrue(tank.insertChemical(0, hydrogen(10), SIMULATE).isEmpty());
        assertTrue(tank.extractChemical(0, 10, SIMULATE).isEmpty());
        message.m_128359_("msp_io", "output");
        server.handleMessage(message);
        assertEquals(10, tank.insertChemical(0, hydrogen(10), SIMULATE).getAmount());
        assertEquals(10, tank.extractChemical(0, 10, SIMULATE).getAmount());

        CompoundTag open = new CompoundTag();
        open.m_128379_("isOpen", true);
        server.handleMessage(open);
        assertTrue(server.isOpen());
        assertEquals(10, tank.insertChemical(0, hydrogen(10), SIMULATE).getAmount());
    }

    @Test
    void tankUpgradeSlotsMoveGasThroughTheBackpackAndLeaveOtherItemsToTheOriginal() throws Exception {
        ItemStack backpack = backpack(true, true);
        IGasHandler tank = gas(backpack);
        ItemStackHandler slots = (ItemStackHandler) wrapper(backpack, TankUpgradeItem.TYPE).getInventory();
        slots.insertItem(0, canister(8000), false);
        assertTrue(slots.getStackInSlot(0).m_41619_());
        assertTrue(gas(slots.getStackInSlot(2)).getChemicalInTank(0).isEmpty());
        slots.insertItem(1, canister(0), false);
        assertTrue(slots.getStackInSlot(1).m_41619_());
        assertEquals(8000, gas(slots.getStackInSlot(3)).getChemicalInTank(0).getAmount());
        assertTrue(tank.getChemicalInTank(0).isEmpty());

        tank.insertChemical(0, hydrogen(48000), EXECUTE);
        ItemStack full = canister(8000);
        slots.insertItem(0, full, false);
        assertSame(full, slots.getStackInSlot(0));
        assertSame(stick, slots.insertItem(1, stick, false));
        slots.setStackInSlot(1, stick);
        assertSame(stick, slots.getStackInSlot(1));
    }
}
