// Stand-in for Sophisticated Core's IUpgradeCountLimitConfig.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.resources.ResourceLocation;

public interface IUpgradeCountLimitConfig {
    int getMaxUpgradesPerStorage(String storageType, ResourceLocation upgradeRegistryName);

    int getMaxUpgradesInGroupPerStorage(String storageType, UpgradeGroup upgradeGroup);
}
