// Stand-in for the game's creative inventory screen, with no slots and two kinds of tab: the player's
// inventory and the others; not part of the mod. Selecting a tab does not initialise the screen again.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends Screen {
    private boolean inventoryTabSelected;

    /**
     * Unlike the game's, this takes no player.
     */
    public CreativeModeInventoryScreen() {
        super(Component.literal("Creative Inventory"));
    }

    public boolean isInventoryOpen() {
        return inventoryTabSelected;
    }

    /** The host's click on a tab: the inventory tab, or another one. */
    public void selectTab(boolean inventoryTab) {
        inventoryTabSelected = inventoryTab;
    }
}
