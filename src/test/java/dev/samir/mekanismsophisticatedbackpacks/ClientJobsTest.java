/*
 * Checks the chemical tank upgrade's client parts by drawing them into a Host.Screen and comparing
 * the recorded text@x,y strings and single pixels. The first test pairs a server container on
 * backpack with a client container on synced, the stack from m_41777_. It puts gas only into
 * synced and finally probes the server tank. The second test expects the same gas text from the
 * stock tank control and from the chemical container's inventory part.
 */
package dev.samir.mekanismsophisticatedbackpacks;

import static dev.samir.mekanismsophisticatedbackpacks.Host.*;
import static dev.samir.mekanismsophisticatedbackpacks.MekanismSophisticatedBackpacks.CHEMICAL_TANK_CONTAINER;
import static mekanism.api.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankInventoryControl;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeTab;

import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private final Font font = net.minecraft.client.Minecraft.m_91087_().f_91062_;

    /**
     * A fresh Screen per draw, so texts holds only this draw's strings, in drawing order.
     */
    private static Screen draw(TankUpgradeTab tab) {
        Screen screen = new Screen();
        tab.m_88315_(screen, 0, 0, 0);
        return screen;
    }

    @Test
    void tabShowsTheGasLaysItsSlotsAndItsOutButtonSwitchesTheServerSide() throws Exception {
        ItemStack backpack = backpack(true, false);
        ItemStack synced = backpack.m_41777_();
        CHEMICAL_TANK_CONTAINER.create(0, wrapper(backpack, ChemicalTankUpgradeItem.TYPE), false);
        TankUpgradeContainer client = CHEMICAL_TANK_CONTAINER.create(0, wrapper(synced, ChemicalTankUpgradeItem.TYPE), true);
        TankUpgradeTab tab = UpgradeGuiManager.getTab(CHEMICAL_TANK_CONTAINER).create(client, new Position(10, 10), null);
        tab.m_6375_(12, 12, 0);
        // Each slot adds f_40220_ then f_40221_, so the list is four pairs, (47,89), (99,89),
        // (47,111), (99,111): two columns 52 apart and two rows 22 apart.
        assertEquals(List.of(47, 89, 99, 89, 47, 111, 99, 111), client.getSlots().stream().flatMap(slot -> Stream.of(slot.f_40220_, slot.f_40221_)).toList());

        String empty = draw(tab).texts.get(0).split("@")[0];
        // The label is some window, at most 73 pixels wide, into the doubled text; 300 ms later
        // the draw must differ from that window at 47,37.
        assertTrue(font.m_92895_(empty) <= 73 && "Empty chemical tank   Empty chemical tank".contains(empty));
        Thread.sleep(300);
        assertNotEquals(empty + "@47,37", draw(tab).texts.get(0));
        assertEquals("Empty@47,52", draw(tab).texts.get(1));

        // 24000 of the 48000 mB capacity shows as 24k / 48k mB below.
        gas(synced).insertChemical(0, hydrogen(24000), EXECUTE);
        tab.m_6375_(105, 70, 0);
        Screen screen = draw(tab);
        assertEquals(List.of("Hydrogen", "24k / 48k mB", "IN", "OUT", "Chem. Tank"), screen.texts.stream().map(text -> text.split("@")[0]).toList());
        assertTrue(screen.texts.containsAll(List.of("Hydrogen@47,37", "24k / 48k mB@47,52", "Chem. Tank@47,17")));
        assertEquals(0xffc6c6c6, screen.getImage().getRGB(15, 110));
        assertEquals(0xff404040, screen.getImage().getRGB(127, 133));
        assertEquals(31, IntStream.range(0, 140).filter(y -> screen.getImage().getRGB(25, y) == 0xff36d5e5).count());
        assertEquals(0xffffffff, screen.getImage().getRGB(112, 25));
        assertEquals(0xff5de8f1, screen.getImage().getRGB(102, 68));
        assertEquals(0xff9a9a9a, screen.getImage().getRGB(50, 68));
        // The server tank got no gas, so handing back the whole 1 mB means it now refuses input,
        // as output mode does in GasJobsTest.
        assertEquals(1, gas(backpack).insertChemical(0, hydrogen(1), SIMULATE).getAmount());
    }

    @Test
    void tankControlsShowTheGasInsteadOfFluidAndLeaveBackpacksWithoutATankToTheOriginal() throws Exception {
        ItemStack backpack = backpack(true, true);
        TankUpgradeContainer chemical = CHEMICAL_TANK_CONTAINER.create(0, wrapper(backpack, ChemicalTankUpgradeItem.TYPE), true);
        List<String> emptyTooltip = List.of("Empty chemical tank@152,28", "Insert a gas container to fill it@152,38");
        // The control's own line is cut by m_92834_ to the longest start that fits 82 pixels,
        // while the tooltip line stays whole.
        List<String> gasText = List.of("Hydrogen@8,20", font.m_92834_("24000 / 48000 mB", 82) + "@8,30", "Gas: hydrogen@152,28", "24000 / 48000 mB@152,38");
        for (TankInventoryControl control : List.of(tankControl(backpack), UpgradeGuiManager.getInventoryPart(CHEMICAL_TANK_CONTAINER).create(0, chemical, new Position(120, 0), 60, null))) {
            assertEquals(emptyTooltip, render(control).texts);
            gas(backpack).insertChemical(0, hydrogen(24000), EXECUTE);
            Screen screen = render(control);
            assertTrue(screen.texts.containsAll(gasText));
            assertEquals(0xff8b8b8b, screen.getImage().getRGB(128, 30));
            // Empties the tank so the next control starts from the empty tooltip.
            gas(backpack).extractChemical(0, 24000, EXECUTE);
        }
        // With only the fluid tank upgrade, the stock text remains.
        assertEquals(List.of("Empty@152,28", "0 / 12000 mB@152,38"), render(tankControl(backpack(false, true))).texts);
    }

    private static TankInventoryControl tankControl(ItemStack backpack) {
        return new TankInventoryControl(1, new TankUpgradeContainer(1, wrapper(backpack, TankUpgradeItem.TYPE), true), new Position(120, 0), 60, null);
    }

    private static Screen render(TankInventoryControl control) {
        Screen screen = new Screen();
        control.render(screen, 0, 0);
        // Tooltip lines land at 140 + 12 = 152 and 40 − 12 = 28, then 10 lower at 38, from the
        // offsets in GuiGraphics.m_280677_.
        control.renderTooltip(null, screen, 140, 40);
        return screen;
    }
}
