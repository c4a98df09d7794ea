// Stand-in for NeoForge's screen events, posted on the game bus; not part of the mod.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, Consumer<AbstractWidget> add) {
            super(screen);
            this.add = add;
        }

        /** Adds the widget to the screen. */
        public void addListener(AbstractWidget widget) {
            add.accept(widget);
        }

        /** Posted after the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<AbstractWidget> add) {
                super(screen, add);
            }
        }
    }

    public abstract static class Render extends ScreenEvent {
        protected Render(Screen screen) {
            super(screen);
        }

        /** Posted before the screen draws a frame. */
        public static class Pre extends Render {
            /**
             * Unlike NeoForge's, this carries no graphics, mouse position or partial tick, and
             * cannot be canceled.
             */
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }
}
