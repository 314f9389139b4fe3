package sf;

import androidx.lifecycle.k0_2;

import i0.ArgChecks;

import mf.HttpMessage;

import uf.LineParser;

import wf.CharArrayBuffer;

/**
 * Base for reading HTTP messages from a session buffer, which must be non-null.
 */
public abstract class AbstractMessageReader<T extends HttpMessage> {
    public final tf.SessionBuffer inputBuffer;
    public final LineParser parser;
    public final CharArrayBuffer lineBuffer;

    public AbstractMessageReader(tf.SessionBuffer sessionBuffer, LineParser lineParser) {
        ArgChecks.checkNotNull(sessionBuffer, "Session input buffer");
        this.inputBuffer = sessionBuffer;
        // A null parser falls back to k0_2.b, so parser is never null.
        this.parser = lineParser == null ? k0_2.b : lineParser;
        this.lineBuffer = new CharArrayBuffer(128);
    }
}
