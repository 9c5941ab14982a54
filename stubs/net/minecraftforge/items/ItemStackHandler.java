// Stand-in for Forge 1.20.1's ItemStackHandler: slots of stacks that report each change.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    /** Puts the whole stack into an empty slot that takes it; stacks are not merged. */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !stacks[slot].m_41619_() || !isItemValid(slot, stack)) return stack;
        if (!simulate) setStackInSlot(slot, stack);
        return ItemStack.f_41583_;
    }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot) {
    }

    /** Each filled slot's stack under the slot's number. */
    public CompoundTag serializeNBT() {
        CompoundTag saved = new CompoundTag();
        for (int slot = 0; slot < stacks.length; slot++) {
            if (!stacks[slot].m_41619_()) saved.m_128365_(Integer.toString(slot), stacks[slot].m_41739_(new CompoundTag()));
        }
        return saved;
    }

    public void deserializeNBT(CompoundTag saved) {
        for (int slot = 0; slot < stacks.length; slot++) {
            String key = Integer.toString(slot);
            stacks[slot] = saved.m_128441_(key) ? ItemStack.m_41712_(saved.m_128469_(key)) : ItemStack.f_41583_;
        }
    }
}
