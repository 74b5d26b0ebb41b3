/*
 * Shows a settings screen with a column of on/off buttons and a Done button. Each button is bound
 * to one boolean of the shared BundlesConfig through a getter and setter pair. Every flip writes
 * the value and saves it, and closing saves again and returns to the screen that opened this one.
 * Section headings are drawn at fixed heights in extractRenderState, so they line up with the
 * buttons only while init keeps its current spacing.
 */
package com.briverex.bundlesofholding.client;

import com.briverex.bundlesofholding.config.BundlesConfig;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Small config screen with an in-game on/off toggle for each config option.
 */
public class BundlesConfigScreen extends Screen {
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * A row is the button height plus a 4-pixel gap, 24 pixels in all.
     */
    private static final int ROW = BUTTON_HEIGHT + 4;

    @Nullable
    private final Screen parent;

    public BundlesConfigScreen(@Nullable Screen parent) {
        super(Component.translatable("bundlesofholding.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int x = width / 2 - BUTTON_WIDTH / 2;
        // After the half-row step the first toggle sits at y 56, the next two at 80 and 104, and
        // the 22-pixel section gap puts the glint toggle at 150.
        int y = 44;
        // Section "Gameplay".
        y += ROW / 2;
        y = addToggle(x, y, "dungeonLoot",
                c -> c.dungeonLoot, (c, v) -> c.dungeonLoot = v);
        y = addToggle(x, y, "villagerTrades",
                c -> c.villagerTrades, (c, v) -> c.villagerTrades = v);
        y = addToggle(x, y, "wanderingTraderTrades",
                c -> c.wanderingTraderTrades, (c, v) -> c.wanderingTraderTrades = v);
        // Section "Appearance".
        y += 22;
        // The returned y is dropped because nothing else goes in this column.
        addToggle(x, y, "enchantedGlint",
                c -> c.enchantedGlint, (c, v) -> c.enchantedGlint = v);

        // The Done button is 200 pixels wide and sits 28 pixels above the bottom edge, apart from
        // the toggle column.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(width / 2 - 100, height - 28, 200, BUTTON_HEIGHT).build());
    }

    /**
     * Adds one on/off toggle that reads and writes a boolean field of the shared
     * {@link BundlesConfig}, persisting on every flip so a single
     * toggle doesn't need a separate save step.
     */
    private int addToggle(int x, int y, String key,
            Function<BundlesConfig, Boolean> getter,
            BiConsumer<BundlesConfig, Boolean> setter) {
        Component label = Component.translatable("bundlesofholding.config." + key);
        Component tooltip = Component.translatable("bundlesofholding.config." + key + ".tooltip");
        // The starting state is read through BundlesConfig.getFresh(), while each flip writes into
        // the instance from BundlesConfig.get() before calling save().
        CycleButton<Boolean> button = CycleButton.onOffBuilder(getter.apply(BundlesConfig.getFresh()))
                .withTooltip(value -> Tooltip.create(tooltip))
                .create(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, label, (source, value) -> {
                    setter.accept(BundlesConfig.get(), value);
                    BundlesConfig.save();
                });
        addRenderableWidget(button);
        return y + ROW;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int centerX = width / 2;
        graphics.centeredText(font, title, centerX, 16, 0xFFFFFFFF);
        // The headings at 46 and 140 sit ten pixels above the first toggle of their section, at 56
        // and 150; moving rows in init means moving these too.
        graphics.centeredText(font, Component.translatable("bundlesofholding.config.gameplay"),
                centerX, 46, 0xFFA0A0A0);
        graphics.centeredText(font, Component.translatable("bundlesofholding.config.look"),
                centerX, 140, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        // Each toggle already persisted itself; save once more on close.
        BundlesConfig.save();
        // The minecraft field can be null before the screen is set up, and then the switch back is
        // skipped; a null parent closes to no screen.
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }
}
