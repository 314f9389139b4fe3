/*
 * Backs a RecyclerView of merge snippets in which each row is a horizontal scroll view that can be
 * swiped to reveal a slide menu. Three parallel lists hold the snippets, their audio ids and their
 * audios, and must stay aligned by index. Binding attaches fresh listeners to every row, and those
 * listeners call back into the adapter. The holder fields record which row is swiped, opened or
 * playing, so a touch on one row can close another. Calling setPlaying rebinds every row so the
 * playing highlight moves.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.PlayListItemCallback;
import callbacks.SnippetClickListener;

import app.dialog.AudioSnippetViewHolder;

import ui.list.DragHelper;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ltd.linfei.voicerecorderpro.view.MyHorizontalScrollView;

import app.util.AppConstants;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragHelper.DragListener {

  /**
   * Drives getItemCount, and null counts as an empty list. Index i here must describe the same
   * item as index i in audioIds and audios.
   */
  public List<MergeSnippet> snippets = null;

  public List<Audio> audios = null;

  /**
   * Read by position in setPlaying to choose which audio counts as playing.
   */
  public List<Long> audioIds = null;

  /**
   * Set during binding in mode 1 to the row whose snippet's audioId equals playingAudioId.
   */
  public ViewHolder selectedHolder = null;
  public long playingAudioId = -1;
  public boolean playing = false;

  public PlaylistListener callback = null;

  public ItemTouchHelper touchHelper = null;

  /**
   * Value 1 draws the list-item background and the play highlight. Any other value shows the edit
   * menu and hides the slide menu, and HolderTouchListener treats 2 specially.
   */
  public int mode = 1;

  /**
   * The row whose edit text is showing; closeOpenedItem restores its icons and clears this field.
   */
  public ViewHolder openedHolder = null;

  /**
   * Set only by the first onItemSelected call while it is null, so later selections keep the first
   * holder.
   */
  public ViewHolder playingHolder = null;


  /**
   * The row currently snapped open to the full menu width; rows touched later close it through
   * closeSwipe.
   */
  public ViewHolder swipedHolder = null;


  /**
   * Set by closeSwipe to the row it just closed, and cleared whenever a row's scroll settles.
   */
  public ViewHolder lastSwipedHolder = null;

  public final Context context;


  public PlaylistAdapter(Context context) {
    this.context = context;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public AudioSnippetViewHolder binding;
    public ConstraintLayout contentLayout;
    public MyHorizontalScrollView scrollView;
    public ConstraintLayout slideMenu;
    public ImageView playPauseIcon;
    public ImageView editDelIcon;
    public TextView editDelText;
    public ImageView sortIcon;
    public ImageView shareIcon;
    public ImageView deleteIcon;

    public ViewHolder(View itemView, AudioSnippetViewHolder binding) {
      super(itemView);
      this.binding = binding;

      contentLayout = itemView.findViewById(R.id.cltAudioInfo);
      scrollView = itemView.findViewById(R.id.hsvAudioInfo);

      slideMenu = itemView.findViewById(R.id.cltSlideMenu);
      playPauseIcon = itemView.findViewById(R.id.imgPlayPause);
      editDelIcon = itemView.findViewById(R.id.imgEditDel);
      editDelText = itemView.findViewById(R.id.txtEditDel);
      sortIcon = itemView.findViewById(R.id.imgEditSort);
      shareIcon = itemView.findViewById(R.id.imgMenuShare);
      deleteIcon = itemView.findViewById(R.id.imgMenuDelete);
    }
  }

  public interface PlaylistListener {}


  @Override
  public void moveItem(int from, int to) {

    String.format("onItemMove(), from: %s, to: %s", from, to);
    int flag = AppConstants.flag;
    Collections.swap(snippets, from, to);

    Collections.swap(audioIds, from, to);

    Collections.swap(audios, from, to);
    notifyItemMoved(from, to);

  }


  @Override
  public void onItemSelected(RecyclerView.ViewHolder holder) {
    if (this.playingHolder == null) {
      this.playingHolder = (ViewHolder) holder;
      Objects.toString(holder);
      int flag = AppConstants.flag;
    }
  }

  @Override
  public int getItemCount() {
    return snippets == null ? 0 : snippets.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder _holder, int pos) {
    _holder.getAdapterPosition();
    int flag = AppConstants.flag;

    MergeSnippet audio = snippets.get(pos);

    ViewHolder holder = (ViewHolder) _holder;
    AudioSnippetViewHolder binding = holder.binding;
    binding.bindSnippet(audio);

    // Mode 1 highlights the row playing playingAudioId; its icon shows the playing image only
    // while playing is true.
    if (mode == 1) {
      binding.infoLayout.setBackgroundResource(R.drawable.bg_list_item);

      if (playingAudioId == audio.audioId) {
        selectedHolder = holder;
        holder.contentLayout.setBackgroundResource(R.color.row_selected);

        selectedHolder.playPauseIcon.setImageResource(
          playing ? R.drawable.ic_list_playing_red : R.drawable.ic_list_play_red);
      }
    } else {
      binding.infoLayout.setBackgroundResource(R.color.row);

      binding.updateMenu();
      holder.slideMenu.setVisibility(View.GONE);
    }

    // Menu width is the sum of the slide menu children's layout widths; for example, three
    // children 60 px wide give 180.
    int boundary = 0;
    for (var i = 0; i < holder.slideMenu.getChildCount(); i++) {
      boundary += holder.slideMenu.getChildAt(i).getLayoutParams().width;
    }

    flag = AppConstants.flag;

    // The listeners are recreated on every bind so they capture this holder and snippet, not a
    // recycled row's earlier ones.
    holder.sortIcon.setOnTouchListener(new RowTouchDownListener(this, holder));

    holder.contentLayout.setOnClickListener(new ItemPlayClickListener(this, holder));

    holder.contentLayout.setOnTouchListener(new HolderTouchListener(this, holder));


    int menuWidth = boundary;
    // Snap the row open or closed depending on how far the slide menu was revealed
    holder.scrollView.setScrollViewListener(new MyHorizontalScrollView.ScrollListener() {


      @Override
      public void onScrollChanged2(MyHorizontalScrollView.ScrollState scrollState, int scrollX, int oldX) {
        // A fling snaps only once its step has slowed below 50 px. With menuWidth 180 the half is
        // 90: scrollX 100 opens to 180, 80 closes to 0, and exactly 90 does neither.
        if (scrollState == MyHorizontalScrollView.ScrollState.FLING) {
          if (Math.abs(scrollX - oldX) < 50) {
            if (scrollX < menuWidth / 2) {
              holder.scrollView.smoothScrollTo(0, 0);
              swipedHolder = null;
              lastSwipedHolder = null;
            } else if (scrollX > menuWidth / 2) {
              holder.scrollView.smoothScrollTo(menuWidth, 0);
              swipedHolder = holder;
              lastSwipedHolder = null;
            }
          }
        } else if (scrollState == MyHorizontalScrollView.ScrollState.IDLE) {
          if (scrollX < menuWidth / 2) {
            holder.scrollView.smoothScrollTo(0, 0);
            swipedHolder = null;
            lastSwipedHolder = null;
          } else if (scrollX > menuWidth / 2) {
            holder.scrollView.smoothScrollTo(menuWidth, 0);
            swipedHolder = holder;
            lastSwipedHolder = null;
          }
        }
      }
    });

    holder.editDelIcon.setOnClickListener(new ActionClickListener(this, holder, 0));
    holder.editDelText.setOnClickListener(new PlayClickListener(this, holder));
    holder.shareIcon.setOnClickListener(new SnippetClickListener(this, audio, 1));
    holder.deleteIcon.setOnClickListener(new StopClickListener(this, holder));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AudioSnippetViewHolder audioViewBinding = new AudioSnippetViewHolder();
    View itemView = audioViewBinding.createView(parent);

    return new ViewHolder(itemView, audioViewBinding);
  }

  /**
   * The position indexes audioIds. notifyDataSetChanged rebinds every row, so the old highlight
   * clears and the new one appears.
   */
  public void setPlaying(int position, boolean p) {
    playing = p;
    playingAudioId = audioIds.get(position);

    this.notifyDataSetChanged();
  }

  public final void closeOpenedItem() {
    if (null != openedHolder) {

      // The snippet is found from the holder's current adapter position, so this relies on that
      // position still being valid.
      MergeSnippet snippet = snippets.get(openedHolder.getAdapterPosition());
      if (snippet.isMain) {
        // Main snippets keep the edit/delete icon hidden; INVISIBLE keeps its space so the row
        // layout does not shift.
        openedHolder.editDelIcon.setVisibility(View.INVISIBLE);
      } else {
        openedHolder.editDelIcon.setVisibility(View.VISIBLE);
      }

      openedHolder.playPauseIcon.setVisibility(View.VISIBLE);
      openedHolder.editDelText.setVisibility(View.GONE);
      openedHolder = null;
    }
  }


  /**
   * Jumps the swiped row back to 0 without animation and records it in lastSwipedHolder before
   * clearing swipedHolder.
   */
  public final void closeSwipe() {
    if (swipedHolder != null) {

      lastSwipedHolder = swipedHolder;

      swipedHolder.scrollView.scrollTo(0, 0);
      swipedHolder = null;
    }
  }

  public final void removeItem(ViewHolder holder) {
    int position = holder.getAdapterPosition();

    // The snippet is read before notifying removal. The lists themselves are left to the
    // activity's removeSnippet.
    MergeSnippet snippet = snippets.get(position);
    holder.getAdapterPosition();
    int flag = AppConstants.flag;

    notifyItemRemoved(holder.getAdapterPosition());

    // The callback must be a PlayListItemCallback, or this cast throws ClassCastException.
    PlayListActivity2 activity = ((PlayListItemCallback) callback).activity;
    int index = PlayListActivity2.INIT_MARKER;
    activity.removeSnippet(snippet);
  }

}
