package app.purchase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the parts of the app that follow the purchase state that a purchase has been applied
 * (one shared instance).
 */
public final class PurchaseNotifier {
    private static final PurchaseNotifier INSTANCE = new PurchaseNotifier();

    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static PurchaseNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void notifyPurchased() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
