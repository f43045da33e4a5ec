package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The pay api: each pay analysis the app sends is recorded in the state under "payAnalyses".
 */
class PayApi {

    static void install(Backend b) {
        b.state.add("payAnalyses", new JsonArray());
        b.routes.put("/pay/payAnalisis", r -> {
            JsonObject analysis = new JsonObject();
            for (String key : new String[] {"type", "orderId", "errCode"}) {
                analysis.add(key, r.get(key));
            }
            b.state.getAsJsonArray("payAnalyses").add(analysis);
            return b.succeed();
        });
    }
}
