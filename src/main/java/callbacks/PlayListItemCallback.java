/*
 * Holds the playlist activity as a PlaylistAdapter.PlaylistListener; the class declares no methods
 * of its own.
 */
package callbacks;

import app.ui.list.PlaylistAdapter;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2;

public class PlayListItemCallback implements PlaylistAdapter.PlaylistListener
{
  public final PlayListActivity2 activity;
  public PlayListItemCallback(PlayListActivity2 activity){
    this.activity = activity;
  }
}
