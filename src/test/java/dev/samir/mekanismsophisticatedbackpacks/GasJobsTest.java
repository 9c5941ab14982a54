/*
 * Exercises, through Host's helpers, the gas tank that the chemical tank upgrade gives a backpack:
 * its capacity and one-gas rule, its storage in the stack's NBT, the one-upgrade limit, the
 * IO-mode messages, and the canister slots of both the chemical upgrade and the stock tank
 * upgrade. In the slot tests, slots 0 and 1 take canisters in. A canister emptied from slot 0
 * moves to slot 2, one filled from slot 1 moves to slot 3, and a taken result slot stops the move.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import static dev.samir.mekanismsophisticatedbackpacks.Host.*;
import static mekanism.api.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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
        // With 5000 stored, 43000 of the 45000 fit under 48000, so 2000 come back.
        assertEquals(2000, tank.insertChemical(0, hydrogen(45000), SIMULATE).getAmount());
        assertEquals(2000, tank.extractChemical(0, 2000, EXECUTE).getAmount());
        assertEquals(3000, GasStack.readFromNBT(backpack.m_41783_().m_128469_("MekanismSophisticatedBackpacksGas")).getAmount());
        assertEquals(3000, stored(backpack.m_41777_()));
        // The upgrade wrapper, and a placed block entity holding the stack, see the same 3000.
        assertEquals(3000, ((IGasHandler) wrapper(backpack, ChemicalTankUpgradeItem.TYPE)).getChemicalInTank(0).getAmount());
        BackpackBlockEntity placed = new BackpackBlockEntity();
        placed.setBackpack(backpack);
        assertEquals(3000, stored(placed));
        // Without the chemical tank upgrade, the handler takes none of the 10.
        assertEquals(10, gas(backpack(false, true)).insertChemical(0, hydrogen(10), EXECUTE).getAmount());
    }

    @Test
    void upgradeIsNamedFromTheLangFileAndOnlyOneFitsABackpack() throws Exception {
        ItemStack second = new ItemStack(MekanismSophisticatedBackpacks.CHEMICAL_TANK_UPGRADE.get());
        assertEquals("Chemical Tank Upgrade", ((ChemicalTankUpgradeItem) second.m_41720_()).getName().getString());
        // Slot 0 already holds one upgrade, so slot 1 hands the second back unchanged.
        assertSame(second, new BackpackWrapper(backpack(true, false)).getUpgradeHandler().insertItem(1, second, false));
    }

    @Test
    void chemicalTankUpgradeSlotsEmptyAndFillCanisters() throws Exception {
        ItemStack backpack = backpack(true, false);
        gas(backpack).insertChemical(0, hydrogen(45000), EXECUTE);
        ItemStackHandler slots = (ItemStackHandler) wrapper(backpack, ChemicalTankUpgradeItem.TYPE).getInventory();
        // Only 3000 fit above 45000, so the canister keeps 5000 and moves to slot 2.
        slots.insertItem(0, canister(8000), false);
        assertTrue(slots.getStackInSlot(0).m_41619_());
        assertEquals(5000, stored(slots.getStackInSlot(2)));
        assertEquals(48000, stored(backpack));
        ItemStack full = canister(8000);
        slots.insertItem(1, full, false);
        assertSame(full, slots.getStackInSlot(1));
        slots.setStackInSlot(1, ItemStack.f_41583_);
        // The empty canister draws 8000 and moves to slot 3, leaving 40000.
        slots.insertItem(1, canister(0), false);
        assertEquals(8000, stored(slots.getStackInSlot(3)));
        assertEquals(40000, stored(backpack));
        assertSame(stick, slots.insertItem(0, stick, false));
        assertSame(stick, slots.insertItem(1, stick, false));
        // A fresh wrapper still finds the 5000 mB canister in slot 2.
        slots = (ItemStackHandler) wrapper(backpack, ChemicalTankUpgradeItem.TYPE).getInventory();
        assertEquals(5000, stored(slots.getStackInSlot(2)));
        // 8000 would fit, but slot 2 is taken, so the full canister stays; slot 3 blocks the
        // filling below in the same way.
        slots.insertItem(0, full, false);
        assertSame(full, slots.getStackInSlot(0));
        slots.insertItem(1, canister(0), false);
        assertEquals(40000, stored(backpack));
    }

    @Test
    void ioModeMessagesSetTheModeAndOthersReachTheOriginalHandler() throws Exception {
        ItemStack backpack = backpack(true, false);
        IGasHandler tank = gas(backpack);
        tank.insertChemical(0, hydrogen(1000), EXECUTE);
        TankUpgradeContainer server = MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER.create(0, wrapper(backpack, ChemicalTankUpgradeItem.TYPE), false);
        CompoundTag message = new CompoundTag();
        // The reused tag's msp_io is replaced on each pass; input takes the whole 10 and gives
        // none out, while output refuses the 10 and gives 10 of the 1000.
        for (String mode : new String[] {"input", "output"}) {
            message.m_128359_("msp_io", mode);
            server.handleMessage(message);
            assertEquals(mode.equals("output") ? 10 : 0, tank.insertChemical(0, hydrogen(10), SIMULATE).getAmount());
            assertEquals(mode.equals("output") ? 10 : 0, tank.extractChemical(0, 10, SIMULATE).getAmount());
        }
        CompoundTag open = new CompoundTag();
        open.m_128379_("isOpen", true);
        server.handleMessage(open);
        assertTrue(server.isOpen());
        // A message without msp_io opens the container and leaves output mode in place.
        assertEquals(10, tank.insertChemical(0, hydrogen(10), SIMULATE).getAmount());
    }

    @Test
    void tankUpgradeSlotsMoveGasThroughTheBackpackAndLeaveOtherItemsToTheOriginal() throws Exception {
        ItemStack backpack = backpack(true, true);
        ItemStackHandler slots = (ItemStackHandler) wrapper(backpack, TankUpgradeItem.TYPE).getInventory();
        // The canister's 8000 go into the backpack's gas tank, and the emptied canister moves to
        // slot 2.
        slots.insertItem(0, canister(8000), false);
        assertTrue(slots.getStackInSlot(0).m_41619_());
        assertEquals(0, stored(slots.getStackInSlot(2)));
        ItemStack full = canister(8000);
        slots.insertItem(0, full, false);
        assertSame(full, slots.getStackInSlot(0));
        // Slot 2 being taken kept the full canister in slot 0; the empty one takes the 8000 back
        // into slot 3, leaving 0.
        slots.insertItem(1, canister(0), false);
        assertEquals(8000, stored(slots.getStackInSlot(3)));
        assertEquals(0, stored(backpack));
        assertSame(stick, slots.insertItem(1, stick, false));

        gas(backpack).insertChemical(0, hydrogen(48000), EXECUTE);
        slots.setStackInSlot(2, ItemStack.f_41583_);
        slots.setStackInSlot(0, full);
        assertSame(full, slots.getStackInSlot(0));
        // With the tank full and slot 3 still taken, no gas moves either way.
        slots.insertItem(1, canister(0), false);
        assertEquals(48000, stored(backpack));
        // setStackInSlot keeps a non-gas item that insertItem refused.
        slots.setStackInSlot(1, stick);
        assertSame(stick, slots.getStackInSlot(1));
    }
}
