/*
 * Draws the tooltip panel for a bundle of holding: a slot background holding the stored item's
 * icon, with the item's name beside it. When there is no item or the count is zero or below, it
 * shows a translated empty message instead. Counts under 1000 use the standard item-count
 * decoration. Larger counts are shortened by compact() and drawn smaller inside the icon cell,
 * with the full comma-grouped count on a second text line. getWidth and extractImage make the same
 * empty and exact-line decisions, so the measured width matches what is drawn.
 */
package com.briverex.bundlesofholding.client;

import com.briverex.bundlesofholding.item.BundleOfHoldingTooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class ClientBundleOfHoldingTooltip implements ClientTooltipComponent {
    private static final Identifier SLOT_BACKGROUND_SPRITE = Identifier.withDefaultNamespace("container/bundle/slot_background");
    private static final int SLOT_BOX_WIDTH = 24;
    private static final int SLOT_BOX_HEIGHT = 24;
    private static final int SLOT_MARGIN = 4;
    private static final int TEXT_GAP = 4;
    private static final int TEXT_COLOR_NAME = 0xFFFFFFFF;
    private static final int TEXT_COLOR_EXACT = 0xFFAAAAAA;
    private static final int TEXT_COLOR_EMPTY = 0xFFAAAAAA;
    private static final int TEXT_COLOR_COUNT = 0xFFFFFFFF;

    // Thousands-based compact suffixes; longs cap around 9.2 quintillion,
    // so 'Qi' is the practical ceiling.
    private static final String[] SUFFIXES = {"", "K", "M", "B", "T", "Q", "Qi"};
    // Counts of 1000 and above are drawn at this scale so the compact
    // label fits inside the item-icon cell.
    private static final float SMALL_COUNT_SCALE = 0.75f;

    private final ItemStack item;
    private final long count;

    public ClientBundleOfHoldingTooltip(BundleOfHoldingTooltip data) {
        this.item = data.item();
        this.count = data.count();
    }

    /**
     * A zero or negative count counts as empty even when an item is present, so neither icon nor
     * name is drawn.
     */
    private boolean isEmpty() {
        return item.isEmpty() || count <= 0L;
    }

    private String nameLine() {
        return item.getHoverName().getString();
    }

    private String exactLine() {
        return String.format("%,d", this.count);
    }

    /**
     * True exactly when compact() abbreviates, which is every count of 1000 or more; below that
     * both strings are equal.
     */
    private boolean showExactLine() {
        return !compact(this.count).equals(Long.toString(this.count));
    }

    private String emptyLine() {
        return Component.translatable("item.bundlesofholding.bundle_of_holding.empty").getString();
    }

    /**
     * Divides by 1000 until the value is under 1000 or the last suffix is reached, then keeps one
     * truncated decimal when the whole part is under 10. For 1,234,567 the loop stops at unit 2
     * with divisor 1,000,000, so whole is 1 and tenth is 234,567 * 10 / 1,000,000 = 2, giving
     * 1.2M. 25,000 gives 25K, and 1,999 gives 1.9K, not 2.0K. Values under 1000, negatives
     * included, are returned as they are.
     */
    public static String compact(long value) {
        if (value < 1000) {
            return Long.toString(value);
        }
        int unit = 0;
        long scaled = value;
        while (scaled >= 1000 && unit < SUFFIXES.length - 1) {
            scaled /= 1000;
            unit++;
        }
        long divisor = 1;
        for (int i = 0; i < unit; i++) {
            divisor *= 1000L;
        }
        long whole = value / divisor;
        if (whole < 10) {
            long tenth = (value % divisor) * 10 / divisor;
            return whole + "." + tenth + SUFFIXES[unit];
        }
        return whole + SUFFIXES[unit];
    }

    @Override
    public int getHeight(Font font) {
        // The height is fixed at 28 whether one or two text lines are shown, since both fit beside
        // the 24-pixel box.
        return SLOT_BOX_HEIGHT + SLOT_MARGIN;
    }

    @Override
    public int getWidth(Font font) {
        int textWidth;
        if (this.isEmpty()) {
            textWidth = font.width(this.emptyLine());
        } else {
            textWidth = font.width(this.nameLine());
            if (this.showExactLine()) {
                textWidth = Math.max(textWidth, font.width(this.exactLine()));
            }
        }

        // Slot box, gap, then the widest text line: a 60-pixel name gives 24 + 4 + 60 = 88.
        return SLOT_BOX_WIDTH + TEXT_GAP + textWidth;
    }

    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
        graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED, SLOT_BACKGROUND_SPRITE, x, y, SLOT_BOX_WIDTH, SLOT_BOX_HEIGHT
        );
        int textX = x + SLOT_BOX_WIDTH + TEXT_GAP;
        if (this.isEmpty()) {
            // y + 8 centres a single line against the box; two lines use y + 3 and y + 13 instead.
            graphics.text(font, this.emptyLine(), textX, y + 8, TEXT_COLOR_EMPTY);
            return;
        }

        int iconX = x + SLOT_MARGIN;
        int iconY = y + SLOT_MARGIN;
        graphics.item(this.item, iconX, iconY);
        String label = compact(this.count);
        // Small counts use the normal corner count. For larger counts the decorations are still
        // drawn with an empty label, and the shortened label is drawn scaled on top.
        if (this.count < 1000L) {
            graphics.itemDecorations(font, this.item, iconX, iconY, label);
        } else {
            graphics.itemDecorations(font, this.item, iconX, iconY, "");
            drawSmallCount(font, graphics, iconX, iconY, label);
        }

        if (this.showExactLine()) {
            graphics.text(font, this.nameLine(), textX, y + 3, TEXT_COLOR_NAME);
            graphics.text(font, this.exactLine(), textX, y + 13, TEXT_COLOR_EXACT);
        } else {
            graphics.text(font, this.nameLine(), textX, y + 8, TEXT_COLOR_NAME);
        }
    }

    private static void drawSmallCount(
            Font font, GuiGraphicsExtractor graphics, int iconX, int iconY, String text
    ) {
        // Pushing and popping the pose matrix keeps the translate and scale from reaching later
        // tooltip drawing.
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        // Anchor the text's bottom-right corner inside the icon cell and
        // shrink it toward that anchor with a translate + scale.
        float right = iconX + 19 - 2;
        float bottom = iconY + 6 + 3 + font.lineHeight;
        // Subtracting the scaled width and height from the anchor makes the shrunken text end at
        // the anchor. With a line height of 9, bottom is iconY + 18 and the text's top lands at
        // iconY + 11.25.
        pose.translate(
                right - font.width(text) * SMALL_COUNT_SCALE,
                bottom - (font.lineHeight * SMALL_COUNT_SCALE));
        pose.scale(SMALL_COUNT_SCALE, SMALL_COUNT_SCALE);
        // Drawn at the origin because the translate already placed it; the final true asks for a
        // drop shadow.
        graphics.text(font, text, 0, 0, TEXT_COLOR_COUNT, true);
        pose.popMatrix();
    }
}
