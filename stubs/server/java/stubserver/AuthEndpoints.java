/*
 * Part of the stand-in payment server (see PayServer): sign-in, passwords and the wallet balance.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AuthEndpoints {
    private static final String[] PRIVATE_FIELDS = {"password", "transaction_password", "services", "slider_images", "header_text", "settings"};

    static void register(final PayServer server) {
        final Store store = server.store;
        server.onPublic("api/v1/auth/login", call -> {
            JsonObject user = store.userByLogin(text(call.body, "username"));
            if (user == null || !user.get("password").getAsString().equals(text(call.body, "password"))) {
                return PayServer.fail("Invalid username or password");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", store.openSession(user));
            JsonObject profile = user.deepCopy();
            for (String field : PRIVATE_FIELDS) {
                profile.remove(field);
            }
            data.add("user", profile);
            for (String field : new String[]{"services", "slider_images", "header_text", "settings", "wallet_balance", "trans_wallet_balance"}) {
                if (user.has(field)) {
                    data.add(field, user.get(field));
                }
            }
            addHoldBalances(user, data);
            JsonArray details = new JsonArray();
            for (JsonObject scheme : store.table("schemes")) {
                if (scheme.get("user_type").getAsString().equals(user.get("type").getAsString())
                        && scheme.has("is_default") && scheme.get("is_default").getAsBoolean()) {
                    details.add(scheme);
                }
            }
            JsonObject scheme = new JsonObject();
            scheme.add("scheme_details", details);
            data.add("scheme", scheme);
            JsonObject master = new JsonObject();
            master.add("list", Store.array(store.table("master_data")));
            data.add("master", master);
            for (JsonObject bank : store.table("trans_banks")) {
                if (bank.get("user_id").equals(user.get("_id"))) {
                    data.add("trans_bank", bank);
                }
            }
            return PayServer.ok("Signed in", data);
        });
        server.onPublic("api/v1/auth/reset-password", call -> {
            String password = text(call.body, "password");
            if (password.isEmpty()) {
                return PayServer.fail("Password is required");
            }
            JsonObject user;
            if (call.body.has("mobile")) {
                user = store.userByLogin(text(call.body, "mobile"));
                if (user == null) {
                    return PayServer.fail("No user has this mobile number");
                }
            } else {
                user = call.user;
                if (user == null || !user.get("password").getAsString().equals(text(call.body, "old_password"))) {
                    return PayServer.fail("The old password is wrong");
                }
            }
            user.addProperty("password", password);
            return PayServer.ok("Your password has been changed", null);
        });
        server.on("api/v1/wallet-balance", call -> {
            JsonObject data = new JsonObject();
            data.add("wallet_balance", call.user.get("wallet_balance"));
            data.add("trans_wallet_balance", call.user.get("trans_wallet_balance"));
            addHoldBalances(call.user, data);
            return PayServer.ok("Wallet balance", data);
        });
    }

    /* The amounts of the user's wallet held by the card and AEPS services, those that the user has */
    private static void addHoldBalances(JsonObject user, JsonObject data) {
        for (String field : new String[]{"aeps_hold_balance", "mpos_hold_balance", "ezetap_hold_balance"}) {
            if (user.has(field)) {
                data.add(field, user.get(field));
            }
        }
    }

    static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }
}
