package app.media;

// A field's protobuf tag number and integer encoding.
public interface ProtoTag {
    int tag();

    TagEncoding intEncoding();
}
