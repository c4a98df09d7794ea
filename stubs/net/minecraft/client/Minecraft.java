// Stand-in for the game client; not part of the mod. It holds the current screen at the GUI size of
// the window, 854x480 at GUI scale 2 until resized, and draws frames of it as text.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int GUI_SCALE = 2;

    public final Font font = new Font();
    public Screen screen;
    private int guiWidth = 427;
    private int guiHeight = 240;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen at the window's GUI size; null is back in the game. */
    public void setScreen(Screen screen) {
        // Unlike the game, the old screen's removed() is not called.
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /** A window resize: the current screen is initialised again at the new GUI size. */
    public void resizeDisplay(int windowWidth, int windowHeight) {
        guiWidth = Math.ceilDiv(windowWidth, GUI_SCALE);
        guiHeight = Math.ceilDiv(windowHeight, GUI_SCALE);
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /** One frame of the current screen, as the game's renderer draws it: Render.Pre first, then the screen. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen));
            // No Render.Post follows, unlike NeoForge.
            screen.render(graphics, -1, -1, 0);
        }
        return graphics;
    }
}
