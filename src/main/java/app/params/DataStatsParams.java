/*
 * Represents one statistics event that carries a single storage count. It reports that count as
 * its value under a fixed category and name, uses the shared default keys, and carries no numbers.
 * Serialization to JSON is delegated to UserManager with this object.
 */
package app.params;

import java.util.List;

import kotlin.collections.EmptyList;

import org.json.JSONObject;

public final class DataStatsParams implements EventParams {
    public final int storageCount;
    @Override
    public String getCategory() {
        return "data_statistics";
    }

    @Override
    public String getName() {
        return "data_storage_count";
    }

    @Override
    public List<String> getKeys() {
        return UserManager.defaultKeys();
    }

    @Override
    public List<Number> getNumbers() {
        // No numeric series goes with this event; only the single value is reported.
        return EmptyList.INSTANCE;
    }

    @Override
    public Object getValue() {
        return storageCount;
    }

    @Override
    public JSONObject toJson() {
        return UserManager.toJson(this);
    }

    @Override
    public void addParams(JSONObject jsonObject) {
        // No extra parameters.
    }

    public DataStatsParams(int storageCount) {
        this.storageCount = storageCount;
    }

    @Override
    public int getTypeId() {
        return 7;
    }
}
