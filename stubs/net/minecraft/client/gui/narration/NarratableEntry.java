// Stand-in for Minecraft 1.20.1's NarratableEntry: only its priority type.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    enum NarrationPriority {
        NONE
    }
}
