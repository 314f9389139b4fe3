/*
 * Turns a bottom-menu pick on the player screen into an action. The chosen label is looked up in
 * itemKeys to get a key string, and that key selects which PlayerActivity operation runs, mostly
 * on the current audio. Nothing happens when the label has no key, when the key matches no case,
 * or when the activity's sharedAudioHost is null.
 */
package callbacks;

import java.util.LinkedHashMap;
import java.util.List;

import app.dialog.BottomMenuDialog;
import app.util.UnitUtils;
import host.FragmentHost;
import ltd.linfei.voicerecorderpro.activity.BaseFragmentControllerActivity;
import ltd.linfei.voicerecorderpro.activity.PlayerActivity;

public final class PlayerMenuSelectListener implements BottomMenuDialog.OnItemClickListener {

    public final PlayerActivity activity;

    public final List items;

    public final LinkedHashMap itemKeys;

    public PlayerMenuSelectListener(PlayerActivity activity, List items, LinkedHashMap itemKeys) {
        this.activity = activity;
        this.items = items;
        this.itemKeys = itemKeys;
    }

    @Override
    public final void onItemSelected(int index) {
        PlayerActivity activity = this.activity;
        List items = this.items;
        LinkedHashMap itemKeys = this.itemKeys;
        // items and itemKeys must line up: index picks the label from items, and itemKeys maps
        // each label to its key.
        String selected = (String) items.get(index);
        String key = (String) itemKeys.get(selected);
        if (key != null) {
            if (!UnitUtils.isNull(activity.sharedAudioHost)) {
                switch (key) {
                    case "txt_convert_to":
                        activity.chooseConvertFormat(activity.audio);
                        return;
                    case "txt_save_to_album":
                        activity.selectAudios(activity.audio);
                        return;
                    case "txt_change_sound":
                        activity.openChangeVoice();
                        return;
                    case "txt_copy":
                        activity.saveAndFinish();
                        return;
                    case "txt_ringtone":
                        activity.setAsRingtone(activity.audio);
                        return;
                    case "txt_move_to_waste":
                        // This branch passes the activity's selectedIndex to the host's
                        // shiftSelection and then finishes the player; the host must be a
                        // BaseFragmentControllerActivity or the cast throws.
                        FragmentHost host = activity.sharedAudioHost;
                        ((BaseFragmentControllerActivity) host).shiftSelection(new int[]{activity.selectedIndex});
                        activity.finish();
                        return;
                }
            }
        }
    }
}
