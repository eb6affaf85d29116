// Stand-in for the outside Holdable that bounds the copied app.params code's ValueHolder.
package app.params;

public interface Holdable {
}
