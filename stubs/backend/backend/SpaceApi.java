package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

/**
 * The member space api: members seen by the signed-in user (me), greetings, follows, the black
 * list, reports, asks for photos and head image uploads, each kept in the state.
 */
class SpaceApi {

    static void install(Backend b) {
        for (String key : new String[] {"greetings", "follows", "blackList", "reports", "photoAsks"}) {
            b.state.add(key, new JsonArray());
        }
        b.routes.put("/space/userInfo", r -> b.succeed("user", member(b, r.get("userId").getAsString())));
        b.routes.put("/space/nextUsers", r -> {
            int size = r.get("pageSize").getAsInt();
            int from = (r.get("pageNum").getAsInt() - 1) * size;
            JsonArray page = new JsonArray();
            JsonArray users = b.state.getAsJsonArray("users");
            for (int i = 0, n = 0; i < users.size() && n < from + size; i++) {
                String id = users.get(i).getAsJsonObject().get("id").getAsString();
                if (!id.equals(b.me) && !greeted(b, id) && n++ >= from) {
                    page.add(member(b, id));
                }
            }
            return b.succeed("listUser", page);
        });
        b.routes.put("/msg/sayHello", r -> {
            String to = r.get("userId").getAsString();
            JsonObject user = b.user(to);
            if (greeted(b, to)) {
                JsonObject reply = b.succeed();
                reply.addProperty("isSucceed", 0);
                reply.addProperty("msg", "你已经和Ta打过招呼了");
                return reply;
            }
            JsonObject greeting = r.deepCopy();
            greeting.addProperty("from", b.me);
            b.state.getAsJsonArray("greetings").add(greeting);
            return b.succeed("contactMsg", user.has("contact") ? user.get("contact") : new JsonPrimitive(""));
        });
        toggle(b, "/space/follow", "follows", true, "关注成功");
        toggle(b, "/space/canFollow", "follows", false, "已取消关注");
        toggle(b, "/space/dragBlackList", "blackList", true, "拉黑成功");
        toggle(b, "/space/cancelBlackList", "blackList", false, "取消拉黑成功");
        b.routes.put("/space/report", r -> {
            b.user(r.get("userId").getAsString());
            b.state.getAsJsonArray("reports").add(r);
            return b.succeed();
        });
        b.routes.put("/space/askForPhotos", r -> {
            JsonObject me = b.user(b.me);
            if (!me.has("image") || me.getAsJsonObject("image").get("thumbnailUrl").getAsString().isEmpty()) {
                JsonObject reply = b.succeed("errType", new JsonPrimitive(1));
                reply.addProperty("isSucceed", 0);
                reply.addProperty("msg", "请先上传头像");
                return reply;
            }
            b.state.getAsJsonArray("photoAsks").add(b.user(r.get("userId").getAsString()).get("id"));
            return b.succeed();
        });
        b.routes.put("/photo/uploadImg", r -> {
            String fileName = r.get("fileName").getAsString();
            String name = "upload" + b.uploads.size() + fileName.substring(Math.max(fileName.lastIndexOf('.'), 0));
            b.uploads.put(name, Base64.getDecoder().decode(r.get("data").getAsString()));
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", "{host}/files/" + name);
            image.addProperty("thumbnailUrl", "{host}/files/" + name);
            image.addProperty("isMain", 1);
            b.user(b.me).add("image", image);
            return b.succeed("image", image);
        });
    }

    /** Adds the request's user to the list under key, or takes it off. */
    private static void toggle(Backend b, String path, String key, boolean add, String msg) {
        b.routes.put(path, r -> {
            JsonElement id = b.user(r.get("userId").getAsString()).get("id");
            JsonArray list = b.state.getAsJsonArray(key);
            list.remove(id);
            if (add) {
                list.add(id);
            }
            JsonObject reply = b.succeed();
            reply.addProperty("msg", msg);
            return reply;
        });
    }

    static boolean greeted(Backend b, String to) {
        for (JsonElement e : b.state.getAsJsonArray("greetings")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** The user as me sees it: followed, black-listed, greeted. */
    static JsonObject member(Backend b, String id) {
        JsonObject user = b.user(id).deepCopy();
        JsonPrimitive key = new JsonPrimitive(id);
        user.addProperty("isFollow", b.state.getAsJsonArray("follows").contains(key) ? 1 : 0);
        user.addProperty("isBlackList", b.state.getAsJsonArray("blackList").contains(key) ? 1 : 0);
        user.addProperty("sayHello", greeted(b, id));
        return user;
    }
}
