// Stand-in for Minecraft 1.20.1's Font (SRG names): measures and trims text with a Java2D font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int m_92895_(String text) { return metrics.stringWidth(text); }

    /** The longest start of the text that fits in the width. */
    public String m_92834_(String text, int width) {
        int end = text.length();
        while (end > 0 && m_92895_(text.substring(0, end)) > width) { end--; }
        return text.substring(0, end);
    }
}
