// Stand-in for Mekanism 10.4's GasStack: an amount of one gas, read and written as NBT.
package mekanism.api.chemical.gas;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class GasStack {
    /**
     * EMPTY has a null type here; Mekanism's empty stack holds the empty gas, so getType gives
     * that gas there, not null.
     */
    public static final GasStack EMPTY = new GasStack((Gas) null, 0L);
    private final Gas type;
    private final long amount;

    public GasStack(Gas type, long amount) {
        this.type = type;
        this.amount = amount;
    }

    public GasStack(GasStack stack, long amount) { this(stack.type, amount); }

    /** EMPTY when the tag names no registered gas. */
    public static GasStack readFromNBT(CompoundTag tag) {
        Gas gas = Gas.get(new ResourceLocation(tag.m_128461_("gasName")));
        return gas == null ? EMPTY : new GasStack(gas, tag.m_128454_("amount"));
    }

    public CompoundTag write(CompoundTag tag) {
        tag.m_128359_("gasName", type.getRegistryName().toString());
        tag.m_128356_("amount", amount);
        return tag;
    }

    public boolean isEmpty() { return type == null || amount <= 0L; }
    public long getAmount() { return isEmpty() ? 0L : amount; }
    public Gas getType() { return type; }
    public GasStack copy() { return isEmpty() ? EMPTY : new GasStack(type, amount); }
    public boolean isTypeEqual(GasStack other) { return type == other.type; }
    @Override public String toString() { return isEmpty() ? "empty" : amount + " mB of " + type.getRegistryName(); }
}
