// Stand-in for LaunchWrapper's LaunchClassLoader (no registry serves LaunchWrapper): defines the
// classes of java.class.path itself, running the registered transformers over their bytes.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LaunchClassLoader extends URLClassLoader {
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final Map<String, Class<?>> cachedClasses = new HashMap<>();
    private final Set<String> classLoaderExceptions = new CopyOnWriteArraySet<>();

    /**
     * Reads java.class.path, while LaunchWrapper's loader takes its source URLs and also excludes
     * sun. and org.lwjgl.
     */
    public LaunchClassLoader() throws MalformedURLException {
        super(new URL[0], null);
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addURL(new File(entry).toURI().toURL());
        }
        addClassLoaderExclusion("java.");
        addClassLoaderExclusion("net.minecraft.launchwrapper.");
        addClassLoaderExclusion("org.apache.logging.");
    }

    public void addClassLoaderExclusion(String prefix) {
        classLoaderExceptions.add(prefix);
    }

    /**
     * LaunchWrapper's loader logs a failure instead of throwing, and keeps an
     * IClassNameTransformer as its renamer.
     */
    public void registerTransformer(String className) {
        try {
            transformers.add((IClassTransformer) loadClass(className).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return transformers;
    }

    public List<URL> getSources() {
        return Arrays.asList(getURLs());
    }

    public byte[] getClassBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    public synchronized Class<?> findClass(String name) throws ClassNotFoundException {
        for (String prefix : classLoaderExceptions) {
            if (name.startsWith(prefix)) {
                return parent.loadClass(name);
            }
        }
        Class<?> cached = cachedClasses.get(name);
        if (cached != null) {
            return cached;
        }
        try {
            byte[] bytes = getClassBytes(name);
            for (IClassTransformer transformer : transformers) {
                // With no renamer here, both names match, while LaunchWrapper passes the unmapped
                // and remapped names.
                bytes = transformer.transform(name, name, bytes);
            }
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            Class<?> defined = defineClass(name, bytes, 0, bytes.length);
            cachedClasses.put(name, defined);
            return defined;
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
