package text;

public final class StringConcat {
    /**
     * Appends every part to builder in order and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
