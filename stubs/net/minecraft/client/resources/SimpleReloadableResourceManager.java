// Stand-in for Minecraft 1.12.2's SimpleReloadableResourceManager (no registry serves it): reads
// assets/<namespace>/<path> from resource-pack folders, the first folder first.
package net.minecraft.client.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<File> packs = new ArrayList<>();
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<>();

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        for (File pack : packs) {
            File file = new File(pack, "assets/" + location.func_110624_b() + "/" + location.func_110623_a());
            if (file.exists()) {
                byte[] data = Files.readAllBytes(file.toPath());
                return () -> new ByteArrayInputStream(data);
            }
        }
        throw new FileNotFoundException(location.toString());
    }

    @Override
    public void func_110542_a(IResourceManagerReloadListener listener) {
        listeners.add(listener);
        listener.func_110549_a(this);
    }

    /** Reloads resources; this stand-in takes pack folders where the game takes resource packs. */
    public void func_110541_a(List<File> packFolders) {
        packs.clear();
        packs.addAll(packFolders);
        for (IResourceManagerReloadListener listener : listeners) {
            listener.func_110549_a(this);
        }
    }
}
