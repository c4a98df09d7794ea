/*
 * Shows a notes editor with a sidebar list of note titles, a title field and a multi-line editor
 * for the selected note. On init it loads the notebook from NotesStorage unless one was passed in,
 * and buildWidgets recreates every widget from the notebook's current state. Selecting, creating,
 * importing or scrolling therefore changes the notebook or listOffset and then calls buildWidgets
 * again. Typing is written straight into the selected Note through widget listeners. Deleting goes
 * through a confirm dialog, which reopens a fresh screen built from the same notebook and offset.
 * Closing the screen saves to disk.
 */
package core.inventorynote.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class NotesScreen extends Screen {
    /**
     * Preferred window size; init shrinks it to leave 6 pixels of margin on each side of smaller
     * screens.
     */
    private static final int WINDOW_WIDTH = 420;
    private static final int WINDOW_HEIGHT = 270;
    private static final int SIDEBAR_WIDTH = 125;
    private static final int ROW_HEIGHT = 20;
    /**
     * The sidebar shows at most this many note buttons, ROW_HEIGHT apart, starting at top + 49.
     */
    private static final int VISIBLE_ROWS = 8;

    private NotesStorage.Notebook notebook;
    private MultiLineEditBox editor;
    private EditBox titleBox;
    private int left;
    private int top;
    /**
     * Index of the first note shown in the sidebar; the list actions set it within 0 to max(0,
     * notes.size() - VISIBLE_ROWS).
     */
    private int listOffset;
    private int windowWidth;
    private int windowHeight;
    /**
     * Result of the last import or export, drawn under the header; while empty nothing is drawn.
     */
    private String statusMessage = "";

    public NotesScreen() {
        // A null notebook makes init load one from storage.
        this(null, 0);
    }

    /**
     * Passing an existing notebook and list offset keeps unsaved in-memory edits and the list's
     * scroll position when returning from the confirm dialog.
     */
    private NotesScreen(NotesStorage.Notebook notebook, int listOffset) {
        super(Component.literal("Inventory Notes"));
        this.notebook = notebook;
        this.listOffset = listOffset;
    }

    @Override
    protected void init() {
        // Loads only when no notebook exists yet, so any later init keeps the unsaved edits
        // already in memory.
        if (notebook == null) notebook = NotesStorage.load();
        // Example: on a 300x200 GUI the window becomes 288 by 188 and is centred at left 6, top 6.
        windowWidth = Math.min(WINDOW_WIDTH, width - 12);
        windowHeight = Math.min(WINDOW_HEIGHT, height - 12);
        left = (width - windowWidth) / 2;
        top = (height - windowHeight) / 2;
        buildWidgets();
    }

    private void buildWidgets() {
        // Clears the old widgets first; without this, each rebuild would stack duplicate buttons
        // and boxes.
        clearWidgets();
        NotesStorage.Note selected = notebook.selected();
        // The content column starts 14 pixels right of the sidebar and loses 14 on each side, so a
        // 420-wide window gives 420 - 125 - 28 = 267.
        int contentX = left + SIDEBAR_WIDTH + 14;
        int contentWidth = windowWidth - SIDEBAR_WIDTH - 28;

        // Stops at VISIBLE_ROWS or at the end of the list: 10 notes with offset 2 shows indices 2
        // to 9.
        for (int row = 0; row < VISIBLE_ROWS && listOffset + row < notebook.notes.size(); row++) {
            NotesStorage.Note note = notebook.notes.get(listOffset + row);
            boolean active = note.id.equals(notebook.selectedId);
            // Titles longer than 13 characters show their first 12 characters plus an ellipsis.
            Button noteButton = Button.builder(Component.literal("📄 " + shorten(note.title, 13)), ignored -> select(note.id))
                    .bounds(left + 7, top + 49 + row * ROW_HEIGHT, SIDEBAR_WIDTH - 14, 18)
                    .build();
            // Disabling the selected note's button marks it as current and makes clicking it do
            // nothing.
            noteButton.active = !active;
            addRenderableWidget(noteButton);
        }

        addRenderableWidget(Button.builder(Component.literal("+"), ignored -> createNote())
                .bounds(left + 7, top + windowHeight - 37, 34, 20).build());
        addRenderableWidget(Button.builder(Component.literal("<"), ignored -> scrollList(-1))
                .bounds(left + 46, top + windowHeight - 37, 28, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), ignored -> scrollList(1))
                .bounds(left + 78, top + windowHeight - 37, 28, 20).build());

        // Leaves 50 pixels at the right of the content column for the delete button.
        titleBox = new EditBox(font, contentX, top + 40, contentWidth - 50, 18, Component.literal("Note title"));
        titleBox.setMaxLength(64);
        titleBox.setValue(selected.title);
        // The listener captures the note selected at build time, which is why every selection
        // change rebuilds the widgets. A blank title is stored as "Untitled note", while the field
        // still shows what was typed.
        titleBox.setResponder(value -> selected.title = value.isBlank() ? "Untitled note" : value);
        addRenderableWidget(titleBox);
        addRenderableWidget(Button.builder(Component.literal("X"), ignored -> requestDelete())
                .bounds(left + windowWidth - 34, top + 40, 20, 18).build());

        editor = MultiLineEditBox.builder()
                .setX(contentX)
                .setY(top + 65)
                .setPlaceholder(Component.literal("Write your note here"))
                .setTextColor(0xFFE8E8E8)
                .setShowBackground(false)
                .build(font, contentWidth, Math.max(48, windowHeight - 115), Component.literal("Note text"));
        editor.setValue(selected.text);
        editor.setCharacterLimit(32767);
        // Writes each edit straight into the captured note, so the notebook is current before any
        // save.
        editor.setValueListener(value -> selected.text = value);
        addRenderableWidget(editor);

        addRenderableWidget(Button.builder(Component.literal("Save ✓"), ignored -> save())
                .bounds(left + windowWidth - 101, top + windowHeight - 31, 87, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Import"), ignored -> importNotes())
                .bounds(left + windowWidth - 230, top + windowHeight - 31, 58, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Export"), ignored -> exportNotes())
                .bounds(left + windowWidth - 169, top + windowHeight - 31, 64, 20).build());
        setInitialFocus(editor);
    }

    private void select(String id) {
        // Copies the widget values into the outgoing note before the rebuild loads the newly
        // selected note into fresh widgets.
        saveEditor();
        notebook.selectedId = id;
        buildWidgets();
    }

    private void createNote() {
        NotesStorage.Note previous = notebook.selected();
        // Flushes the outgoing note the same way saveEditor does, skipping widgets that have not
        // been built yet.
        if (previous != null && editor != null) previous.text = editor.getValue();
        if (previous != null && titleBox != null) previous.title = titleBox.getValue().isBlank() ? "Untitled note" : titleBox.getValue();
        NotesStorage.Note note = notebook.createNote();
        note.text = "";
        // The new note is appended last and selected, so the list scrolls to the end: with 12
        // notes the offset becomes 4, showing indices 4 to 11.
        listOffset = Math.max(0, notebook.notes.size() - VISIBLE_ROWS);
        NotesStorage.save(notebook);
        buildWidgets();
    }

    private void requestDelete() {
        // Flushes the edits first, because the confirm dialog replaces this screen and cancelling
        // reopens a new screen from the same notebook.
        saveEditor();
        Minecraft.getInstance().setScreen(new ConfirmScreen(
                confirmed -> {
                    if (confirmed) deleteSelected();
                    else Minecraft.getInstance().setScreen(new NotesScreen(notebook, listOffset));
                },
                Component.literal("Delete this note?"),
                Component.literal("Are you sure you want to delete this note?"),
                Component.literal("Delete"),
                Component.literal("Cancel")));
    }

    private void deleteSelected() {
        notebook.notes.removeIf(note -> note.id.equals(notebook.selectedId));
        // Never leaves the notebook empty, so the lookup below always has a note to select.
        if (notebook.notes.isEmpty()) notebook.createNote();
        // Selection moves to the last note in the list, wherever the deleted note was.
        notebook.selectedId = notebook.notes.get(Math.max(0, notebook.notes.size() - 1)).id;
        // Pulls the offset back when the list shrinks: with 9 notes left and offset 3, it becomes
        // min(3, 1) = 1.
        listOffset = Math.min(listOffset, Math.max(0, notebook.notes.size() - VISIBLE_ROWS));
        NotesStorage.save(notebook);
        // Opens a new screen instead of rebuilding, because the confirm dialog is the current
        // screen at this point.
        Minecraft.getInstance().setScreen(new NotesScreen(notebook, listOffset));
    }

    private void scrollList(int delta) {
        // Clamps to 0 through max(0, size - VISIBLE_ROWS); with 5 notes the upper bound is 0, so
        // scrolling has no effect.
        listOffset = Math.max(0, Math.min(Math.max(0, notebook.notes.size() - VISIBLE_ROWS), listOffset + delta));
        buildWidgets();
    }

    private void saveEditor() {
        NotesStorage.Note selected = notebook.selected();
        if (selected == null) return;
        if (editor != null) selected.text = editor.getValue();
        if (titleBox != null) selected.title = titleBox.getValue().isBlank() ? "Untitled note" : titleBox.getValue();
    }

    private void save() {
        saveEditor();
        NotesStorage.save(notebook);
    }

    private static String shorten(String text, int max) {
        // For example, a 20-character title with max 13 becomes its first 12 characters followed
        // by "…".
        return text.length() <= max ? text : text.substring(0, Math.max(0, max - 1)) + "…";
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only wheel movement over the sidebar's list band (the area render fills as the list
        // background) scrolls the notes. A positive vertical amount, scrolling up, moves toward
        // the start of the list.
        if (mouseX >= left && mouseX < left + SIDEBAR_WIDTH
                && mouseY >= top + 45 && mouseY < top + windowHeight - 43
                && verticalAmount != 0) {
            scrollList(verticalAmount > 0 ? -1 : 1);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void exportNotes() {
        // Saves first so the exported file contains the current, unsaved edits.
        save();
        try {
            NotesStorage.exportNote(notebook.selected());
            statusMessage = "Note exported to config/InventoryNote/export";
        } catch (Exception exception) {
            statusMessage = "Could not export notes";
        }
    }

    private void importNotes() {
        try {
            List<NotesStorage.Note> imported = NotesStorage.importNotes();
            // An empty result covers both an empty import folder and files that all failed to
            // parse, so the message tells the user where to put files.
            if (imported.isEmpty()) {
                statusMessage = "Put note JSON files in config/InventoryNote/import";
                return;
            }
            // Imported notes carry fresh ids, so appending them cannot clash with existing notes.
            notebook.notes.addAll(imported);
            notebook.selectedId = imported.getFirst().id;
            // Scrolls to the end of the list, where the imported notes were appended.
            listOffset = Math.max(0, notebook.notes.size() - VISIBLE_ROWS);
            NotesStorage.save(notebook);
            statusMessage = "Imported " + imported.size() + " note(s)";
            buildWidgets();
        } catch (Exception exception) {
            statusMessage = "Could not import notes";
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn back to front: dimmed backdrop, shadow border, window frame and body, header
        // divider, sidebar divider, list background and editor background. Widgets come last
        // through super.render, so they sit on top.
        graphics.fill(0, 0, width, height, 0x90000000);
        graphics.fill(left - 2, top - 2, left + windowWidth + 2, top + windowHeight + 2, 0xA0000000);
        graphics.fill(left, top, left + windowWidth, top + windowHeight, 0xFF1B1B21);
        graphics.fill(left + 1, top + 1, left + windowWidth - 1, top + windowHeight - 1, 0xFF2B2B33);
        graphics.fill(left + 2, top + 27, left + windowWidth - 2, top + 28, 0xFF555565);
        graphics.fill(left + SIDEBAR_WIDTH, top + 29, left + SIDEBAR_WIDTH + 1, top + windowHeight - 41, 0xFF555565);
        graphics.fill(left + 5, top + 45, left + SIDEBAR_WIDTH - 5, top + windowHeight - 43, 0xFF202027);
        graphics.fill(left + SIDEBAR_WIDTH + 10, top + 61, left + windowWidth - 10, top + windowHeight - 43, 0xFF15151A);

        graphics.drawString(font, Component.literal("📓 Inventory Notes"), left + 14, top + 11, 0xFFF2E8C9, false);
        graphics.drawString(font, Component.literal("Notes"), left + 10, top + 34, 0xFFE8E8E8, false);
        // Integer addition runs before string concatenation, so offset 0 with 3 notes reads "1-3 /
        // 3".
        graphics.drawString(font, Component.literal(listOffset + 1 + "-" + Math.min(notebook.notes.size(), listOffset + VISIBLE_ROWS) + " / " + notebook.notes.size()),
                left + 10, top + windowHeight - 50, 0xFFAAAAAA, false);
        if (!statusMessage.isEmpty()) {
            graphics.drawString(font, Component.literal(statusMessage), left + SIDEBAR_WIDTH + 14, top + 31, 0xFFAAAAAA, false);
        }
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Closing always writes the notebook, so edits that were never saved explicitly still
        // persist.
        save();
        super.onClose();
    }
}
