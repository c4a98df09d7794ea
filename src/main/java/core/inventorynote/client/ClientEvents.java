/*
 * Adds a notes button to the survival and creative inventory screens on the client, and pressing
 * it opens the notes screen. When an inventory screen finishes initializing, the button goes near
 * the top-right corner of the centred background. On creative screens the button is also stored in
 * a weakly keyed map. Before each render, that entry is used to show the button only while the
 * creative inventory tab is open. Because the keys are weak, entries for screens that are no
 * longer referenced disappear without being removed by hand.
 */
package core.inventorynote.client;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import core.inventorynote.Inventorynote;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = Inventorynote.MODID, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Maps each creative screen to its own button so the render hook can find it again; the map's
     * weak keys keep it from holding closed screens alive.
     */
    private static final Map<CreativeModeInventoryScreen, Button> CREATIVE_BUTTONS = Collections.synchronizedMap(new WeakHashMap<>());

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void addInventoryNotesButton(ScreenEvent.Init.Post event) {
        boolean normalInventory = event.getScreen() instanceof InventoryScreen;
        boolean creativeInventory = event.getScreen() instanceof CreativeModeInventoryScreen;
        if (!normalInventory && !creativeInventory) {
            return;
        }

        // Size of the vanilla inventory background textures
        int guiWidth = creativeInventory ? 195 : 176;
        int guiHeight = creativeInventory ? 136 : 166;
        // Centres the background with integer division: on a GUI 427 wide, the survival
        // inventory's left edge is (427 - 176) / 2 = 125.
        int left = (event.getScreen().width - guiWidth) / 2;
        int top = (event.getScreen().height - guiHeight) / 2;

        // The 18x18 button sits 22 pixels in from the background's right edge and 4 down; in the
        // example above it spans x 279 to 297.
        Button button = Button.builder(Component.literal("📓"), ignored -> Minecraft.getInstance().setScreen(new NotesScreen()))
                .bounds(left + guiWidth - 22, top + 4, 18, 18)
                .tooltip(Tooltip.create(Component.literal("Inventory Notes")))
                .build();

        if (creativeInventory) {
            CreativeModeInventoryScreen creativeScreen = (CreativeModeInventoryScreen) event.getScreen();
            // Starts with the visibility of the current tab; the render hook below checks it again
            // on every frame, so tab switches show or hide it.
            button.visible = creativeScreen.isInventoryOpen();
            CREATIVE_BUTTONS.put(creativeScreen, button);
        }

        event.addListener(button);
    }

    @SubscribeEvent
    public static void updateCreativeButtonVisibility(ScreenEvent.Render.Pre event) {
        if (event.getScreen() instanceof CreativeModeInventoryScreen creativeScreen) {
            Button button = CREATIVE_BUTTONS.get(creativeScreen);
            // Null when no button was registered for this creative screen.
            if (button != null) {
                button.visible = creativeScreen.isInventoryOpen();
            }
        }
    }
}
