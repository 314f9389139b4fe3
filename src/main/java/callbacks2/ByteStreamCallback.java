/*
 * Base callback whose byte write and read hooks do nothing by default.
 */
package callbacks2;

public abstract class ByteStreamCallback {
    public void writeBytes(byte[] buf) {
    }

    public void readBytes(byte[] buffer) {
    }
}
