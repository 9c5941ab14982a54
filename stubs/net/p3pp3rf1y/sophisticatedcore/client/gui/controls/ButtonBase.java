// Stand-in for Sophisticated Core's ButtonBase: a clickable area that calls back with the mouse
// button.
package net.p3pp3rf1y.sophisticatedcore.client.gui.controls;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

public class ButtonBase {
    protected final Minecraft minecraft = Minecraft.m_91087_();
    protected final Font font = minecraft.f_91062_;
    protected final int x;
    protected final int y;
    protected boolean isHovered;
    private final Dimension dimension;
    private final IntConsumer onClick;

    protected ButtonBase(Position position, Dimension dimension, IntConsumer onClick) {
        x = position.x();
        y = position.y();
        this.dimension = dimension;
        this.onClick = onClick;
    }

    public int getWidth() { return dimension.width(); }
    public int getHeight() { return dimension.height(); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (mouseX < x || mouseY < y || mouseX >= x + getWidth() || mouseY >= y + getHeight()) return false;
        onClick.accept(button);
        return true;
    }
}
