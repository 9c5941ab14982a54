// Stand-in host's example: does the host's part for the mod's jobs, as a player in single player
// would, prints each step's amounts and saves the chemical tank tab and the tank controls as PNGs.
package standin;

import dev.samir.mekanismsophisticatedbackpacks.ChemicalTankUpgradeItem;
import dev.samir.mekanismsophisticatedbackpacks.MekanismSophisticatedBackpacks;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import mekanism.api.Action;
import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registries.MekanismItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankInventoryControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeTab;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeWrapper;

public final class Example {
    public static void main(String[] args) throws Exception {
        Loader.load();
        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get());
        UpgradeHandler upgrades = new BackpackWrapper(backpack).getUpgradeHandler();
        upgrades.insertItem(0, new ItemStack(MekanismSophisticatedBackpacks.CHEMICAL_TANK_UPGRADE.get()), false);
        upgrades.insertItem(1, new ItemStack(ModItems.TANK_UPGRADE.get()), false);
        IGasHandler tank = gas(backpack);
        System.out.println("Backpack with a chemical tank upgrade and a tank upgrade: " + tank.getTanks() + " tank of " + tank.getTankCapacity(0) + " mB");
        for (UpgradeType<TankUpgradeWrapper> type : List.of(ChemicalTankUpgradeItem.TYPE, TankUpgradeItem.TYPE)) {
            IItemHandler slots = upgrades.getTypeWrappers(type).get(0).getInventory();
            for (int slot = 0; slot < 2; slot++) {
                ItemStack canister = new ItemStack(MekanismItems.GAS_CANISTER.get());
                gas(canister).insertChemical(0, new GasStack(Gas.HYDROGEN, 8000 - 8000 * slot), Action.EXECUTE);
                slots.insertItem(slot, canister, false);
                System.out.println((type == TankUpgradeItem.TYPE ? "Tank" : "Chemical tank") + " upgrade slot " + slot + " takes a canister: backpack holds "
                        + tank.getChemicalInTank(0) + ", the canister moved to slot " + (slot + 2) + " holds " + gas(slots.getStackInSlot(slot + 2)).getChemicalInTank(0));
            }
        }
        tank.insertChemical(0, new GasStack(Gas.HYDROGEN, 24000), Action.EXECUTE);
        System.out.println("A pipe pushes in 24000 mB: backpack holds " + tank.getChemicalInTank(0));

        // The server's container works on the backpack, the client's on its synced copy.
        ItemStack clientBackpack = backpack.m_41777_();
        MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER.create(0, upgrades.getTypeWrappers(ChemicalTankUpgradeItem.TYPE).get(0), false);
        TankUpgradeContainer client = MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER.create(0,
                new BackpackWrapper(clientBackpack).getUpgradeHandler().getTypeWrappers(ChemicalTankUpgradeItem.TYPE).get(0), true);
        for (String mode : List.of("input", "output")) {
            CompoundTag message = new CompoundTag();
            message.m_128359_("msp_io", mode);
            // In the game this message travels over the network; here the stub container hands it
            // straight to the server container registered with the same id, so the server's I/O
            // mode changes before the next line simulates.
            client.sendDataToServer(() -> message);
            System.out.println("I/O mode " + mode + ": of 1000 mB, " + tank.insertChemical(0, new GasStack(Gas.HYDROGEN, 1000), Action.SIMULATE)
                    + " would be refused; extracting 1000 mB would give " + tank.extractChemical(0, 1000, Action.SIMULATE));
        }

        StorageScreenBase<?> screen = new StorageScreenBase<>();
        TankUpgradeTab tab = UpgradeGuiManager.getTab(MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER).create(client, new Position(0, 0), screen);
        tab.m_6375_(5, 5, 0);
        tab.m_6375_(100, 60, 0);
        System.out.println("Tab opened, OUT clicked: the backpack refuses " + tank.insertChemical(0, new GasStack(Gas.HYDROGEN, 1000), Action.SIMULATE));
        // This stub's GuiGraphics paints into an in-memory image of the given width and height,
        // which save writes out as PNG; Minecraft's GuiGraphics draws to the game window instead.
        GuiGraphics graphics = new GuiGraphics(118, 124);
        tab.m_88315_(graphics, 0, 0, 0);
        save(graphics, "chemical-tank-tab.png");

        graphics = new GuiGraphics(520, 76);
        TankUpgradeWrapper clientTank = new BackpackWrapper(clientBackpack).getUpgradeHandler().getTypeWrappers(TankUpgradeItem.TYPE).get(0);
        TankInventoryControl[] controls = {new TankInventoryControl(1, new TankUpgradeContainer(1, clientTank, true), new Position(120, 8), 60, screen),
                UpgradeGuiManager.getInventoryPart(MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER).create(0, client, new Position(380, 8), 60, screen)};
        for (int i = 0; i < controls.length; i++) {
            controls[i].render(graphics, 0, 0);
            controls[i].renderTooltip(screen, graphics, 130 + 260 * i, 40);
        }
        save(graphics, "tank-controls.png");
    }

    private static IGasHandler gas(ItemStack stack) { return stack.getCapability(Capabilities.GAS_HANDLER).orElse(null); }

    private static void save(GuiGraphics graphics, String name) throws Exception {
        File file = new File("target", name);
        ImageIO.write(graphics.getImage(), "png", file);
        System.out.println("Saved " + file);
    }
}
