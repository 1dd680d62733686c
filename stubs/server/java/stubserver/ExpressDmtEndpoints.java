/*
 * Part of the stand-in payment server (see PayServer): Express DMT, Fast Disbursal, KYC.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static stubserver.AuthEndpoints.text;

/*
 * The two services share one set of handlers, each under its own path prefix and api_type:
 * EXPRESS_DMT at api/v1/exps-dmt-*, FAST_DISBURSAL at api/v1/fast-disbursal-*. Tables: edmt_senders
 * ({_id, api_type, mobile, name, is_otp_verified, is_kyc, monthly_available_limit}), edmt_beneficiaries
 * ({_id, api_type, sender_id, name, account_no, ifsc_code, bank_name, is_verified, is_otp_verified}),
 * edmt_otps ({api_type, sender_id, receiver_id, request_for, otp}), edmt_transfers (with api_type and
 * sender_id, also recorded in the user's transactions under the api_type, whose lists and receipts
 * are TransactionEndpoints'), and seeded: edmt_settings (per api_type:
 * direct_remittance_enable, fino_bene_validate, imp_msg, monthly_limit, kyc_monthly_limit) and
 * id_proof_types (the KYC document types, sent with Fast Disbursal's user-exist). Account checks look
 * the account up in the stand-in bank's bank_accounts; a transfer to a closed one fails.
 */
class ExpressDmtEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final PayServer server) {
        final Store store = server.store;
        for (final String api : new String[]{"EXPRESS_DMT", "FAST_DISBURSAL"}) {
            final String base = api.equals("EXPRESS_DMT") ? "api/v1/exps-dmt-" : "api/v1/fast-disbursal-";
            server.on(base + "user-exist", call -> {
                JsonObject sender = senderByMobile(store, api, text(call.body, "mobile"));
                JsonObject data = settings(store, api).deepCopy();
                data.addProperty("is_registered", sender != null);
                if (api.equals("FAST_DISBURSAL")) {
                    data.add("id_proof_types", Store.array(store.table("id_proof_types")));
                }
                if (sender == null) {
                    return PayServer.ok("Sender is not registered", data);
                }
                data.addProperty("monthly_available_limit", sender.get("monthly_available_limit").getAsDouble());
                data.add("sender_data", sender);
                return PayServer.ok("Sender found", data);
            });
            PayServer.Endpoint register = call -> {
                String mobile = text(call.body, "mobile");
                JsonObject sender = senderByMobile(store, api, mobile);
                boolean isSender = !text(call.body, "customer_name").isEmpty();
                if (isSender) {
                    if (mobile.length() != 10) {
                        return PayServer.fail("A 10 digit mobile is required");
                    }
                    if (sender == null) {
                        sender = new JsonObject();
                        sender.addProperty("_id", store.newId());
                        sender.addProperty("api_type", api);
                        sender.addProperty("type", "SENDER");
                        sender.addProperty("mobile", mobile);
                        sender.addProperty("name", text(call.body, "customer_name"));
                        sender.addProperty("is_otp_verified", false);
                        sender.addProperty("is_kyc", false);
                        sender.addProperty("monthly_available_limit", settings(store, api).get("monthly_limit").getAsDouble());
                        store.table("edmt_senders").add(sender);
                    }
                } else if (sender == null) {
                    return PayServer.fail("Sender is not registered");
                }
                JsonObject data = new JsonObject();
                data.addProperty("sender_id", sender.get("_id").getAsString());
                data.addProperty("request_for", "OTP_VERIFY");
                JsonObject bene = null;
                if (call.body.has("bene_account")) {
                    String account = text(call.body, "bene_account");
                    if (account.length() < 6 || !account.equalsIgnoreCase(text(call.body, "BeneConfirmAccountNo"))) {
                        return PayServer.fail("Invalid account number");
                    }
                    if (text(call.body, "bene_name").isEmpty() || text(call.body, "bene_ifsc_code").isEmpty()) {
                        return PayServer.fail("Name and IFSC code are required");
                    }
                    bene = new JsonObject();
                    bene.addProperty("_id", store.newId());
                    bene.addProperty("api_type", api);
                    bene.addProperty("sender_id", sender.get("_id").getAsString());
                    bene.addProperty("name", text(call.body, "bene_name"));
                    bene.addProperty("account_no", account);
                    bene.addProperty("ifsc_code", text(call.body, "bene_ifsc_code").toUpperCase());
                    bene.addProperty("bank_name", store.bankName(text(call.body, "bene_ifsc_code")));
                    bene.addProperty("is_verified", false);
                    bene.addProperty("is_otp_verified", false);
                    store.table("edmt_beneficiaries").add(bene);
                    data.addProperty("receiver_id", bene.get("_id").getAsString());
                }
                newOtp(store, api, data);
                JsonObject reply = PayServer.ok(isSender ? "Sender registered, OTP sent to " + mobile : "Beneficiary added, OTP sent to " + mobile, data);
                if (bene != null) {
                    reply.addProperty("code", 2);
                }
                return reply;
            };
            server.on(base + "register", register);
            server.on(base + "sender-register", register);
            server.on(base + "beneficiary-register", register);
            server.on(base + "generate-otp", call -> {
                JsonObject sender = byId(store, "edmt_senders", api, text(call.body, "sender_id"));
                if (sender == null) {
                    return PayServer.fail("Sender is not registered");
                }
                if (!call.body.has("is_sender") && byId(store, "edmt_beneficiaries", api, text(call.body, "receiver_id")) == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                newOtp(store, api, call.body);
                return PayServer.ok("OTP sent to " + sender.get("mobile").getAsString(), null);
            });
            server.on(base + "otp-verify", call -> {
                if (!checkOtp(store, api, call.body, "OTP_VERIFY")) {
                    return PayServer.fail("Invalid OTP");
                }
                if (call.body.has("is_sender") || text(call.body, "receiver_id").isEmpty()) {
                    byId(store, "edmt_senders", api, text(call.body, "sender_id")).addProperty("is_otp_verified", true);
                }
                JsonObject bene = byId(store, "edmt_beneficiaries", api, text(call.body, "receiver_id"));
                if (bene != null) {
                    bene.addProperty("is_otp_verified", true);
                }
                return PayServer.ok("OTP verified", null);
            });
            server.on(base + "beneficiary-delete", call -> {
                JsonObject bene = byId(store, "edmt_beneficiaries", api, text(call.body, "receiver_id"));
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                if (!checkOtp(store, api, call.body, "BENEDELETE")) {
                    return PayServer.fail("Invalid OTP");
                }
                store.table("edmt_beneficiaries").remove(bene);
                return PayServer.ok("Beneficiary deleted", null);
            });
            server.on(base + "beneficiary-list", call -> {
                JsonObject sender = senderByMobile(store, api, text(call.body, "mobile"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject bene : store.table("edmt_beneficiaries")) {
                    if (sender != null && text(bene, "sender_id").equals(sender.get("_id").getAsString())) {
                        rows.add(bene);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", Store.array(rows));
                return PayServer.ok("Beneficiary list", data);
            });
            server.on(base + "beneficiary-verify", call -> {
                JsonObject bene = byId(store, "edmt_beneficiaries", api, text(call.body, "receiver_id"));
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
            server.on(base + "transfer", call -> {
                JsonObject bene = byId(store, "edmt_beneficiaries", api, text(call.body, "receiver_id"));
                if (bene == null || !bene.get("is_otp_verified").getAsBoolean()) {
                    return PayServer.fail("Beneficiary not found or not confirmed");
                }
                return transfer(store, api, call, text(bene, "name"), text(bene, "account_no"), text(bene, "ifsc_code"), bene);
            });
            server.on(base + "direct-remittance-bene-validate", call -> {
                if (text(call.body, "bene_account").length() < 6 || text(call.body, "bene_ifsc_code").isEmpty()) {
                    return PayServer.fail("Account number and IFSC code are required");
                }
                JsonObject bank = store.bankAccount(text(call.body, "bene_account"), text(call.body, "bene_ifsc_code"));
                if (bank == null) {
                    return PayServer.fail("No account with this number at this IFSC");
                }
                JsonObject data = new JsonObject();
                data.add("updated_bene_name", bank.get("holder"));
                return PayServer.ok("Account validated", data);
            });
            server.on(base + "direct-remittance", call -> {
                if (text(call.body, "bene_account").length() < 6 || text(call.body, "bene_ifsc_code").isEmpty()
                        || text(call.body, "bene_name").isEmpty()) {
                    return PayServer.fail("Account number, IFSC code and name are required");
                }
                return transfer(store, api, call, text(call.body, "bene_name"), text(call.body, "bene_account"),
                        text(call.body, "bene_ifsc_code").toUpperCase(), null);
            });
        }
        server.on("api/v1/fast-disbursal-kyc-verify", call -> {
            JsonObject sender = byId(store, "edmt_senders", "FAST_DISBURSAL", text(call.body, "sender_id"));
            if (sender == null) {
                return PayServer.fail("Sender is not registered");
            }
            if (text(call.body, "id_proof_type_id").isEmpty() || text(call.body, "id_proof_no").isEmpty()) {
                return PayServer.fail("Document type and number are required");
            }
            if (!store.files.containsKey(text(call.body, "kyc_image").replaceFirst("^/+", ""))) {
                return PayServer.fail("Upload the document's photo");
            }
            for (String key : new String[]{"id_proof_type_id", "id_proof_no", "kyc_image"}) {
                sender.addProperty(key, text(call.body, key));
            }
            if (!sender.get("is_kyc").getAsBoolean()) {
                JsonObject settings = settings(store, "FAST_DISBURSAL");
                double used = settings.get("monthly_limit").getAsDouble() - sender.get("monthly_available_limit").getAsDouble();
                sender.addProperty("monthly_available_limit", settings.get("kyc_monthly_limit").getAsDouble() - used);
                sender.addProperty("is_kyc", true);
            }
            return PayServer.ok("KYC verified", sender);
        });
    }

    /* A transfer from the user's wallet, within the sender's monthly limit; bene is null for direct remittance */
    private static JsonObject transfer(Store store, String api, PayServer.Call call, String name, String account, String ifsc, JsonObject bene) {
        JsonObject sender = byId(store, "edmt_senders", api, text(call.body, "sender_id"));
        if (sender == null || !sender.get("is_otp_verified").getAsBoolean()) {
            return PayServer.fail("Sender is not verified");
        }
        double amount = call.body.has("amount") ? call.body.get("amount").getAsDouble() : 0;
        if (amount <= 0 || amount > sender.get("monthly_available_limit").getAsDouble()) {
            return PayServer.fail("Amount is above the sender's available limit");
        }
        if (!store.debit(call.user, amount)) {
            return PayServer.fail("Insufficient wallet balance");
        }
        sender.addProperty("monthly_available_limit", sender.get("monthly_available_limit").getAsDouble() - amount);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("_id", store.newId());
        transfer.addProperty("api_type", api);
        transfer.addProperty("sender_id", sender.get("_id").getAsString());
        if (bene != null) {
            transfer.addProperty("receiver_id", bene.get("_id").getAsString());
        }
        transfer.addProperty("bene_name", name);
        transfer.addProperty("account_no", account);
        transfer.addProperty("ifsc_code", ifsc);
        transfer.addProperty("bank_name", store.bankName(ifsc));
        transfer.addProperty("amount", amount);
        transfer.addProperty("transfer_type", text(call.body, "transfer_type"));
        if (call.body.has("purpose")) {
            transfer.addProperty("purpose", text(call.body, "purpose"));
        }
        String status = store.transferStatus(account, ifsc);
        transfer.addProperty("status", status);
        transfer.addProperty("created_at", System.currentTimeMillis());
        JsonObject request = new JsonObject();
        request.addProperty("BeneName", name);
        request.addProperty("CustomerName", sender.get("name").getAsString());
        request.addProperty("Amount", amount);
        transfer.add("request", request);
        store.table("edmt_transfers").add(transfer);
        JsonObject detail = new JsonObject();
        detail.addProperty("money_transfer_id", transfer.get("_id").getAsString());
        detail.addProperty("status", status);
        detail.addProperty("service", api);
        for (String key : new String[]{"sender_id", "bene_name", "account_no", "ifsc_code", "transfer_type"}) {
            detail.add(key, transfer.get(key));
        }
        store.addTransaction(call.user, api, amount, detail);
        return PayServer.ok(Store.transferMessage(status, amount, name), transfer);
    }

    private static JsonObject settings(Store store, String api) {
        return byId(store, "edmt_settings", api, null);
    }

    /* The row of the api_type with the given _id (any row of it when id is null) */
    private static JsonObject byId(Store store, String table, String api, String id) {
        for (JsonObject row : store.table(table)) {
            if (text(row, "api_type").equals(api) && (id == null || text(row, "_id").equals(id))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject senderByMobile(Store store, String api, String mobile) {
        for (JsonObject sender : store.table("edmt_senders")) {
            if (text(sender, "api_type").equals(api) && text(sender, "mobile").equals(mobile)) {
                return sender;
            }
        }
        return null;
    }

    /* Makes the OTP for {sender_id, receiver_id, request_for} (replacing an earlier one) */
    private static void newOtp(Store store, String api, JsonObject request) {
        List<JsonObject> otps = store.table("edmt_otps");
        JsonObject row = new JsonObject();
        row.addProperty("api_type", api);
        row.addProperty("sender_id", text(request, "sender_id"));
        row.addProperty("receiver_id", text(request, "receiver_id"));
        row.addProperty("request_for", text(request, "request_for"));
        otps.removeIf(old -> same(old, row));
        row.addProperty("otp", String.valueOf(100000 + RANDOM.nextInt(900000)));
        otps.add(row);
    }

    private static boolean checkOtp(Store store, String api, JsonObject body, String requestFor) {
        JsonObject key = new JsonObject();
        key.addProperty("api_type", api);
        key.addProperty("sender_id", text(body, "sender_id"));
        key.addProperty("receiver_id", text(body, "receiver_id"));
        key.addProperty("request_for", requestFor);
        for (JsonObject row : store.table("edmt_otps")) {
            if (same(row, key) && text(row, "otp").equals(text(body, "otp"))) {
                store.table("edmt_otps").remove(row);
                return true;
            }
        }
        return false;
    }

    private static boolean same(JsonObject a, JsonObject b) {
        for (String key : new String[]{"api_type", "sender_id", "receiver_id", "request_for"}) {
            if (!text(a, key).equals(text(b, key))) {
                return false;
            }
        }
        return true;
    }
}
