package startup;

import android.content.Context;

/**
 * Keeps the process's base context from the moment the Application attaches it, before onCreate.
 */
public class ContextInitializer {
    public static Context baseContext;

    public static void init(Context base) {
        baseContext = base;
    }
}
