/*
 * Checks each job of the mod end to end on the shared fixture: registering 14 sirens with their
 * items, tab, message and renderer; the placed siren's defaults; power edges playing a sound;
 * looping; light; the screen sending its settings; the settings packet updating both sides within
 * reach; and saving and loading. Each test places the red siren, acts through lever signals,
 * ticks, the settings packet or the screen, then asserts on block state, block entity values,
 * sounds or stop packets.
 */
package com.telvania.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvania.mod.client.SireneConfigScreen;
import com.telvania.mod.network.LoopSettingPacket;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.Test;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Game;

/** One test a job of the mod. */
class SirenJobsTest extends SirenFixture {

    @Test
    void loadRegistersSirensItemsTabMessageAndRenderer() {
        List<Block> sirens = List.copyOf(ForgeRegistries.BLOCKS.entries().values());
        assertEquals(14, sirens.size());
        BlockEntityType<SireneBlockEntity> type = ExampleMod.SIRENE_BLOCK_ENTITY.get();
        // Every registered block must be a BlocSireneTest whose default state the siren block
        // entity type accepts.
        sirens.forEach(b -> assertTrue(b instanceof BlocSireneTest && type.isValid(b.m_49966_())));
        // Collecting the blocks that block items place and comparing the set with the sirens shows
        // every siren has an item and no item places any other block.
        Set<Block> placedByItems = ForgeRegistries.ITEMS.entries().values().stream()
                .filter(i -> i instanceof BlockItem).map(i -> ((BlockItem) i).getBlock()).collect(Collectors.toSet());
        assertEquals(Set.copyOf(sirens), placedByItems);
        // The first item that is not a block item must be the tab icon.
        assertEquals(ExampleMod.PHAX_SIRENS_ICON.get(), ForgeRegistries.ITEMS.entries().values().stream().filter(i -> !(i instanceof BlockItem)).findFirst().get());

        List<Item> tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next().items();
        assertEquals(14, tab.size());
        assertEquals(ExampleMod.SIRENE_RED_ITEM.get(), tab.get(0));
        assertEquals(ExampleMod.SIRENE_BLUE_ITEM.get(), tab.get(13));

        place();
        // The LOOP change proves the settings message is registered, while the next line shows an
        // unregistered message is refused with IllegalArgumentException.
        settings(true, 0, 1.0F, 32, 1, 1, 15);
        assertTrue(state().m_61143_(BlocSireneTest.LOOP));
        assertThrows(IllegalArgumentException.class, () -> ExampleMod.NETWORK.sendToServer("not a registered message"));
        assertEquals(1, Game.renderBlockEntities(client));
    }

    @Test
    void placedSirenStartsUnpoweredWithItsBlockEntity() {
        SireneBlockEntity be = place();
        assertFalse(state().m_61143_(BlocSireneTest.POWERED));
        assertFalse(state().m_61143_(BlocSireneTest.LOOP));
        assertEquals(0, state().m_61143_(BlocSireneTest.LIGHT_LEVEL));
        // The defaults read sound 1, volume 1.0, radius 32, light mode 1, blink speed 1 and light
        // level 15.
        assertEquals("1 1.0 32 1 1 15", values(be));
    }

    @Test
    void risingEdgePlaysTheSoundOnceAndFallingEdgeUnpowers() {
        place();
        power(true);
        // Thirty powered ticks still give one sound, at volume 1.0 from the default volume 1.0 and
        // radius 32.
        ticks(30);
        assertTrue(state().m_61143_(BlocSireneTest.POWERED));
        assertEquals(1, server.sounds.size());
        assertEquals("alarm_bank", lastSound().sound().path());
        assertEquals(1.0F, lastSound().volume());
        power(false);
        assertFalse(state().m_61143_(BlocSireneTest.POWERED));
        assertEquals(1, server.sounds.size());
    }

    @Test
    void loopReplaysWhilePoweredAndStopsWhenUnpowered() {
        place();
        settings(true, 2, 1.0F, 32, 1, 1, 15);
        power(true);
        // 129 ticks must hold three replays 64 ticks apart beside the edge sound, which fits only
        // if the first replay comes on the first tick.
        ticks(1 + 64 * 2);
        assertEquals(1 + 3, server.sounds.size());
        power(false);
        ticks(1);
        // The stop names facility_loop because sound 2 was looping when the signal fell.
        assertEquals(List.of("facility_loop"), stops(player));
    }

    @Test
    void lightFollowsItsLevelWhilePoweredAndGoesOutUnpowered() {
        place();
        settings(false, 1, 1.0F, 32, 1, 1, 9);
        power(true);
        ticks(1);
        assertEquals(9, state().m_61143_(BlocSireneTest.LIGHT_LEVEL));
        assertEquals(9, server.lightAt(SIREN));
        power(false);
        ticks(1);
        assertEquals(0, server.lightAt(SIREN));
    }

    @Test
    void rightClickOpensScreenAndDoneSendsItsSettings() {
        place();
        SireneConfigScreen screen = rightClick();
        // The default sound 1 shows as Bank alarm; one press moves it to 2.
        assertEquals("Sound: Bank alarm", label(screen, SOUND));
        button(screen, SOUND).press();
        button(screen, LOOP_YES).press();
        field(screen, VOLUME).type("60");
        button(screen, DONE).press();
        assertNull(Minecraft.m_91087_().screen);
        assertTrue(state().m_61143_(BlocSireneTest.LOOP));
        // Sound 2 comes from the one press and volume 0.6 from typing 60, read as a percentage.
        assertEquals("2 0.6 32 1 1 15", values((SireneBlockEntity) server.m_7702_(SIREN)));
    }

    @Test
    void settingsReachTheServerAndTheClientBlockEntity() {
        place();
        settings(true, 2, 0.25F, 48, 2, 0, 7);
        assertTrue(state().m_61143_(BlocSireneTest.LOOP));
        assertEquals("2 0.25 48 2 0 7", values((SireneBlockEntity) server.m_7702_(SIREN)));
        // The client block entity gets the same values as the server one, so the setting reaches
        // both sides.
        assertEquals("2 0.25 48 2 0 7", values((SireneBlockEntity) client.m_7702_(SIREN)));
        assertTrue(client.m_8055_(SIREN).m_61143_(BlocSireneTest.LOOP));
        // A siren 9 blocks from the player is out of its reach and keeps its settings.
        BlockPos far = new BlockPos(12, 64, 0);
        ((BlockItem) ExampleMod.SIRENE_RED_ITEM.get()).place(server, far);
        ExampleMod.NETWORK.sendToServer(new LoopSettingPacket(far, true, 2, 0.25F, 48, 2, 0, 7));
        assertFalse(server.m_8055_(far).m_61143_(BlocSireneTest.LOOP));
        // The far siren keeps its defaults and LOOP stays off, as the packet is not applied out of
        // reach.
        assertEquals("1 1.0 32 1 1 15", values((SireneBlockEntity) server.m_7702_(far)));
    }

    @Test
    void settingsComeBackFromASavedTag() {
        SireneBlockEntity be = place();
        // Values that differ from every default, so a load that fell back to defaults would fail
        // the check.
        settings(false, 0, 0.5F, 64, 0, 2, 4);
        SireneBlockEntity loaded = new SireneBlockEntity(SIREN, state());
        loaded.m_142466_(be.m_187480_());
        assertEquals("0 0.5 64 0 2 4", values(loaded));
    }
}
