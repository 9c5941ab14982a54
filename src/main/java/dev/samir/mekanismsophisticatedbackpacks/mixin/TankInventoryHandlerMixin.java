/*
 * The tank upgrade's item slots accept gas containers, and gas moves between those items and the
 * storage stack's gas handler. `isItemValid` accepts gas-holding items in slots 0 and 1 and leaves
 * the original check in place for everything else. `onContentsChanged` handles changes in those
 * slots itself: it transfers gas, moves the item to output slot 2 or 3, clears the input and
 * cancels the original handling. Any early return inside it lets the original fluid logic run
 * instead.
 */
package dev.samir.mekanismsophisticatedbackpacks.mixin;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper$TankInventoryHandler")
public abstract class TankInventoryHandlerMixin {
	@Shadow(remap = false)
	TankUpgradeWrapper this$0;

	/**
	 * Set during a transfer, because the `setStackInSlot` calls made inside it fire
	 * `onContentsChanged` again and must be ignored.
	 */
	@Unique
	private boolean msp$processing;

	@Inject(method = "isItemValid", at = @At("HEAD"), remap = false, cancellable = true)
	private void msp$isItemValid(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
		if (slot != 0 && slot != 1) {
			return;
		}

		IGasHandler handler = stack.getCapability(Capabilities.GAS_HANDLER, null).orElse(null);
		// Items with no gas tank get no return value set here, so the original validation decides.
		if (handler != null && handler.getTanks() > 0) {
			cir.setReturnValue(true);
		}
	}

	// Slot 0 drains the item into the storage's gas tank (result goes to slot 2),
	// slot 1 fills the item from the storage's gas tank (result goes to slot 3).
	@Inject(method = "onContentsChanged", at = @At("HEAD"), remap = false, cancellable = true)
	private void msp$onContentsChanged(int slot, CallbackInfo ci) {
		if (msp$processing || slot != 0 && slot != 1) {
			return;
		}

		ItemStackHandler self = (ItemStackHandler) (Object) this;
		ItemStack stack = self.getStackInSlot(slot);
		IGasHandler itemHandler = stack.getCapability(Capabilities.GAS_HANDLER, null).orElse(null);
		IGasHandler storageHandler = ((TankUpgradeWrapperAccessor) this$0).msp$getStorageWrapper()
			.getWrappedStorageStack()
			.getCapability(Capabilities.GAS_HANDLER, null)
			.orElse(null);

		if (itemHandler == null || storageHandler == null || itemHandler.getTanks() == 0 || storageHandler.getTanks() == 0) {
			return;
		}

		msp$processing = true;
		try {
			if (slot == 0) {
				GasStack source = itemHandler.getChemicalInTank(0);
				// If the output slot is occupied, the method returns without cancelling, and the
				// item stays where it is for the original handler.
				if (source.isEmpty() || !self.getStackInSlot(2).m_41619_()) {
					return;
				}

				// The storage returns the part it could not take; for example, with 1000 mB
				// offered and 600 accepted, the remainder is 400 and 600 is extracted from the
				// item.
				GasStack remainder = storageHandler.insertChemical(0, source, Action.EXECUTE);
				long transferred = source.getAmount() - remainder.getAmount();
				if (transferred > 0) {
					itemHandler.extractChemical(0, transferred, Action.EXECUTE);
				}
				if (transferred <= 0) {
					return;
				}
				self.setStackInSlot(2, stack);
			} else {
				// This is simulated, so the storage is drained only by the amount the item
				// actually accepts.
				GasStack source = storageHandler.extractChemical(0, Long.MAX_VALUE, Action.SIMULATE);
				if (source.isEmpty() || !self.getStackInSlot(3).m_41619_()) {
					return;
				}

				GasStack remainder = itemHandler.insertChemical(0, source, Action.EXECUTE);
				long transferred = source.getAmount() - remainder.getAmount();
				if (transferred > 0) {
					storageHandler.extractChemical(0, transferred, Action.EXECUTE);
				}
				if (transferred <= 0) {
					return;
				}
				self.setStackInSlot(3, stack);
			}

			// Clearing the input fires `onContentsChanged` again, which returns at once because
			// the processing flag is still set.
			self.setStackInSlot(slot, ItemStack.f_41583_);
			ci.cancel();
		} finally {
			// The flag is reset on every exit path, including the early returns above.
			msp$processing = false;
		}
	}
}
