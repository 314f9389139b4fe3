/*
 * Base for HTTP message readers: it holds the session input buffer that lines are read from, the
 * line parser, and a reusable character buffer.
 */
package sf;

import org.apache.http.HttpMessage;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.LineParser;
import org.apache.http.util.Args;
import org.apache.http.util.CharArrayBuffer;

public abstract class AbstractMessageReader<T extends HttpMessage> {
    public final SessionInputBuffer inputBuffer;
    public final LineParser parser;
    public final CharArrayBuffer lineBuffer;

    public AbstractMessageReader(SessionInputBuffer sessionBuffer, LineParser lineParser) {
        Args.notNull(sessionBuffer, "Session input buffer");
        this.inputBuffer = sessionBuffer;
        // A null parser falls back to BasicLineParser.INSTANCE, so parser is never null.
        this.parser = lineParser == null ? BasicLineParser.INSTANCE : lineParser;
        // Starts with room for 128 chars, and CharArrayBuffer grows as longer lines are appended.
        this.lineBuffer = new CharArrayBuffer(128);
    }
}
