// Stand-in for the game's multi-line text box; not part of the mod. setValue does what typing does:
// it keeps at most the character limit and tells the value listener. Colours and background are not
// drawn by the text renderer here, so the builder takes them without keeping them.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Component placeholder;
    private String value = "";
    private int characterLimit = Integer.MAX_VALUE;
    private Consumer<String> valueListener;

    private MultiLineEditBox(int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.placeholder = placeholder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setValue(String value) {
        this.value = value.length() > characterLimit ? value.substring(0, characterLimit) : value;
        if (valueListener != null) valueListener.accept(this.value);
    }

    public String getValue() {
        return value;
    }

    public void setCharacterLimit(int characterLimit) {
        this.characterLimit = characterLimit;
    }

    public void setValueListener(Consumer<String> valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    protected String shown() {
        return message.getString() + ": " + (value.isEmpty() ? placeholder.getString() : value);
    }

    public static final class Builder {
        private int x;
        private int y;
        private Component placeholder = Component.literal("");

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setPlaceholder(Component placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setTextColor(int textColor) {
            return this;
        }

        public Builder setShowBackground(boolean showBackground) {
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component message) {
            return new MultiLineEditBox(x, y, width, height, placeholder, message);
        }
    }
}
