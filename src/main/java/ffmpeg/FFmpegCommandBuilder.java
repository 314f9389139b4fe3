package ffmpeg;

/**
 * ffmpeg command lines; the output format follows the output file's extension.
 */
public class FFmpegCommandBuilder {

    /**
     * Converts the audio of input into output, overwriting it. Null when a path is missing.
     */
    public static String[] build(String input, String output) {
        if (input == null || input.isEmpty() || output == null || output.isEmpty()) {
            return null;
        }
        return new String[]{"ffmpeg", "-i", input, "-vn", "-y", output};
    }
}
