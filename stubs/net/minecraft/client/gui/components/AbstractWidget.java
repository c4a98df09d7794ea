// Stand-in for the game's widget base; not part of the mod. render() draws the widget as one line of
// text: its kind, size and state, then what it shows.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean visible = true;
    public boolean active = true;
    public boolean focused;
    protected final Component message;
    protected Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /** What the widget shows: its label, unless it holds a value. */
    protected String shown() {
        return message.getString();
    }

    /**
     * Draws hidden widgets too, marked hidden; the game skips them.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String state = (visible ? "" : ", hidden") + (active ? "" : ", inactive") + (focused ? ", focused" : "")
                + (tooltip == null ? "" : ", tooltip \"" + tooltip.message().getString() + "\"");
        graphics.drawString(null, Component.literal("[" + getClass().getSimpleName() + " " + width + "x" + height + state + "] " + shown()), x, y, 0xFFFFFFFF, false);
    }
}
