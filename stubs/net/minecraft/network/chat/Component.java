// Stand-in for the game's chat text component: plain text only; not part of the mod.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        // Unlike the game's, this component carries no style.
        return () -> text;
    }
}
