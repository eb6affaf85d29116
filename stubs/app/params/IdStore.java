// Stand-in for the outside id store that the copied app.params code (DeviceParamsProvider) uses.
package app.params;

public class IdStore {
    public String id;

    /** Keeps fresh, or stored when there is no fresh id; returns the id kept. */
    public String store(String stored, String fresh) {
        id = fresh != null ? fresh : stored;
        return id;
    }

    /** Hands the id to the callback's store. */
    public void resolve(String stored, String fresh, IdCallback callback) {
        callback.store.store(stored, fresh);
    }
}
