// Stand-in for Minecraft 1.20.1's Language: en_us from the lang files of every namespace with items.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Language {
    /** The key itself when no lang file names it, as in Minecraft. */
    public static String translate(String key) {
        for (String namespace : ForgeRegistries.ITEMS.getKeys().stream().map(ResourceLocation::m_135827_).distinct().toList()) {
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    Map<?, ?> lines = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
                    if (lines.get(key) instanceof String text) return text;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}
