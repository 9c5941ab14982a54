package dev.samir.mekanismsophisticatedbackpacks.mixin;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves gases between containers placed in a tank upgrade's slots and the backpack's
 * gas tank.
 *
 * <p>A gas container in slot 0 is emptied into the backpack and then moved to slot 2;
 * a container in slot 1 is filled from the backpack and then moved to slot 3.
 * Items without a chemical handler are left to the original fluid handling.
 */
@Mixin(TankUpgradeWrapper.TankComponentItemHandler.class)
public abstract class TankComponentItemHandlerMixin {

    /**
     * Synthetic reference to the enclosing TankUpgradeWrapper, which the inner class holds.
     */
    @Shadow TankUpgradeWrapper this$0;
    @Shadow @Final protected IStorageWrapper storageWrapper;

    /** Re-entrancy guard: this mixin mutates the component inventory, which re-invokes it. */
    @Unique private boolean msp$processing;

    /** Accepts chemical containers in slots 0 and 1. */
    @Inject(method = "isItemValid", at = @At("HEAD"), cancellable = true)
    private void msp$isItemValid(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (slot != 0 && slot != 1) return;
        IChemicalHandler handler = stack.getCapability(Capabilities.CHEMICAL.item(), null);
        // Returns early without a decision otherwise, so fluid containers still fall through to
        // the original check.
        if (handler != null && handler.getChemicalTanks() > 0) cir.setReturnValue(true);
    }

    /** Empties a gas container into the backpack (slot 0) or fills one from it (slot 1). */
    @Inject(method = "onContentsChanged", at = @At("HEAD"), cancellable = true)
    private void msp$onContentsChanged(int slot, ItemStack prev, ItemStack stack, CallbackInfo ci) {
        // Slots 2 and 3 are output slots; writes to them, and the slot clears below, fire this
        // callback again.
        if (msp$processing || (slot != 0 && slot != 1)) return;

        IChemicalHandler container = stack.getCapability(Capabilities.CHEMICAL.item(), null);
        IChemicalHandler tank = storageWrapper.getWrappedStorageStack()
                .getCapability(Capabilities.CHEMICAL.item(), null);
        // Not a chemical container: leave the slot to the original fluid handling.
        if (container == null || tank == null || container.getChemicalTanks() == 0
                || tank.getChemicalTanks() == 0) return;

        // Set before any slot writes so nested onContentsChanged calls return at once; cleared in
        // finally even on early return.
        msp$processing = true;
        try {
            if (slot == 0) {
                // Gas container -> tank
                ChemicalStack held = container.getChemicalInTank(0);
                if (held.isEmpty() || !held.getChemical().isGaseous() || !getStackInSlot(2).isEmpty()) return;
                // Inserted first and then extracted by the accepted amount, so gas is neither
                // duplicated nor lost when the backpack is nearly full.
                ChemicalStack notInserted = tank.insertChemical(held, Action.EXECUTE);
                long inserted = held.getAmount() - notInserted.getAmount();
                if (inserted > 0) container.extractChemical(0, inserted, Action.EXECUTE);
                // A failed transfer returns before the cancel, leaving the container in place and
                // letting the original fluid handling run.
                if (inserted > 0) setStackInSlot(2, stack); // move the container to its output slot
                else return;
            } else {
                // Tank -> gas container
                ChemicalStack stored = tank.extractChemical(0, Long.MAX_VALUE, Action.SIMULATE);
                if (stored.isEmpty() || !stored.getChemical().isGaseous() || !getStackInSlot(3).isEmpty()) return;
                ChemicalStack notFilled = container.insertChemical(stored, Action.EXECUTE);
                long filled = stored.getAmount() - notFilled.getAmount();
                if (filled > 0) tank.extractChemical(0, filled, Action.EXECUTE);
                if (filled > 0) setStackInSlot(3, stack); // move the container to its output slot
                else return;
            }
            // Clearing the input and cancelling keeps the original fluid logic from processing the
            // already moved container.
            setStackInSlot(slot, ItemStack.EMPTY);
            ci.cancel();
        } finally {
            msp$processing = false;
        }
    }

    @Shadow public abstract ItemStack getStackInSlot(int slot);
    @Shadow public abstract void setStackInSlot(int slot, ItemStack stack);
}
