/*
 * A SelectionAdapter that also stores a listener object passed in when it is created.
 */
package app.ui.list;

import android.content.Context;

public final class SimpleAudioListAdapter extends SelectionAdapter {

    public Object listener;

    public SimpleAudioListAdapter(Context context, Object listener) {
        this.listener = listener;
    }

}
