/*
 * Exposes the `storageWrapper` field of `UpgradeWrapperBase` so that the tank mixins can reach the
 * storage stack's gas handler.
 */
package dev.samir.mekanismsophisticatedbackpacks.mixin;

import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(UpgradeWrapperBase.class)
public interface TankUpgradeWrapperAccessor {
	@Accessor(value = "storageWrapper", remap = false)
	IStorageWrapper msp$getStorageWrapper();
}
