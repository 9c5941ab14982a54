// Stand-in host's mod loader: as Forge 1.20.1 does, the host's own mods register first, then each
// mod id in META-INF/mods.toml is matched to its @Mod class, which is constructed; the registry
// event and client setup follow on the mod bus.
package standin;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mekanism.common.registries.MekanismItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Loader {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge would construct the host mods themselves; here only their item registers are
        // hooked onto the mod bus, ahead of the mods named in mods.toml.
        ModItems.ITEMS.register(modEventBus);
        MekanismItems.ITEMS.register(modEventBus);
        URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");
        Map<String, String> modClasses = findModClasses(Path.of(modsToml.toURI()).getParent().getParent());
        Matcher modIds = Pattern.compile("\\[\\[mods]][^\\[]*?modId=\"([^\"]+)\"").matcher(Files.readString(Path.of(modsToml.toURI())));
        while (modIds.find()) {
            String modClass = modClasses.get(modIds.group(1));
            if (modClass == null) throw new IllegalStateException("No @Mod class for mod id " + modIds.group(1));
            Class.forName(modClass).getConstructor().newInstance();
        }
        // Forge posts RegisterEvent once per registry and fires common setup before client setup;
        // here a single RegisterEvent is posted and client setup follows it directly.
        modEventBus.post(new RegisterEvent());
        modEventBus.post(new FMLClientSetupEvent());
    }

    /** Mod ids to class names, read from the classes' bytes without loading them. */
    private static Map<String, String> findModClasses(Path root) throws IOException {
        Map<String, String> modClasses = new HashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals(MOD_ANNOTATION)) modClasses.put((String) annotation.values.get(1), node.name.replace('/', '.'));
                }
            }
        }
        return modClasses;
    }
}
