/*
 * Declares the client mod's entry point under the mod id constant; the constructor receives the
 * mod event bus and container but does nothing with them.
 */
package core.inventorynote;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(Inventorynote.MODID)
public final class Inventorynote {
    public static final String MODID = "inventorynote";

    public Inventorynote(IEventBus modEventBus, ModContainer modContainer) {}
}
