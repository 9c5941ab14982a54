// Stand-in for Sophisticated Core's TankUpgradeConfig: the tank's capacity per slot row.
package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import net.minecraftforge.common.ForgeConfigSpec;

public class TankUpgradeConfig {
    public final int capacityPerSlotRow;

    /**
     * The builder is ignored and the capacity is fixed at 4000 per row, unlike the real config,
     * which reads it from the config spec.
     */
    public TankUpgradeConfig(ForgeConfigSpec.Builder builder) { capacityPerSlotRow = 4000; }
}
