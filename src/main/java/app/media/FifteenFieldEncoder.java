/*
 * Holds one shared ValueEncoder and, during class initialization, passes fifteen ProtoTag entries,
 * numbered 1 through 15, to Helpers.register.
 */
package app.media;

import common.Helpers;
import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class FifteenFieldEncoder implements ValueEncoder {
    /**
     * Static initializers run top to bottom, so this instance is assigned before any of the
     * registrations below run.
     */
    public static final FifteenFieldEncoder INSTANCE = new FifteenFieldEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Each entry pairs ProtoTag.class with a ProtoTagImpl whose number matches its position,
        // from 1 up to 15 with no gaps, all using TagEncoding.DEFAULT. The JVM runs this block
        // once per class load, triggered by the first access to INSTANCE or another static use.
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(1, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(2, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(3, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(4, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(5, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(6, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(7, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(8, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(9, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(10, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(11, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(12, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(13, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(14, TagEncoding.DEFAULT)));
        Helpers.register(Helpers.entry(ProtoTag.class, new ProtoTagImpl(15, TagEncoding.DEFAULT)));
    }
}
