/*
 * Pairs a LogHandler with its key, plus mutable access bookkeeping: lastAccess starts at -1,
 * accessCount at zero.
 */
package app.params;

import app.core.logging.LogHandler;

public class CacheRecord {
    public final LogHandler handler;
    public final String key;
    public long lastAccess = -1;
    public long accessCount = 0;

    public CacheRecord(final LogHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }
}
