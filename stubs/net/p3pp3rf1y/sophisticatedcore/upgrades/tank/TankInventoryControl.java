// Stand-in for Sophisticated Core's tank inventory part: the tank drawn beside the storage's
// slots, with its tooltip.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class TankInventoryControl {
    private TankUpgradeContainer container;
    private Position pos;
    private int height;

    /**
     * The upgrade slot and screen arguments are ignored in this stub.
     */
    public TankInventoryControl(int upgradeSlot, TankUpgradeContainer container, Position pos, int height, StorageScreenBase<?> screen) {
        this.container = container;
        this.pos = pos;
        this.height = height;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280509_(pos.x(), pos.y(), pos.x() + 18, pos.y() + height, 0xff8b8b8b);
        renderFluid(graphics);
    }

    /** The host has no fluids: only the dark column that a fluid would fill is drawn. */
    private void renderFluid(GuiGraphics graphics) { graphics.m_280509_(pos.x() + 1, pos.y() + 1, pos.x() + 17, pos.y() + height - 1, 0xff373737); }

    public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics graphics, int mouseX, int mouseY) {
        // The tooltip always reads "0" and "Empty" here, whatever the tank holds; the real control
        // shows its contents.
        Component capacity = Component.m_237113_("0 / " + container.getUpgradeWrapper().getTankCapacity() + " mB");
        graphics.m_280677_(Minecraft.m_91087_().f_91062_, List.of(Component.m_237113_("Empty"), capacity), Optional.empty(), mouseX, mouseY);
    }
}
