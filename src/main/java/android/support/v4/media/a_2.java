package android.support.v4.media;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.LazyStringList;

import java.io.IOException;

/** Small helpers the shrinker moved out of their callers (protobuf writeTo loops, message texts). */
public final class a_2 {
    private a_2() {
    }

    /** Writes element {@code index} of a repeated string field and returns the next index. */
    public static int a(LazyStringList list, int index, CodedOutputStream output, int fieldNumber, int i, int step) throws IOException {
        Object value = list.getRaw(index);
        if (value instanceof String) {
            output.writeString(fieldNumber, (String) value);
        } else {
            output.writeBytes(fieldNumber, (ByteString) value);
        }
        return i + step;
    }

    public static String b(String text, int value) {
        return text + value;
    }
}
