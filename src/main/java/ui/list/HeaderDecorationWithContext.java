/*
 * A HeaderDecoration that also keeps the context a second time in context2 and holds an arbitrary
 * tag object.
 */
package ui.list;

import android.content.Context;

public final class HeaderDecorationWithContext extends HeaderDecoration {
    public Object tag;
    public Context context2;

    public HeaderDecorationWithContext(Context context, Object obj) {
        super(context);
        context2 = context;
        tag = obj;
        this.context = context;
    }
}
