/*
 * Client-side screen that edits the settings of the siren block at blockPos and sends them all to
 * the server in one LoopSettingPacket. The constructor clamps the incoming values into the ranges
 * the widgets use. m_7856_ places the widgets on both sides of a vertical line at the screen
 * centre, and each button or text-field callback changes the shared setting fields directly. The
 * change helpers and the reset button keep the text fields in step with those fields, and m_88315_
 * draws the title, the separator and the static labels. When m_7379_ runs (the done button calls
 * it), the three text fields are parsed once more, the volume is turned back into a 0–1 fraction,
 * and the packet goes out through ExampleMod.NETWORK.
 */
package com.telvania.mod.client;

import com.telvania.mod.ExampleMod;
import com.telvania.mod.network.LoopSettingPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Écran de configuration d’une sirène.
 * - Loop : oui/non
 * - Son : test_beep, alarm_bank, facility_loop
 * - Volume : 0–100 %
 * - Rayon : distance en blocs
 * - Mode lumière : off / fixe / clignotant
 * - Vitesse clignotement
 * - Intensité lumière
 */
public class SireneConfigScreen extends Screen {

    /**
     * Set once in the constructor and sent back unchanged, so the packet always targets the block
     * this screen was opened for.
     */
    private final BlockPos blockPos;

    // Loop
    private boolean loopEnabled;

    // Son (0=test_beep, 1=alarm_bank, 2=facility_loop)
    private int selectedSoundIndex;

    // Volume 0–100
    private int volumePercent;

    // Rayon en blocs
    private int radiusBlocks;

    // Lumière : 0=off, 1=fixe, 2=clignotant
    private int lightMode;

    // Vitesse clignotement : 0=lent, 1=normal, 2=rapide
    private int blinkSpeed;

    // Intensité lumière 0–15
    private int brightness;

    // --- Widgets ---
    private Button soundButton;
    /**
     * Both loop buttons only assign loopEnabled, and their labels are fixed, so the reset handler
     * has nothing to refresh for them.
     */
    private Button loopYesButton;
    private Button loopNoButton;

    /**
     * Each numeric setting is held twice, as an int field and as text in an EditBox; the change
     * helpers, the field callbacks and m_7379_ keep the two in step.
     */
    private EditBox volumeField;
    private Button volumeMinusButton;
    private Button volumePlusButton;

    private EditBox radiusField;
    private Button radiusMinusButton;
    private Button radiusPlusButton;

    private Button lightModeButton;
    private Button blinkSpeedButton;

    private EditBox brightnessField;
    private Button brightnessMinusButton;
    private Button brightnessPlusButton;

    public SireneConfigScreen(BlockPos blockPos,
                              boolean currentLoop,
                              int currentSoundIndex,
                              float currentVolume,
                              int currentRadiusBlocks,
                              int currentLightMode,
                              int currentBlinkSpeed,
                              int currentBrightness) {

        super(Component.m_237115_("screen.phax_sirens.block_params.title"));

        this.blockPos = blockPos;
        this.loopEnabled = currentLoop;
        this.selectedSoundIndex = currentSoundIndex;
        // The incoming volume is a fraction and the screen works in whole percent: 0.756 × 100 =
        // 75.6, which rounds to 76.
        this.volumePercent = Math.round(currentVolume * 100.0F);

        // Zero or a negative radius falls back to 32, while any positive value is clamped to
        // 8–128, so 5 becomes 8 and 200 becomes 128.
        if (currentRadiusBlocks <= 0) {
            this.radiusBlocks = 32;
        } else {
            this.radiusBlocks = Math.max(8, Math.min(128, currentRadiusBlocks));
        }

        // Light mode, blink speed and brightness are clamped, but selectedSoundIndex is taken as
        // given, so it may start outside 0–2.
        this.lightMode = Math.max(0, Math.min(2, currentLightMode));
        this.blinkSpeed = Math.max(0, Math.min(2, currentBlinkSpeed));
        this.brightness = Math.max(0, Math.min(15, currentBrightness));
    }

    // -----------------------------------------------------------------
    //  Labels
    // -----------------------------------------------------------------

    private Component getSoundLabel() {
        // An index outside 0–2 (for example 5 from the constructor) shows the unknown label until
        // the first click cycles it back into range.
        return switch (selectedSoundIndex) {
            case 0 -> Component.m_237115_("siren.phax_sirens.test_beep");
            case 1 -> Component.m_237115_("siren.phax_sirens.alarm_bank");
            case 2 -> Component.m_237115_("siren.phax_sirens.facility_loop");
            default -> Component.m_237115_("siren.phax_sirens.unknown");
        };
    }

    private Component getSoundButtonLabel() {
        // The sound name is passed as an argument to the label key rather than appended, unlike
        // the light-mode and blink-speed labels below.
        return Component.m_237110_("screen.phax_sirens.label.sound", getSoundLabel());
    }

    private Component getLightModeButtonLabel() {
        // Builds "<key text> <mode text>" by appending a literal space and then the current mode's
        // label.
        return Component.m_237115_("screen.phax_sirens.label.light_mode")
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(getLightModeLabel());
    }

    private Component getBlinkSpeedButtonLabel() {
        return Component.m_237115_("screen.phax_sirens.label.blink_speed")
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(getBlinkSpeedLabel());
    }

    // -----------------------------------------------------------------
    //  Volume / Radius helpers
    // -----------------------------------------------------------------

    private void changeVolume(int delta) {
        // Clamps to 0–100 and then passes the new number as a decimal string to the field, so the
        // field shows it at once; the null check lets the helper run before the field exists.
        volumePercent = Math.max(0, Math.min(100, volumePercent + delta));
        if (volumeField != null) {
            volumeField.m_94144_(Integer.toString(volumePercent));
        }
    }

    private void changeRadius(int delta) {
        // Clamps to 8–128, so with the step of 4 used below, 126 + 4 gives 128 and 8 - 4 stays 8.
        radiusBlocks = Math.max(8, Math.min(128, radiusBlocks + delta));
        if (radiusField != null) {
            radiusField.m_94144_(Integer.toString(radiusBlocks));
        }
    }

    // -----------------------------------------------------------------
    //  Labels lumière
    // -----------------------------------------------------------------

    private Component getLightModeLabel() {
        return switch (lightMode) {
            case 0 -> Component.m_237115_("screen.phax_sirens.light_mode.off");
            case 1 -> Component.m_237115_("screen.phax_sirens.light_mode.on");
            case 2 -> Component.m_237115_("screen.phax_sirens.light_mode.blink");
            default -> Component.m_237115_("screen.phax_sirens.light_mode.off");
        };
    }

    private Component getBlinkSpeedLabel() {
        return switch (blinkSpeed) {
            case 0 -> Component.m_237115_("screen.phax_sirens.blink_speed.slow");
            case 1 -> Component.m_237115_("screen.phax_sirens.blink_speed.normal");
            case 2 -> Component.m_237115_("screen.phax_sirens.blink_speed.fast");
            default -> Component.m_237115_("screen.phax_sirens.blink_speed.normal");
        };
    }

    private void changeBrightness(int delta) {
        // Clamps to 0–15; the field receives the result as text in the same way as in the volume
        // and radius helpers.
        brightness = Math.max(0, Math.min(15, brightness + delta));
        if (brightnessField != null) {
            brightnessField.m_94144_(Integer.toString(brightness));
        }
    }

    // -----------------------------------------------------------------
    //  Init + rendu
    // -----------------------------------------------------------------

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Layout example for a 400×240 screen: centerX 200 and baseY 80, so leftEdgeRight is 185,
        // boutonX 100, soundButtonX 35 and rightX 215.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int separatorX = centerX;
        int baseY = centerY - 40;
        int margin = 10;

        int buttonWidth = 85;
        int soundButtonWidth = 150;
        int rightButtonWidth = 150;
        int gap = 15;

        int leftEdgeRight = separatorX - gap;
        int boutonX = leftEdgeRight - buttonWidth;
        int soundButtonX = leftEdgeRight - soundButtonWidth;
        int rightX = separatorX + gap;

        // Son
        this.soundButton = Button.m_253074_(
                        getSoundButtonLabel(),
                        btn -> {
                            // Cycles through the three sounds: 2 → (2+1) % 3 = 0. The label is
                            // rebuilt right away because it embeds the current name.
                            selectedSoundIndex = (selectedSoundIndex + 1) % 3;
                            btn.m_93666_(getSoundButtonLabel());
                        }
                )
                .m_252987_(soundButtonX, baseY - 4, soundButtonWidth, 20)
                .m_253136_();
        this.m_142416_(this.soundButton);

        // Loop
        int loopY = baseY + 24;
        // The yes and no buttons sit side by side in the 85-pixel column: yes at boutonX..+40 and
        // no at boutonX+45..+85.
        this.loopYesButton = Button.m_253074_(
                        Component.m_237115_("screen.phax_sirens.loop_yes"),
                        btn -> this.loopEnabled = true
                )
                .m_252987_(boutonX, loopY - 4, 40, 20)
                .m_253136_();
        this.m_142416_(this.loopYesButton);

        this.loopNoButton = Button.m_253074_(
                        Component.m_237115_("screen.phax_sirens.loop_no"),
                        btn -> this.loopEnabled = false
                )
                .m_252987_(boutonX + 45, loopY - 4, 40, 20)
                .m_253136_();
        this.m_142416_(this.loopNoButton);

        // ----- Volume -----
        int volumeY = baseY + 48;

        this.volumeMinusButton = Button.m_253074_(
                        Component.m_237113_("-"),
                        btn -> changeVolume(-1)
                )
                .m_252987_(boutonX, volumeY - 4, 20, 20)
                .m_253136_();
        this.m_142416_(this.volumeMinusButton);

        this.volumeField = new EditBox(
                this.f_96547_,
                boutonX + 22,
                volumeY - 2,
                40,
                16,
                Component.m_237113_("Volume")
        );
        this.volumeField.m_94199_(3);
        this.volumeField.m_94144_(Integer.toString(volumePercent));
        // If the text does not parse (empty or "abc"), volumePercent keeps its last value. An
        // out-of-range number is clamped in the int only, so "250" stores 100 while the field
        // still reads 250.
        this.volumeField.m_94151_(text -> {
            try {
                int val = Integer.parseInt(text.trim());
                volumePercent = Math.max(0, Math.min(100, val));
            } catch (NumberFormatException ignored) {
            }
        });
        this.m_142416_(this.volumeField);

        // The plus button starts at boutonX + 64, just past the field that spans boutonX + 22 to +
        // 62.
        this.volumePlusButton = Button.m_253074_(
                        Component.m_237113_("+"),
                        btn -> changeVolume(1)
                )
                .m_252987_(boutonX + 22 + 42, volumeY - 4, 20, 20)
                .m_253136_();
        this.m_142416_(this.volumePlusButton);

        // ----- Rayon -----
        int radiusY = baseY + 72;

        // The radius moves in steps of 4 blocks, unlike the volume and brightness steps of 1.
        this.radiusMinusButton = Button.m_253074_(
                        Component.m_237113_("-"),
                        btn -> changeRadius(-4)
                )
                .m_252987_(boutonX, radiusY - 4, 20, 20)
                .m_253136_();
        this.m_142416_(this.radiusMinusButton);

        this.radiusField = new EditBox(
                this.f_96547_,
                boutonX + 22,
                radiusY - 2,
                40,
                16,
                Component.m_237113_("Rayon")
        );
        this.radiusField.m_94199_(3);
        this.radiusField.m_94144_(Integer.toString(radiusBlocks));
        // Same parse-and-clamp rule as the volume field, with the range 8–128.
        this.radiusField.m_94151_(text -> {
            try {
                int val = Integer.parseInt(text.trim());
                radiusBlocks = Math.max(8, Math.min(128, val));
            } catch (NumberFormatException ignored) {
            }
        });
        this.m_142416_(this.radiusField);

        this.radiusPlusButton = Button.m_253074_(
                        Component.m_237113_("+"),
                        btn -> changeRadius(4)
                )
                .m_252987_(boutonX + 22 + 42, radiusY - 4, 20, 20)
                .m_253136_();
        this.m_142416_(this.radiusPlusButton);

        // ----- Lumière (côté droit) -----
        // Alignés sur les lignes son / loop / rayon du côté gauche
        int lightWidgetY = baseY - 4;
        // The right-hand widgets take the y values of the sound, loop and radius rows, so the
        // columns line up row by row.
        int blinkWidgetY = loopY - 4;
        int brightWidgetY = radiusY - 4;

        // Bouton mode lumière
        this.lightModeButton = Button.m_253074_(
                        getLightModeButtonLabel(),
                        btn -> {
                            // Cycles off → fixed → blinking → off with (lightMode + 1) % 3, then
                            // rebuilds the label so it shows the new mode.
                            lightMode = (lightMode + 1) % 3;
                            btn.m_93666_(getLightModeButtonLabel());
                        }
                )
                .m_252987_(rightX, lightWidgetY, rightButtonWidth, 20)
                .m_253136_();
        this.m_142416_(this.lightModeButton);

        // Bouton vitesse clignotement
        this.blinkSpeedButton = Button.m_253074_(
                        getBlinkSpeedButtonLabel(),
                        btn -> {
                            blinkSpeed = (blinkSpeed + 1) % 3;
                            btn.m_93666_(getBlinkSpeedButtonLabel());
                        }
                )
                .m_252987_(rightX, blinkWidgetY, rightButtonWidth, 20)
                .m_253136_();
        this.m_142416_(this.blinkSpeedButton);

        // Intensité lumière : [-][champ][+]
        this.brightnessMinusButton = Button.m_253074_(
                        Component.m_237113_("-"),
                        btn -> changeBrightness(-1)
                )
                .m_252987_(rightX, brightWidgetY, 20, 20)
                .m_253136_();
        this.m_142416_(this.brightnessMinusButton);

        // The field sits 2 px lower than its buttons, the same offset the left-hand fields have (y
        // - 2 against the buttons' y - 4).
        this.brightnessField = new EditBox(
                this.f_96547_,
                rightX + 22,
                brightWidgetY + 2,
                40,
                16,
                Component.m_237113_("Intensité")
        );
        this.brightnessField.m_94199_(2);
        this.brightnessField.m_94144_(Integer.toString(brightness));
        // Parses and clamps to 0–15 as the other fields do; unparsable text leaves brightness
        // unchanged.
        this.brightnessField.m_94151_(text -> {
            try {
                int val = Integer.parseInt(text.trim());
                brightness = Math.max(0, Math.min(15, val));
            } catch (NumberFormatException ignored) {
            }
        });
        this.m_142416_(this.brightnessField);

        this.brightnessPlusButton = Button.m_253074_(
                        Component.m_237113_("+"),
                        btn -> changeBrightness(1)
                )
                .m_252987_(rightX + 22 + 42, brightWidgetY, 20, 20)
                .m_253136_();
        this.m_142416_(this.brightnessPlusButton);

        // Réinitialiser
        Button reset = Button.m_253074_(
                        Component.m_237115_("screen.phax_sirens.reset"),
                        btn -> {
                            // These are the reset defaults; note the radius here is 16, while the
                            // constructor falls back to 32 for a non-positive radius.
                            this.loopEnabled = true;
                            this.selectedSoundIndex = 0;
                            this.volumePercent = 100;
                            this.radiusBlocks = 16;
                            this.lightMode = 1;
                            this.blinkSpeed = 1;
                            this.brightness = 15;

                            // The reset refreshes every cycling label and every text field so the
                            // widgets match the new values; the null checks let this run even
                            // before all widgets exist.
                            if (this.soundButton != null) {
                                this.soundButton.m_93666_(getSoundButtonLabel());
                            }
                            if (this.volumeField != null) {
                                this.volumeField.m_94144_(Integer.toString(volumePercent));
                            }
                            if (this.radiusField != null) {
                                this.radiusField.m_94144_(Integer.toString(radiusBlocks));
                            }
                            if (this.lightModeButton != null) {
                                this.lightModeButton.m_93666_(getLightModeButtonLabel());
                            }
                            if (this.blinkSpeedButton != null) {
                                this.blinkSpeedButton.m_93666_(getBlinkSpeedButtonLabel());
                            }
                            if (this.brightnessField != null) {
                                this.brightnessField.m_94144_(Integer.toString(brightness));
                            }
                        }
                )
                .m_252987_(separatorX - margin - buttonWidth, baseY + 122, buttonWidth, 20)
                .m_253136_();
        this.m_142416_(reset);

        // Terminer
        Button done = Button.m_253074_(
                        Component.m_237115_("screen.phax_sirens.done"),
                        btn -> this.m_7379_()
                )
                .m_252987_(separatorX + margin, baseY + 122, buttonWidth, 20)
                .m_253136_();
        this.m_142416_(done);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // The layout values are recomputed on every frame from the current width and height, so
        // the labels follow a resize; here boutonX is separatorX - 95.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int separatorX = centerX;
        int baseY = centerY - 40;
        int buttonWidth = 85;
        int margin = 10;

        int boutonX = separatorX - buttonWidth - margin;

        // Titre
        Component title = Component.m_237115_("screen.phax_sirens.block_params.title");
        int titleWidth = this.f_96547_.m_92852_(title);
        int titleX = separatorX - titleWidth / 2;
        // The title is centred on the separator line, 34 px above baseY.
        guiGraphics.m_280614_(this.f_96547_, title, titleX, baseY - 34, 0xFFFFFF, false);

        // séparateur
        int sepTop = baseY - 16;
        int sepBottom = baseY + 110;
        // The separator is 2 px wide (separatorX - 1 to + 1) and runs from baseY - 16 to baseY +
        // 110, ending above the reset and done buttons at baseY + 122.
        guiGraphics.m_280509_(separatorX - 1, sepTop, separatorX + 1, sepBottom, 0xFF404040);

        // Labels côté gauche
        Component loopLabel = Component.m_237115_("screen.phax_sirens.label.loop");
        int loopLabelWidth = this.f_96547_.m_92852_(loopLabel);
        // The label is right-aligned so that it ends 15 px left of boutonX: for a 400-wide screen
        // boutonX is 105, so a 30-pixel label starts at x 60.
        int loopLabelX = boutonX - 15 - loopLabelWidth;
        guiGraphics.m_280614_(this.f_96547_, loopLabel, loopLabelX, baseY + 24, 0xFFFFFF, false);

        Component volumeLabel = Component.m_237115_("screen.phax_sirens.label.volume");
        int volumeLabelWidth = this.f_96547_.m_92852_(volumeLabel);
        int volumeLabelX = boutonX - 15 - volumeLabelWidth;
        guiGraphics.m_280614_(this.f_96547_, volumeLabel, volumeLabelX, baseY + 48, 0xFFFFFF, false);

        Component radiusLabel = Component.m_237115_("screen.phax_sirens.label.radius");
        int radiusLabelWidth = this.f_96547_.m_92852_(radiusLabel);
        int radiusLabelX = boutonX - 15 - radiusLabelWidth;
        guiGraphics.m_280614_(this.f_96547_, radiusLabel, radiusLabelX, baseY + 72, 0xFFFFFF, false);

        // ----- Libellé de l’intensité lumière, au-dessus de ses widgets -----
        int rightLabelX = separatorX + 15;
        int radiusY = baseY + 72;
        int brightWidgetY = radiusY - 4;
        // The brightness label sits 14 px above its widgets, at baseY + 54, because the right-hand
        // row has no room to its left.
        int brightLabelY = brightWidgetY - 14;

        Component brightnessLabel = Component.m_237115_("screen.phax_sirens.label.brightness");
        guiGraphics.m_280614_(this.f_96547_, brightnessLabel, rightLabelX, brightLabelY, 0xFFFFFF, false);
    }

    // -----------------------------------------------------------------
    //  Fermeture : on envoie tous les paramètres au serveur
    // -----------------------------------------------------------------
    @Override
    public void m_7379_() {
        // Each field is parsed once more before sending, so the value it holds wins when it
        // parses; otherwise the last valid value from the buttons or callbacks is kept.
        if (this.volumeField != null) {
            try {
                int val = Integer.parseInt(this.volumeField.m_94155_().trim());
                this.volumePercent = Math.max(0, Math.min(100, val));
            } catch (NumberFormatException ignored) {
            }
        }

        if (this.radiusField != null) {
            try {
                int val = Integer.parseInt(this.radiusField.m_94155_().trim());
                this.radiusBlocks = Math.max(8, Math.min(128, val));
            } catch (NumberFormatException ignored) {
            }
        }

        if (this.brightnessField != null) {
            try {
                int val = Integer.parseInt(this.brightnessField.m_94155_().trim());
                this.brightness = Math.max(0, Math.min(15, val));
            } catch (NumberFormatException ignored) {
            }
        }

        // Converts back to the fraction the constructor received, for example 76 → 0.76.
        float finalVolume = this.volumePercent / 100.0F;

        // All eight values go out in a single packet, so the server gets the whole configuration
        // at once, not one change at a time.
        ExampleMod.NETWORK.sendToServer(
                new LoopSettingPacket(
                        this.blockPos,
                        this.loopEnabled,
                        this.selectedSoundIndex,
                        finalVolume,
                        this.radiusBlocks,
                        this.lightMode,
                        this.blinkSpeed,
                        this.brightness
                )
        );

        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
