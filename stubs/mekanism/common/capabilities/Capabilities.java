// Stand-in for Mekanism 10.4's Capabilities: the gas handler capability.
package mekanism.common.capabilities;

import mekanism.api.chemical.gas.IGasHandler;

import net.minecraftforge.common.capabilities.Capability;

public final class Capabilities {
    public static final Capability<IGasHandler> GAS_HANDLER = new Capability<>();
}
