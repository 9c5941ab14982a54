/*
 * Adds gas readouts on top of the base tank control's drawing: the name and amount of the gas held
 * by the storage stack behind the upgrade, plus a two-line tooltip. Both render and renderTooltip
 * get the gas handler through getGasHandler and read only tank 0. When there is no handler or no
 * tank, nothing extra is shown.
 */
package dev.samir.mekanismsophisticatedbackpacks.client;

import dev.samir.mekanismsophisticatedbackpacks.mixin.TankUpgradeWrapperAccessor;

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

public final class ChemicalTankInventoryControl extends TankInventoryControl {
	/**
	 * Kept so getGasHandler can reach the upgrade wrapper; the position and height below are held
	 * only to place the text.
	 */
	private final TankUpgradeContainer chemicalContainer;
	private final Position controlPosition;
	private final int controlHeight;

	public ChemicalTankInventoryControl(int upgradeSlot, TankUpgradeContainer container, Position pos, int height, StorageScreenBase<?> screen) {
		super(upgradeSlot, container, pos, height, screen);
		chemicalContainer = container;
		controlPosition = pos;
		controlHeight = height;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY) {
		super.render(graphics, mouseX, mouseY);
		IGasHandler gas = getGasHandler();
		if (gas == null || gas.getTanks() == 0) {
			return;
		}
		GasStack stack = gas.getChemicalInTank(0);
		if (stack.isEmpty()) {
			return;
		}
		String name = stack.getType().getRegistryName().m_135815_();
		// The registry path has its first letter upper-cased, so "oxygen" is shown as "Oxygen".
		name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		int x = controlPosition.x() - 112;
		// Text sits 112 pixels left of the control; the vertical offset is height/2 - 8 clamped to
		// 2..20, so height 60 gives 22, cut to 20, and height 16 gives 0, raised to 2.
		int y = controlPosition.y() + Math.max(2, Math.min(20, controlHeight / 2 - 8));
		Font font = Minecraft.m_91087_().f_91062_;
		graphics.m_280614_(font, Component.m_237113_(font.m_92834_(name, 82)), x, y, 0xe8f7ff, true);
		graphics.m_280614_(font, Component.m_237113_(stack.getAmount() + " / " + gas.getTankCapacity(0) + " mB"), x, y + 10, 0x66d9ff, true);
	}

	public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics graphics, int mouseX, int mouseY) {
		IGasHandler gas = getGasHandler();
		if (gas == null || gas.getTanks() == 0) {
			return;
		}
		GasStack stack = gas.getChemicalInTank(0);
		// Unlike render, an empty tank still gets a tooltip, which tells the player how to fill
		// it; the gas name is shown without the capital letter.
		Component first = stack.isEmpty()
				? Component.m_237113_("Empty chemical tank")
				: Component.m_237113_("Gas: " + stack.getType().getRegistryName().m_135815_());
		Component second = stack.isEmpty()
				? Component.m_237113_("Insert a gas container to fill it")
				: Component.m_237113_(stack.getAmount() + " / " + gas.getTankCapacity(0) + " mB");
		graphics.m_280677_(Minecraft.m_91087_().f_91062_, List.of(first, second), Optional.empty(), mouseX, mouseY);
	}

	/**
	 * Goes from the upgrade wrapper through the accessor to the wrapped storage stack, and returns
	 * null when it has no gas handler capability.
	 */
	private IGasHandler getGasHandler() {
		return ((TankUpgradeWrapperAccessor) chemicalContainer.getUpgradeWrapper())
				.msp$getStorageWrapper()
				.getWrappedStorageStack()
				.getCapability(Capabilities.GAS_HANDLER, null)
				.orElse(null);
	}
}
