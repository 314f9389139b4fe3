/*
 * Adds no methods; implementers expose only MessageOrBuilder's read accessors.
 */
package app.identifiers;

public  interface EmptyMessageSecondOrBuilder
        extends com.google.protobuf.MessageOrBuilder{
}
