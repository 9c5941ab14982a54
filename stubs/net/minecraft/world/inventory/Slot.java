// Stand-in for Minecraft 1.20.1's Slot (SRG names): a slot's place on the screen.
package net.minecraft.world.inventory;

public class Slot {
    public final int f_40220_;
    public final int f_40221_;

    public Slot(int x, int y) {
        f_40220_ = x;
        f_40221_ = y;
    }
}
