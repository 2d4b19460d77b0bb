// Stand-in for MixinBooter's IEarlyMixinLoader (no registry serves MixinBooter).
package zone.rong.mixinbooter;

import java.util.List;

public interface IEarlyMixinLoader {
    List<String> getMixinConfigs();
}
