// Stand-in for the game's survival inventory screen, with no slots; not part of the mod.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class InventoryScreen extends Screen {
    /**
     * Unlike the game's, takes no player.
     */
    public InventoryScreen() {
        super(Component.literal("Inventory"));
    }
}
