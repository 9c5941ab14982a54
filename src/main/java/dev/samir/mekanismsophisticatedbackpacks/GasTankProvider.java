/*
 * Exposes a backpack's chemical tank as a gas handler capability, for either a backpack item stack
 * or a placed backpack block entity. It reads and writes the same tag entries as
 * ChemicalTankUpgradeWrapper and takes its capacity from the chemical tank upgrades installed in
 * the backpack. Each operation reloads the gas into the cached stored field before using it and
 * writes it back after a change. Input and output can each be switched off through flags in the
 * tag.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

public final class GasTankProvider implements IGasHandler, ICapabilityProvider {
    private static final String DATA = "MekanismSophisticatedBackpacksGas";
    private final ItemStack backpack;
    private final BackpackBlockEntity block;
    /**
     * Holds the gas from the last load() or setChemicalInTank and is only current right after one
     * of them.
     */
    private GasStack stored = GasStack.EMPTY;

    public GasTankProvider(ItemStack backpack) {
        this.backpack = backpack;
        this.block = null;
    }

    public GasTankProvider(BackpackBlockEntity block) {
        // The empty stack is used only as a fallback while the block entity has no backpack
        // wrapper.
        this.backpack = ItemStack.f_41583_;
        this.block = block;
    }

    // A placed backpack is resolved through its block entity; otherwise the item stack is used.
    private ItemStack stack() {
        return block != null && block.getBackpackWrapper() != null ? block.getBackpackWrapper().getBackpack() : backpack;
    }

    // Sum of all chemical tank upgrade capacities; 0 if the backpack cannot be read.
    private int capacity() {
        try {
            // A new BackpackWrapper is built on each call, so upgrades that were added or removed
            // are counted on the next call.
            BackpackWrapper wrapper = new BackpackWrapper(stack());
            UpgradeHandler upgrades = wrapper.getUpgradeHandler();
            return upgrades.getTypeWrappers(ChemicalTankUpgradeItem.TYPE).stream().mapToInt(TankUpgradeWrapper::getTankCapacity).sum();
        } catch (RuntimeException ignored) {
            // A failure here leaves zero capacity, which makes getTanks report 0 and isValid
            // refuse every insert.
            return 0;
        }
    }

    // The gas is read from the stack's NBT on every use, so changes made by the upgrade's own
    // handler, and a backpack set into the block after it was placed, are seen at once.
    private GasStack load() {
        CompoundTag tag = stack().m_41783_();
        // The loaded value also replaces stored, which insertChemical and extractChemical then
        // read.
        return stored = tag != null && tag.m_128441_(DATA) ? GasStack.readFromNBT(tag.m_128469_(DATA)) : GasStack.EMPTY;
    }

    private boolean inputEnabled() {
        CompoundTag tag = stack().m_41783_();
        // A missing tag or entry means input is enabled; only a stored false disables it.
        return tag == null || !tag.m_128441_(DATA + "Input") || tag.m_128471_(DATA + "Input");
    }

    private boolean outputEnabled() {
        CompoundTag tag = stack().m_41783_();
        return tag == null || !tag.m_128441_(DATA + "Output") || tag.m_128471_(DATA + "Output");
    }

    private void save() {
        if (stored.isEmpty()) {
            // An empty tank removes the entry, and only when the stack already has a tag, so no
            // tag is created just to hold nothing.
            if (stack().m_41782_()) stack().m_41783_().m_128473_(DATA);
        } else {
            CompoundTag tag = stack().m_41784_();
            tag.m_128365_(DATA, stored.write(new CompoundTag()));
        }
    }

    @Override public int getTanks() { return capacity() > 0 ? 1 : 0; }
    @Override public GasStack getChemicalInTank(int tank) { return tank == 0 ? load().copy() : GasStack.EMPTY; }
    @Override public void setChemicalInTank(int tank, GasStack stack) { if (tank == 0) { stored = stack.copy(); save(); } }
    @Override public long getTankCapacity(int tank) { return tank == 0 ? capacity() : 0L; }
    @Override public boolean isValid(int tank, GasStack stack) { return tank == 0 && capacity() > 0; }

    @Override
    public GasStack insertChemical(int tank, GasStack stack, Action action) {
        // isValid also requires capacity above 0, so a backpack that can't be read or has no such
        // upgrade refuses all gas.
        if (!inputEnabled() || !isValid(tank, stack) || stack.isEmpty()) return stack;
        load();
        if (!stored.isEmpty() && !stored.isTypeEqual(stack)) return stack;
        // For example, with a capacity of 64000, 60000 stored and 5000 offered, 4000 is accepted
        // and 1000 is returned.
        long accepted = Math.min(stack.getAmount(), Math.max(0L, capacity() - stored.getAmount()));
        if (accepted <= 0L) return stack;
        if (action.execute()) {
            stored = stored.isEmpty() ? new GasStack(stack, accepted) : new GasStack(stored, stored.getAmount() + accepted);
            save();
        }
        return new GasStack(stack, stack.getAmount() - accepted);
    }

    @Override
    public GasStack extractChemical(int tank, long amount, Action action) {
        // load() runs only after the flag and tank checks pass, and it refreshes stored before
        // taken is computed from it.
        if (!outputEnabled() || tank != 0 || load().isEmpty() || amount <= 0L) return GasStack.EMPTY;
        long taken = Math.min(amount, stored.getAmount());
        GasStack result = new GasStack(stored, taken);
        if (action.execute()) {
            stored = stored.getAmount() == taken ? GasStack.EMPTY : new GasStack(stored, stored.getAmount() - taken);
            save();
        }
        return result;
    }

    @Override public GasStack getEmptyStack() { return GasStack.EMPTY; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Every side gets the same handler, and a new LazyOptional wraps this object on each
        // request.
        return capability == Capabilities.GAS_HANDLER ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
    }
}
