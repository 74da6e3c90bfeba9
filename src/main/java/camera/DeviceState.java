package camera;

// The provider's state for one device id.
public final class DeviceState {
}
