/*
 * Replaces the tank tab's open view with a chemical tank panel: a frame, a fill meter, gas name
 * and amount text, IN/OUT mode buttons and the upgrade item. renderBg reads tank 0 of the wrapped
 * storage stack's gas handler through the accessor and syncs the buttons' selected state from the
 * wrapper on each frame. A button click updates the local ChemicalTankUpgradeWrapper and sends the
 * mode to the server. Slots are moved into the tab by writing Slot fields found once, by
 * reflection, when the class loads.
 */
package dev.samir.mekanismsophisticatedbackpacks.client;

import dev.samir.mekanismsophisticatedbackpacks.ChemicalTankUpgradeWrapper;
import dev.samir.mekanismsophisticatedbackpacks.mixin.TankUpgradeWrapperAccessor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeTab;

public final class ChemicalTankUpgradeTab extends TankUpgradeTab {
	private static final int DARK = 0xff252535;
	private static final int CYAN = 0xff36d5e5;
	private static final int TEXT = 0xff404040;
	/**
	 * Null when the field is not found, in which case positionSlot skips that coordinate.
	 */
	private static final Field SLOT_X = findSlotField("f_40220_");
	private static final Field SLOT_Y = findSlotField("f_40221_");

	private final ModeButton inputButton;
	private final ModeButton outputButton;

	public ChemicalTankUpgradeTab(TankUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
		super(container, position, screen);
		openTabDimension = new Dimension(118, 124);
		// Buttons sit on row y+55 in the same two columns, x+37 and x+89, that moveSlotsToTab uses
		// for the slots.
		inputButton = addHideableChild(new ModeButton(new Position(position.x() + 37, position.y() + 55), "IN", () -> setMode("input")));
		outputButton = addHideableChild(new ModeButton(new Position(position.x() + 89, position.y() + 55), "OUT", () -> setMode("output")));
	}

	@Override
	protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
		super.renderBg(graphics, minecraft, mouseX, mouseY);
		if (!getContainer().isOpen()) {
			return;
		}
		// The first call covers the upper 102 pixels in grey; the next four trace a 2-pixel border
		// around the full 118 by 124 tab.
		graphics.m_280509_(x, y, x + 118, y + 102, 0xffc6c6c6);
		graphics.m_280509_(x, y, x + 118, y + 2, TEXT);
		graphics.m_280509_(x, y + 122, x + 118, y + 124, TEXT);
		graphics.m_280509_(x, y, x + 2, y + 124, TEXT);
		graphics.m_280509_(x + 116, y, x + 118, y + 124, TEXT);

		IGasHandler gas = ((TankUpgradeWrapperAccessor) getContainer().getUpgradeWrapper())
				.msp$getStorageWrapper()
				.getWrappedStorageStack()
				.getCapability(Capabilities.GAS_HANDLER, null)
				.orElse(null);
		// With no handler, the meter, the text and the button states are not refreshed on this
		// frame.
		if (gas == null || gas.getTanks() == 0) {
			return;
		}
		GasStack stack = gas.getChemicalInTank(0);
		int meterX = x + 10;
		int top = y + 25;
		int bottom = y + 90;
		graphics.m_280509_(meterX, top, meterX + 19, bottom, DARK);
		// The meter is 61 pixels tall inside, so 500 of 1000 mB gives round(30.5) = 31. Capacity
		// is floored at 1 so it never divides by zero, and the min(61, fill) below keeps a fuller
		// tank inside the meter.
		int fill = stack.isEmpty() ? 0 : (int) Math.round(61d * stack.getAmount() / Math.max(1L, gas.getTankCapacity(0)));
		graphics.m_280509_(meterX + 2, bottom - 2 - Math.min(61, fill), meterX + 17, bottom - 2, CYAN);

		String name = stack.isEmpty() ? "Empty chemical tank" : stack.getType().getRegistryName().m_135815_();
		if (!stack.isEmpty()) {
			name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}
		drawScrolling(graphics, minecraft, Component.m_237113_(name), x + 37, y + 27, TEXT, 73);
		drawScrolling(graphics, minecraft, Component.m_237113_(stack.isEmpty() ? "Empty" : compact(stack.getAmount()) + " / " + compact(gas.getTankCapacity(0)) + " mB"), x + 37, y + 42, CYAN, 73);

		// Set here, before m_88315_ draws the buttons, so they show the wrapper's current mode.
		inputButton.setSelected(isInputEnabled());
		outputButton.setSelected(isOutputEnabled());
		graphics.m_280480_(getContainer().getUpgradeStack(), x + 94, y + 7);
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The background comes first, then the buttons, then the grey block at x+34..91, y+2..20
		// with the "Chem. Tank" title on top.
		renderBg(graphics, Minecraft.m_91087_(), mouseX, mouseY);
		inputButton.m_88315_(graphics, mouseX, mouseY, partialTick);
		outputButton.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280509_(x + 34, y + 2, x + 91, y + 20, 0xffc6c6c6);
		graphics.m_280056_(Minecraft.m_91087_().f_91062_, "Chem. Tank", x + 37, y + 7, DARK, false);
	}

	protected void moveSlotsToTab() {
		List<Slot> slots = getContainer().getSlots();
		if (slots.size() > 0) {
			// Up to four slots form a 2 by 2 grid, columns x+37 and x+89, rows y+79 and y+101; any
			// slot past the fourth keeps its position.
			positionSlot(slots.get(0), x + 37, y + 79);
		}
		if (slots.size() > 1) {
			positionSlot(slots.get(1), x + 89, y + 79);
		}
		if (slots.size() > 2) {
			positionSlot(slots.get(2), x + 37, y + 101);
		}
		if (slots.size() > 3) {
			positionSlot(slots.get(3), x + 89, y + 101);
		}
	}

	private boolean isInputEnabled() {
		// A wrapper that is not a ChemicalTankUpgradeWrapper counts as enabled for both
		// directions.
		return getContainer().getUpgradeWrapper() instanceof ChemicalTankUpgradeWrapper chemical ? chemical.isInputEnabled() : true;
	}

	private boolean isOutputEnabled() {
		return getContainer().getUpgradeWrapper() instanceof ChemicalTankUpgradeWrapper chemical ? chemical.isOutputEnabled() : true;
	}

	private void setMode(String mode) {
		if (getContainer().getUpgradeWrapper() instanceof ChemicalTankUpgradeWrapper chemical) {
			// "input" turns input on and output off, "output" does the reverse, and any other
			// string turns both on.
			chemical.setIoMode(!"output".equals(mode), !"input".equals(mode));
		}
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("msp_io", mode);
		// The same mode string is also sent to the server under the key msp_io.
		getContainer().sendDataToServer(() -> tag);
	}

	private final class ModeButton extends ButtonBase {
		private final String label;
		private boolean selected;

		private ModeButton(Position position, String label, Runnable action) {
			// OUT is 27 pixels wide and other labels 22, all 18 high; the click handler ignores
			// the button argument and runs the given action.
			super(position, new Dimension(label.equals("OUT") ? 27 : 22, 18), button -> action.run());
			this.label = label;
		}

		private void setSelected(boolean selected) {
			this.selected = selected;
		}

		protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
			int border = selected ? 0xff20dceb : DARK;
			int fill = selected ? 0xff5de8f1 : 0xff9a9a9a;
			graphics.m_280509_(x, y, x + getWidth(), y + getHeight(), border);
			graphics.m_280509_(x + 2, y + 2, x + getWidth() - 2, y + getHeight() - 2, fill);
		}

		protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			graphics.m_280137_(font, label, x + getWidth() / 2, y + 5, selected ? 0xff07383d : 0xff202020);
		}

		public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			// Hover is recomputed from the button's own bounds each frame, with right and bottom
			// edges exclusive.
			isHovered = mouseX >= x && mouseX < x + getWidth() && mouseY >= y && mouseY < y + getHeight();
			renderBg(graphics, minecraft, mouseX, mouseY);
			renderWidget(graphics, mouseX, mouseY, partialTick);
		}

		public boolean m_93696_() {
			return false;
		}

		public void m_93692_(boolean focused) {
		}

		public NarratableEntry.NarrationPriority m_142684_() {
			return NarratableEntry.NarrationPriority.NONE;
		}

		public void m_142291_(NarrationElementOutput output) {
		}
	}

	// Slot coordinates are final, so they are moved into the tab reflectively.
	private static void positionSlot(Slot slot, int slotX, int slotY) {
		// A failed write drops the exception, and any coordinate not yet written keeps its old
		// value.
		try {
			if (SLOT_X != null) {
				SLOT_X.setInt(slot, slotX);
			}
			if (SLOT_Y != null) {
				SLOT_Y.setInt(slot, slotY);
			}
		} catch (IllegalAccessException ignored) {
		}
	}

	private static Field findSlotField(String name) {
		try {
			Field field = Slot.class.getDeclaredField(name);
			// Made accessible here so positionSlot can write the field later.
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException ignored) {
			return null;
		}
	}

	private static void drawScrolling(GuiGraphics graphics, Minecraft minecraft, Component component, int x, int y, int color, int width) {
		String text = component.getString();
		// Text that fits is drawn as it is. Longer text is rotated by (Util.m_137550_() / 300)
		// modulo the length of the text plus three spaces, so "Hydrogen" (a loop of 11) at offset
		// 3 reads "rogen   Hyd".
		if (minecraft.f_91062_.m_92895_(text) <= width) {
			graphics.m_280056_(minecraft.f_91062_, text, x, y, color, false);
			return;
		}
		String loop = text + "   ";
		int offset = (int) (Util.m_137550_() / 300L % loop.length());
		String scrolled = loop.substring(offset) + loop.substring(0, offset);
		graphics.m_280056_(minecraft.f_91062_, minecraft.f_91062_.m_92834_(scrolled, width), x, y, color, false);
	}

	private static String compact(long amount) {
		// 1,500,000 gives "1.5M" and 2,000,000 gives "2.0M", trimmed to "2M"; amounts from 1,000
		// up use k, and smaller ones are printed whole.
		if (amount >= 1_000_000L) {
			return String.format(Locale.ROOT, "%.1fM", amount / 1_000_000D).replace(".0M", "M");
		} else if (amount >= 1_000L) {
			return String.format(Locale.ROOT, "%.1fk", amount / 1_000D).replace(".0k", "k");
		}
		return Long.toString(amount);
	}
}
