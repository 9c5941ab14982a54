// Stand-in for Mekanism 10.4's Gas with its registry and two of its gases.
package mekanism.api.chemical.gas;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Gas {
    private static final Map<ResourceLocation, Gas> REGISTRY = new HashMap<>();
    public static final Gas HYDROGEN = new Gas(new ResourceLocation("mekanism", "hydrogen"));
    public static final Gas OXYGEN = new Gas(new ResourceLocation("mekanism", "oxygen"));
    private final ResourceLocation registryName;

    /**
     * Unlike Mekanism, each Gas here registers itself by name in a static map.
     */
    public Gas(ResourceLocation registryName) {
        this.registryName = registryName;
        REGISTRY.put(registryName, this);
    }

    public static Gas get(ResourceLocation registryName) { return REGISTRY.get(registryName); }
    public ResourceLocation getRegistryName() { return registryName; }
}
