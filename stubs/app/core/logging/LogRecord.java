// Stand-in for the outside LogRecord the copied app.params code (ConsoleLogger) fills and emits.
package app.core.logging;

public class LogRecord {
    public String tag;
    public int level;
    public String threadName;
    public String message;

    public static LogRecordBuilder builder() {
        return new LogRecordBuilder();
    }

    /** Prints the record to the console. */
    public void emit() {
        System.out.println("[" + threadName + "] " + level + " " + tag + ": " + message);
    }
}
