// Stand-in for the outside Factory that the copied app.params code (CacheFactories) implements.
package app.params;

public interface Factory<T> {
    T create(Object[] args);
}
