/*
 * Checks NotesStorage against the real config folder. Each test first deletes
 * config/InventoryNote, then loads, saves, exports or imports, and reads back the files written.
 * The cases cover first load and the older single-note format. They also cover broken or partial
 * JSON, lowest-free numbering of new titles, export file names, and which files import accepts.
 */
package core.inventorynote.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotesStorageTest {
    /**
     * Shared with NotesScreenTest, which clears and reads the same folder.
     */
    static final Path DIRECTORY = FMLPaths.CONFIGDIR.get().resolve("InventoryNote");
    static final Path FILE = DIRECTORY.resolve("notes.json");

    /**
     * Deletes the folder and everything below it. Reverse path order puts each file before its
     * parent directory, which must be empty before it can be deleted.
     */
    static void emptyConfig() throws IOException {
        if (Files.notExists(DIRECTORY)) return;
        try (Stream<Path> paths = Files.walk(DIRECTORY)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        }
    }

    @BeforeEach
    void setUp() throws IOException {
        emptyConfig();
    }

    @Test
    void firstLoadWritesOneNoteAndTheFoldersAndSaveKeepsEdits() {
        // A first load on an empty folder creates one note plus the export and import folders.
        NotesStorage.Notebook notebook = NotesStorage.load();
        assertEquals(1, notebook.notes.size());
        assertTrue(Files.isDirectory(DIRECTORY.resolve("export")) && Files.isDirectory(DIRECTORY.resolve("import")));
        notebook.selected().text = "kept";
        NotesStorage.save(notebook);
        assertEquals("kept", NotesStorage.load().selected().text);
    }

    @Test
    void loadRewritesTheOlderSingleNoteFileButImportFromLeavesItAsItIs() throws IOException {
        // The older format holds a single note's fields with no notes list, and the file sits
        // outside InventoryNote.
        Path older = Files.writeString(DIRECTORY.getParent().resolve("older.json"), "{\"text\":\"old\"}");
        assertEquals("old", NotesStorage.importFrom(older).selected().text);
        // importFrom reads the file without rewriting it and without creating notes.json.
        assertEquals("{\"text\":\"old\"}", Files.readString(older));
        assertFalse(Files.exists(FILE));

        Files.createDirectories(DIRECTORY);
        // Placed as notes.json, the same content is rewritten by load into the notebook format
        // with ids.
        Files.copy(older, FILE);
        assertEquals("old", NotesStorage.load().selected().text);
        assertTrue(Files.readString(FILE).startsWith("{\"notes\":[{\"id\":"));
    }

    @Test
    void exportToAndImportFromCarryTheWholeNotebook() throws IOException {
        NotesStorage.Notebook notebook = NotesStorage.load();
        notebook.createNote().text = "second";
        Path file = DIRECTORY.getParent().resolve("backup/all.json");
        NotesStorage.exportTo(notebook, file);
        NotesStorage.Notebook back = NotesStorage.importFrom(file);
        assertEquals(List.of("New note", "New note 1"), back.notes.stream().map(note -> note.title).toList());
        // The selection of the second note also survives the round trip.
        assertEquals("second", back.selected().text);
    }

    @Test
    void readingDropsEntriesWithoutIdFallsBackToTheFirstNoteAndSurvivesABrokenFile() throws IOException {
        Files.createDirectories(DIRECTORY);
        // The first entry has no id, and selectedNote names an id that is not in the list.
        Files.writeString(FILE, "{\"notes\":[{\"title\":\"no id\"},{\"id\":\"a\"},{\"id\":\"b\"}],\"selectedNote\":\"gone\"}");
        NotesStorage.Notebook notebook = NotesStorage.load();
        assertEquals(List.of("a", "b"), notebook.notes.stream().map(note -> note.id).toList());
        // Selection falls back to note a, whose missing title reads as Untitled note.
        assertEquals("Untitled note", notebook.selected().title);
        Files.writeString(FILE, "{broken");
        // Unparseable JSON gives a fresh notebook with only the default note.
        assertEquals(List.of("New note"), NotesStorage.load().notes.stream().map(note -> note.title).toList());
    }

    @Test
    void newNotesTakeTheLowestFreeNumberIgnoringCase() {
        NotesStorage.Notebook notebook = NotesStorage.Notebook.withDefaultNote();
        // Renaming the default to new note 2 takes number 2, case ignored, so the next titles are
        // New note 1 and then New note 3.
        notebook.notes.getFirst().title = "new note 2";
        assertEquals("New note 1", notebook.createNote().title);
        assertEquals("New note 3", notebook.createNote().title);
    }

    @Test
    void exportFileNamesReplaceWhatWindowsForbidsAndNameBlankTitlesNote() throws IOException {
        NotesStorage.Note note = new NotesStorage.Note("1", "a\\b/c:d*e?f\"g<h>i|j", "text");
        // Each of \ / : * ? " < > | becomes an underscore.
        assertEquals("a_b_c_d_e_f_g_h_i_j.json", NotesStorage.exportNote(note).getFileName().toString());
        note.title = "   ";
        // The file keeps the blank title; only the file name falls back to note.
        assertEquals("{\"title\":\"   \",\"text\":\"text\"}", Files.readString(NotesStorage.exportNote(note)));
        assertTrue(Files.exists(DIRECTORY.resolve("export/note.json")));
    }

    @Test
    void importTakesEachJsonObjectFileWithAFreshIdAndSkipsTheRest() throws IOException {
        // Nothing to import gives an empty list. The call also creates the import folder, since
        // the files below are written into it without creating it first.
        assertTrue(NotesStorage.importNotes().isEmpty());
        Path folder = DIRECTORY.resolve("import");
        // The .JSON extension matches regardless of case; the .txt file, the broken JSON and the
        // JSON array are all skipped.
        Files.writeString(folder.resolve("a.JSON"), "{\"id\":\"1\",\"text\":\"hi\"}");
        Files.writeString(folder.resolve("b.txt"), "{\"title\":\"text file\"}");
        Files.writeString(folder.resolve("c.json"), "{broken");
        Files.writeString(folder.resolve("d.json"), "[1]");
        List<NotesStorage.Note> imported = NotesStorage.importNotes();
        assertEquals(1, imported.size());
        // A note with no title gets Imported note, and its id is replaced by a new one.
        assertEquals("Imported note", imported.getFirst().title);
        assertNotEquals("1", imported.getFirst().id);
    }
}
