/*
 * Part of the backend stand-in (see BackendServer): the house API (housing projects, their details, albums and floor plans).
 *
 * Projects come from the seed ("houses"); picture names there are files of images/ and go out as paths relative to the
 * server's root ("images/NAME"), which the app puts after its house-API base URL. Replies use
 * {"errcode","errmessage","message"}: "0" with data, "1" when there is nothing (past the last page, unknown id),
 * "2" for a page or size that is not a positive number.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HouseApi {

    /** The keys of the catalogue's "search" JSON, each matched by equality. */
    private static final String[] FILTERS = {"region", "property_type", "fitment_type"};
    private static final String[] LIST_FIELDS = {"houses_id", "houses_name", "region", "property_type", "address",
            "average", "developer"};

    private final List<JsonObject> houses = new ArrayList<>();

    HouseApi(BackendServer server) {
        for (JsonElement e : server.seed.getAsJsonArray("houses")) {
            houses.add(e.getAsJsonObject());
        }
        server.route("/index.php/Api/Api/get_houses_sm", this::catalogue);
        server.route("/index.php/Api/Api/get_houses_details", this::details);
        server.route("/index.php/Api/Api/get_houses_Album", call -> pictures(call, "album"));
        server.route("/index.php/Api/Api/get_houses_h", call -> pictures(call, "plans"));
    }

    private static int positive(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private JsonObject house(String id) {
        for (JsonObject house : houses) {
            if (house.get("houses_id").getAsString().equals(id)) {
                return house;
            }
        }
        return null;
    }

    /** One page of the projects matching the search: number rows from now_page (1 = first). */
    private Object catalogue(BackendServer.Call call) {
        int number = positive(call.form.get("number"));
        int page = positive(call.form.get("now_page"));
        if (number <= 0 || page <= 0) {
            return BackendServer.building("2", "参数错误", new LinkedHashMap<>());
        }
        String searchText = call.form.get("search");
        JsonObject search = searchText == null || searchText.isEmpty() ? new JsonObject()
                : JsonParser.parseString(searchText).getAsJsonObject();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject house : houses) {
            boolean match = true;
            for (String key : FILTERS) {
                if (search.has(key) && !search.get(key).getAsString().equals(house.get(key).getAsString())) {
                    match = false;
                }
            }
            if (match) {
                matching.add(house);
            }
        }
        int allPages = (matching.size() + number - 1) / number;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * number; i < Math.min(page * number, matching.size()); i++) {
            JsonObject house = matching.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : LIST_FIELDS) {
                row.put(field, house.get(field));
            }
            row.put("sm_url", "images/" + house.get("cover").getAsString());
            row.put("album_number", house.getAsJsonArray("album").size());
            row.put("h_number", house.getAsJsonArray("plans").size());
            rows.add(row);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("all_page", allPages);
        message.put("number", matching.size());
        message.put("now_page", page);
        message.put("next_page", page < allPages ? "true" : "false");
        message.put("data", rows);
        return page > allPages ? BackendServer.building("1", "没有更多数据", message)
                : BackendServer.building("0", "成功", message);
    }

    private Object details(BackendServer.Call call) {
        JsonObject house = house(call.form.get("id"));
        Map<String, Object> message = new LinkedHashMap<>();
        if (house == null) {
            message.put("data", null);
            return BackendServer.building("1", "暂无数据", message);
        }
        JsonObject data = house.getAsJsonObject("details").deepCopy();
        for (String field : LIST_FIELDS) {
            data.add(field, house.get(field));
        }
        data.add("fitment_type", house.get("fitment_type"));
        message.put("data", data);
        return BackendServer.building("0", "成功", message);
    }

    /** The album or the floor plans of a project. */
    private Object pictures(BackendServer.Call call, String key) {
        JsonObject house = house(call.form.get("id"));
        List<Map<String, Object>> data = new ArrayList<>();
        if (house != null) {
            for (JsonElement e : house.getAsJsonArray(key)) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("title", e.getAsJsonObject().get("title").getAsString());
                picture.put("type", key);
                picture.put("houses_name", house.get("houses_name").getAsString());
                picture.put("url", "images/" + e.getAsJsonObject().get("file").getAsString());
                data.add(picture);
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("number", data.size());
        message.put("data", data);
        return data.isEmpty() ? BackendServer.building("1", "暂无数据", message)
                : BackendServer.building("0", "成功", message);
    }
}
