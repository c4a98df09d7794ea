/*
 * Stores notes as JSON in an InventoryNote folder under the game config directory and handles
 * import and export of single notes. load reads notes.json into a Notebook. If the file is
 * missing, load creates it with one default note; if reading fails, load returns an unsaved
 * default note. read also converts the older format that held a single text. save and exportTo
 * share write, which serializes the note list plus the selected id. Notebook keeps the ordered
 * notes and the selected note's id; read and createNote set that id to an existing note.
 */
package core.inventorynote.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class NotesStorage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path DIRECTORY = FMLPaths.CONFIGDIR.get().resolve("InventoryNote");
    private static final Path FILE = DIRECTORY.resolve("notes.json");
    private static final Path EXPORT_DIRECTORY = DIRECTORY.resolve("export");
    private static final Path IMPORT_DIRECTORY = DIRECTORY.resolve("import");

    private NotesStorage() {
    }

    public static Notebook load() {
        try {
            // The first run creates the folders and writes a notebook with one default note, so
            // the file exists afterwards.
            if (Files.notExists(FILE)) {
                Notebook notebook = Notebook.withDefaultNote();
                ensureDirectories();
                save(notebook);
                return notebook;
            }
            // Passing true lets a legacy-format file be rewritten in the current format.
            return read(Files.readString(FILE, StandardCharsets.UTF_8), true);
        } catch (Exception exception) {
            // Any failure, including malformed JSON, returns a default notebook without saving, so
            // the unreadable file stays until the next save overwrites it.
            LOGGER.warn("Could not load Inventory Notes from {}", FILE, exception);
            return Notebook.withDefaultNote();
        }
    }

    public static Notebook importFrom(Path file) throws IOException {
        // Passing false keeps a legacy-format import from overwriting notes.json.
        return read(Files.readString(file, StandardCharsets.UTF_8), false);
    }


    public static Path exportNote(Note note) throws IOException {
        ensureDirectories();
        JsonObject root = new JsonObject();
        root.addProperty("title", note.title);
        root.addProperty("text", note.text);
        // The file name comes from the cleaned title, so two notes whose cleaned titles match
        // write to the same file and the later export replaces the earlier one.
        Path exportFile = EXPORT_DIRECTORY.resolve(safeFileName(note.title) + ".json");
        Files.writeString(exportFile, root.toString(), StandardCharsets.UTF_8);
        return exportFile;
    }

    public static List<Note> importNotes() throws IOException {
        ensureDirectories();
        List<Note> imported = new ArrayList<>();
        try (Stream<Path> files = Files.list(IMPORT_DIRECTORY)) {
            // Only names ending in .json, ignoring case, are read, in whatever order Files.list
            // yields them.
            for (Path file : files.filter(path -> path.getFileName().toString().toLowerCase().endsWith(".json")).toList()) {
                try {
                    JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                    // Missing fields get defaults, but a present non-string value throws and the
                    // file is skipped.
                    String title = root.has("title") ? root.get("title").getAsString() : "Imported note";
                    String text = root.has("text") ? root.get("text").getAsString() : "";
                    // Each import gets a random id, so importing the same file twice adds two
                    // separate notes.
                    imported.add(new Note(UUID.randomUUID().toString(), title, text));
                } catch (Exception ignored) {
                }
            }
        }
        return imported;
    }

    private static void ensureDirectories() throws IOException {
        // createDirectories also creates the missing InventoryNote parent folder.
        Files.createDirectories(EXPORT_DIRECTORY);
        Files.createDirectories(IMPORT_DIRECTORY);
    }

    private static String safeFileName(String title) {
        // Replaces characters reserved in Windows file names with underscores: "a/b?" becomes
        // "a_b_"; a result that is empty after trimming falls back to "note".
        String name = title.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        return name.isEmpty() ? "note" : name;
    }

    private static Notebook read(String json, boolean migrateAndSave) {
        // Throws when the text is not a JSON object; load catches this, while importFrom passes it
        // on to its caller.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // Older single-note format: a top-level "text" property
        if (root.has("text")) {
            Notebook notebook = Notebook.withDefaultNote();
            // The legacy text goes into the single default note, which gets a new id.
            notebook.notes.getFirst().text = root.get("text").getAsString();
            if (migrateAndSave) save(notebook);
            return notebook;
        }
        Notebook notebook = new Notebook();
        if (root.has("notes") && root.get("notes").isJsonArray()) {
            for (JsonElement element : root.getAsJsonArray("notes")) {
                // Non-object entries and entries without an id are dropped rather than failing the
                // whole load.
                if (!element.isJsonObject()) continue;
                JsonObject note = element.getAsJsonObject();
                if (!note.has("id")) continue;
                notebook.notes.add(new Note(
                        note.get("id").getAsString(),
                        note.has("title") ? note.get("title").getAsString() : "Untitled note",
                        note.has("text") ? note.get("text").getAsString() : ""));
            }
        }
        // A file with no usable notes still yields one default note, so the notebook is never
        // empty.
        if (notebook.notes.isEmpty()) notebook = Notebook.withDefaultNote();
        notebook.selectedId = root.has("selectedNote") ? root.get("selectedNote").getAsString() : notebook.notes.getFirst().id;
        // A missing or stale selected id falls back to the first note, so selected() is non-null
        // on a notebook returned from here.
        if (notebook.selected() == null) notebook.selectedId = notebook.notes.getFirst().id;
        return notebook;
    }

    public static void save(Notebook notebook) {
        try {
            Files.createDirectories(FILE.getParent());
            write(notebook, FILE);
        } catch (IOException exception) {
            LOGGER.error("Could not save Inventory Notes to {}", FILE, exception);
        }
    }

    public static void exportTo(Notebook notebook, Path file) throws IOException {
        write(notebook, file);
    }

    private static void write(Notebook notebook, Path file) throws IOException {
        Path parent = file.getParent();
        // A path with no parent, such as a bare file name, skips directory creation.
        if (parent != null) Files.createDirectories(parent);
        JsonObject root = new JsonObject();
        JsonArray notes = new JsonArray();
        for (Note note : notebook.notes) {
            JsonObject value = new JsonObject();
            value.addProperty("id", note.id);
            value.addProperty("title", note.title);
            value.addProperty("text", note.text);
            notes.add(value);
        }
        root.add("notes", notes);
        root.addProperty("selectedNote", notebook.selectedId);
        Files.writeString(file, root.toString(), StandardCharsets.UTF_8);
    }

    public static final class Notebook {
        public final List<Note> notes = new ArrayList<>();
        public String selectedId;

        static Notebook withDefaultNote() {
            Notebook notebook = new Notebook();
            Note note = new Note(UUID.randomUUID().toString(), "New note", "");
            notebook.notes.add(note);
            notebook.selectedId = note.id;
            return notebook;
        }

        public Note selected() {
            // Returns null when no note has the selected id.
            return notes.stream().filter(note -> note.id.equals(selectedId)).findFirst().orElse(null);
        }

        public Note createNote() {
            // Takes the lowest free number, matched ignoring case: if "New note 1" and "new note
            // 2" exist, the new title is "New note 3".
            int number = 1;
            String title;
            do title = "New note " + number++;
            while (hasTitle(title));
            Note note = new Note(UUID.randomUUID().toString(), title, "");
            notes.add(note);
            // The new note becomes the selection, so callers that rebuild the UI show it straight
            // away.
            selectedId = note.id;
            return note;
        }

        private boolean hasTitle(String title) {
            return notes.stream().anyMatch(note -> note.title.equalsIgnoreCase(title));
        }
    }

    public static final class Note {
        /**
         * Final because the selection and the sidebar buttons find notes by this id.
         */
        public final String id;
        public String title;
        public String text;

        Note(String id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }
    }
}
