/*
 * Base fragment that gives every ItemEventListener callback an empty body, so subclasses override
 * only the events they handle. When created it registers an activity-result callback, and it loads
 * string arrays from the host activity's resources.
 */
package app.audiolist;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts;
import app.listener.ItemEventListener;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.module.Folder;

public class BaseListFragment extends Fragment implements ItemEventListener {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate because the Activity Result API requires it before the
        // fragment is started.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent intent = result.getData();
                        if (UnitUtils.isNotNull(null)) {
                            throw null;
                        }
                    }
                });
    }

    public String[] loadStringArray(int id) {
        // Needs an attached host that is a BaseActivity; requireActivity throws
        // IllegalStateException otherwise, and the cast throws ClassCastException.
        return ((BaseActivity) requireActivity()).getResources().getStringArray(id);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemMoreClick(int position) {
    }

    @Override
    public void onItemLongPress(int position) {
    }

    @Override
    public void onItemUnchecked(int position) {
    }

    @Override
    public void onItemChecked(int position) {
    }

    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public void onItemSelect(int position) {
    }

    @Override
    public void onItemFlash(int position) {
    }

    @Override
    public void onTranscriptionClick(int position) {

    }

    @Override
    public void onMoveTo(Folder folder, List<String> paths) {
    }

}
