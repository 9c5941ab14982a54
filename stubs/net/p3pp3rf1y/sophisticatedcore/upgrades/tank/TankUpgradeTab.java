// Stand-in for Sophisticated Core's tank upgrade tab: a click opens the closed tab and lays the
// upgrade's slots into it; on the open tab clicks reach its buttons.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public abstract class TankUpgradeTab {
    private final TankUpgradeContainer container;
    private final List<ButtonBase> hideableChildren = new ArrayList<>();
    protected final int x;
    protected final int y;
    protected Dimension openTabDimension;

    protected TankUpgradeTab(TankUpgradeContainer container, Position position, StorageScreenBase<?> screen) {
        this.container = container;
        x = position.x();
        y = position.y();
    }

    protected TankUpgradeContainer getContainer() { return container; }

    protected <U extends ButtonBase> U addHideableChild(U child) {
        hideableChildren.add(child);
        return child;
    }

    /** The stand-in draws no tab background of its own. */
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
    }

    protected abstract void moveSlotsToTab();

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderBg(graphics, Minecraft.m_91087_(), mouseX, mouseY); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // An open tab here only passes clicks to its buttons and never closes, unlike the real
        // tab.
        if (container.isOpen()) return hideableChildren.stream().anyMatch(child -> child.m_6375_(mouseX, mouseY, button));
        if (mouseX < x || mouseY < y || mouseX >= x + 21 || mouseY >= y + 24) return false;
        container.setIsOpen(true);
        moveSlotsToTab();
        return true;
    }
}
