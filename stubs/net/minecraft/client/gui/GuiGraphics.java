// Stand-in for the game's renderer: it draws a frame as text, one line for each drawn string with its
// position, which toString() returns; filled areas leave no trace. Not part of the mod.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final StringBuilder frame = new StringBuilder();

    public void fill(int x1, int y1, int x2, int y2, int colour) {
    }

    public void drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        frame.append(String.format("%4d,%-4d %s%n", x, y, text.getString()));
    }

    @Override
    public String toString() {
        return frame.toString();
    }
}
