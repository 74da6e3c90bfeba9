/*
 * Provides one shared ValueEncoder and, during class initialization, passes three ProtoTag entries
 * to Helpers.register.
 */
package app.media;

import common.Helpers;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class ThreeValueEncoder implements ValueEncoder {
    public static final ThreeValueEncoder INSTANCE = new ThreeValueEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Tags 1, 2 and 3 are registered in that order, all with TagEncoding.DEFAULT. The block
        // runs once per class load, after INSTANCE is assigned.
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(1, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(2, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(3, TagEncoding.DEFAULT)));
    }
}
