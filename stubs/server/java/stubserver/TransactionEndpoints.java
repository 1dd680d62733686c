/*
 * Part of the stand-in payment server (see PayServer): My Transactions and mATM. Lists the
 * transactions that every screen records (store.addTransaction), filters them by type and dates,
 * refunds a failed one after an OTP, takes complaints and makes receipts (a small PDF served at the
 * path it returns).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

class TransactionEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final PayServer server) {
        final Store store = server.store;

        server.on("api/v1/transactions", call -> {
            List<JsonObject> rows = listed(store, call);
            int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 50;
            int page = call.body.has("page") ? Math.max(1, call.body.get("page").getAsInt()) : 1;
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            int from = Math.min(rows.size(), (page - 1) * limit);
            data.add("list", Store.array(rows.subList(from, Math.min(rows.size(), from + limit))));
            return PayServer.ok("Transactions", data);
        });
        server.on("api/v1/fino/transactions", call -> {
            JsonObject data = new JsonObject();
            data.add("list", Store.array(listed(store, call)));
            return PayServer.ok("Transactions", data);
        });

        for (String path : new String[]{"api/v1/money-transfer-pdf",
                "api/v1/fino-bank-generate-pdf", "api/v1/exps-dmt-generate-pdf", "api/v1/matm-pdf-generate",
                "api/v1/fast-disbursal-generate-pdf", "api/v1/bus-india/pdf", "api/v1/ss-bus/pdf"}) {
            server.on(path, call -> {
                JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "_id"));
                if (transaction == null) {
                    return PayServer.fail("No such transaction");
                }
                String pdfPath = "uploads/receipts/" + transaction.get("_id").getAsString() + ".pdf";
                store.files.put(pdfPath, Store.pdf("Pay2India transaction receipt", transaction, null));
                JsonObject data = new JsonObject();
                data.addProperty("pdf_path", "/" + pdfPath);
                return PayServer.ok("Receipt generated", data);
            });
        }

        server.on("api/v1/transactions/refund", call -> {
            JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "id"));
            if (transaction == null) {
                return PayServer.fail("No such transaction");
            }
            if (!"FAILED".equals(AuthEndpoints.text(transaction, "status"))) {
                return PayServer.fail("Only a failed transaction can be refunded");
            }
            sendRefundOtp(store, call.user, transaction);
            return PayServer.ok("An OTP has been sent to your registered mobile number", null);
        });
        server.on("api/v1/transactions/refund-verify", call -> {
            JsonObject pending = pendingRefund(store, call.user);
            if (pending == null) {
                return PayServer.fail("No refund is waiting for an OTP");
            }
            String error = refund(store, call.user, pending, AuthEndpoints.text(call.body, "otp"));
            return error != null ? PayServer.fail(error) : PayServer.ok("The transaction has been refunded", null);
        });
        server.on("api/v1/fino/refund-verify", call -> {
            JsonObject pending = pendingRefund(store, call.user);
            JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "id"));
            if (pending == null || transaction == null
                    || !pending.get("transaction_id").getAsString().equals(transaction.get("_id").getAsString())) {
                return PayServer.fail("No refund is waiting for an OTP");
            }
            String error = refund(store, call.user, pending, AuthEndpoints.text(call.body, "otp"));
            return error != null ? PayServer.fail(error) : PayServer.ok("The transaction has been refunded", transaction);
        });

        for (String path : new String[]{"api/v1/fino/transaction-status", "api/v1/matm/transaction-status"}) {
            server.on(path, call -> {
                JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "id"));
                if (transaction == null) {
                    return PayServer.fail("No such transaction");
                }
                String status = AuthEndpoints.text(transaction, "status");
                JsonObject data = new JsonObject();
                JsonObject reply;
                if ("FAILED".equals(status)) {
                    sendRefundOtp(store, call.user, transaction);
                    data.add("_id", transaction.get("_id"));
                    data.add("mobile", call.user.get("mobile"));
                    reply = PayServer.ok("The transaction failed: an OTP has been sent to refund it", data);
                    reply.addProperty("code", 2);
                } else {
                    data.addProperty("status", status);
                    reply = PayServer.ok("Transaction status: " + status, data);
                }
                reply.addProperty("status", status);
                return reply;
            });
        }
        for (String path : new String[]{"api/v1/yesbank/transaction-status", "api/v1/new-yesbank/transaction-status"}) {
            server.on(path, call -> {
                JsonObject transaction = findBy(store, call.user, "order_id", AuthEndpoints.text(call.body, "request_reference_no"));
                if (transaction == null) {
                    return PayServer.fail("No such transaction");
                }
                JsonObject data = new JsonObject();
                data.add("status", transaction.get("status"));
                return PayServer.ok("Transaction status", data);
            });
        }
        for (String path : new String[]{"api/v1/recharge-status", "api/v1/mobikwik/recharge-status"}) {
            server.on(path, call -> {
                JsonObject transaction = findBy(store, call.user, "recharge_id", AuthEndpoints.text(call.body, "id"));
                return transaction == null ? PayServer.fail("No such recharge")
                        : PayServer.ok("Recharge status: " + AuthEndpoints.text(transaction, "status"), null);
            });
        }
        for (String path : new String[]{"api/v1/bus-india/cancel", "api/v1/ss-bus/cancel"}) {
            server.on(path, call -> {
                JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "_id"));
                if (transaction == null) {
                    return PayServer.fail("No such ticket");
                }
                if ("CANCELLED".equals(AuthEndpoints.text(transaction, "status"))) {
                    return PayServer.fail("The ticket is already cancelled");
                }
                transaction.addProperty("status", "CANCELLED");
                store.credit(call.user, transaction.get("amount").getAsDouble());
                return PayServer.ok("Your ticket has been cancelled", null);
            });
        }

        server.on("api/v1/complain/add", call -> {
            if (AuthEndpoints.text(call.body, "reason").isEmpty()) {
                return PayServer.fail("Please enter reason");
            }
            JsonObject transaction = find(store, call.user, AuthEndpoints.text(call.body, "transaction_id"));
            if (transaction == null) {
                return PayServer.fail("No such transaction");
            }
            JsonObject complaint = call.body.deepCopy();
            complaint.addProperty("_id", store.newId());
            complaint.add("user_id", call.user.get("_id"));
            store.table("complaints").add(complaint);
            return PayServer.ok("Your complaint has been registered", null);
        });
    }

    /* The user's transactions that the request's type and dates select, newest first */
    private static List<JsonObject> listed(Store store, PayServer.Call call) {
        JsonObject body = call.body;
        String type = AuthEndpoints.text(body, "transaction_type");
        String busType = AuthEndpoints.text(body, "bus_type");
        String apiType = AuthEndpoints.text(body, "api_type");
        String sender = AuthEndpoints.text(body, "sender_id");
        List<String> apiTypes = new ArrayList<>();
        if (body.has("api_types")) {
            for (JsonElement element : body.getAsJsonArray("api_types")) {
                apiTypes.add(element.getAsString());
            }
        }
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (body.has("date")) {
            JsonObject date = body.getAsJsonObject("date");
            from = Instant.parse(AuthEndpoints.text(date, "from")).toEpochMilli();
            to = Instant.parse(AuthEndpoints.text(date, "to")).toEpochMilli();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject transaction : store.table("transactions")) {
            String rowType = AuthEndpoints.text(transaction, "transaction_type");
            String rowApiType = AuthEndpoints.text(transaction, "api_type");
            long created = transaction.get("created_at").getAsLong();
            boolean typed = !apiTypes.isEmpty() ? apiTypes.contains(rowApiType) || rowType.equals(type)
                    : !busType.isEmpty() ? rowType.equals(busType)
                    : !apiType.isEmpty() && !body.has("transaction_type") ? rowType.equals(apiType)
                    : type.isEmpty() || rowType.equals(type) || type.equals(AuthEndpoints.text(transaction, "service"));
            boolean sent = sender.isEmpty() || sender.equals(AuthEndpoints.text(transaction, "sender_id"));
            if (ownedBy(transaction, call.user) && typed && sent && created >= from && created <= to) {
                rows.add(0, transaction);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        return rows;
    }

    private static boolean ownedBy(JsonObject transaction, JsonObject user) {
        return AuthEndpoints.text(transaction, "user_id").equals(user.get("_id").getAsString());
    }

    /* The user's transaction whose id, money-transfer id or bus ticket id is the given one */
    private static JsonObject find(Store store, JsonObject user, String id) {
        for (JsonObject transaction : store.table("transactions")) {
            if (!ownedBy(transaction, user) || id.isEmpty()) {
                continue;
            }
            if (id.equals(AuthEndpoints.text(transaction, "_id")) || id.equals(AuthEndpoints.text(transaction, "money_transfer_id"))) {
                return transaction;
            }
            for (String bus : new String[]{"bus_india", "ss_bus"}) {
                if (transaction.has(bus) && id.equals(AuthEndpoints.text(transaction.getAsJsonObject(bus), "_id"))) {
                    return transaction;
                }
            }
        }
        return null;
    }

    private static JsonObject findBy(Store store, JsonObject user, String key, String value) {
        for (JsonObject transaction : store.table("transactions")) {
            if (ownedBy(transaction, user) && !value.isEmpty() && value.equals(AuthEndpoints.text(transaction, key))) {
                return transaction;
            }
        }
        return null;
    }

    /* A new OTP for refunding the transaction, replacing the user's earlier one */
    private static void sendRefundOtp(Store store, JsonObject user, JsonObject transaction) {
        List<JsonObject> otps = store.table("refund_otps");
        otps.removeIf(otp -> otp.get("user_id").equals(user.get("_id")));
        JsonObject otp = new JsonObject();
        otp.add("user_id", user.get("_id"));
        otp.add("transaction_id", transaction.get("_id"));
        otp.addProperty("otp", String.format("%06d", RANDOM.nextInt(1000000)));
        otps.add(otp);
    }

    private static JsonObject pendingRefund(Store store, JsonObject user) {
        for (JsonObject otp : store.table("refund_otps")) {
            if (otp.get("user_id").equals(user.get("_id"))) {
                return otp;
            }
        }
        return null;
    }

    /* Refunds the pending transaction's amount to the wallet when the OTP matches; else the error */
    private static String refund(Store store, JsonObject user, JsonObject pending, String otp) {
        if (!pending.get("otp").getAsString().equals(otp)) {
            return "Invalid OTP";
        }
        JsonObject transaction = find(store, user, pending.get("transaction_id").getAsString());
        store.table("refund_otps").remove(pending);
        if (transaction == null || !"FAILED".equals(AuthEndpoints.text(transaction, "status"))) {
            return "Only a failed transaction can be refunded";
        }
        transaction.addProperty("status", "REFUNDED");
        store.credit(user, transaction.get("amount").getAsDouble());
        return null;
    }
}
