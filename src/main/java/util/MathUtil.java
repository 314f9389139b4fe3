package util;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.LazyStringList;

/** Small arithmetic helpers the shrinker moved out of their callers. */
public final class MathUtil {
    private MathUtil() {
    }

    /** Adds the wire size (without tag) of element {@code index} of a repeated string field. */
    public static int addStringSize(LazyStringList list, int index, int size) {
        Object value = list.getRaw(index);
        if (value instanceof String) {
            return size + CodedOutputStream.computeStringSizeNoTag((String) value);
        }
        return size + CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
    }
}
