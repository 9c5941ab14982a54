// Stand-in for Sophisticated Core's UpgradeContainerRegistry: container types by upgrade item id.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class UpgradeContainerRegistry {
    private static final Map<ResourceLocation, UpgradeContainerType<?, ?>> TYPES = new HashMap<>();

    public static void register(ResourceLocation upgradeName, UpgradeContainerType<?, ?> type) { TYPES.put(upgradeName, type); }

    @SuppressWarnings("unchecked")
    public static <W, C> UpgradeContainerType<W, C> get(ResourceLocation upgradeName) { return (UpgradeContainerType<W, C>) TYPES.get(upgradeName); }
}
