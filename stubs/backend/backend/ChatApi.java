package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;

/**
 * Chat: each member's conversation with me under "chats" (its messages, the status of the red
 * packet from the member and of the one asking for a letter), sending texts, voices and red
 * packets.
 */
class ChatApi {

    static void install(Backend b) {
        b.routes.put("/msg/getMessages", r -> b.succeed("listMessage", chat(b, r).get("messages")));
        b.routes.put("/msg/sendMsg", r -> {
            JsonObject message = add(b, r, 3);
            message.add("content", r.get("content"));
            return b.succeed("message", message);
        });
        b.routes.put("/msg/sendVoice", r -> {
            JsonObject message = add(b, r, 4);
            String name = message.get("id").getAsString() + "-" + r.get("fileName").getAsString();
            b.uploads.put(name, Base64.getDecoder().decode(r.get("data").getAsString()));
            message.addProperty("audioUrl", "{host}/files/" + name);
            message.add("audioTime", r.get("audioTime"));
            return b.succeed("message", message);
        });
        b.routes.put("/msg/getRedPacketStatus", r -> status(b, chat(b, r).getAsJsonObject("redPacket")));
        b.routes.put("/msg/getRedPacketV2Status", r -> status(b, chat(b, r).getAsJsonObject("redPacketV2")));
        b.routes.put("/msg/sendRedPacketAndWriteCard", r -> {
            JsonObject chat = chat(b, r);
            JsonObject packet = chat.getAsJsonObject("redPacketV2");
            if (packet.get("hasPay").getAsInt() == 1 || packet.get("hasRedPacketUse").getAsInt() == 1) {
                throw new Backend.Failure(409, "红包已经使用");
            }
            packet.addProperty("hasRedPacketUse", 1);
            String desc = "你给" + b.user(r.get("memberId").getAsString()).get("nickName").getAsString() + "发了红包，写封信给TA吧";
            add(b, r, 1).addProperty("content", desc);
            JsonObject reply = b.succeed();
            reply.addProperty("msg", desc);
            return reply;
        });
    }

    /** The member's chat with me, made empty for a member without one; an unknown member is 404. */
    static JsonObject chat(Backend b, JsonObject request) {
        String id = request.get("memberId").getAsString();
        b.user(id);
        JsonObject chats = b.state.getAsJsonObject("chats");
        if (!chats.has(id)) {
            chats.add(id, JsonParser.parseString("{'messages': [], 'redPacket': {'hasPay': 0, 'hasRedPacketUse': 0},"
                    + " 'redPacketV2': {'hasPay': 0, 'hasRedPacketUse': 0}}"));
        }
        return chats.getAsJsonObject(id);
    }

    /** A new message of this type at the end of the chat, which I sent now. */
    static JsonObject add(Backend b, JsonObject request, int type) {
        JsonArray messages = chat(b, request).getAsJsonArray("messages");
        JsonObject message = new JsonObject();
        message.addProperty("id", request.get("memberId").getAsString() + "-" + (messages.size() + 1));
        message.addProperty("type", type);
        message.addProperty("time", System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    static JsonObject status(Backend b, JsonObject packet) {
        JsonObject reply = b.succeed();
        for (Map.Entry<String, JsonElement> e : packet.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }
}
