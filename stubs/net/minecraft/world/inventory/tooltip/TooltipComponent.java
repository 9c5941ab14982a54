// Stand-in for Minecraft 1.20.1's TooltipComponent: used only as a type.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
