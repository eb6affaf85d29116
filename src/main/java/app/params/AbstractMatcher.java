package app.params;

/**
 * Abstract matcher base class.
 */
public abstract class AbstractMatcher {

	/**
	 * Always throws a {@link NullPointerException}.
	 *
	 * @param string  The {@link String} representation to match
	 * @param pattern The pattern that may match the representation
	 */
	public final boolean matches(final String string, final String pattern) {
		// Throwing a null reference makes the JVM raise a NullPointerException, so no boolean is
		// ever returned.
		throw null;
	}
}
