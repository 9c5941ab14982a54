/*
 * Backs a chemical tank upgrade with gas kept in the tag of the storage stack that hosts it, not
 * in the upgrade stack. It uses the same keys GasTankProvider reads, so both handlers see one
 * amount. The wrapper acts as a single-tank gas handler, and its four-slot item inventory moves
 * gas between containers and the tank. A change to slot 0 or 1 runs changedInternal through a
 * re-entry guard. Input and output flags are also kept on the host stack.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import java.util.function.Consumer;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

public final class ChemicalTankUpgradeWrapper extends TankUpgradeWrapper implements IGasHandler {
    private static final String DATA = "MekanismSophisticatedBackpacksGas";
    private static final String INPUT = DATA + "Input";
    private static final String OUTPUT = DATA + "Output";
    private static final String INVENTORY = "inventory";
    // Slot 0 drains a gas container into the tank, slot 1 fills a container from the tank;
    // processed containers end up in slots 2 and 3.
    private final ItemStackHandler inventory = new ItemStackHandler(4) {
        @Override protected void onContentsChanged(int slot) {
            // The inventory is written back into the upgrade stack and the save callback runs
            // before the slot is processed.
            upgrade.m_41784_().m_128365_(INVENTORY, serializeNBT());
            upgradeSaveHandler.accept(upgrade);
            changed(slot);
        }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            // Only the two input slots accept items, and only items that expose a gas handler;
            // slots 2 and 3 are filled by the code through setStackInSlot.
            return slot < 2 && stack.getCapability(Capabilities.GAS_HANDLER).isPresent();
        }
    };
    // Guards against re-entry while slots are updated during processing.
    private boolean processing;

    protected ChemicalTankUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> save) {
        super(storageWrapper, upgrade, save);
        // Restores the saved slots when the upgrade stack has a tag; otherwise all four slots
        // start empty.
        if (upgrade.m_41782_()) inventory.deserializeNBT(upgrade.m_41783_().m_128469_(INVENTORY));
    }

    private ItemStack host() { return storageWrapper.getWrappedStorageStack(); }

    private GasStack stored() {
        CompoundTag tag = host().m_41783_();
        // A missing tag or missing entry reads as an empty tank.
        return tag != null && tag.m_128441_(DATA) ? GasStack.readFromNBT(tag.m_128469_(DATA)) : GasStack.EMPTY;
    }

    private void saveGas(GasStack gas) {
        CompoundTag tag = host().m_41784_();
        // An empty gas removes the entry instead of storing an empty one, and every write notifies
        // the storage wrapper.
        if (gas.isEmpty()) tag.m_128473_(DATA);
        else tag.m_128365_(DATA, gas.write(new CompoundTag()));
        storageWrapper.onContentsNbtUpdated();
    }

    private long capacity() { return getTankCapacity(); }
    /**
     * Each flag counts as enabled unless the host carries an entry for it, and only a stored false
     * turns it off.
     */
    public boolean isInputEnabled() { return !host().m_41782_() || !host().m_41783_().m_128441_(INPUT) || host().m_41783_().m_128471_(INPUT); }
    public boolean isOutputEnabled() { return !host().m_41782_() || !host().m_41783_().m_128441_(OUTPUT) || host().m_41783_().m_128471_(OUTPUT); }
    public void setIoMode(boolean input, boolean output) {
        CompoundTag tag = host().m_41784_(); tag.m_128379_(INPUT, input); tag.m_128379_(OUTPUT, output); storageWrapper.onContentsNbtUpdated();
    }

    private void changed(int slot) {
        // The setStackInSlot calls inside changedInternal fire onContentsChanged again, and this
        // flag makes those nested calls only save, without processing again.
        if (processing) return;
        processing = true;
        try { changedInternal(slot); } finally { processing = false; }
    }

    private void changedInternal(int slot) {
        // Draining runs only while output slot 2 is empty, because the whole container is moved
        // there afterwards.
        if (slot == 0 && inventory.getStackInSlot(2).m_41619_()) {
            ItemStack item = inventory.getStackInSlot(0);
            item.getCapability(Capabilities.GAS_HANDLER).ifPresent(handler -> {
                // A simulated extract first finds what the container can give, the tank takes what
                // fits, and only that accepted amount is really extracted. For example, a
                // container with 5000 and a tank with 4000 free leaves a remainder of 1000, so
                // 4000 is taken and the container keeps 1000.
                GasStack offered = handler.extractChemical(0, Long.MAX_VALUE, Action.SIMULATE);
                GasStack remainder = insertChemical(0, offered, Action.EXECUTE);
                long accepted = offered.getAmount() - remainder.getAmount();
                if (accepted > 0L) { handler.extractChemical(0, accepted, Action.EXECUTE); inventory.setStackInSlot(2, item.m_41777_()); inventory.setStackInSlot(0, ItemStack.f_41583_); }
            });
        } else if (slot == 1 && inventory.getStackInSlot(3).m_41619_()) {
            ItemStack item = inventory.getStackInSlot(1);
            item.getCapability(Capabilities.GAS_HANDLER).ifPresent(handler -> {
                // The tank is emptied up front, and any surplus is put back below. For example,
                // with 10000 in the tank and a container that takes 8000, 2000 returns to the
                // tank.
                GasStack moved = extractChemical(0, Long.MAX_VALUE, Action.EXECUTE);
                if (!moved.isEmpty()) {
                    GasStack remainder = handler.insertChemical(0, moved, Action.EXECUTE);
                    long accepted = moved.getAmount() - remainder.getAmount();
                    // Put back whatever the container did not take.
                    if (accepted < moved.getAmount()) insertChemical(0, new GasStack(moved, moved.getAmount() - accepted), Action.EXECUTE);
                    // The container moves to slot 3 only if it took some gas; otherwise it stays
                    // in slot 1.
                    if (accepted > 0L) { inventory.setStackInSlot(3, item.m_41777_()); inventory.setStackInSlot(1, ItemStack.f_41583_); }
                }
            });
        }
    }

    @Override public IItemHandler getInventory() { return inventory; }
    @Override public void tick(Entity entity, Level level, BlockPos pos) {}
    @Override public int getTanks() { return 1; }
    @Override public GasStack getChemicalInTank(int tank) { return tank == 0 ? stored().copy() : GasStack.EMPTY; }
    @Override public void setChemicalInTank(int tank, GasStack stack) { if (tank == 0) saveGas(stack.copy()); }
    @Override public long getTankCapacity(int tank) { return tank == 0 ? capacity() : 0L; }
    /**
     * Any non-empty gas counts as valid here; the single-type rule is enforced by insertChemical.
     */
    @Override public boolean isValid(int tank, GasStack stack) { return tank == 0 && !stack.isEmpty(); }

    @Override
    public GasStack insertChemical(int tank, GasStack stack, Action action) {
        if (tank != 0 || stack.isEmpty()) return stack;
        GasStack current = stored();
        if (!current.isEmpty() && !current.isTypeEqual(stack)) return stack;
        // Free space is clamped at 0, so a tank holding more than the current capacity accepts
        // nothing. For example, with a capacity of 32000 and 40000 stored, the stack is returned
        // unchanged.
        long accepted = Math.min(stack.getAmount(), Math.max(0L, capacity() - current.getAmount()));
        if (accepted <= 0L) return stack;
        // A different gas type was already rejected above, so adding to current keeps its type.
        if (action.execute()) saveGas(current.isEmpty() ? new GasStack(stack, accepted) : new GasStack(current, current.getAmount() + accepted));
        return new GasStack(stack, stack.getAmount() - accepted);
    }

    @Override
    public GasStack extractChemical(int tank, long amount, Action action) {
        GasStack current = stored();
        if (tank != 0 || current.isEmpty() || amount <= 0L) return GasStack.EMPTY;
        long taken = Math.min(amount, current.getAmount());
        // Taking the whole amount clears the entry instead of writing a zero amount.
        if (action.execute()) saveGas(taken == current.getAmount() ? GasStack.EMPTY : new GasStack(current, current.getAmount() - taken));
        return new GasStack(current, taken);
    }

    @Override public GasStack getEmptyStack() { return GasStack.EMPTY; }
}
