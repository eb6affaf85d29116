// Stand-in for the outside EventParams that the copied app.params code (DataStatsParams) implements.
package app.params;

import org.json.JSONObject;

import java.util.List;

public interface EventParams {
    String getCategory();

    String getName();

    List<String> getKeys();

    List<Number> getNumbers();

    Object getValue();

    JSONObject toJson();

    void addParams(JSONObject json);

    int getTypeId();
}
