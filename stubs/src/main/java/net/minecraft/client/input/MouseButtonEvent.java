// Stand-in for Minecraft 26.1's MouseButtonEvent: where a mouse button was pressed or released.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
