package J;

import P.CameraInfo;
import P.UseCaseConfig;

// A use case.
public class UseCase {
    // The default config's options, with the extended config's options over them; either may be null.
    public UseCaseConfig mergeConfigs(CameraInfo camera, Object extendedConfig, Object defaultConfig) {
        UseCaseConfig merged = new UseCaseConfig();
        if (defaultConfig != null) {
            merged.options.putAll(((UseCaseConfig) defaultConfig).options);
        }
        if (extendedConfig != null) {
            merged.options.putAll(((UseCaseConfig) extendedConfig).options);
        }
        return merged;
    }
}
