/*
 * Provides one shared ValueEncoder and, when the class is initialized, passes a single ProtoTag
 * entry with tag number 1 and TagEncoding.DEFAULT to Helpers.register.
 */
package app.media;

import common.Helpers;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class SingleFieldEncoder implements ValueEncoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(1, TagEncoding.DEFAULT)));
    }
}
