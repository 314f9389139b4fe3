/*
 * Wraps an HTTP entity so it can be read more than once. It copies the entity's bytes into memory
 * unless the wrapped entity is already repeatable and has a known length. Each read method uses
 * the buffer when one exists and otherwise delegates to the wrapped entity.
 */
package net.jalnenex;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.Args;

public class RepeatableHttpEntity extends HttpEntityWrapper {

    public final byte[] content;

    public RepeatableHttpEntity(final HttpEntity entity) throws IOException {
        super(entity);
        // Buffering is skipped only when both conditions hold, so a repeatable entity with unknown
        // length (-1) is still copied.
        if (entity.isRepeatable() && entity.getContentLength() >= 0) {
            this.content = null;
        } else {
            final ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            // Reads the whole wrapped entity into memory here, consuming it once during
            // construction.
            entity.writeTo(outstream);
            outstream.flush();
            this.content = outstream.toByteArray();
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public InputStream getContent() throws IOException {
        return content != null ? new ByteArrayInputStream(content) : wrappedEntity.getContent();
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {
        Args.notNull(outStream, "Output stream");
        if (content != null) {
            outStream.write(content);
        } else {
            super.writeTo(outStream);
        }
    }

    @Override
    public long getContentLength() {
        // For a buffered entity the length is the buffer size, so it is never -1.
        return content != null ? content.length : super.getContentLength();
    }

    @Override
    public boolean isChunked() {
        // A buffered entity has a fixed length, so it reports false here and in isStreaming
        // regardless of the wrapped entity.
        return content == null && super.isChunked();
    }

    @Override
    public boolean isStreaming() {
        return content == null && super.isStreaming();
    }
}
