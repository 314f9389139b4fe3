/*
 * Runnable that applies a fixed state through the player's setState, so a state change and its
 * listener notification can be posted for later.
 */
package app.audio.playback;

import app.audio.state.PlayState;

public class StateChangeTask implements Runnable {

    public final AudioPlayer player;
    public final PlayState state;

    public StateChangeTask(AudioPlayer player, PlayState state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public void run() {
        player.setState(state);
    }

}
