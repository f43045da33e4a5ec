package backend;

import com.google.gson.JsonArray;

/**
 * The notices api: the seed's "notices" holds each user's notices under the user's id.
 */
class NoticeApi {

    static void install(Backend b) {
        b.routes.put("/notice/getNotices", r -> b.succeed("listNotice", notices(b)));
        b.routes.put("/notice/delNotice", r -> {
            JsonArray list = notices(b);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("id").equals(r.get("id"))) {
                    list.remove(i);
                    return b.succeed("listNotice", list);
                }
            }
            throw new Backend.Failure(404, "通知不存在");
        });
    }

    private static JsonArray notices(Backend b) {
        return b.state.getAsJsonObject("notices").getAsJsonArray(b.me);
    }
}
