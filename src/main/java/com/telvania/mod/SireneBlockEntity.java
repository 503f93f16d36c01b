package com.telvania.mod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block Entity de la Sirène
 * Gère les réglages de son (index, volume, rayon) et de lumière (mode, vitesse, niveau)
 */
public class SireneBlockEntity extends BlockEntity {
    
    private int soundIndex = 1; // Index du son
    private float volume = 1.0f; // Volume du son (0.0 à 1.0)
    private int soundRadius = 32; // Rayon auquel le son est entendu (4 à 128 blocs)
    private int loopCooldown = 0; // compte à rebours avant la prochaine lecture en boucle

    // Décide quand considérer que le bloc vient d'être allumé
    private boolean prevPowered = false;
    private boolean prevLoop = false;
    private int prevSoundIndex = -1; // index précédent pour détecter la sélection pendant LOOP
    
    private int lightMode = 1; // 0=rien en permanence, 1=allumé permanent, 2=clignotant(sinus)
    private int blinkSpeed = 1; // 0=lent, 1=normal, 2=rapide
    private int lightLevel = 15; // niveau de lumière (défaut 15)
    private int blinkTimer = 0; // timer pour le clignotement
    private static final int[] BLINK_CURVE = {15, 12, 10, 7, 4, 0, 4, 7, 10, 12}; // courbe en cloche
    private int blinkCurveIndex = 0;
    private float lightDitherError = 0.0f; // dithering des sauts de lumière
    private int lastDitherLight = 0;
    private float smoothDesiredLight = 0.0f; // lissage temporel pour réduire les sauts
    private int lastBlinkLight = 0;
    private int soundPulseTicks = 0; // indique si un son vient d'être joué 
    private static final int SOUND_PULSE_LEN = 8; // durée de la pulse lumière

    public SireneBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.SIRENE_BLOCK_ENTITY.get(), pos, state);
    }
    
    // ===== Audio et volume =====
    
    public int getSoundIndex() {
        return soundIndex;
    }
    
    public void setSoundIndex(int soundIndex) {
        // Only the lower bound is enforced here. The index is passed unchanged to the sound
        // lookups.
        this.soundIndex = Math.max(0, soundIndex);
        m_6596_();
    }
    
    public float getVolume() {
        return volume;
    }
    
    public void setVolume(float volume) {
        this.volume = Math.max(0.0f, Math.min(1.0f, volume));
        m_6596_();
    }

    public int getSoundRadius() { return soundRadius; }
    public void setSoundRadius(int soundRadius) {
        // This keeps the radius within 4 to 128. playSiren still raises anything under 8 to 8.
        this.soundRadius = Math.max(4, Math.min(128, soundRadius));
        m_6596_();
    }
    
    // ===== Lumière =====
    
    public void setLightMode(int lightMode) {
        this.lightMode = Math.max(0, Math.min(2, lightMode));
        m_6596_();
    }
    
    public void setBlinkSpeed(int blinkSpeed) {
        this.blinkSpeed = Math.max(0, Math.min(2, blinkSpeed));
        m_6596_();
    }
    
    public void setLightLevel(int lightLevel) {
        this.lightLevel = Math.max(0, Math.min(15, lightLevel));
        m_6596_();
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // These keys must match the ones read in the load method below.
        tag.m_128405_("SoundIndex", soundIndex);
        tag.m_128350_("Volume", volume);
        tag.m_128405_("SoundRadius", soundRadius);
        tag.m_128405_("LightMode", lightMode);
        tag.m_128405_("BlinkSpeed", blinkSpeed);
        tag.m_128405_("LightLevel", lightLevel);
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Stored values are read as is, without the setters' clamps. The defaults for missing keys
        // match the field initialisers.
        if (tag.m_128441_("SoundIndex")) {
            soundIndex = tag.m_128451_("SoundIndex");
        } else {
            soundIndex = 1; // Valeur par défaut
        }
        if (tag.m_128441_("Volume")) {
            volume = tag.m_128457_("Volume");
        } else {
            volume = 1.0f; // Valeur par défaut
        }
        if (tag.m_128441_("SoundRadius")) {
            soundRadius = tag.m_128451_("SoundRadius");
        } else {
            soundRadius = 32;
        }
        if (tag.m_128441_("LightMode")) {
            lightMode = tag.m_128451_("LightMode");
        } else {
            lightMode = 1; // Valeur par défaut
        }
        if (tag.m_128441_("BlinkSpeed")) {
            blinkSpeed = tag.m_128451_("BlinkSpeed");
        } else {
            blinkSpeed = 1; // Valeur par défaut (normal)
        }
        if (tag.m_128441_("LightLevel")) {
            lightLevel = tag.m_128451_("LightLevel");
        } else {
            lightLevel = 15; // Valeur par défaut
        }
    }
    
    public CompoundTag m_5995_() {
        return m_187480_();
    }
    
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    // ===== Tick serveur: son + lumière =====
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, SireneBlockEntity be) {
        boolean powered = state.m_61143_(BlocSireneTest.POWERED);
    boolean loop = state.m_61143_(BlocSireneTest.LOOP);

        // ----- Logique Son -----
        if ((be.prevPowered && !powered) || (be.prevLoop && !loop)) {
            stopSirenForNearbyPlayers(level, pos, be);
        }
        // Changement d'index pendant LOOP (on arrête l'ancien son pour refléter immédiatement la sélection)
        if (powered && loop && be.prevSoundIndex != -1 && be.prevSoundIndex != be.soundIndex) {
            int current = be.soundIndex;
            // Temporarily put the previous index back so the stop call looks up the old sound. It
            // must be restored right after, or the loop would keep playing the old selection.
            be.soundIndex = be.prevSoundIndex; // stop sur l'ancien index
            stopSirenForNearbyPlayers(level, pos, be);
            be.soundIndex = current; // restaure le nouvel index pour la suite
            be.loopCooldown = 0; // le nouveau son part tout de suite
        }
        if (!powered) {
            be.loopCooldown = 0;
        } else {
            if (!loop) {
                be.loopCooldown = 0;
            } else {
                if (be.loopCooldown > 0) {
                    be.loopCooldown--;
                } else {
                    playSiren(level, pos, be);
                    int interval = ExampleMod.getLoopIntervalTicks(be.soundIndex);
                    // Replays never come closer than 20 ticks apart, even if the sound's interval
                    // is shorter or zero. The tick that plays is the first of the interval, so the
                    // countdown starts one lower.
                    be.loopCooldown = Math.max(20, interval) - 1;
                }
            }
        }

        // ----- Logique Lumière -----
        int targetLight = 0;
        if (powered) {
            if (be.lightMode == 1) {
                // Allumé permanent: niveau propre (sans pulse audio)
                targetLight = be.lightLevel;
                // Clearing the smoothing and dither state means that switching to blinking later
                // ramps up from 0.
                be.blinkTimer = 0;
                be.blinkCurveIndex = 0;
                be.lastBlinkLight = 0;
                be.lightDitherError = 0.0f;
                be.lastDitherLight = 0;
                be.smoothDesiredLight = 0.0f;
            } else if (be.lightMode == 2) {
                // Clignotant: sinus modulé
                float periodTicks;
                switch (be.blinkSpeed) {
                    case 0 -> periodTicks = 60f; // lent
                    case 2 -> periodTicks = 24f; // rapide
                    default -> periodTicks = 40f; // normal
                }
                // The game time wraps within one period. With the normal 40-tick period, time 50
                // gives 10, so the phase is 0.25.
                float time = (level.m_46467_() % (long) periodTicks);
                float phase = time / periodTicks;
                float wave = 0.5f + 0.5f * Mth.m_14031_(phase * (float)(Math.PI * 2.0));
                float desired = wave * be.lightLevel;
                // pulse quasi instantanée
                float pulse = 0f;
                if (be.soundPulseTicks > 0) {
                    // The pulse is squared so it fades quickly: 8 ticks left gives 1.0, and 4 left
                    // gives 0.25.
                    pulse = be.soundPulseTicks / (float)SOUND_PULSE_LEN;
                    pulse *= pulse;
                    be.soundPulseTicks--;
                }
                // The pulse can only raise the light above the wave, never lower it.
                desired = Math.max(desired, pulse * be.lightLevel);
                float k = 0.25f;
                // Exponential smoothing moves a quarter of the gap each tick. From 0 toward 15 it
                // reads 3.75, then about 6.56, then about 8.67.
                be.smoothDesiredLight += (desired - be.smoothDesiredLight) * k;
                desired = be.smoothDesiredLight;
                int low = Mth.m_14143_(desired);
                int high = Math.min(15, low + 1);
                float frac = desired - low;
                // The leftover fraction builds up until it reaches 1, then adds a step. A steady
                // 7.4 gives 7, 7, 8, 7, 7, 8 and so on. Since desired never exceeds lightLevel (at
                // most 15), high stays within range.
                be.lightDitherError += frac;
                int out = low;
                if (be.lightDitherError >= 1f) { out = high; be.lightDitherError -= 1f; }
                targetLight = out;
                be.blinkTimer = 0;
                be.blinkCurveIndex = 0;
                be.lastBlinkLight = targetLight;
            } else {
                targetLight = 0; // mode off
                be.blinkTimer = 0;
                be.blinkCurveIndex = 0;
                be.lastBlinkLight = 0;
                be.lightDitherError = 0.0f;
                be.lastDitherLight = 0;
                be.smoothDesiredLight = 0.0f;
                be.soundPulseTicks = 0;
            }
        } else {
            targetLight = 0;
            be.blinkTimer = 0;
            be.blinkCurveIndex = 0;
            be.lastBlinkLight = 0;
            be.lightDitherError = 0.0f;
            be.lastDitherLight = 0;
            be.smoothDesiredLight = 0.0f;
            be.soundPulseTicks = 0;
        }
        targetLight = Math.max(0, Math.min(15, targetLight));

        int currentLight = state.m_61143_(BlocSireneTest.LIGHT_LEVEL);
        // The block state is only written when the level changes, to avoid an update every tick.
        if (currentLight != targetLight) {
            BlockState newState = state.m_61124_(BlocSireneTest.LIGHT_LEVEL, targetLight);
            level.m_7731_(pos, newState, 3);
        }

        // These are saved last so that next tick's edge and index-change checks compare against
        // this tick's final values.
        be.prevPowered = powered;
    be.prevLoop = loop;
    be.prevSoundIndex = be.soundIndex;
    }

    // Lecture du son configuré
    private static void playSiren(ServerLevel level, BlockPos pos, SireneBlockEntity be) {
        SoundEvent sound = ExampleMod.getSirenSound(be.soundIndex);
        // The radius is floored at 8 and turned into a volume factor. Radius 32 gives 2.0, and
        // with volume 0.5 that makes 1.0. Radius 128 gives 8.0, which the clamp cuts to 4.0.
        int effectiveRadius = Math.max(8, be.soundRadius);
        float radiusToVolume = effectiveRadius / 16.0f; // 32 => 2.0
        float effectiveVolume = be.volume * radiusToVolume;
        effectiveVolume = Math.max(0.01f, Math.min(4.0f, effectiveVolume)); // garde une limite basse > 0 pour éviter parfois volume nul

        level.m_6263_(
            null,
            pos.m_123341_() + 0.5,
            pos.m_123342_() + 0.5,
            pos.m_123343_() + 0.5,
            sound,
            SoundSource.BLOCKS,
            effectiveVolume,
            1.0f
        );
        // Déclenche une pulse lumière
        
        be.soundPulseTicks = SOUND_PULSE_LEN;
    }

    /**
     * Envoie aux joueurs proches un paquet pour stopper le son de sirène courant
     * (arrêt du POWERED ou du LOOP, changement d'index).
     */
    private static void stopSirenForNearbyPlayers(ServerLevel level, BlockPos pos, SireneBlockEntity be) {
        SoundEvent sound = ExampleMod.getSirenSound(be.soundIndex);
        // If no sound is registered for this index, nobody is sent a stop.
        if (sound == null) return;
        ResourceLocation id = BuiltInRegistries.f_256894_.m_7981_(sound);
        if (id == null) return;
        // Paquet de stop (S'applique à TOUS les sons de cet identifiant pour joueurs proches)
        int effectiveRadius = Math.max(8, be.soundRadius);
        // The stop reaches 8 blocks beyond the effective radius: a radius of 32 covers players
        // within 40 blocks. Squared range is compared so no root is taken.
        double range = effectiveRadius + 8;
        for (ServerPlayer sp : level.m_6907_()) {
            if (sp.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= range * range) {
                sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(id, SoundSource.BLOCKS));
            }
        }
    }

    // ===== Getters lumière =====
    public int getLightMode() { return lightMode; }
    public int getBlinkSpeed() { return blinkSpeed; }
    public int getLightLevel() { return lightLevel; }
}
