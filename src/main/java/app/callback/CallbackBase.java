package app.callback;

/**
 * Base of the app's small callbacks; each subclass overrides the hooks it needs, the rest do
 * nothing. Hooks: f a chunk of encoded data (data sink of AudioFileWriter); for the Drive usage
 * record: g the query failed, h the record was cleared, i no record file exists, j the record's
 * text was read, k the record was uploaded.
 */
public abstract class CallbackBase {

    public void f(byte[] data, int length) {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    public void j(String text) {
    }

    public void k() {
    }
}
