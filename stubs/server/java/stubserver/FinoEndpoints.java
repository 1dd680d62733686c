/*
 * Part of the stand-in payment server (see PayServer): Fino and credit card payment.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static stubserver.AuthEndpoints.text;

/*
 * Both services run on the Fino bank's rails, each under its own path prefix and api_type: FINO_BANK
 * at api/v1/fino/*, CREDIT_CARD_PAYMENT at api/v1/ccp/*. A sender (by mobile) serves both; its
 * beneficiaries belong to one service. Tables: fino_senders ({_id, mobile, name, is_otp_verified,
 * monthly_available_limit}), fino_beneficiaries ({_id, api_type, sender_id, name, account_no,
 * ifsc_code, bank_name, is_verified, is_otp_verified}), fino_otps ({api_type, sender_id,
 * receiver_id, request_for, otp}). A transfer is recorded in the user's transactions under its
 * api_type; the bank fails one to a closed account of its bank_accounts (the wallet is debited, and
 * the failed transfer is refunded by OTP from the transaction list). Statuses, lists, refunds and receipts are
 * TransactionEndpoints' (api/v1/fino/transactions ...).
 */
class FinoEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final double MONTHLY_LIMIT = 25000;

    static void register(final PayServer server) {
        final Store store = server.store;
        server.on("api/v1/fino/user-exist", call -> {
            JsonObject sender = find(store, "fino_senders", "mobile", text(call.body, "mobile"), null);
            if (sender == null) {
                JsonObject reply = PayServer.ok("Sender is not registered", null);
                reply.addProperty("code", 2);
                return reply;
            }
            JsonObject data = new JsonObject();
            data.add("sender_data", sender);
            data.add("monthly_available_limit", sender.get("monthly_available_limit"));
            return PayServer.ok("Sender found", data);
        });
        for (final String api : new String[]{"FINO_BANK", "CREDIT_CARD_PAYMENT"}) {
            final String base = api.equals("FINO_BANK") ? "api/v1/fino/" : "api/v1/ccp/";
            server.on(base + "register", call -> {
                String mobile = text(call.body, "mobile");
                JsonObject sender = find(store, "fino_senders", "mobile", mobile, null);
                if (!text(call.body, "customer_name").isEmpty() && sender == null) {
                    if (mobile.length() != 10) {
                        return PayServer.fail("A 10 digit mobile is required");
                    }
                    sender = new JsonObject();
                    sender.addProperty("_id", store.newId());
                    sender.addProperty("mobile", mobile);
                    sender.addProperty("name", text(call.body, "customer_name"));
                    sender.addProperty("is_otp_verified", false);
                    sender.addProperty("monthly_available_limit", MONTHLY_LIMIT);
                    store.table("fino_senders").add(sender);
                } else if (sender == null) {
                    return PayServer.fail("Sender is not registered");
                }
                String account = text(call.body, "bene_account");
                if (account.length() < 6 || !account.equalsIgnoreCase(text(call.body, "BeneConfirmAccountNo"))) {
                    return PayServer.fail("Invalid account number");
                }
                if (text(call.body, "bene_name").isEmpty() || text(call.body, "bene_ifsc_code").isEmpty()) {
                    return PayServer.fail("Name and IFSC code are required");
                }
                JsonObject bene = new JsonObject();
                bene.addProperty("_id", store.newId());
                bene.addProperty("api_type", api);
                bene.addProperty("sender_id", sender.get("_id").getAsString());
                bene.addProperty("name", text(call.body, "bene_name"));
                bene.addProperty("account_no", account);
                bene.addProperty("ifsc_code", text(call.body, "bene_ifsc_code").toUpperCase());
                bene.addProperty("bank_name", store.bankName(text(call.body, "bene_ifsc_code")));
                bene.addProperty("is_verified", false);
                bene.addProperty("is_otp_verified", false);
                store.table("fino_beneficiaries").add(bene);
                JsonObject data = new JsonObject();
                data.addProperty("sender_id", sender.get("_id").getAsString());
                data.addProperty("receiver_id", bene.get("_id").getAsString());
                data.addProperty("request_for", "OTP_VERIFY");
                newOtp(store, api, data);
                JsonObject reply = PayServer.ok("OTP sent to " + mobile, data);
                reply.addProperty("code", 2);
                return reply;
            });
            server.on(base + "generate-otp", call -> {
                JsonObject sender = find(store, "fino_senders", "_id", text(call.body, "sender_id"), null);
                if (sender == null) {
                    return PayServer.fail("Sender is not registered");
                }
                if (!call.body.has("is_sender") && beneficiary(store, api, call.body) == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                newOtp(store, api, call.body);
                return PayServer.ok("OTP sent to " + sender.get("mobile").getAsString(), null);
            });
            server.on(base + "otp-verify", call -> {
                if (!checkOtp(store, api, call.body, "OTP_VERIFY")) {
                    return PayServer.fail("Invalid OTP");
                }
                if (call.body.has("is_sender")) {
                    find(store, "fino_senders", "_id", text(call.body, "sender_id"), null).addProperty("is_otp_verified", true);
                }
                JsonObject bene = beneficiary(store, api, call.body);
                if (bene != null) {
                    bene.addProperty("is_otp_verified", true);
                }
                return PayServer.ok("OTP verified", null);
            });
            server.on(base + "beneficiary-delete", call -> {
                JsonObject bene = beneficiary(store, api, call.body);
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                if (!checkOtp(store, api, call.body, "BENEDELETE")) {
                    return PayServer.fail("Invalid OTP");
                }
                store.table("fino_beneficiaries").remove(bene);
                return PayServer.ok("Beneficiary deleted", null);
            });
            server.on(base + "beneficiary-list", call -> {
                JsonObject sender = find(store, "fino_senders", "mobile", text(call.body, "mobile"), null);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject bene : store.table("fino_beneficiaries")) {
                    if (sender != null && text(bene, "api_type").equals(api) && text(bene, "sender_id").equals(text(sender, "_id"))) {
                        rows.add(bene);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", Store.array(rows));
                return PayServer.ok("Beneficiary list", data);
            });
            server.on(base + "beneficiary-verify", call -> {
                JsonObject bene = beneficiary(store, api, call.body);
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                JsonObject bank = store.bankAccount(text(bene, "account_no"), text(bene, "ifsc_code"));
                if (bank == null) {
                    return PayServer.fail("No account with this number at this IFSC");
                }
                bene.addProperty("is_verified", true);
                return PayServer.ok("Account of " + text(bank, "holder") + " verified", null);
            });
            for (final String type : new String[]{"IMPS", "NEFT"}) {
                server.on(base + type.toLowerCase() + "-transfer", call -> {
                    JsonObject bene = beneficiary(store, api, call.body);
                    if (bene == null || !bene.get("is_otp_verified").getAsBoolean()) {
                        return PayServer.fail("Beneficiary not found or not confirmed");
                    }
                    return transfer(store, api, type, call, text(bene, "name"), text(bene, "account_no"), text(bene, "ifsc_code"));
                });
                server.on(base + "direct-remittance-" + type.toLowerCase(), call -> {
                    if (text(call.body, "bene_name").isEmpty()) {
                        return PayServer.fail("Name is required");
                    }
                    return transfer(store, api, type, call, text(call.body, "bene_name"), text(call.body, "bene_account"),
                            text(call.body, "bene_ifsc_code").toUpperCase());
                });
            }
            server.on(base + "direct-remittance-bene-validate", call -> {
                String account = text(call.body, "bene_account");
                if (account.length() < 6 || text(call.body, "bene_ifsc_code").isEmpty()) {
                    return PayServer.fail("Account number and IFSC code are required");
                }
                JsonObject bank = store.bankAccount(account, text(call.body, "bene_ifsc_code"));
                if (bank == null) {
                    return PayServer.fail("No account with this number at this IFSC");
                }
                JsonObject data = new JsonObject();
                data.add("updated_bene_name", bank.get("holder"));
                return PayServer.ok("Account validated", data);
            });
        }
    }

    /* Pays the amount from the wallet within the sender's monthly limit; the reply's data is the transaction */
    private static JsonObject transfer(Store store, String api, String type, PayServer.Call call, String name, String account, String ifsc) {
        JsonObject sender = find(store, "fino_senders", "_id", text(call.body, "sender_id"), null);
        if (sender == null) {
            return PayServer.fail("Sender is not registered");
        }
        if (account.length() < 6 || ifsc.isEmpty()) {
            return PayServer.fail("Account number and IFSC code are required");
        }
        double amount;
        try {
            amount = Double.parseDouble(text(call.body, "amount"));
        } catch (NumberFormatException e) {
            return PayServer.fail("Enter a valid amount");
        }
        double limit = sender.get("monthly_available_limit").getAsDouble();
        if (amount <= 0 || amount > limit) {
            return PayServer.fail("Amount is above the sender's monthly limit");
        }
        if (!store.debit(call.user, amount)) {
            return PayServer.fail("Insufficient wallet balance");
        }
        sender.addProperty("monthly_available_limit", limit - amount);
        String status = store.transferStatus(account, ifsc);
        JsonObject detail = new JsonObject();
        detail.addProperty("api_type", api);
        detail.add("sender_id", sender.get("_id"));
        detail.addProperty("receiver_id", text(call.body, "receiver_id"));
        detail.addProperty("bene_name", name);
        detail.addProperty("account_no", account);
        detail.addProperty("ifsc_code", ifsc);
        detail.addProperty("bank_name", store.bankName(ifsc));
        detail.addProperty("transfer_type", type);
        detail.addProperty("status", status);
        detail.addProperty("service", api);
        JsonObject request = new JsonObject();
        request.addProperty("BeneName", name);
        request.addProperty("CustomerName", text(sender, "name"));
        request.addProperty("Amount", amount);
        detail.add("request", request);
        JsonObject transaction = store.addTransaction(call.user, api, amount, detail);
        transaction.add("money_transfer_id", transaction.get("_id"));
        return PayServer.ok(Store.transferMessage(status, amount, name), transaction);
    }

    private static JsonObject find(Store store, String table, String key, String value, String api) {
        for (JsonObject row : store.table(table)) {
            if (!value.isEmpty() && text(row, key).equals(value) && (api == null || text(row, "api_type").equals(api))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject beneficiary(Store store, String api, JsonObject body) {
        return find(store, "fino_beneficiaries", "_id", text(body, "receiver_id"), api);
    }

    /* Makes the OTP for {sender_id, receiver_id, request_for} (replacing an earlier one) */
    private static void newOtp(Store store, String api, JsonObject request) {
        JsonObject row = key(api, request, text(request, "request_for"));
        store.table("fino_otps").removeIf(old -> old.get("key").equals(row.get("key")));
        row.addProperty("otp", String.valueOf(100000 + RANDOM.nextInt(900000)));
        store.table("fino_otps").add(row);
    }

    private static boolean checkOtp(Store store, String api, JsonObject body, String requestFor) {
        JsonObject key = key(api, body, requestFor);
        for (JsonObject row : store.table("fino_otps")) {
            if (row.get("key").equals(key.get("key")) && text(row, "otp").equals(text(body, "otp"))) {
                store.table("fino_otps").remove(row);
                return true;
            }
        }
        return false;
    }

    private static JsonObject key(String api, JsonObject request, String requestFor) {
        JsonObject row = new JsonObject();
        row.addProperty("api_type", api);
        row.addProperty("sender_id", text(request, "sender_id"));
        row.addProperty("receiver_id", text(request, "receiver_id"));
        row.addProperty("request_for", requestFor);
        row.addProperty("key", api + "/" + text(request, "sender_id") + "/" + text(request, "receiver_id") + "/" + requestFor);
        return row;
    }
}
