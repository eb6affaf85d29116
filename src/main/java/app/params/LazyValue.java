/*
 * Caches the first non-null result of create using double-checked locking on a volatile field;
 * arguments passed to later calls are ignored.
 */
package app.params;

public abstract class LazyValue<T> {
    public volatile T cached;

    public abstract T create(Object... args);

    public final T getOrCreate(Object... args) {
        if (cached == null) {
            synchronized (this) {
                if (cached == null) {
                    cached = create(args);
                }
            }
        }
        return cached;
    }
}
