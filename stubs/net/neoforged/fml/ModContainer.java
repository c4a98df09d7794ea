// Stand-in for FML's container of a loaded mod, handed to the @Mod class's constructor; not part of the mod.
package net.neoforged.fml;

/**
 * Empty, unlike FML's, which gives the mod's id.
 */
public class ModContainer {
}
