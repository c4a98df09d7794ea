// Stand-in for the game's font renderer, which the text renderer here does not need; not part of the mod.
package net.minecraft.client.gui;

public class Font {
}
