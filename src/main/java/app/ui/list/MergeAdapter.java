/*
 * RecyclerView adapter for MergeSnippet rows shown in play mode or edit mode. Each bind fills the
 * row through its AudioSnippetViewHolder; in play mode it also runs a DriveTask for the snippet's
 * mergeRMSPath on a new thread and waits for it. Each bind then attaches fresh touch and click
 * listeners that call back into this adapter. selectedHolder is the row showing its delete text:
 * EditOpenClickListener sets it, and clearSelection restores that row and clears it. moveItem is
 * the drag callback that reorders snippets.
 */
package app.ui.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.dialog.AudioSnippetViewHolder;
import app.dialog.WaveRefreshRunnable;
import app.gdrive.DriveTask;
import app.util.AppConstants;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ui.list.DragHelper;

public class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragHelper.DragListener {

    /**
     * mode holds one of these two values; TouchDragListener, in this package, reads MODE_EDIT.
     */
    private static final int MODE_PLAY = 1;
    static final int MODE_EDIT = 2;

    /**
     * Null until setSnippets gets a non-null list, with getItemCount reporting 0 in the meantime.
     * The list is kept as given, so moveItem and RemoveSnippetClickListener change the caller's
     * list.
     */
    public List<MergeSnippet> snippets = null;
    public int mode = MODE_PLAY;
    /**
     * RemoveSnippetClickListener casts this to AudioMergeActivity.ItemCallback, so any other
     * MergeListener fails there.
     */
    public MergeListener listener = null;
    /**
     * May stay null, and DragStartTouchListener then starts no drag.
     */
    public androidx.recyclerview.widget.ItemTouchHelper touchHelper = null;
    public SnippetViewHolder selectedHolder = null;

    public MergeAdapter(Context context) {
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        String.format("from: %s, to: %s", fromPosition, toPosition);
        int flag = AppConstants.flag;
        // Exchanges just the two entries, which matches a move between neighbouring rows such as 2
        // and 3.
        Collections.swap(snippets, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void clearSelection() {
        if (selectedHolder != null) {
            // The main snippet's button is set INVISIBLE rather than shown, so it keeps its layout
            // space while other rows get the button back.
            if (snippets.get(selectedHolder.getAdapterPosition()).isMain) {
                selectedHolder.editDelButton.setVisibility(View.INVISIBLE);
            } else {
                selectedHolder.editDelButton.setVisibility(View.VISIBLE);
            }
            selectedHolder.playPauseButton.setVisibility(View.VISIBLE);
            selectedHolder.editDelText.setVisibility(View.GONE);
            selectedHolder = null;
        }
    }

    public void setSnippets(List<MergeSnippet> snippets) {
        // A null argument keeps the current list, but the refresh still runs.
        if (snippets != null) {
            this.snippets = snippets;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return snippets == null ? 0 : snippets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.getAdapterPosition();
        int flag = AppConstants.flag;
        final MergeSnippet snippet = snippets.get(position);
        SnippetViewHolder mHolder = ((SnippetViewHolder) holder);
        mHolder.audioSnippet.bindSnippet(snippet);
        if (mode == MODE_PLAY) {
            // Play mode uses 10dp for the modified time and an 8dp right margin on the name, while
            // edit mode only calls updateMenu.
            mHolder.audioSnippet.modifiedTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            ((ConstraintLayout.LayoutParams) mHolder.audioSnippet.nameText.getLayoutParams()).rightMargin = UnitUtils.dpToPx(8);
            String mergeRMSPath = mHolder.audioSnippet.snippet.mergeRMSPath;
            // A snippet without mergeRMSPath hides the wave layout and starts no thread.
            if (mergeRMSPath == null) {
                mHolder.audioSnippet.waveItemLayout.setVisibility(View.GONE);
            } else {
                mHolder.audioSnippet.waveItemLayout.setVisibility(View.VISIBLE);
                // 在子线程读取波形数据并等待完成
                DriveTask rmsTask = new DriveTask(mHolder.audioSnippet, mergeRMSPath, 1);
                FutureTask task = new FutureTask<>(rmsTask);
                new Thread(task).start();
                try {
                    // Blocks binding until the task finishes; a failure is caught and binding goes
                    // on to the refresh.
                    task.get();
                } catch (Exception e) {
                    int errorFlag = AppConstants.flag;
                }
                // Queued on waveView, so the refresh runs after the task has completed.
                mHolder.audioSnippet.waveView.post(new WaveRefreshRunnable(mHolder.audioSnippet));
            }
            // Each bind ties the row to its current snippet with a new MergeCallbackImpl.
            mHolder.audioSnippet.listener = new MergeCallbackImpl(this, snippet);
        } else {
            mHolder.audioSnippet.updateMenu();
        }

        // The listeners are replaced on every bind, so a recycled row never keeps the listeners of
        // its previous snippet.
        mHolder.editSortButton.setOnTouchListener(new DragStartTouchListener(this, mHolder));
        mHolder.infoLayout.setOnTouchListener(new TouchDragListener(this));
        mHolder.editDelButton.setOnClickListener(new EditOpenClickListener(this, mHolder));
        mHolder.editDelText.setOnClickListener(new RemoveSnippetClickListener(this, mHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses the view from AudioSnippetViewHolder.createView.
        AudioSnippetViewHolder snippetHolder = new AudioSnippetViewHolder();
        View view = snippetHolder.createView(parent);
        return new SnippetViewHolder(view, snippetHolder);
    }

    public interface MergeListener {
    }

    /**
     * A row's range listener: it copies a dragged range into the adapter's snippet.
     */
    public static final class MergeCallbackImpl implements AudioSnippetViewHolder.OnItemActionListener {
        public final MergeAdapter owner;
        public final MergeSnippet snippet;

        public MergeCallbackImpl(MergeAdapter owner, MergeSnippet snippet) {
            this.owner = owner;
            this.snippet = snippet;
        }
    }

    public static class SnippetViewHolder extends RecyclerView.ViewHolder {
        public AudioSnippetViewHolder audioSnippet;
        public ConstraintLayout infoLayout;
        public ImageView playPauseButton;
        public ImageView editDelButton;
        public TextView editDelText;
        public ImageView editSortButton;

        public SnippetViewHolder(View itemView, AudioSnippetViewHolder holder) {
            super(itemView);
            audioSnippet = holder;
            // These ids have to exist in the created view; findViewById otherwise leaves the field
            // null.
            infoLayout = (ConstraintLayout) itemView.findViewById(R.id.cltAudioInfo);
            playPauseButton = (ImageView) itemView.findViewById(R.id.imgPlayPause);
            editDelButton = (ImageView) itemView.findViewById(R.id.imgEditDel);
            editDelText = (TextView) itemView.findViewById(R.id.txtEditDel);
            editSortButton = (ImageView) itemView.findViewById(R.id.imgEditSort);
        }
    }

}
