// Stand-in for Forge 1.20.1's CapabilityProvider: the object's own capabilities plus those that
// AttachCapabilitiesEvent listeners on the game bus attach, asked in that order.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Unlike Forge's CapabilityProvider, this one offers no way to save, restore or invalidate the
 * capabilities it gathers.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final List<ICapabilityProvider> providers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities(Class<B> type, ICapabilityProvider own) {
        if (own != null) providers.add(own);
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(type, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.getCapabilities().values());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        for (ICapabilityProvider provider : providers) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }
}
