package drive;

import app.callback.CallbackBase;

/**
 * Clears the transcription-time record once it has been read: the record is overwritten with nothing
 * and listener.h reports it cleared (also when there was none); a failure goes to listener.g.
 */
public class DriveReadCallback extends CallbackBase {
    public final DriveClient client;
    public final CallbackBase listener;

    public DriveReadCallback(DriveClient client, CallbackBase listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void g() {
        listener.g();
    }

    @Override
    public void i() {
        listener.h();
    }

    @Override
    public void j(String text) {
        client.upload("", new CallbackBase() {
            @Override
            public void g() {
                listener.g();
            }

            @Override
            public void k() {
                listener.h();
            }
        });
    }
}
