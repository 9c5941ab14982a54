// Stand-in for Forge 1.20.1's ForgeRegistry: maps ids to values.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) { if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Already registered: " + id); }
    /**
     * An unknown id gives null here, while Forge's item registry gives its default, air.
     */
    public V getValue(ResourceLocation id) { return values.get(id); }
    public ResourceLocation getKey(V value) { return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
    public Set<ResourceLocation> getKeys() { return values.keySet(); }
}
