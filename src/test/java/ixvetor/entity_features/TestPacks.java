package ixvetor.entity_features;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.resources.SimpleReloadableResourceManager;

/**
 * Writes resource packs for the tests and reads EMFManager's private state.
 */
public class TestPacks {
    /**
     * Writes each path under assets/ with the content that follows it.
     */
    public static void write(Path pack, String... pathsAndContents) throws Exception {
        for (int i = 0; i < pathsAndContents.length; i += 2) {
            Path file = pack.resolve("assets/" + pathsAndContents[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, pathsAndContents[i + 1]);
        }
    }

    /**
     * Writes the files, then reloads EMFManager from that pack folder.
     */
    public static void reload(Path pack, String... pathsAndContents) throws Exception {
        write(pack, pathsAndContents);
        SimpleReloadableResourceManager manager = new SimpleReloadableResourceManager();
        manager.func_110541_a(List.of(pack.toFile()));
        EMFManager.getInstance().reload(manager);
    }

    @SuppressWarnings("unchecked")
    public static <T> T managerField(String name) throws Exception {
        java.lang.reflect.Field field = EMFManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(EMFManager.getInstance());
    }

    public static String jem(String part, String animations) {
        return "{\"models\": [{\"part\": \"" + part + "\", \"animations\": [{" + animations + "}]}]}";
    }
}
