/*
 * Sets up the mod by registering a chemical tank upgrade item and its upgrade container type,
 * hooking client tab and inventory controls to that container type at client setup, and attaching
 * a gas tank capability provider to backpacks. Item and container registration run in the
 * constructor against the mod event bus. Capability attachment listens on the game event bus for
 * item stacks and block entities as they are created. The same capability key is used for both
 * kinds of object.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankInventoryControl;
import dev.samir.mekanismsophisticatedbackpacks.client.ChemicalTankUpgradeTab;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

/**
 * Adds Mekanism chemical capabilities to Sophisticated Backpacks.
 *
 * <p>Each backpack holds a single gas tank whose capacity is the combined capacity
 * of its tank upgrades.
 */
@Mod(MekanismSophisticatedBackpacks.MOD_ID)
public final class MekanismSophisticatedBackpacks {

    public static final String MOD_ID = "mekanismsophisticatedbackpacks";

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final RegistryObject<ChemicalTankUpgradeItem> CHEMICAL_TANK_UPGRADE = ITEMS.register("chemical_tank_upgrade", ChemicalTankUpgradeItem::new);
    /**
     * Reuses the library's tank upgrade container constructor, so the new upgrade gets the tank
     * upgrade's container logic.
     */
    public static final UpgradeContainerType<TankUpgradeWrapper, TankUpgradeContainer> CHEMICAL_TANK_CONTAINER = new UpgradeContainerType<>(TankUpgradeContainer::new);
    private static final ResourceLocation GAS_TANK = new ResourceLocation(MOD_ID, "gas_tank");

    public MekanismSophisticatedBackpacks() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modEventBus);
        // Binds the upgrade's registry name to the container type; getId already holds the name
        // given at creation, before the deferred item itself is registered.
        UpgradeContainerRegistry.register(CHEMICAL_TANK_UPGRADE.getId(), CHEMICAL_TANK_CONTAINER);
        // Client-only registrations wait for client setup, so the GUI classes are only used in
        // that event.
        modEventBus.addListener(this::registerClient);
        // Capabilities are attached on the game bus, not the mod event bus.
        MinecraftForge.EVENT_BUS.addGenericListener(ItemStack.class, this::attachToStack);
        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, this::attachToBlockEntity);
    }

    private void registerClient(FMLClientSetupEvent event) {
        UpgradeGuiManager.registerTab(CHEMICAL_TANK_CONTAINER, ChemicalTankUpgradeTab::new);
        UpgradeGuiManager.registerInventoryPart(CHEMICAL_TANK_CONTAINER, ChemicalTankInventoryControl::new);
    }

    private void attachToStack(AttachCapabilitiesEvent<ItemStack> event) {
        // Every backpack tier, both as an item and as a placed block.
        Set<Item> backpacks = Set.of(
                ModItems.BACKPACK.get(),
                ModItems.COPPER_BACKPACK.get(),
                ModItems.IRON_BACKPACK.get(),
                ModItems.GOLD_BACKPACK.get(),
                ModItems.DIAMOND_BACKPACK.get(),
                ModItems.NETHERITE_BACKPACK.get());
        // Only stacks whose m_41720_ result is one of these items get the provider; any other
        // stack is skipped.
        if (backpacks.contains(event.getObject().m_41720_())) {
            event.addCapability(GAS_TANK, new GasTankProvider(event.getObject()));
        }
    }

    private void attachToBlockEntity(AttachCapabilitiesEvent<BlockEntity> event) {
        // Placed backpacks are matched by block entity class, and the pattern variable passes the
        // typed entity on to the provider.
        if (event.getObject() instanceof BackpackBlockEntity blockEntity) {
            event.addCapability(GAS_TANK, new GasTankProvider(blockEntity));
        }
    }
}
