// Stand-in for Sophisticated Core's TankUpgradeContainer: an open tank upgrade's slots and tab
// state on one side. A client container's messages reach the server container of the same id.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class TankUpgradeContainer {
    private static final Map<Integer, TankUpgradeContainer> SERVER_CONTAINERS = new HashMap<>();
    private final int upgradeContainerId;
    private final TankUpgradeWrapper upgradeWrapper;
    private final boolean isClientSide;
    private final List<Slot> slots = new ArrayList<>();
    private boolean isOpen;

    public TankUpgradeContainer(int upgradeContainerId, TankUpgradeWrapper upgradeWrapper, boolean isClientSide) {
        this.upgradeContainerId = upgradeContainerId;
        this.upgradeWrapper = upgradeWrapper;
        this.isClientSide = isClientSide;
        for (int slot = 0; slot < upgradeWrapper.getInventory().getSlots(); slot++) {
            slots.add(new Slot(-100, -100));
        }
        if (!isClientSide) SERVER_CONTAINERS.put(upgradeContainerId, this);
    }

    public TankUpgradeWrapper getUpgradeWrapper() { return upgradeWrapper; }
    public ItemStack getUpgradeStack() { return upgradeWrapper.getUpgradeStack(); }
    public List<Slot> getSlots() { return slots; }
    public boolean isOpen() { return isOpen; }

    /** On the client the open state is also sent to the server. */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        if (isClientSide) {
            CompoundTag data = new CompoundTag();
            data.m_128379_("isOpen", isOpen);
            sendDataToServer(() -> data);
        }
    }

    /**
     * This stub calls the server container directly, where the real one sends a packet. It fails
     * with a NullPointerException if no server container holds this id.
     */
    public void sendDataToServer(Supplier<CompoundTag> supplyData) { SERVER_CONTAINERS.get(upgradeContainerId).handleMessage(supplyData.get()); }
    public void handleMessage(CompoundTag data) { if (data.m_128441_("isOpen")) isOpen = data.m_128471_("isOpen"); }
}
