// Stand-in for FML's game folders; not part of the mod. The game directory is the working directory,
// as the launcher sets it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /**
     * Does not create the folder, unlike FML, which creates it at startup.
     */
    public Path get() {
        return Path.of(relative).toAbsolutePath();
    }
}
