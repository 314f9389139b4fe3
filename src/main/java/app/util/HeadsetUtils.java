/*
 * Reports whether any current audio output is a Bluetooth A2DP (media) or SCO (call audio) device.
 * A missing AudioManager counts as not connected.
 */
package app.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Whether a Bluetooth headset is connected as an audio output.
 */
public class HeadsetUtils {

    public static boolean isBluetoothHeadsetConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // The outputs flag lists only output devices, and the first match returns.
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = info.getType();
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }
}
