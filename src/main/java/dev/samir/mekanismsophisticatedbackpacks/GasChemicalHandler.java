/*
 * Exposes a backpack item stack as one Mekanism chemical tank that holds only gases, keeping the
 * gas in the stack's custom data component rather than in the tank upgrades. Every read goes
 * through stored(), which decodes the sub-tag, and every write goes through save(), which
 * re-encodes it, so no contents are cached between calls. Capacity is recomputed on each call from
 * the backpack's current tank upgrades, so adding or removing upgrades changes it at once.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import mekanism.api.Action;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

/** Adapts a sophisticated backpack's tanks to Mekanism's chemical capability — gas tanks only. */
final class GasChemicalHandler implements IChemicalHandler {

    /**
     * Key of the sub-tag that holds the chemical's registry name and amount; other entries in the
     * custom data are kept as they are.
     */
    private static final String TAG = "MekanismSophisticatedBackpacksGas";

    private final ItemStack backpack;

    GasChemicalHandler(ItemStack backpack) {
        this.backpack = backpack;
    }

    /** Total capacity of all tank upgrades in the backpack. */
    private long capacity() {
        // With no tank upgrades this sums to 0, so every insert moves nothing and the whole
        // offered stack comes back.
        BackpackWrapper wrapper = BackpackWrapper.fromStack(backpack);
        return wrapper.getUpgradeHandler()
                .getWrappersThatImplement(TankUpgradeWrapper.class).stream()
                .mapToLong(TankUpgradeWrapper::getTankCapacity)
                .sum();
    }

    private ChemicalStack stored() {
        CompoundTag data = backpack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!data.contains(TAG)) return ChemicalStack.EMPTY;
        CompoundTag tag = data.getCompound(TAG);
        if (!tag.contains("chemical") || !tag.contains("amount")) return ChemicalStack.EMPTY;
        Chemical chemical =
                MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.parse(tag.getString("chemical")));
        // An unknown, empty or non-gaseous chemical reads as an empty tank.
        if (chemical == null || chemical.isEmptyType() || !chemical.isGaseous())
            return ChemicalStack.EMPTY;
        return new ChemicalStack(chemical, tag.getLong("amount"));
    }

    private void save(ChemicalStack stack) {
        CompoundTag data =
                backpack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // An empty stack removes the whole sub-tag instead of saving a zero amount, so stored()
        // finds no key and returns EMPTY.
        if (stack.isEmpty()) {
            data.remove(TAG);
        } else {
            CompoundTag tag = new CompoundTag();
            tag.putString("chemical", stack.getTypeRegistryName().toString());
            tag.putLong("amount", stack.getAmount());
            data.put(TAG, tag);
        }
        // The tag was edited on a copy, so the change only reaches the stack through this set call
        // with a new component.
        backpack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }

    @Override
    public int getChemicalTanks() {
        return 1;
    }

    @Override
    public ChemicalStack getChemicalInTank(int tank) {
        return tank == 0 ? stored() : ChemicalStack.EMPTY;
    }

    @Override
    public void setChemicalInTank(int tank, ChemicalStack stack) {
        if (tank != 0) return;
        // Only gases are stored; an empty or non-gaseous stack clears the tank.
        ChemicalStack toStore;
        if (stack.isEmpty() || !stack.getChemical().isGaseous()) {
            toStore = ChemicalStack.EMPTY;
        } else {
            toStore = stack;
        }
        save(toStore);
    }

    @Override
    public long getChemicalTankCapacity(int tank) {
        return tank == 0 ? capacity() : 0;
    }

    @Override
    public boolean isValid(int tank, ChemicalStack stack) {
        return tank == 0 && !stack.isEmpty() && stack.getChemical().isGaseous();
    }

    @Override
    public ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
        if (!isValid(tank, stack)) return stack;
        ChemicalStack current = stored();
        // A different gas is refused whole; an empty tank accepts any gas that passed isValid.
        if (!current.isEmpty() && !ChemicalStack.isSameChemical(current, stack)) return stack;
        // Clamped at zero because the stored amount can exceed capacity after upgrades are
        // removed. Example: capacity 8000, stored 6000 and 5000 offered gives space 2000, so 8000
        // is saved and a stack of 3000 is returned.
        long space = Math.max(0, capacity() - current.getAmount());
        long inserted = Math.min(space, stack.getAmount());
        // A simulated insert computes the same remainder but skips the save.
        if (inserted > 0 && action.execute()) save(stack.copyWithAmount(current.getAmount() + inserted));
        return stack.copyWithAmount(stack.getAmount() - inserted);
    }

    @Override
    public ChemicalStack extractChemical(int tank, long amount, Action action) {
        if (tank != 0) return ChemicalStack.EMPTY;
        ChemicalStack current = stored();
        // The caller cannot choose a chemical: extraction takes whatever gas is stored, up to
        // amount, and an empty tank gives 0 extracted.
        long extracted = Math.min(amount, current.getAmount());
        ChemicalStack result = current.copyWithAmount(extracted);
        if (extracted > 0 && action.execute()) save(current.copyWithAmount(current.getAmount() - extracted));
        return result;
    }
}
