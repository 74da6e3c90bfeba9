package P;

// The camera that a use case's configs are merged for.
public class CameraInfo {
}
