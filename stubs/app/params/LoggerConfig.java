// Stand-in for the outside LoggerConfig that the copied app.params code (ConsoleLogger) reads.
package app.params;

public class LoggerConfig {
    public String tag;
    public boolean debug;
}
