/*
 * ChunkedBuffer.release runs this inside AccessController.doPrivileged. It looks up the direct
 * buffer's cleaner() method by reflection, invokes clean() on the result, and then clears the
 * owner's buffer field.
 */
package app.buffer;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

/** Frees a direct buffer through its cleaner; failures are ignored. */
public class CleanerAction implements PrivilegedAction<Object> {

    public final ChunkedBuffer buffer;

    public CleanerAction(ChunkedBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public Object run() {
        try {
            Method ibmSpecAccessor = buffer.byteBuffer.getClass().getMethod("cleaner");
            ibmSpecAccessor.setAccessible(true);
            Object cleaner = ibmSpecAccessor.invoke(buffer.byteBuffer);
            // A null cleaner skips the clean call.
            if (cleaner != null) {
                cleaner.getClass().getMethod("clean").invoke(cleaner);
            }
        } catch (Exception e) {

        }
        // Runs whether or not cleaning succeeded, so the owner never keeps the buffer after
        // release.
        buffer.byteBuffer = null;
        return null;
    }
}
