/*
 * A ConstraintLayout base for a file row that holds an icon and three text views; a subclass
 * assigns them after inflating its layout.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FileItemLayout extends ConstraintLayout {
    public ImageView iconView;
    public TextView nameText;
    public TextView formatText;
    public TextView dateText;

    public final Context context;

    public FileItemLayout(Context context) {
        super(context);
        this.context = context;
    }
}
