package app.audio.process;

public final class PathUtil {

    /**
     * Replaces everything from the last oldSuffix with newSuffix, appending to sb. For example,
     * "x.wav" gives "x.pcm". substring throws when oldSuffix is absent.
     */
    public static String replaceSuffix(String str, String oldSuffix, int pos, StringBuilder sb, String newSuffix) {
        int oldSuffixIndex = str.lastIndexOf(oldSuffix);
        sb.append(str.substring(pos, oldSuffixIndex));
        sb.append(newSuffix);
        return sb.toString();
    }
}
