// Stand-in for Sophisticated Backpacks' ModItems: the backpack tiers and the regular tank upgrade.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeGroup;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sophisticatedbackpacks");
    public static final RegistryObject<BackpackItem> BACKPACK = ITEMS.register("backpack", () -> new BackpackItem(3));
    public static final RegistryObject<BackpackItem> COPPER_BACKPACK = ITEMS.register("copper_backpack", () -> new BackpackItem(5));
    public static final RegistryObject<BackpackItem> IRON_BACKPACK = ITEMS.register("iron_backpack", () -> new BackpackItem(6));
    public static final RegistryObject<BackpackItem> GOLD_BACKPACK = ITEMS.register("gold_backpack", () -> new BackpackItem(9));
    public static final RegistryObject<BackpackItem> DIAMOND_BACKPACK = ITEMS.register("diamond_backpack", () -> new BackpackItem(12));
    public static final RegistryObject<BackpackItem> NETHERITE_BACKPACK = ITEMS.register("netherite_backpack", () -> new BackpackItem(12));
    public static final RegistryObject<TankUpgradeItem> TANK_UPGRADE = ITEMS.register("tank_upgrade", () -> new TankUpgradeItem(
            new TankUpgradeConfig(new ForgeConfigSpec.Builder()), new IUpgradeCountLimitConfig() {
                @Override public int getMaxUpgradesPerStorage(String storageType, ResourceLocation id) { return 2; }
                @Override public int getMaxUpgradesInGroupPerStorage(String storageType, UpgradeGroup group) { return 2; }
            }));
}
