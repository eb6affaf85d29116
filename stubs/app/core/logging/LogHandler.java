// Stand-in for the outside LogHandler the copied app.params code (CacheRecord) names.
package app.core.logging;

public interface LogHandler {
}
