package app.identifiers;

/**
 * Read type shared by EmptyMessage and EmptyMessageBuilder; it adds nothing.
 */
public  interface EmptyMessageOrBuilder
        extends com.google.protobuf.MessageOrBuilder{
}
