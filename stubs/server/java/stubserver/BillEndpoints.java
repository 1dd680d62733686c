/*
 * Part of the stand-in payment server (see PayServer): bills, recharge, DTH, insurance.
 */
package stubserver;

import static stubserver.AuthEndpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


class BillEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;

        // The operators of one service ({code}), with their circles
        server.on("api/v1/operators", call -> {
            JsonArray operators = new JsonArray();
            for (JsonObject operator : store.table("operators")) {
                if (text(operator, "code").equals(text(call.body, "code"))) {
                    operators.add(operator);
                }
            }
            return PayServer.ok("Operators", operators);
        });

        // The bill held for an operator's customer number ({operator_id, bill_number})
        server.on("api/v1/bill/view", call -> {
            JsonObject bill = unpaidBill(store, call.body);
            if (bill == null) {
                return PayServer.fail("No bill is due for this customer number");
            }
            JsonObject data = new JsonObject();
            data.addProperty("CN", text(bill, "customer_name"));
            data.addProperty("TXN_AMOUNT", bill.get("amount").getAsString());
            JsonObject reply = PayServer.ok("Bill details", null);
            reply.addProperty("RESP_CODE", "200");
            reply.add("DATA", data);
            return reply;
        });
        server.on("api/v1/bill/pay", call -> pay(store, call, "ELECTRICITY_BILL", "total_amount"));

        server.on("api/v1/mobikwik/view-bill", call -> {
            JsonObject bill = unpaidBill(store, call.body);
            if (bill == null) {
                return PayServer.fail("No bill is due for this customer number");
            }
            JsonObject row = new JsonObject();
            row.addProperty("billnetamount", bill.get("amount").getAsString());
            row.addProperty("dueDate", text(bill, "due_date"));
            row.addProperty("userName", text(bill, "customer_name"));
            JsonArray data = new JsonArray();
            data.add(row);
            return PayServer.ok("Bill details", data);
        });
        server.on("api/v1/mplan/view-bill", call -> {
            JsonObject bill = unpaidBill(store, call.body);
            if (bill == null) {
                return PayServer.fail("No bill is due for this customer number");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Billamount", bill.get("amount").getAsString());
            row.addProperty("CustomerName", text(bill, "customer_name"));
            row.addProperty("Duedate", text(bill, "due_date"));
            row.addProperty("Billdate", text(bill, "bill_date"));
            JsonArray records = new JsonArray();
            records.add(row);
            JsonObject reply = PayServer.ok("Bill details", null);
            reply.add("records", records);
            return reply;
        });
        server.on("api/v1/mobikwik/bill-pay", call -> pay(store, call, "MOBIKWIK_ELECTRICITY", "amount"));
        server.on("api/v1/mobikwik/bill-pdf", call -> receipt(store, call, "billReceipt/"));

        // Mobile recharge ({operator, mobile, amount, type}), posted to the recharge host
        server.on("api/v1/recharges", call -> {
            String mobile = text(call.body, "mobile");
            double amount = number(call.body, "amount");
            if (text(call.body, "operator").isEmpty() || mobile.length() != 10) {
                return PayServer.fail("Operator and a 10 digit mobile number are required");
            }
            if (!store.debit(call.user, amount)) {
                return PayServer.fail("Insufficient wallet balance");
            }
            JsonObject detail = call.body.deepCopy();
            detail.addProperty("status", "SUCCESS");
            detail.addProperty("recharge_id", "RC" + store.newId());
            detail.addProperty("service", text(call.body, "type").equals("POSTPAID") ? "POSTPAID" : "MOBILE_RECHARGE");
            JsonObject transaction = store.addTransaction(call.user, "RECHARGE", amount, detail);
            transaction.addProperty("total_amount", amount);
            return PayServer.ok("Recharge of Rs " + amount + " to " + mobile + " is successful", transaction);
        });

        // New DTH connection
        server.on("api/v1/d2h/packs", call -> PayServer.ok("Packs", Store.array(store.table("d2h_packs"))));
        server.on("api/v1/d2h/booking", call -> {
            JsonObject pack = row(store, "d2h_packs", "packId", text(call.body, "pack_id"));
            double amount = pack == null ? 0 : number(pack, "packagecost");
            if (pack == null || text(call.body, "name").isEmpty()
                    || text(call.body, "primary_number").length() != 10) {
                return PayServer.fail("Pack, name and a 10 digit mobile number are required");
            }
            if (!store.debit(call.user, amount)) {
                return PayServer.fail("Insufficient wallet balance");
            }
            JsonObject record = store.addTransaction(call.user, "D2H_CONNECTION", amount, call.body);
            record.addProperty("service", "NEW_DTH_CONNECTION");
            JsonObject data = new JsonObject();
            data.add("record", record);
            return PayServer.ok("Your DTH connection is booked", data);
        });
        server.on("api/v1/d2h/pdf", call -> receipt(store, call, "d2hReceipt/"));

        // Insurance
        server.on("api/v1/insurance/plans", call -> {
            JsonArray plans = new JsonArray();
            for (JsonObject plan : store.table("insurance_plans")) {
                if (text(plan, "type").equals(text(call.body, "type"))) {
                    plans.add(plan);
                }
            }
            return PayServer.ok("Plans", plans);
        });
        server.on("api/v1/insurance/proposal", call -> {
            double premium = number(call.body, "premium_amount");
            for (JsonObject plan : store.table("insurance_plans")) {
                if (text(plan, "type").equals(text(call.body, "type")) && text(plan, "policy_amount").equals(text(call.body, "policy_amount"))
                        && text(plan, "policy_tenure").equals(text(call.body, "policy_tenure"))) {
                    premium = number(plan, "premium_amount");
                }
            }
            if (text(call.body, "name").isEmpty() || text(call.body, "mobile").length() != 10) {
                return PayServer.fail("Proposer name and a 10 digit mobile number are required");
            }
            if (!store.debit(call.user, premium)) {
                return PayServer.fail("Insufficient wallet balance");
            }
            JsonObject record = store.addTransaction(call.user, "INSURANCE", premium, call.body);
            record.addProperty("service", "INSURANCE");
            String policy = "insuranceProposal/" + record.get("_id").getAsString() + ".pdf";
            record.addProperty("pdf_path", policy);
            store.files.put(policy, Store.pdf("Pay2India insurance policy", record, null));
            JsonObject reply = PayServer.ok("Your policy generated successfully.", record);
            reply.addProperty("policy_no", policy);
            return reply;
        });
        server.on("api/v1/insurance/policy-pdf", call -> receipt(store, call, "insuranceProposal/"));
    }

    private static JsonObject unpaidBill(Store store, JsonObject body) {
        for (JsonObject bill : store.table("bills")) {
            if (text(bill, "operator_id").equals(text(body, "operator_id"))
                    && text(bill, "bill_number").equalsIgnoreCase(text(body, "bill_number"))
                    && !bill.get("paid").getAsBoolean()) {
                return bill;
            }
        }
        return null;
    }

    /* Pays the held bill: debits the amount from the wallet and records the transaction */
    private static JsonObject pay(Store store, PayServer.Call call, String type, String amountKey) {
        JsonObject bill = unpaidBill(store, call.body);
        if (bill == null) {
            return PayServer.fail("No bill is due for this customer number");
        }
        double amount = bill.get("amount").getAsDouble();
        if (number(call.body, amountKey) != amount) {
            return PayServer.fail("The amount must be the bill's Rs " + amount);
        }
        if (!store.debit(call.user, amount)) {
            return PayServer.fail("Insufficient wallet balance");
        }
        bill.addProperty("paid", true);
        JsonObject detail = call.body.deepCopy();
        detail.addProperty("status", "SUCCESS");
        detail.addProperty("total_amount", amount);
        detail.addProperty("service", "ELECTRICITY_BILL");
        return PayServer.ok("Bill of Rs " + amount + " paid", store.addTransaction(call.user, type, amount, detail));
    }

    /* Makes the receipt of a recorded transaction ({_id}) and hands its path */
    private static JsonObject receipt(Store store, PayServer.Call call, String folder) {
        String id = text(call.body, "_id");
        for (JsonObject transaction : store.table("transactions")) {
            if (text(transaction, "_id").equals(id) && text(transaction, "user_id").equals(text(call.user, "_id"))) {
                String path = folder + id + ".pdf";
                store.files.put(path, Store.pdf("Pay2India receipt", transaction, null));
                JsonObject data = new JsonObject();
                data.addProperty("pdf_path", path);
                return PayServer.ok("Receipt generated", data);
            }
        }
        return PayServer.fail("No such transaction");
    }

    private static JsonObject row(Store store, String table, String key, String value) {
        for (JsonObject row : store.table(table)) {
            if (text(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static double number(JsonObject body, String key) {
        try {
            return Double.parseDouble(text(body, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
