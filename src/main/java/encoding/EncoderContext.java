package encoding;

// The context that an encoder writes a value's fields to.
public interface EncoderContext {
}
