// Stand-in for the outside Strings helper that the copied app.params code (ConsoleLogger) calls.
package app.params;

public class Strings {
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
