// Stand-in for Minecraft 1.20.1's CompoundTag (SRG names): named NBT values kept in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** A missing compound reads as a new empty one, as in Minecraft. */
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public void m_128473_(String key) { values.remove(key); }
    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }
    /**
     * Only a Boolean stored by m_128379_ reads true here; Minecraft keeps booleans as bytes, so
     * any nonzero number reads true there.
     */
    public boolean m_128471_(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String text ? text : ""; }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public long m_128454_(String key) { return values.get(key) instanceof Number number ? number.longValue() : 0L; }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public int m_128451_(String key) { return (int) m_128454_(key); }
    public void m_128405_(String key, int value) { values.put(key, value); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }
}
