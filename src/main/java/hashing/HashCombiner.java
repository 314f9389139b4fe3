package hashing;

/**
 * One step of a generated protobuf message's hashCode(): folds a present field's number into
 * the running hash, as {@code (hash * 37 + fieldNumber) * 53}. The shrinker moved this step out
 * of every message into a shared static method.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int hash, int prime, int fieldNumber, int multiplier) {
        return (hash * prime + fieldNumber) * multiplier;
    }
}
