// Stand-in for Sophisticated Core's UpgradeGuiManager: the client's tab and inventory part
// factories by upgrade container type.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankInventoryControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeTab;

public final class UpgradeGuiManager {
    public interface TabFactory {
        TankUpgradeTab create(TankUpgradeContainer container, Position position, StorageScreenBase<?> screen);
    }

    public interface InventoryPartFactory {
        TankInventoryControl create(int upgradeSlot, TankUpgradeContainer container, Position position, int height, StorageScreenBase<?> screen);
    }

    private static final Map<UpgradeContainerType<?, ?>, TabFactory> TABS = new HashMap<>();
    private static final Map<UpgradeContainerType<?, ?>, InventoryPartFactory> INVENTORY_PARTS = new HashMap<>();

    public static void registerTab(UpgradeContainerType<?, TankUpgradeContainer> type, TabFactory factory) { TABS.put(type, factory); }
    public static void registerInventoryPart(UpgradeContainerType<?, TankUpgradeContainer> type, InventoryPartFactory factory) { INVENTORY_PARTS.put(type, factory); }
    public static TabFactory getTab(UpgradeContainerType<?, ?> type) { return TABS.get(type); }
    public static InventoryPartFactory getInventoryPart(UpgradeContainerType<?, ?> type) { return INVENTORY_PARTS.get(type); }
}
