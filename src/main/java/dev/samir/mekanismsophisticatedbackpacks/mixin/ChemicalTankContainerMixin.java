package dev.samir.mekanismsophisticatedbackpacks.mixin;

import dev.samir.mekanismsophisticatedbackpacks.ChemicalTankUpgradeWrapper;

import net.minecraft.nbt.CompoundTag;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TankUpgradeContainer.class)
public abstract class ChemicalTankContainerMixin {
	// Applies the I/O mode carried in the "msp_io" tag to chemical tank wrappers.
	// Only parses the NBT tag and sets the wrapper flags.
	@Inject(method = "handleMessage", at = @At("HEAD"), remap = false)
	private void msp$handleIoMode(CompoundTag data, CallbackInfo ci) {
		// The double cast through Object is needed because the mixin class is not a subtype of the
		// target at compile time.
		TankUpgradeContainer self = (TankUpgradeContainer) (Object) this;

		// Returning early lets the original handler process every message that is not an I/O mode
		// change for a chemical tank.
		if (!(self.getUpgradeWrapper() instanceof ChemicalTankUpgradeWrapper) || !data.m_128441_("msp_io")) {
			return;
		}

		// A missing mode string yields neither value, so both input and output stay enabled;
		// "output" disables input and "input" disables output.
		String mode = data.m_128461_("msp_io");
		((ChemicalTankUpgradeWrapper) self.getUpgradeWrapper()).setIoMode(!"output".equals(mode), !"input".equals(mode));
	}
}
