/*
 * Drives the notes screen through the text-drawing client. Each test starts from an empty config
 * folder and an 854x480 window, which is a 427x240 GUI at scale 2. It then opens the notes screen
 * from the survival inventory's 📓 button. From there it presses buttons by label, sets text-box
 * values, and checks rendered frames and notes.json. The inventory screens add no widgets of their
 * own, so the 📓 button comes from the ClientEvents listeners registered on the game bus.
 */
package core.inventorynote.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotesScreenTest {
    static {
        NeoForge.EVENT_BUS.register(ClientEvents.class);
    }

    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeEach
    void setUp() throws IOException {
        // Clears config/InventoryNote, so the notes screen starts from a freshly created notebook
        // whose one note is titled New note.
        NotesStorageTest.emptyConfig();
        // Puts the GUI size back to 427x240 after tests that resize, before the inventory is laid
        // out.
        minecraft.resizeDisplay(854, 480);
        minecraft.setScreen(new InventoryScreen());
        // Every test therefore begins on the notes screen with the default note selected.
        press("📓");
    }

    private AbstractWidget widget(String label) {
        // Gives null when no child has the label. Matching is exact, so a list label must be
        // written as shown, ellipsis included.
        return minecraft.screen.children().stream().filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElse(null);
    }

    /**
     * Runs the button's action directly, whether or not it is visible or active. A label that
     * matches nothing fails with a NullPointerException.
     */
    private void press(String label) {
        ((Button) widget(label)).onPress();
    }

    private EditBox title() {
        return (EditBox) widget("Note title");
    }

    private MultiLineEditBox text() {
        return (MultiLineEditBox) widget("Note text");
    }

    /**
     * Draws one frame, which also posts Render.Pre, and returns the drawn strings. Tests call it
     * to read status lines and to let per-frame listeners update widgets.
     */
    private String frame() {
        return minecraft.renderFrame().toString();
    }

    private static String savedNotes() throws IOException {
        return Files.readString(NotesStorageTest.FILE);
    }

    @Test
    void theSurvivalInventoryButtonSitsTopRightAndOpensTheNotes() {
        // setUp has already moved on to the notes screen, so the inventory is opened again to
        // inspect its button.
        minecraft.setScreen(new InventoryScreen());
        Button button = (Button) widget("📓");
        // (427 - 176) / 2 + 176 - 22 and (240 - 166) / 2 + 4
        assertEquals(List.of(279, 41, 18, 18), List.of(button.x, button.y, button.width, button.height));
        button.onPress();
        assertInstanceOf(NotesScreen.class, minecraft.screen);
        // The notes screen's own children include no 📓 button.
        assertNull(widget("📓"));
    }

    @Test
    void theCreativeButtonShowsOnlyWhileTheInventoryTabIsSelected() {
        CreativeModeInventoryScreen creative = new CreativeModeInventoryScreen();
        minecraft.setScreen(creative);
        Button button = (Button) widget("📓");
        // The creative screen starts on a tab other than the inventory, so the button is added
        // hidden.
        assertFalse(button.visible);
        creative.selectTab(true);
        // selectTab does not run init again, so only a rendered frame brings the button's
        // visibility up to date.
        frame();
        assertTrue(button.visible);
        creative.selectTab(false);
        frame();
        assertFalse(button.visible);
    }

    @Test
    void plusAddsTheNextFreeNoteSavesItAndScrollsToTheEnd() throws IOException {
        // Nine presses on top of the default note give ten notes; the newest is New note 9 and is
        // selected.
        for (int i = 0; i < 9; i++) press("+");
        assertEquals("New note 9", title().getValue());
        assertTrue(savedNotes().contains("\"title\":\"New note 9\""));
        // Eight rows are shown, and after adding, the list sits at its end: notes 3 to 10 of 10.
        assertTrue(frame().contains("3-10 / 10"));
        // The selected note's own list button is inactive.
        assertFalse(widget("📄 New note 9").active);
    }

    @Test
    void editsStayWithTheirNoteAcrossSelectionAndResize() throws IOException {
        // Edits the default note's text before another note is added and selected.
        text().setValue("first");
        press("+");
        title().setValue("A title longer than thirty-two characters");
        text().setValue("second");
        // Resizing runs init again, so the edits must already be held by the notes rather than
        // only by the widgets.
        minecraft.resizeDisplay(600, 400);
        press("📄 New note");
        assertEquals("first", text().getValue());
        // The list label keeps the title's first 12 characters and adds an ellipsis.
        press("📄 A title long…");
        assertEquals("A title longer than thirty-two characters", title().getValue());
        assertEquals("second", text().getValue());
        // A blank title is saved as Untitled note, and the note's text stays with it.
        title().setValue("  ");
        press("Save ✓");
        assertTrue(savedNotes().contains("\"title\":\"Untitled note\",\"text\":\"second\""));
    }

    @Test
    void arrowsAndTheWheelOverTheListScrollItWithinItsBounds() {
        for (int i = 0; i < 9; i++) press("+");
        // The list is already at its end, so > leaves it at 3-10.
        press(">");
        assertTrue(frame().contains("3-10 / 10"));
        // The list panel spans x 6..130 and y 51..190 in the 427x240 window.
        assertTrue(minecraft.screen.mouseScrolled(20, 100, 0, 1));
        assertTrue(frame().contains("2-9 / 10"));
        press("<");
        press("<");
        assertTrue(frame().contains("1-8 / 10"));
        // Over the editor on the right, or just below the list panel, the wheel is not handled and
        // the call returns false.
        assertFalse(minecraft.screen.mouseScrolled(300, 100, 0, -1));
        assertFalse(minecraft.screen.mouseScrolled(20, 195, 0, -1));
        assertTrue(minecraft.screen.mouseScrolled(20, 100, 0, -1));
        assertTrue(frame().contains("2-9 / 10"));
    }

    @Test
    void deleteAsksFirstNeverLeavesTheListEmptyAndSelectsTheLastNote() throws IOException {
        // Deleting the only note puts a new one, New note 1, in its place, so the notebook never
        // becomes empty.
        press("X");
        press("Delete");
        assertEquals("New note 1", title().getValue());
        // Splitting on "id" gives one more piece than there are ids, so 2 means exactly one saved
        // note.
        assertEquals(2, savedNotes().split("\"id\"").length);
        press("+");
        press("+");
        // The notes are now New note 1, 2 and 3, and the first is selected for deletion.
        press("📄 New note 1");
        text().setValue("unsaved");
        press("X");
        assertInstanceOf(ConfirmScreen.class, minecraft.screen);
        // Cancel returns to the notes screen with the unsaved text still in the box.
        press("Cancel");
        assertEquals("unsaved", text().getValue());
        press("X");
        press("Delete");
        // Once New note 1 is deleted, the last note, New note 3, is selected.
        assertEquals("New note 3", title().getValue());
        assertFalse(savedNotes().contains("New note 1"));
    }

    @Test
    void saveAndEscapeWriteTheNotes() throws IOException {
        text().setValue("by button");
        press("Save ✓");
        assertTrue(savedNotes().contains("by button"));
        text().setValue("by escape");
        // onClose is what Escape runs; it both saves and leaves the screen.
        minecraft.screen.onClose();
        assertNull(minecraft.screen);
        assertTrue(savedNotes().contains("by escape"));
    }

    @Test
    void exportWritesTheSelectedNoteWithAStatusLine() throws IOException {
        title().setValue("Plan: a/b");
        text().setValue("steps");
        press("Export");
        // The export file name replaces : and / with _, and the JSON carries only title and text.
        assertEquals("{\"title\":\"Plan: a/b\",\"text\":\"steps\"}", Files.readString(NotesStorageTest.DIRECTORY.resolve("export/Plan_ a_b.json")));
        assertTrue(frame().contains("Note exported to config/InventoryNote/export"));
    }

    @Test
    void importAddsEachJsonNoteOrGivesTheHint() throws IOException {
        // With nothing in the import folder, Import only shows the hint.
        press("Import");
        assertTrue(frame().contains("Put note JSON files in config/InventoryNote/import"));
        Files.writeString(NotesStorageTest.DIRECTORY.resolve("import/a.json"), "{\"title\":\"Recipe\",\"text\":\"flour\"}");
        press("Import");
        // The imported note becomes the selected one.
        assertEquals("flour", text().getValue());
        assertTrue(frame().contains("Imported 1 note(s)"));
        assertTrue(savedNotes().contains("\"title\":\"Recipe\""));
    }
}
