// Stand-in for the outside ContextCache that the copied app.params code (CacheFactories) creates.
package app.params;

import android.content.Context;

public class ContextCache {
    public final Context context;

    public ContextCache(Context context) {
        this.context = context;
    }
}
