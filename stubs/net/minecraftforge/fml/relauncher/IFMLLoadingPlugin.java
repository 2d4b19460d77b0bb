// Stand-in for Forge's IFMLLoadingPlugin (no registry serves Forge for 1.12.2): the methods a
// coremod must give the real Forge.
package net.minecraftforge.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
