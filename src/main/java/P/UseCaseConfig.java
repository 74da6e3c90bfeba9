package P;

import java.util.HashMap;
import java.util.Map;

// A use case's config: its options by name.
public final class UseCaseConfig {
    public final Map<String, Object> options = new HashMap<>();
}
