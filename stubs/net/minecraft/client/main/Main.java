// Stand-in for the game client's main class; not part of the mod. It loads the mod as FML does, then
// takes the player's input as typed commands, one a line, and draws a frame as text after each.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import core.inventorynote.Inventorynote;
import core.inventorynote.client.ClientEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike the game's Main, which parses launch arguments and starts the client, this loads the mod
 * and then reads one command per line from standard input.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.level", "INFO");
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        new Inventorynote(BusBuilder.builder().build(), new ModContainer());
        NeoForge.EVENT_BUS.register(ClientEvents.class);
        Minecraft minecraft = Minecraft.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.println("In the game. Commands: inventory, creative, tab inventory|items, click LABEL, type LABEL: TEXT, scroll X Y AMOUNT, size W H, escape");
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.strip();
            if (command.isEmpty()) continue;
            out.println("> " + command);
            String problem = run(minecraft, command);
            if (problem != null) out.println(problem);
            out.print(minecraft.screen == null ? "(no screen open)\n" : "== " + minecraft.screen.getClass().getSimpleName() + "\n" + minecraft.renderFrame());
        }
    }

    /** Carries out one command; returns what went wrong, or null. */
    private static String run(Minecraft minecraft, String command) {
        String[] words = command.split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        Screen screen = minecraft.screen;
        switch (words[0]) {
            case "inventory" -> minecraft.setScreen(new InventoryScreen());
            case "creative" -> minecraft.setScreen(new CreativeModeInventoryScreen());
            case "tab" -> {
                if (!(screen instanceof CreativeModeInventoryScreen creative)) return "No creative inventory is open";
                if (!rest.equals("inventory") && !rest.equals("items")) return "Tabs: inventory, items";
                creative.selectTab(rest.equals("inventory"));
            }
            case "click" -> {
                AbstractWidget widget = find(screen, rest);
                if (!(widget instanceof Button button)) return "No visible, active button labelled " + rest;
                button.onPress();
            }
            case "type" -> {
                int colon = rest.indexOf(": ");
                AbstractWidget widget = colon < 0 ? null : find(screen, rest.substring(0, colon));
                String text = colon < 0 ? "" : rest.substring(colon + 2);
                if (widget instanceof EditBox box) box.setValue(text);
                else if (widget instanceof MultiLineEditBox box) box.setValue(text);
                else return "Usage: type LABEL: TEXT, LABEL being a visible, active text box";
            }
            case "scroll", "size" -> {
                String[] numbers = rest.split(" +");
                try {
                    if (words[0].equals("size")) minecraft.resizeDisplay(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
                    else if (screen != null) screen.mouseScrolled(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]), 0, Double.parseDouble(numbers[2]));
                } catch (RuntimeException exception) {
                    return "Usage: scroll X Y AMOUNT, size W H";
                }
            }
            case "escape" -> {
                if (screen != null) screen.onClose();
            }
            default -> {
                return "Unknown command: " + words[0];
            }
        }
        return null;
    }

    /** The visible, active widget labelled so, else the first whose label holds the text. */
    private static AbstractWidget find(Screen screen, String label) {
        if (screen == null) return null;
        AbstractWidget partial = null;
        for (AbstractWidget widget : screen.children()) {
            if (!widget.visible || !widget.active) continue;
            String own = widget.getMessage().getString();
            if (own.equals(label)) return widget;
            if (partial == null && own.contains(label)) partial = widget;
        }
        return partial;
    }
}
