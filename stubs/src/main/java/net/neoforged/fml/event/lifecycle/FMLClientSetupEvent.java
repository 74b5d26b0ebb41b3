// Stand-in for NeoForge's FMLClientSetupEvent: posted on the mod bus as the client sets up.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
