package app.params;

/**
 * Holder for a single value.
 *
 * @param <T> The type of the value that is held in the holder
 */
public final class ValueHolder<T extends Holdable> {
	/**
	 * Public and mutable; null until a caller assigns it.
	 */
	public T value;
}
