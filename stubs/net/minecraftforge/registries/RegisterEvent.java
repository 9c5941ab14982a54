// Stand-in for Forge 1.20.1's RegisterEvent, fired on the mod bus when registries fill.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
