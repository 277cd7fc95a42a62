/*
 * The backend stand-in's speaker part: the real backend's accounts are the chat server's, so when a user with a
 * bound speaker logs in or registers (login.do, register.do, thirdLogin.do with a non-empty "sncode", the code the
 * app stores for its speaker), the speaker's chat account is created on the chat server (SpeakerChatServer) with
 * that code as its name and the user's password as the app logs in to the chat with it. The app sends that
 * password 3DES-encrypted with the key both sides share (TripleDesUtil); the backend decrypts it for the chat
 * server, as the real one must.
 */
package stubs;

import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import java.util.Map;

final class SpeakerEndpoints {
    private SpeakerEndpoints() {
    }

    static void install(BackendServer b) {
        for (String name : new String[] {"login", "register", "thirdLogin"}) {
            BackendServer.Endpoint inner = b.endpoints.get(name);
            b.on(name, p -> {
                JsonObject answer = inner.apply(p);
                if (answer.get("type").getAsInt() == 1) {
                    createChatAccount(p);
                }
                return answer;
            });
        }
    }

    private static void createChatAccount(Map<String, String> p) {
        String sncode = p.getOrDefault("sncode", "");
        String password = p.getOrDefault("password", "");
        if (sncode.isEmpty() || password.isEmpty()) {
            return;
        }
        try {
            SpeakerChatServer.register(sncode, TripleDesUtil.decrypt(password));
        } catch (Exception e) {
            throw new IllegalStateException("chat account for " + sncode + " not created", e);
        }
    }
}
