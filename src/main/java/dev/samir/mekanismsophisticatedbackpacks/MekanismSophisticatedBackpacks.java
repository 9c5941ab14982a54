package dev.samir.mekanismsophisticatedbackpacks;

import mekanism.common.capabilities.Capabilities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;

/**
 * Adds Mekanism chemical capabilities to Sophisticated Backpacks.
 *
 * <p>Each backpack holds a single gas tank whose capacity is the combined capacity
 * of its tank upgrades.
 */
@Mod(MekanismSophisticatedBackpacks.MOD_ID)
public final class MekanismSophisticatedBackpacks {

    public static final String MOD_ID = "mekanismsophisticatedbackpacks";

    public MekanismSophisticatedBackpacks(IEventBus modEventBus) {
        // Capabilities must be registered on the mod event bus, not the game bus.
        modEventBus.addListener(this::registerCapabilities);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Every backpack tier, both as an item and as a placed block.
        event.registerItem(
                Capabilities.CHEMICAL.item(),
                (stack, ctx) -> new GasChemicalHandler(stack),
                ModItems.BACKPACK.get(),
                ModItems.COPPER_BACKPACK.get(),
                ModItems.IRON_BACKPACK.get(),
                ModItems.GOLD_BACKPACK.get(),
                ModItems.DIAMOND_BACKPACK.get(),
                ModItems.NETHERITE_BACKPACK.get());

        // The placed block uses the backpack stack held by its wrapper, so the gas sits in the
        // same custom data and moves with the item when the block is picked up.
        event.registerBlockEntity(
                Capabilities.CHEMICAL.block(),
                ModBlocks.BACKPACK_TILE_TYPE.get(),
                (blockEntity, side) -> new GasChemicalHandler(((BackpackBlockEntity) blockEntity).getBackpackWrapper().getBackpack()));
    }
}
