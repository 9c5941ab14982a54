// Stand-in for Minecraft 1.20.1's NarrationElementOutput: used only as a type.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
