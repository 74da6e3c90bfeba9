/*
 * Returns the tag number and encoding given to its constructor unchanged; neither is checked, so a
 * null encoding comes back null.
 */
package app.media;

public final class ProtoTagImpl implements ProtoTag {
    private final int tag;
    private final TagEncoding intEncoding;

    public ProtoTagImpl(int tag, TagEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public TagEncoding intEncoding() {
        return intEncoding;
    }
}
