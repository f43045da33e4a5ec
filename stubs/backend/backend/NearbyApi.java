package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The nearby tab's paths: the members around the signed-in user, nearest first, and greeting a
 * group of them. Greetings are SpaceApi's.
 */
class NearbyApi {

    static void install(Backend b) {
        b.routes.put("/nearby/getNearbyUser", r -> {
            JsonObject me = b.user(b.me);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : b.state.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("id").getAsString().equals(b.me) || !u.has("lat")) {
                    continue;
                }
                double km = km(me, u);
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.addProperty("km", km);
                item.addProperty("distance", String.format(Locale.ROOT, "%.2fkm", km));
                item.add("userBase", u);
                item.addProperty("isSayHello", SpaceApi.greeted(b, u.get("id").getAsString()) ? 1 : 0);
                near.add(item);
            }
            near.sort((x, y) -> Double.compare(x.get("km").getAsDouble(), y.get("km").getAsDouble()));
            JsonArray list = new JsonArray();
            near.forEach(item -> {
                item.remove("km");
                list.add(item);
            });
            return b.succeed("listUser", list);
        });
        // The app sends a distance for each id, in the same order. Members greeted before are
        // left out.
        b.routes.put("/msg/batchSayHello", r -> {
            JsonArray ids = r.getAsJsonArray("userIds");
            JsonArray distances = r.getAsJsonArray("distances");
            int count = 0;
            for (int i = 0; i < ids.size(); i++) {
                String to = ids.get(i).getAsString();
                b.user(to);
                if (!SpaceApi.greeted(b, to)) {
                    JsonObject greeting = new JsonObject();
                    greeting.addProperty("userId", to);
                    greeting.add("sourceType", r.get("sourceType"));
                    greeting.add("distance", distances.get(i));
                    greeting.addProperty("from", b.me);
                    b.state.getAsJsonArray("greetings").add(greeting);
                    count++;
                }
            }
            JsonObject reply = b.succeed();
            reply.addProperty("msg", "已向" + count + "人打招呼");
            return reply;
        });
    }

    /** The great-circle distance between two users' lat/lng in km. */
    private static double km(JsonObject a, JsonObject c) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(c.get("lat").getAsDouble());
        double dLng = Math.toRadians(c.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
