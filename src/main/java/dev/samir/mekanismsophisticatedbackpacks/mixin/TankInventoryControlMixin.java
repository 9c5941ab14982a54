/*
 * When the storage item in the tank upgrade's storage wrapper has a Mekanism gas handler, the tank
 * control shows the gas in that handler's first tank in place of the fluid view. `render` gets gas
 * text drawn after the original output, `renderFluid` is cancelled, and `renderTooltip` is
 * replaced by a gas tooltip. All three look up the handler through `msp$getGasHandler`, which
 * reaches the storage wrapper through `TankUpgradeWrapperAccessor`.
 */
package dev.samir.mekanismsophisticatedbackpacks.mixin;

import java.util.List;
import java.util.Optional;

import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankInventoryControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TankInventoryControl.class)
public abstract class TankInventoryControlMixin {
	@Shadow(remap = false)
	private TankUpgradeContainer container;

	@Shadow(remap = false)
	private Position pos;

	@Shadow(remap = false)
	private int height;

	@Inject(method = "render", at = @At("TAIL"), remap = false)
	private void msp$renderGas(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
		// Without a handler or with no tanks, only the original fluid rendering is shown; an empty
		// gas tank draws no text at all.
		IGasHandler handler = msp$getGasHandler();
		if (handler == null || handler.getTanks() == 0) {
			return;
		}

		GasStack stack = handler.getChemicalInTank(0);
		if (stack.isEmpty()) {
			return;
		}

		int gaugeX = pos.x() - 112;
		// The vertical offset is height / 2 - 8, limited to 2..20; for example, height 60 gives
		// 22, clamped to 20, and height 16 gives 0, raised to 2.
		int gaugeY = pos.y() + Math.max(2, Math.min(20, height / 2 - 8));
		String title = stack.getType().getRegistryName().m_135815_();
		// Upper-cases only the first character; the rest keeps its original case.
		title = Character.toUpperCase(title.charAt(0)) + title.substring(1);
		String amount = stack.getAmount() + " / " + handler.getTankCapacity(0) + " mB";

		Font font = Minecraft.m_91087_().f_91062_;
		graphics.m_280614_(font, Component.m_237113_(font.m_92834_(title, 82)), gaugeX, gaugeY, 0xE8F7FF, true);
		graphics.m_280614_(font, Component.m_237113_(font.m_92834_(amount, 82)), gaugeX, gaugeY + 10, 0x66D9FF, true);
	}

	// Skips the fluid rendering whenever the storage item exposes a gas handler.
	// require = 0 keeps loading working if the target method is absent.
	@Inject(method = "renderFluid", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
	private void msp$skipFluidRender(CallbackInfo ci) {
		if (msp$getGasHandler() != null) {
			ci.cancel();
		}
	}

	/**
	 * An empty gas tank still gets the chemical tooltip and cancels the original one; the original
	 * tooltip runs only when there is no handler or it has no tanks.
	 */
	@Inject(method = "renderTooltip", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
	private void msp$renderGasTooltip(StorageScreenBase<?> parent, GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
		IGasHandler handler = msp$getGasHandler();
		if (handler == null || handler.getTanks() == 0) {
			return;
		}

		GasStack stack = handler.getChemicalInTank(0);
		Component firstLine = stack.isEmpty()
			? Component.m_237113_("Empty chemical tank")
			: Component.m_237113_("Gas: " + stack.getType().getRegistryName().m_135815_());
		Component secondLine = stack.isEmpty()
			? Component.m_237113_("Insert a gas container to fill it")
			: Component.m_237113_(stack.getAmount() + " / " + handler.getTankCapacity(0) + " mB");
		graphics.m_280677_(Minecraft.m_91087_().f_91062_, List.of(firstLine, secondLine), Optional.empty(), mouseX, mouseY);
		ci.cancel();
	}

	/**
	 * The capability is queried again on every call with a null side, and there is no caching;
	 * this returns null when the storage stack has no gas handler.
	 */
	private IGasHandler msp$getGasHandler() {
		return ((TankUpgradeWrapperAccessor) container.getUpgradeWrapper()).msp$getStorageWrapper().getWrappedStorageStack()
			.getCapability(Capabilities.GAS_HANDLER, null)
			.orElse(null);
	}
}
