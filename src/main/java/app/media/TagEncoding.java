package app.media;

// How a field's integer value is written.
public enum TagEncoding {
    DEFAULT
}
