/*
 * Runs one scripted session against the mod and prints each step: it loads the mod and lists its
 * blocks and tab, places a red siren beside a lever, toggles the lever across ticks, sets the
 * siren up through its screen, lets it loop, changes its sound, then saves and reloads its block
 * entity. The static levels and player are shared by every helper. soundsSeen and packetsSeen are
 * cursors into the server's sound list and the player's sent packets, so report, stops and the
 * loop in main each print only what appeared since the last print. The steps must run in order,
 * each relying on the siren, lever and settings left by the one before.
 */
import com.telvania.mod.BlocSireneTest;
import com.telvania.mod.ExampleMod;
import com.telvania.mod.SireneBlockEntity;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Game;

/** The game's part, played once: load the mod, place a red siren, power it, set it up on its screen, save it. */
public class SirenExample {
    /**
     * LEVER is the block directly west of SIREN; every power change in main is a signal set there,
     * never on the siren itself.
     */
    static final BlockPos SIREN = new BlockPos(0, 64, 0);
    static final BlockPos LEVER = new BlockPos(-1, 64, 0);

    static ServerLevel server = new ServerLevel();
    static Level client = new Level(true);
    static ServerPlayer player;
    /**
     * Starts null, so the first report prints the state whatever it is.
     */
    static BlockState lastState;
    static int soundsSeen;
    static int packetsSeen;

    public static void main(String[] args) throws Exception {
        System.out.println("== Load the mod");
        Game.load(ExampleMod.class);
        ForgeRegistries.BLOCKS.entries().keySet().forEach(id -> System.out.println("block " + id));
        // Takes the first creative tab in the registry; the jobs test expects it to hold the 14
        // siren items, red first and blue last.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
        System.out.println("tab '" + tab.title().getString() + "', icon " + name(tab.icon().item()));
        tab.items().forEach(item -> System.out.println("  " + name(item)));

        System.out.println("\n== Place a red siren beside a lever, power it, tick, unpower it");
        // The player stands three blocks east of the siren's centre at 0.5, 64, 0.5, near enough
        // for the screen's settings to be applied, unlike the siren nine blocks away in the jobs
        // test.
        player = Game.join(server, client, 3.5, 64, 0.5);
        ((BlockItem) ExampleMod.SIRENE_RED_ITEM.get()).place(server, SIREN);
        report("placed");
        System.out.println("renderer drew " + Game.renderBlockEntities(client) + " siren(s)");
        // The tests read the edge sound straight after setting the signal, with no tick, so it
        // shows in this report rather than in a tick report.
        server.setSignal(LEVER, true);
        report("lever on");
        for (int i = 0; i < 3; i++) { server.tick(); report("tick " + server.m_46467_()); }
        server.setSignal(LEVER, false);
        report("lever off");
        server.tick();
        report("tick " + server.m_46467_());

        System.out.println("\n== Right-click the siren");
        // Both sides answer SUCCESS in the rules test, but only the client call leaves a screen
        // open.
        System.out.println("server side answers " + server.use(SIREN, player) + ", screen open: " + (Minecraft.m_91087_().screen != null));
        System.out.println("client side answers " + client.use(SIREN, player));
        Screen screen = Minecraft.m_91087_().screen;
        draw(screen);
        // From the defaults these presses move the sound from 1 (Bank alarm) to 2 (Facility loop),
        // the light mode from 1 (On) to 2 (Blinking) and the blink speed from Normal to Fast, as
        // the cycle test records.
        press(screen, 0);  // sound
        press(screen, 1);  // loop yes
        press(screen, 9);  // light mode
        press(screen, 10); // blink speed
        type(screen, 4, "60");  // volume
        type(screen, 7, "200"); // radius, above 128
        type(screen, 12, "12"); // brightness
        press(screen, 11); // brightness -
        draw(screen);
        // Done closes the screen and sends its values to the server; the block entity lines below
        // show what arrived on each side.
        press(screen, 15); // Done
        System.out.println("screen open after Done: " + (Minecraft.m_91087_().screen != null));
        SireneBlockEntity serverBe = (SireneBlockEntity) server.m_7702_(SIREN);
        // LOOP is read from the block state because the block entity values hold no loop setting.
        System.out.println("server block entity: " + describe(serverBe) + ", LOOP " + server.m_8055_(SIREN).m_61143_(BlocSireneTest.LOOP));
        System.out.println("client block entity: " + describe((SireneBlockEntity) client.m_7702_(SIREN)));
        report("settings");

        System.out.println("\n== Power it with loop on");
        server.setSignal(LEVER, true);
        report("lever on");
        long lastPlay = -1;
        // With Facility loop chosen, the rules test expects 64 ticks between replays, so each line
        // after the first should end with 64 ticks after the last; lastPlay stays -1 until the
        // first replay, so that line carries no gap.
        for (int i = 0; i < 140; i++) {
            server.tick();
            for (; soundsSeen < server.sounds.size(); soundsSeen++) {
                Level.PlayedSound s = server.sounds.get(soundsSeen);
                System.out.printf("tick %d: replay %s at volume %.2f%s%n", server.m_46467_(), s.sound(), s.volume(),
                        lastPlay < 0 ? "" : ", " + (server.m_46467_() - lastPlay) + " ticks after the last");
                lastPlay = server.m_46467_();
            }
        }
        StringBuilder blink = new StringBuilder("light over one blink period (24 ticks):");
        for (int i = 0; i < 24; i++) {
            server.tick();
            blink.append(' ').append(server.m_8055_(SIREN).m_61143_(BlocSireneTest.LIGHT_LEVEL));
        }
        System.out.println(blink);
        System.out.println("the block gives light " + server.lightAt(SIREN));
        // Moves both cursors to the ends of their lists so the stops calls below print only what
        // follows the sound change.
        soundsSeen = server.sounds.size();
        packetsSeen = player.f_8906_.sent.size();

        System.out.println("\n== Change the sound while it loops, then switch it off");
        // Reopens the screen and moves the sound from 2 to 0 (Test beep) before Done; the rules
        // test expects a sound change on a looping siren to send a stop for facility_loop on the
        // next tick.
        client.use(SIREN, player);
        press(Minecraft.m_91087_().screen, 0);
        press(Minecraft.m_91087_().screen, 15);
        server.tick();
        stops();
        // Unpowering a looping siren sends a stop for the sound then looping, which the second
        // stops call prints.
        server.setSignal(LEVER, false);
        server.tick();
        stops();

        System.out.println("\n== Save and load");
        // The tag from m_187480_ is read into a new block entity through m_142466_, so matching
        // saved and loaded lines show the settings survive.
        CompoundTag saved = serverBe.m_187480_();
        SireneBlockEntity loaded = new SireneBlockEntity(SIREN, server.m_8055_(SIREN));
        loaded.m_142466_(saved);
        System.out.println("saved:  " + saved);
        System.out.println("loaded: " + loaded.m_187480_());
    }

    static String name(Item item) {
        // Builds a translation key from the registry id: block. for block items, item. otherwise,
        // with ':' turned into '.', so an item x:y becomes item.x.y.
        return Component.m_237115_((item instanceof BlockItem ? "block." : "item.")
                + ForgeRegistries.ITEMS.m_7981_(item).toString().replace(':', '.')).getString();
    }

    static String describe(SireneBlockEntity be) {
        return String.format("sound %d, volume %.2f, radius %d, light mode %d, blink speed %d, light level %d",
                be.getSoundIndex(), be.getVolume(), be.getSoundRadius(), be.getLightMode(), be.getBlinkSpeed(), be.getLightLevel());
    }

    /** Prints the siren's state when it changed, then the sounds played and the packets the player got since the last report. */
    static void report(String step) {
        BlockState state = server.m_8055_(SIREN);
        if (!state.equals(lastState)) System.out.println(step + ": state " + state);
        lastState = state;
        for (; soundsSeen < server.sounds.size(); soundsSeen++) {
            Level.PlayedSound s = server.sounds.get(soundsSeen);
            System.out.printf("%s: sound %s at volume %.2f%n", step, s.sound(), s.volume());
        }
        List<Packet<?>> sent = player.f_8906_.sent;
        for (; packetsSeen < sent.size(); packetsSeen++) System.out.println(step + ": packet " + sent.get(packetsSeen));
    }

    static void stops() {
        for (; soundsSeen < server.sounds.size(); soundsSeen++) System.out.println("sound " + server.sounds.get(soundsSeen).sound());
        List<Packet<?>> sent = player.f_8906_.sent;
        for (; packetsSeen < sent.size(); packetsSeen++) {
            // Packets other than stop packets are passed over but still counted, so they never
            // print later either.
            if (sent.get(packetsSeen) instanceof ClientboundStopSoundPacket stop) System.out.println("stop packet " + stop);
        }
    }

    static void draw(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        System.out.println("screen drawn:");
        graphics.drawn.forEach(line -> System.out.println("  " + line));
    }

    static void press(Screen screen, int widget) {
        Button button = (Button) screen.widgets().get(widget);
        // The label is read before the press because the press may change it, as the cycling
        // buttons do.
        String before = button.getMessage().getString();
        button.press();
        System.out.println("press [" + before + "] -> [" + button.getMessage().getString() + "]");
    }

    static void type(Screen screen, int widget, String text) {
        AbstractWidget field = screen.widgets().get(widget);
        ((EditBox) field).type(text);
        System.out.println("type '" + text + "' into " + field.getMessage().getString() + " -> " + ((EditBox) field).m_94155_());
    }
}
