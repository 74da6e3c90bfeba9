/*
 * Exposes one shared ValueEncoder instance and, when the class is initialized, passes eight
 * ProtoTag entries to Helpers.register.
 */
package app.media;

import common.Helpers;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class EightFieldEncoder implements ValueEncoder {
    /**
     * Static initializers run in textual order, so this instance exists before the registrations
     * below start.
     */
    public static final EightFieldEncoder INSTANCE = new EightFieldEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Tags 1 through 8 are registered in ascending order, each with TagEncoding.DEFAULT. The
        // block runs once per class load, on the first active use such as reading INSTANCE.
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(1, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(2, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(3, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(4, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(5, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(6, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(7, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(8, TagEncoding.DEFAULT)));
    }
}
