// Stand-in for the outside LogSink the copied app.params code (ConsoleLogger) implements.
package app.core.logging;

public interface LogSink {
    void write(LogRecord record);
}
