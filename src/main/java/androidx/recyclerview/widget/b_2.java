package androidx.recyclerview.widget;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MapEntry;

import java.util.Map;

/** Protobuf map-field size step the shrinker moved out of a message's getSerializedSize(). */
public final class b_2 {
    private b_2() {
    }

    /** Adds the size of one map entry written as message field {@code fieldNumber}. */
    public static <K, V> int a(Map.Entry<K, V> entry, MapEntry.Builder<K, V> entryBuilder, int fieldNumber, int size) {
        return size + CodedOutputStream.computeMessageSize(fieldNumber, entryBuilder.setValue(entry.getValue()).build());
    }
}
