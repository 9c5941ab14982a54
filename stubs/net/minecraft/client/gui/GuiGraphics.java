// Stand-in for Minecraft 1.20.1's GuiGraphics (SRG names): draws into a BufferedImage with Java2D.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public BufferedImage getImage() { return image; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in Minecraft, a colour without alpha is drawn opaque.
        if ((color & 0xfc000000) == 0) color |= 0xff000000;
        graphics.setFont(font.awtFont);
        if (shadow) {
            graphics.setColor(new Color((color & 0xfcfcfc) >> 2 | color & 0xff000000, true));
            graphics.drawString(text, x + 1, y + 1 + font.metrics.getAscent());
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.metrics.getAscent());
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }

    /** Draws the item's texture, assets/NAMESPACE/textures/item/PATH.png, at 16 by 16. */
    public void m_280480_(ItemStack stack, int x, int y) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return;
        try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + id.m_135827_() + "/textures/item/" + id.m_135815_() + ".png")) {
            // Minecraft renders the item's model; here a missing texture simply draws nothing.
            if (in != null) graphics.drawImage(ImageIO.read(in), x, y, 16, 16, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        // The tooltip image argument is ignored, and the box is neither kept on screen nor given
        // Minecraft's border or its gap under the first line.
        int width = lines.stream().mapToInt(line -> font.m_92895_(line.getString())).max().orElse(0);
        int left = x + 12;
        int top = y - 12;
        m_280509_(left - 3, top - 3, left + width + 3, top + lines.size() * 10 + 1, 0xf0100010);
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), left, top + i * 10, 0xffffffff, true);
        }
    }
}
