package app.hashing;

/**
 * One step of a generated message's hashCode: folds in the field number before the field's own
 * hash is added.
 */
public final class HashCombiner {
    public static int combine(int hash, int multiplier, int fieldNumber, int fieldMultiplier) {
        return (hash * multiplier + fieldNumber) * fieldMultiplier;
    }
}
