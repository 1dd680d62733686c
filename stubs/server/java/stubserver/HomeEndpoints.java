/*
 * Part of the stand-in payment server (see PayServer): dashboard and home: the status of
 * the card-reader services and the mPOS sales that the reader approved.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
        server.on("api/v1/service-status", call -> {
            JsonArray status = new JsonArray();
            for (JsonElement element : call.user.getAsJsonArray("services")) {
                JsonObject service = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("service", service.get("type"));
                row.add("is_active", service.get("is_active"));
                row.addProperty("message", service.get("is_active").getAsBoolean()
                        ? "" : "This service is not active for your account");
                status.add(row);
            }
            return PayServer.ok("Service status", status);
        });
        server.on("api/v1/easypay-service-status", call -> PayServer.ok("Service is active", null));
        server.on("api/v1/mswipe-transaction", call -> {
            double amount;
            try {
                amount = Double.parseDouble(AuthEndpoints.text(call.body, "amount"));
            } catch (NumberFormatException e) {
                return PayServer.fail("Invalid amount");
            }
            JsonObject data = new JsonObject();
            JsonArray success = new JsonArray();
            JsonArray error = new JsonArray();
            JsonObject entry = new JsonObject();
            if (amount <= 0) {
                entry.addProperty("msg", "Invalid amount");
                error.add(entry);
            } else {
                JsonObject transaction = store.addTransaction(call.user, "MPOS_CREDIT", amount, call.body);
                transaction.addProperty("service", "MPOS");
                entry.addProperty("transaction_id", transaction.get("_id").getAsString());
                success.add(entry);
            }
            data.add("success", success);
            data.add("error", error);
            return PayServer.ok("MPOS sale", data);
        });
    }
}
