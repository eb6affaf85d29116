package app.params;

import android.content.Context;

/**
 * Holds the {@link Factory} that creates a {@link ContextCache} from a {@link Context}.
 */
public final class CacheFactories {

    public static Factory<ContextCache> factory = new Factory<ContextCache>() {
        @Override
        public ContextCache create(final Object[] args) {
            // args[0] must be a Context; an empty array throws ArrayIndexOutOfBoundsException.
            final Context context = (Context) args[0];
            return new ContextCache(context);
        }
    };
}
