/*
 * Pins down the rules that the jobs rely on, grouped as power, loop, light, screen, settings
 * packet, and save and load, on the same fixture. Several tests run a list of cases on one siren,
 * turning the lever off and ticking once between cases so each case starts from a fresh rising
 * edge. Expected value strings read as sound, volume, radius, light mode, blink speed and light
 * level.
 */
package com.telvania.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvania.mod.client.SireneConfigScreen;
import com.telvania.mod.network.LoopSettingPacket;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on, grouped by part. */
class SirenRulesTest extends SirenFixture {

    // ── Power ────────────────────────────────────────────────────────────────

    @Test
    void sirenPlacedBesideALiveSourceStartsPowered() {
        power(true);
        place();
        assertTrue(state().m_61143_(BlocSireneTest.POWERED));
        // Placed already powered, the siren reports POWERED but light level 0 while no tick has
        // run.
        assertEquals(0, state().m_61143_(BlocSireneTest.LIGHT_LEVEL));
    }

    @Test
    void stayingPoweredPlaysNothingMore() {
        place();
        power(true);
        // A second live source on the east side adds no rising edge, so forty ticks leave the one
        // sound.
        server.setSignal(new BlockPos(1, 64, 0), true);
        ticks(40);
        assertEquals(1, server.sounds.size());
    }

    @Test
    void edgeVolumeScalesWithRadiusOver32WithAFloorAndNoCap() {
        place();
        // Edge volume is volume times radius over 32: 0.0 times 32/32 is 0, raised to the floor
        // 0.01, and after unpowering for a fresh edge 1.0 times 96/32 gives 3.0, above 1 with no
        // cap.
        settings(false, 1, 0.0F, 32, 1, 1, 15);
        power(true);
        assertEquals(0.01F, lastSound().volume());
        power(false);
        settings(false, 1, 1.0F, 96, 1, 1, 15);
        power(true);
        assertEquals(3.0F, lastSound().volume());
    }

    @Test
    void outOfRangeSoundIndexPlaysAlarmBank() {
        place();
        // Only indexes 0 to 2 name sounds, so index 7 falls back to alarm_bank.
        settings(false, 7, 1.0F, 32, 1, 1, 15);
        power(true);
        assertEquals("alarm_bank", lastSound().sound().path());
    }

    @Test
    void clientLevelIgnoresPower() {
        ((BlockItem) ExampleMod.SIRENE_RED_ITEM.get()).place(client, SIREN);
        // A client level gets the signal, yet the siren stays unpowered and plays nothing.
        client.setSignal(LEVER, true);
        assertFalse(client.m_8055_(SIREN).m_61143_(BlocSireneTest.POWERED));
        assertTrue(client.sounds.isEmpty());
    }

    // ── Loop ─────────────────────────────────────────────────────────────────

    @Test
    void loopIntervalFollowsTheSoundWithA20TickMinimum() {
        place();
        // Pairs of sound index and expected interval: test_beep at 20, the minimum; facility_loop
        // at 64; index 7 falls back to alarm_bank at 80.
        int[][] cases = {{0, 20}, {2, 64}, {7, 80}};
        String[] sounds = {"test_beep", "facility_loop", "alarm_bank"};
        for (int k = 0; k < cases.length; k++) {
            int[] c = cases[k];
            settings(true, c[0], 1.0F, 32, 1, 1, 15);
            power(true);
            List<Long> times = new ArrayList<>();
            // Only sounds played during these ticks are timed; the edge sound played when power
            // was set is outside them, so its gap is not checked, and 170 ticks give two gaps even
            // at 80.
            for (int i = 0; i < 170; i++) {
                int before = server.sounds.size();
                server.tick();
                if (server.sounds.size() > before) times.add(server.m_46467_());
            }
            for (int i = 1; i < times.size(); i++) assertEquals(c[1], times.get(i) - times.get(i - 1), "sound " + c[0]);
            assertEquals(sounds[k], lastSound().sound().path());
            power(false);
            // Unpowering and one tick end the loop, so the next case starts from a new rising edge
            // with its own settings.
            ticks(1);
        }
    }

    @Test
    void loopVolumeIsRadiusOver16ClampedWithARadiusFloorOf8() {
        place();
        // Each row is volume, radius and expected volume: 1.0 times 128/16 is 8, capped at 4.0;
        // 0.0 gives 0, raised to 0.01; radius 4 is raised to 8, so 0.5 times 8/16 is 0.25.
        float[][] cases = {{1.0F, 128, 4.0F}, {0.0F, 32, 0.01F}, {0.5F, 4, 0.25F}};
        for (float[] c : cases) {
            settings(true, 0, c[0], (int) c[1], 1, 1, 15);
            power(true);
            ticks(1);
            assertEquals(c[2], lastSound().volume());
            power(false);
            ticks(1);
        }
    }

    @Test
    void stopReachesPlayersWithinTheRadiusPlus8() {
        // From the block centre 0.5, 64.5, 0.5 these players are 40.0 and 40.5 away, against a
        // reach of 32 plus 8 = 40.
        ServerPlayer atEdge = new ServerPlayer(server, 40.5, 64.5, 0.5, null);
        ServerPlayer beyond = new ServerPlayer(server, 41.0, 64.5, 0.5, null);
        place();
        settings(true, 0, 1.0F, 32, 1, 1, 15);
        power(true);
        ticks(1);
        power(false);
        ticks(1);
        assertEquals(List.of("test_beep"), stops(atEdge));
        assertEquals(List.of(), stops(beyond));
    }

    @Test
    void loopOffOrSoundChangeStopsTheSoundThatLoops() {
        place();
        settings(true, 0, 1.0F, 32, 1, 1, 15);
        power(true);
        ticks(1);
        settings(true, 2, 1.0F, 32, 1, 1, 15);
        ticks(1);
        // Changing the sound while looping stops the old one, test_beep; turning loop off then
        // stops facility_loop, and stops returns all stops so far.
        assertEquals(List.of("test_beep"), stops(player));
        settings(false, 2, 1.0F, 32, 1, 1, 15);
        ticks(1);
        assertEquals(List.of("test_beep", "facility_loop"), stops(player));
    }

    // ── Light ────────────────────────────────────────────────────────────────

    @Test
    void lightModeOffGivesNoLight() {
        place();
        // Light mode 0 keeps the light at 0 even while powered.
        settings(false, 1, 1.0F, 32, 0, 1, 15);
        power(true);
        ticks(5);
        assertEquals(0, server.lightAt(SIREN));
    }

    @Test
    void blinkRisesAndFallsWithinTheLevel() {
        place();
        // Light mode 2 with blink speed 0 and level 12; each tick the block's light must match
        // LIGHT_LEVEL and stay within 0 to 12, with more than two rises and falls over 120 ticks.
        settings(false, 1, 1.0F, 32, 2, 0, 12);
        power(true);
        int rises = 0, falls = 0, last = 0;
        for (int i = 0; i < 120; i++) {
            server.tick();
            int light = state().m_61143_(BlocSireneTest.LIGHT_LEVEL);
            assertEquals(light, server.lightAt(SIREN));
            assertTrue(light >= 0 && light <= 12, "light " + light);
            if (light > last) rises++;
            if (light < last) falls++;
            last = light;
        }
        assertTrue(rises > 2 && falls > 2, rises + " rises, " + falls + " falls");
    }

    // ── Screen ───────────────────────────────────────────────────────────────

    @Test
    void screenOpensOnlyOnTheClientWithTheBlockEntityValues() {
        place();
        settings(true, 2, 0.6F, 40, 2, 0, 7);
        assertSame(InteractionResult.SUCCESS, server.use(SIREN, player));
        assertNull(Minecraft.m_91087_().screen);
        assertSame(InteractionResult.SUCCESS, client.use(SIREN, player));
        SireneConfigScreen screen = (SireneConfigScreen) Minecraft.m_91087_().screen;
        assertEquals("Sound: Facility loop", label(screen, SOUND));
        // Volume 0.6 shows as 60, radius 40 and light level 7 as typed numbers, light mode 2 as
        // Blinking and blink speed 0 as Slow.
        assertEquals("60 40 7", field(screen, VOLUME).m_94155_() + " " + field(screen, RADIUS).m_94155_() + " " + field(screen, BRIGHTNESS).m_94155_());
        assertEquals("Light: Blinking", label(screen, LIGHT_MODE));
        assertEquals("Blink: Slow", label(screen, BLINK));
        assertFalse(screen.m_7043_());
    }

    @Test
    void screenButtonsCycleThroughTheirValues() {
        place();
        SireneConfigScreen screen = rightClick();
        List<String> seen = new ArrayList<>();
        // Each button starts at 1 and wraps: three presses visit 2, 0 and back to 1, as the
        // expected labels show.
        for (int widget : new int[] {SOUND, LIGHT_MODE, BLINK}) {
            for (int i = 0; i < 3; i++) {
                button(screen, widget).press();
                seen.add(label(screen, widget));
            }
        }
        assertEquals(List.of("Sound: Facility loop", "Sound: Test beep", "Sound: Bank alarm",
                "Light: Blinking", "Light: Off", "Light: On", "Blink: Fast", "Blink: Slow", "Blink: Normal"), seen);
    }

    @Test
    void screenClampsButtonsAndFieldsAndKeepsTheLastNumber() {
        place();
        SireneConfigScreen screen = rightClick();
        button(screen, VOLUME_PLUS).press();
        button(screen, BRIGHTNESS_PLUS).press();
        // Volume and brightness already at 100 and 15 stay there, and seven presses bring radius
        // 32 down to its screen floor of 8.
        for (int i = 0; i < 7; i++) button(screen, RADIUS_MINUS).press();
        assertEquals("100 8 15", field(screen, VOLUME).m_94155_() + " " + field(screen, RADIUS).m_94155_() + " " + field(screen, BRIGHTNESS).m_94155_());
        field(screen, VOLUME).type("250");
        field(screen, RADIUS).type("2");
        field(screen, BRIGHTNESS).type("9");
        // Volume 250 is sent as 1.0 and radius 2 as 8, while the non-number ab leaves brightness
        // at the last number, 9.
        field(screen, BRIGHTNESS).type("ab");
        button(screen, DONE).press();
        assertEquals("1 1.0 8 1 1 9", values((SireneBlockEntity) server.m_7702_(SIREN)));
    }

    @Test
    void resetRestoresTheScreenDefaultsThatDoneSends() {
        place();
        SireneConfigScreen screen = rightClick();
        button(screen, LIGHT_MODE).press();
        field(screen, VOLUME).type("5");
        // Reset undoes the light mode press and the typed volume; the defaults Done then sends are
        // sound 0, loop on, volume 1.0, radius 16, light mode 1, blink 1, level 15.
        button(screen, RESET).press();
        assertEquals("Sound: Test beep", label(screen, SOUND));
        button(screen, DONE).press();
        assertTrue(state().m_61143_(BlocSireneTest.LOOP));
        assertEquals("0 1.0 16 1 1 15", values((SireneBlockEntity) server.m_7702_(SIREN)));
    }

    // ── Settings packet ──────────────────────────────────────────────────────

    @Test
    void packetSurvivesEncodeAndDecode() {
        ByteBuf first = Unpooled.buffer();
        LoopSettingPacket.encode(new LoopSettingPacket(new BlockPos(1, -2, 3), true, 2, 0.25F, 48, 2, 0, 9), new FriendlyByteBuf(first));
        ByteBuf expected = first.copy();
        ByteBuf second = Unpooled.buffer();
        // Decoding must consume every byte, and re-encoding the decoded packet must give the same
        // bytes as the first encoding.
        LoopSettingPacket.encode(LoopSettingPacket.decode(new FriendlyByteBuf(first)), new FriendlyByteBuf(second));
        assertEquals(0, first.readableBytes());
        assertEquals(expected, second);
    }

    @Test
    void handlerClampsThroughTheSetters() {
        place();
        settings(false, -3, 1.5F, 2, 5, -1, 20);
        // The handler clamps sound -3 to 0, volume 1.5 to 1.0, radius 2 to 4, light mode 5 to 2,
        // blink -1 to 0 and light 20 to 15; its radius floor of 4 is lower than the screen's 8.
        assertEquals("0 1.0 4 2 0 15", values((SireneBlockEntity) server.m_7702_(SIREN)));
        assertEquals("0 1.0 4 2 0 15", values((SireneBlockEntity) client.m_7702_(SIREN)));
    }

    @Test
    void packetForAPlaceWithoutASirenChangesNothing() {
        BlockPos empty = new BlockPos(5, 64, 5);
        ExampleMod.NETWORK.sendToServer(new LoopSettingPacket(empty, true, 2, 0.5F, 48, 2, 0, 9));
        assertSame(Level.AIR, server.m_8055_(empty).m_60734_());
        assertNull(server.m_7702_(empty));
        // No block, no block entity and no packet to the player follow a packet for an empty
        // place.
        assertTrue(player.f_8906_.sent.isEmpty());
    }

    // ── Save and load ────────────────────────────────────────────────────────

    @Test
    void missingKeysLoadTheDefaults() {
        SireneBlockEntity be = place();
        settings(false, 0, 0.5F, 64, 0, 2, 4);
        // An empty tag brings back the defaults over the values just set, so each missing key
        // loads its default.
        be.m_142466_(new CompoundTag());
        assertEquals("1 1.0 32 1 1 15", values(be));
    }
}
