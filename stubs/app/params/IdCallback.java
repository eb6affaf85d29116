// Stand-in for the outside id callback that the copied app.params code (DeviceParamsProvider) passes to IdStore.resolve.
package app.params;

public class IdCallback {
    public final IdStore store;

    public IdCallback(IdStore store) {
        this.store = store;
    }
}
