package ads;

/**
 * What the screen that showed a rewarded ad does once the ad has closed.
 */
public interface AdCallback {
    default void onAdClosed() {
    }
}
