/*
 * Marker interface implemented by DynamicParamsMessage and its Builder; declares nothing.
 */
package app.filter;

import com.google.protobuf.MessageOrBuilder;

public interface DynamicParamsMessageOrBuilder extends MessageOrBuilder {}
