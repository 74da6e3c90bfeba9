package J;

import P.G_2;
import P.f1_2;

// A use case.
public class c1_2 {
    // The default config's options, with the extended config's options over them; either may be null.
    public f1_2 r(G_2 camera, Object extendedConfig, Object defaultConfig) {
        f1_2 merged = new f1_2();
        if (defaultConfig != null) {
            merged.options.putAll(((f1_2) defaultConfig).options);
        }
        if (extendedConfig != null) {
            merged.options.putAll(((f1_2) extendedConfig).options);
        }
        return merged;
    }
}
