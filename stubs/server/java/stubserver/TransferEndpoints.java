/*
 * Part of the stand-in payment server (see PayServer): P2I and Paytm money transfer, shared pickers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static stubserver.AuthEndpoints.text;

/*
 * Tables: transfer_senders (SENDER_* fields, mobile, provider P2I or PAYTM), transfer_beneficiaries
 * (BENE_* fields, sender's mobile, provider), transfer_otps ({mobile, request_for, otp}; a sender's
 * OTPs), user_otps ({username, otp}), money_transfers, mt_records (registered senders and receivers,
 * receivers with their otp), payworld_requests, bank_branches and transfer_pickers (seeded). Account
 * checks look the account up in the stand-in bank's bank_accounts; a transfer to a closed one fails.
 */
class TransferEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final PayServer server) {
        final Store store = server.store;
        for (final String provider : new String[]{"P2I", "PAYTM"}) {
            final String base = provider.equals("PAYTM") ? "api/v1/paytm/" : "api/v1/p2i/";
            server.on(base + "sender-detail", call -> {
                JsonObject sender = find(store.table("transfer_senders"), "mobile", text(call.body, "mobile"), provider);
                if (sender == null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("is_registered", false);
                    return PayServer.ok("Sender is not registered", data);
                }
                JsonObject data = sender.deepCopy();
                data.addProperty("is_registered", true);
                return PayServer.ok("Sender found", data);
            });
            server.on(base + "beneficiary-list", call -> {
                JsonArray list = new JsonArray();
                for (JsonObject bene : store.table("transfer_beneficiaries")) {
                    if (is(bene, "mobile", text(call.body, "mobile"), provider)) {
                        list.add(bene);
                    }
                }
                JsonObject inner = new JsonObject();
                inner.add("BENEFICIARY_DATA", list);
                return PayServer.ok("Beneficiary list", yesBank("Beneficiary list", "DATA", inner));
            });
            server.on(base + "generate-otp", call -> {
                String mobile = text(call.body, "mobile");
                if (find(store.table("transfer_senders"), "mobile", mobile, provider) == null) {
                    return PayServer.fail("Sender is not registered");
                }
                JsonObject data = yesBank("OTP sent to " + mobile, null, null);
                data.addProperty("RESPONSE_CODE", newOtp(store, mobile, text(call.body, "request_for")));
                return PayServer.ok("OTP sent", data);
            });
            server.on(base + "beneficiary-register", call -> {
                String mobile = text(call.body, "sender_mobile");
                String account = text(call.body, "account_no");
                if (find(store.table("transfer_senders"), "mobile", mobile, provider) == null) {
                    return PayServer.fail("Sender is not registered");
                }
                if (account.length() < 6 || !account.equals(text(call.body, "confirm_account_no"))) {
                    return PayServer.fail("Invalid account number");
                }
                if (text(call.body, "name").isEmpty() || text(call.body, "ifsc_code").isEmpty()) {
                    return PayServer.fail("Name and IFSC code are required");
                }
                JsonObject bene = new JsonObject();
                bene.addProperty("BENE_ID", store.newId());
                bene.addProperty("mobile", mobile);
                bene.addProperty("provider", provider);
                bene.addProperty("BENE_NAME", text(call.body, "name"));
                bene.addProperty("BANK_ACCOUNTNO", account);
                bene.addProperty("BENE_MOBILENO", "");
                bene.addProperty("BENE_BANKNAME", text(call.body, "bene_bankname").isEmpty() ? store.bankName(text(call.body, "ifsc_code"))
                        : text(call.body, "bene_bankname"));
                bene.addProperty("BANKIFSC_CODE", text(call.body, "ifsc_code"));
                bene.addProperty("IS_BENEVERIFIED", false);
                bene.addProperty("BENE_OTP_VERIFIED", false);
                bene.addProperty("ISPAYTMBENE", provider.equals("PAYTM"));
                store.table("transfer_beneficiaries").add(bene);
                JsonObject data = yesBank("Beneficiary added, OTP sent to " + mobile, null, null);
                data.addProperty("RESPONSE_CODE", newOtp(store, mobile, "BENVERIFICATION"));
                data.addProperty("BENE_ID", bene.get("BENE_ID").getAsString());
                return PayServer.ok("Beneficiary added", data);
            });
            server.on(base + "beneficiary-otp-verify", call -> {
                JsonObject bene = beneficiary(store, call.body, provider);
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                if (!checkOtp(store, text(call.body, "mobile"), "BENVERIFICATION", text(call.body, "otp"))) {
                    return PayServer.fail("Invalid OTP");
                }
                bene.addProperty("BENE_OTP_VERIFIED", true);
                return PayServer.ok("Beneficiary confirmed", null);
            });
            server.on(base + "beneficiary-delete", call -> {
                JsonObject bene = beneficiary(store, call.body, provider);
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                if (!checkOtp(store, text(call.body, "mobile"), "BENDELETE", text(call.body, "otp"))) {
                    return PayServer.fail("Invalid OTP");
                }
                store.table("transfer_beneficiaries").remove(bene);
                return PayServer.ok("Beneficiary deleted", null);
            });
            server.on(base + "beneficiary-verify", call -> {
                JsonObject body = call.body.deepCopy();
                body.addProperty("mobile", text(call.body, "sender_mobile"));
                JsonObject bene = beneficiary(store, body, provider);
                if (bene == null) {
                    return PayServer.fail("Beneficiary not found");
                }
                JsonObject bank = store.bankAccount(text(bene, "BANK_ACCOUNTNO"), text(bene, "BANKIFSC_CODE"));
                if (bank == null) {
                    return PayServer.fail("No account with this number at this IFSC");
                }
                bene.addProperty("IS_BENEVERIFIED", true);
                return PayServer.ok("Account verified", yesBank("Account of " + text(bank, "holder") + " verified", null, null));
            });
            server.on(base + "transfer", call -> {
                JsonObject sender = find(store.table("transfer_senders"), "mobile", text(call.body, "mobile"), provider);
                JsonObject bene = beneficiary(store, call.body, provider);
                if (sender == null || bene == null || !bene.get("BENE_OTP_VERIFIED").getAsBoolean()) {
                    return PayServer.fail("Beneficiary not found or not confirmed");
                }
                double amount = call.body.has("amount") ? call.body.get("amount").getAsDouble() : 0;
                String type = text(call.body, "transactions_type");
                if (!type.equals("IMPS") && !type.equals("NEFT")) {
                    return PayServer.fail("Transfer type must be IMPS or NEFT");
                }
                if (amount <= 0 || amount > sender.get("SENDER_AVAILBAL").getAsDouble()) {
                    return PayServer.fail("Amount is above the sender's available limit");
                }
                if (!store.debit(call.user, amount)) {
                    return PayServer.fail("Insufficient wallet balance");
                }
                sender.addProperty("SENDER_AVAILBAL", sender.get("SENDER_AVAILBAL").getAsDouble() - amount);
                JsonObject transfer = new JsonObject();
                transfer.addProperty("_id", store.newId());
                transfer.addProperty("mobile", sender.get("mobile").getAsString());
                transfer.addProperty("provider", provider);
                transfer.addProperty("bene_id", bene.get("BENE_ID").getAsString());
                transfer.addProperty("bene_name", bene.get("BENE_NAME").getAsString());
                transfer.addProperty("account_no", bene.get("BANK_ACCOUNTNO").getAsString());
                transfer.addProperty("amount", amount);
                transfer.addProperty("transactions_type", type);
                String status = store.transferStatus(text(bene, "BANK_ACCOUNTNO"), text(bene, "BANKIFSC_CODE"));
                transfer.addProperty("status", status);
                transfer.addProperty("created_at", System.currentTimeMillis());
                store.table("money_transfers").add(transfer);
                JsonObject detail = new JsonObject();
                detail.addProperty("money_transfer_id", transfer.get("_id").getAsString());
                detail.addProperty("status", status);
                detail.addProperty("order_id", transfer.get("_id").getAsString());
                detail.add("mobile", transfer.get("mobile"));
                detail.addProperty("service", provider.equals("PAYTM") ? "NEW_YESBANK_MONEY_TRANSFER" : "YESBANK_MONEY_TRANSFER");
                store.addTransaction(call.user, detail.get("service").getAsString(), amount, detail);
                JsonObject data = yesBank(Store.transferMessage(status, amount, bene.get("BENE_NAME").getAsString()), null, null);
                data.addProperty("RESPONSE", status);
                JsonArray ids = new JsonArray();
                ids.add(transfer.get("_id").getAsString());
                data.add("ids", ids);
                return PayServer.ok("Transfer done", data);
            });
            server.on(base + "transaction-list", call -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject transfer : store.table("money_transfers")) {
                    if (is(transfer, "mobile", text(call.body, "mobile"), provider)) {
                        rows.add(transfer);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", Store.array(rows));
                return PayServer.ok("Transfers", data);
            });
        }
        server.on("api/v1/money-transfer-pdf-generate", call -> {
            JsonObject transfer = find(store.table("money_transfers"), "_id", text(call.body, "_id"), null);
            if (transfer == null) {
                return PayServer.fail("Transfer not found");
            }
            String path = "files/receipts/" + transfer.get("_id").getAsString() + ".pdf";
            store.files.put(path, Store.pdf("Money transfer receipt", transfer, null));
            JsonObject data = new JsonObject();
            data.addProperty("pdf_path", path);
            return PayServer.ok("Receipt ready", data);
        });
        server.on("api/v1/bank-list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject branch : store.table("bank_branches")) {
                boolean match = true;
                for (String key : new String[]{"ifsc", "bank_name", "state", "district", "city"}) {
                    if (!text(call.body, key).isEmpty() && !text(call.body, key).equalsIgnoreCase(text(branch, key))) {
                        match = false;
                    }
                }
                if (match) {
                    list.add(branch);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return PayServer.ok("Bank list", data);
        });
        server.on("api/v1/picker-list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : store.table("transfer_pickers")) {
                if (text(row, "type").equals(text(call.body, "type"))) {
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return PayServer.ok("List", data);
        });
        server.on("api/v1/auth/resend-otp", call -> {
            JsonObject otp = new JsonObject();
            otp.addProperty("username", call.user.get("email").getAsString());
            otp.addProperty("otp", otp());
            store.table("user_otps").add(otp);
            return PayServer.ok("OTP sent to your mobile", null);
        });
        server.on("api/v1/auth/verify-otp", call -> {
            List<JsonObject> otps = store.table("user_otps");
            for (int i = otps.size() - 1; i >= 0; i--) {
                if (text(otps.get(i), "username").equalsIgnoreCase(text(call.body, "username"))) {
                    if (text(otps.get(i), "otp").equals(text(call.body, "otp"))) {
                        otps.remove(i);
                        return PayServer.ok("OTP verified", null);
                    }
                    break;
                }
            }
            return PayServer.fail("Invalid OTP");
        });
        server.on("api/v1/mt/register", call -> {
            String type = text(call.body, "type");
            String mobile = text(call.body, "mobile");
            if (mobile.length() != 10 || text(call.body, "first_name").isEmpty()) {
                return PayServer.fail("Name and a 10 digit mobile are required");
            }
            JsonObject record = call.body.deepCopy();
            record.addProperty("_id", store.newId());
            if (type.equals("SENDER")) {
                record.addProperty("remitter_code", mobile);
                for (String provider : new String[]{"P2I", "PAYTM"}) {
                    if (find(store.table("transfer_senders"), "mobile", mobile, provider) == null) {
                        store.table("transfer_senders").add(sender(mobile, provider, text(call.body, "first_name"), text(call.body, "last_name")));
                    }
                }
            } else {
                if (text(call.body, "account_no").isEmpty() || text(call.body, "ifsc_code").isEmpty()) {
                    return PayServer.fail("Account number and IFSC code are required");
                }
                record.addProperty("otp", otp());
                record.addProperty("is_verified", false);
            }
            store.table("mt_records").add(record);
            JsonObject data = record.deepCopy();
            data.remove("otp");
            return PayServer.ok("Registered", data);
        });
        server.on("api/v1/mt/receivers", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : store.table("mt_records")) {
                if (text(record, "type").equals("RECEIVER") && text(record, "parent_id").equals(text(call.body, "parent_id"))) {
                    JsonObject row = record.deepCopy();
                    row.remove("otp");
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", Store.array(rows));
            return PayServer.ok("Receivers", data);
        });
        server.on("api/v1/mt/receiver-otp-verify", call -> {
            JsonObject receiver = find(store.table("mt_records"), "_id", text(call.body, "receiver_id"), null);
            if (receiver == null || !text(receiver, "otp").equals(text(call.body, "otp"))) {
                return PayServer.fail("Invalid OTP");
            }
            receiver.addProperty("is_verified", true);
            return PayServer.ok("Beneficiary confirmed", null);
        });
        server.on("api/v1/payworld/register", call -> {
            if (text(call.body, "account_no").isEmpty() || text(call.body, "ifsc_code").isEmpty()) {
                return PayServer.fail("Account number and IFSC code are required");
            }
            JsonObject request = call.body.deepCopy();
            request.addProperty("request_number", store.newId());
            request.addProperty("otp", otp());
            store.table("payworld_requests").add(request);
            JsonObject data = new JsonObject();
            data.addProperty("request_number", request.get("request_number").getAsString());
            return PayServer.ok("OTP sent", data);
        });
        server.on("api/v1/payworld/otp-verify", call -> {
            JsonObject request = find(store.table("payworld_requests"), "request_number", text(call.body, "request_number"), null);
            if (request == null || !text(request, "otp").equals(text(call.body, "otp"))) {
                return PayServer.fail("Invalid OTP");
            }
            request.addProperty("is_verified", true);
            return PayServer.ok("Beneficiary registered", null);
        });
    }

    /* The reply fields the money-transfer screens read: RESP_MSG, and the named object */
    private static JsonObject yesBank(String message, String key, JsonObject value) {
        JsonObject data = new JsonObject();
        data.addProperty("RESP_MSG", message);
        if (key != null) {
            data.add(key, value);
        }
        return data;
    }

    private static JsonObject sender(String mobile, String provider, String firstName, String lastName) {
        JsonObject sender = new JsonObject();
        sender.addProperty("mobile", mobile);
        sender.addProperty("provider", provider);
        sender.addProperty("SENDER_TITLE", "");
        sender.addProperty("SEDNER_FNAME", firstName);
        sender.addProperty("SENDER_LNAME", lastName);
        sender.addProperty("SENDER_AVAILBAL", 25000);
        sender.addProperty("SENDER_MONTHLYBAL", 25000);
        sender.addProperty("SENDER_KYCSTATUS", "NON-KYC");
        sender.addProperty("SENDER_CUSTTYPE", "NON-KYC");
        sender.addProperty("SENDER_REGISTERDATE", String.valueOf(System.currentTimeMillis()));
        return sender;
    }

    private static boolean is(JsonObject row, String key, String value, String provider) {
        return text(row, key).equals(value) && (provider == null || text(row, "provider").equals(provider));
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value, String provider) {
        for (JsonObject row : rows) {
            if (is(row, key, value, provider)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject beneficiary(Store store, JsonObject body, String provider) {
        for (JsonObject bene : store.table("transfer_beneficiaries")) {
            if (is(bene, "BENE_ID", text(body, "bene_id"), provider) && text(bene, "mobile").equals(text(body, "mobile"))) {
                return bene;
            }
        }
        return null;
    }

    private static String otp() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /* Makes a sender's OTP for a purpose (replacing an earlier one); returns its response code */
    private static String newOtp(Store store, String mobile, String requestFor) {
        List<JsonObject> otps = store.table("transfer_otps");
        otps.removeIf(row -> text(row, "mobile").equals(mobile) && text(row, "request_for").equals(requestFor));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("request_for", requestFor);
        row.addProperty("otp", otp());
        row.addProperty("response_code", store.newId());
        otps.add(row);
        return row.get("response_code").getAsString();
    }

    private static boolean checkOtp(Store store, String mobile, String requestFor, String otp) {
        for (JsonObject row : store.table("transfer_otps")) {
            if (text(row, "mobile").equals(mobile) && text(row, "request_for").equals(requestFor) && text(row, "otp").equals(otp)) {
                store.table("transfer_otps").remove(row);
                return true;
            }
        }
        return false;
    }
}
