package d;

import f.ActivityResultRegistry;

// The activity's result registry.
public final class ComponentActivityResultRegistry extends ActivityResultRegistry {
}
