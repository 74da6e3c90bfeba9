package camera;

// The shared camera provider.
public final class ProviderHolder {
    public static final ProviderHolder instance = new ProviderHolder();

    public final ProviderState state = new ProviderState();
}
