// Stand-in for LaunchWrapper's IClassTransformer (no registry serves LaunchWrapper).
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
