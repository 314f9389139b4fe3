/*
 * Bottom-menu listener for the player screen. The selected position gives a display key, the map
 * turns that key into a string resource name, and that name picks an action on PlayerActivityV1.
 * Nothing happens when the key has no mapping or the activity has no sharedAudioHost. Moving to
 * the waste bin passes the current audio index to the host's shiftSelection and closes the player.
 */
package callbacks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.dialog.BottomMenuDialog;
import host.FragmentHost;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.BaseFragmentControllerActivity;
import ltd.linfei.voicerecorderpro.activity.PlayerActivityV1;

public final class PlayerMenuListener implements BottomMenuDialog.OnItemClickListener {
    public final PlayerActivityV1 activity;
    public final List keys;
    public final LinkedHashMap items;

    @Override
    public final void onItemSelected(int position) {
        PlayerActivityV1 playerActivityV1 = this.activity;
        List keyList = this.keys;
        LinkedHashMap itemMap = this.items;
        int defaultIndex = PlayerActivityV1.DEFAULT_INDEX;
        Objects.requireNonNull(playerActivityV1);
        // Menu labels map to string resource names, which select the action
        String resName = (String) itemMap.get((String) keyList.get(position));
        // Both checks gate every action, including actions that never use sharedAudioHost.
        if (resName != null && !UnitUtils.isNull(playerActivityV1.sharedAudioHost)) {
            // A resource name not listed here falls to default and does nothing.
            switch (resName) {
                case "txt_save_to_album":
                    playerActivityV1.selectAudios(playerActivityV1.audio);
                    break;
                case "txt_copy":
                    playerActivityV1.saveAndFinish();
                    break;
                case "txt_ringtone":
                    playerActivityV1.setAsRingtone(playerActivityV1.audio);
                    break;
                case "txt_change_sound":
                    playerActivityV1.openChangeVoice();
                    break;
                case "txt_convert_to":
                    playerActivityV1.chooseConvertFormat(playerActivityV1.audio);
                    break;
                case "txt_move_to_waste": {
                    FragmentHost fragmentHost = playerActivityV1.sharedAudioHost;
                    int[] positions = new int[1];
                    // shiftSelection takes an array of positions, here holding just the current
                    // audio's index; sharedAudioHost is cast to BaseFragmentControllerActivity for
                    // the call, so it must be one.
                    positions[0] = playerActivityV1.audioIndex;
                    ((BaseFragmentControllerActivity) fragmentHost).shiftSelection(positions);
                    // The player screen closes right after the audio is moved.
                    playerActivityV1.finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

    public PlayerMenuListener(PlayerActivityV1 playerActivityV1, List keyList, LinkedHashMap itemMap) {
        this.activity = playerActivityV1;
        this.keys = keyList;
        this.items = itemMap;
    }
}
