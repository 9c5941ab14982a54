// Stand-in for Minecraft 1.20.1's ItemStack (SRG names): an item, a count and a tag, with its
// capabilities gathered on creation as Forge does.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack(null, 0, null);
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1, null); }

    public ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
        if (!m_41619_()) gatherCapabilities(ItemStack.class, item.initCapabilities(this, tag));
    }

    public Item m_41720_() { return item; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41782_() { return tag != null; }

    /** A copy gathers its capabilities afresh. */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_()); }

    public CompoundTag m_41739_(CompoundTag out) {
        // An item with no registry key makes this line throw, while Minecraft writes minecraft:air
        // as the id.
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        out.m_128405_("Count", count);
        // Unlike Forge, no ForgeCaps entry with the capabilities' saved data is written here, and
        // m_41712_ reads none back.
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        return new ItemStack(item, saved.m_128451_("Count"), saved.m_128441_("tag") ? saved.m_128469_("tag").m_6426_() : null);
    }
}
