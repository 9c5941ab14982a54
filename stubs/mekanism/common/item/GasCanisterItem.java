// Stand-in for Mekanism 10.4's gas container items: a canister whose stacks hold one gas tank,
// kept in the stack's NBT.
package mekanism.common.item;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class GasCanisterItem extends Item {
    private final long capacity;

    public GasCanisterItem(long capacity) { this.capacity = capacity; }
    @Override public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return new Tank(stack); }

    private final class Tank implements IGasHandler, ICapabilityProvider {
        private final ItemStack stack;

        private Tank(ItemStack stack) { this.stack = stack; }
        @Override public int getTanks() { return 1; }
        @Override public long getTankCapacity(int tank) { return capacity; }
        @Override public boolean isValid(int tank, GasStack gas) { return true; }
        @Override public GasStack getEmptyStack() { return GasStack.EMPTY; }
        /**
         * The tank lives in a "gas" compound of the stack's tag, unlike Mekanism, which keeps item
         * chemical tanks in a list inside its own data compound.
         */
        @Override public GasStack getChemicalInTank(int tank) { return stack.m_41782_() ? GasStack.readFromNBT(stack.m_41783_().m_128469_("gas")) : GasStack.EMPTY; }

        @Override public void setChemicalInTank(int tank, GasStack gas) { stack.m_41784_().m_128365_("gas", gas.isEmpty() ? new CompoundTag() : gas.write(new CompoundTag())); }

        @Override
        public GasStack insertChemical(int tank, GasStack gas, Action action) {
            GasStack stored = getChemicalInTank(tank);
            if (gas.isEmpty() || !stored.isEmpty() && !stored.isTypeEqual(gas)) return gas;
            long accepted = Math.min(gas.getAmount(), capacity - stored.getAmount());
            if (action.execute()) setChemicalInTank(tank, new GasStack(gas, stored.getAmount() + accepted));
            return new GasStack(gas, gas.getAmount() - accepted);
        }

        @Override
        public GasStack extractChemical(int tank, long amount, Action action) {
            GasStack stored = getChemicalInTank(tank);
            long taken = Math.min(amount, stored.getAmount());
            if (action.execute()) setChemicalInTank(tank, new GasStack(stored, stored.getAmount() - taken));
            return taken > 0L ? new GasStack(stored, taken) : GasStack.EMPTY;
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
            return capability == Capabilities.GAS_HANDLER ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
        }
    }
}
