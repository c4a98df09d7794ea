// Stand-in for NeoForge's physical side marker; not part of the mod.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
