// Stand-in for Sophisticated Backpacks' BackpackItem: one tier, with its number of slot rows.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.world.item.Item;

public class BackpackItem extends Item {
    private final int numberOfSlotRows;

    public BackpackItem(int numberOfSlotRows) { this.numberOfSlotRows = numberOfSlotRows; }
    public int getNumberOfSlotRows() { return numberOfSlotRows; }
}
