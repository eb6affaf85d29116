// Stand-in for the outside LogRecordBuilder the copied app.params code (ConsoleLogger) fills.
package app.core.logging;

public class LogRecordBuilder {
    public final LogRecord record = new LogRecord();
}
