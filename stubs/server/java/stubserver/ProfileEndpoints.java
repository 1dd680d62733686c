/*
 * Part of the stand-in payment server (see PayServer): profile, add money, trans wallet, QR, retailers.
 * Uploads: the app posts multipart (folder, file[]) to image-upload; each file is kept in store.files
 * at the path returned. Countries, states, cities and schemes are seeded tables; retailers and
 * distributors are users whose parent_id is the user who added them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

class ProfileEndpoints {
    private static final String[] PRIVATE_FIELDS = {"password", "transaction_password", "services", "slider_images", "header_text", "settings"};

    static void register(final PayServer server) {
        final Store store = server.store;

        // Uploads
        server.on("api/v1/auth/image-upload", call -> {
            JsonArray paths = new JsonArray();
            String folder = "user";
            for (Part part : parts(call)) {
                if ("folder".equals(part.name)) {
                    folder = new String(part.body, StandardCharsets.UTF_8).trim();
                } else if (part.fileName != null && part.body.length > 0) {
                    String path = "uploads/" + folder + "/" + store.newId() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    store.files.put(path, part.body);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("path", path);
                    paths.add(entry);
                    JsonObject upload = entry.deepCopy();
                    upload.add("user_id", call.user.get("_id"));
                    store.table("uploads").add(upload);
                }
            }
            return paths.size() == 0 ? PayServer.fail("No file was uploaded") : PayServer.ok("File uploaded", paths);
        });
        server.on("api/v1/auth/remove-image", call -> {
            JsonArray images = call.body.has("images") ? call.body.getAsJsonArray("images") : new JsonArray();
            for (JsonElement image : images) {
                if (image.isJsonNull()) {
                    continue;
                }
                String path = image.getAsString();
                if (!store.table("uploads").removeIf(upload -> upload.get("path").getAsString().equals(path) && upload.get("user_id").equals(call.user.get("_id")))) {
                    return PayServer.fail("You may remove only your own uploads");
                }
                store.files.remove(path);
                for (String key : call.user.keySet()) {
                    if (call.user.get(key).isJsonPrimitive() && call.user.get(key).getAsString().equals(path)) {
                        call.user.addProperty(key, "");
                    }
                }
            }
            return PayServer.ok("Image removed", null);
        });

        // QR code: generated once requested; the image is a PNG of the user's code, the PDF a file to fetch
        server.on("api/v1/qr/request", call -> {
            settings(call.user).addProperty("qr_scan", true);
            return PayServer.ok("Your QR code has been generated", null);
        });
        server.on("api/v1/qr/image", call -> {
            if (!qrGenerated(call.user)) {
                return PayServer.fail("Request your QR code first");
            }
            JsonObject reply = PayServer.ok("QR code", null);
            reply.addProperty("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(call.user)));
            return reply;
        });
        server.on("api/v1/qr/download", call -> {
            if (!qrGenerated(call.user)) {
                return PayServer.fail("Request your QR code first");
            }
            String path = "qrcode/qr_" + call.user.get("_id").getAsString() + ".pdf";
            store.files.put(path, Store.pdf("QR code of " + call.user.get("firm_name").getAsString(), new JsonObject(), qrImage(call.user)));
            JsonObject data = new JsonObject();
            data.addProperty("pdf_path", "/" + path);
            return PayServer.ok("QR code", data);
        });

        // Trans wallet's bank
        server.on("api/v1/trans-wallet/bank", call -> {
            for (String key : new String[]{"bank_name", "branch_name", "ifsc_code", "account_no", "holder_name"}) {
                if (AuthEndpoints.text(call.body, key).isEmpty()) {
                    return PayServer.fail(key.replace('_', ' ') + " is required");
                }
            }
            if (!AuthEndpoints.text(call.body, "ifsc_code").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return PayServer.fail("Invalid IFSC code");
            }
            JsonObject bank = call.body.deepCopy();
            bank.addProperty("_id", store.newId());
            bank.addProperty("user_id", call.user.get("_id").getAsString());
            store.table("trans_banks").removeIf(row -> row.get("user_id").equals(call.user.get("_id")));
            store.table("trans_banks").add(bank);
            return PayServer.ok("Bank added successfully", bank);
        });

        // Places and schemes
        server.on("api/v1/countries", call -> list(store, "countries", null, null));
        server.on("api/v1/states", call -> list(store, "states", "country_id", AuthEndpoints.text(call.body, "country_id")));
        server.on("api/v1/cities", call -> list(store, "cities", "state_id", AuthEndpoints.text(call.body, "state_id")));
        server.on("api/v1/schemes", call -> {
            JsonArray ids = call.body.has("ids") && call.body.get("ids").isJsonArray() ? call.body.getAsJsonArray("ids") : new JsonArray();
            JsonArray rows = new JsonArray();
            for (JsonObject scheme : store.table("schemes")) {
                if (scheme.get("user_type").getAsString().equals(AuthEndpoints.text(call.body, "user_type"))
                        && (ids.size() == 0 || ids.contains(scheme.get("_id")))) {
                    rows.add(scheme);
                }
            }
            return listReply(rows);
        });

        // Retailers and distributors
        server.on("api/v1/users/list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject user : store.table("users")) {
                if (user.has("parent_id") && user.get("parent_id").equals(call.user.get("_id"))
                        && user.get("type").getAsString().equals(AuthEndpoints.text(call.body, "user_type"))) {
                    rows.add(profile(user));
                }
            }
            return listReply(rows);
        });
        server.on("api/v1/users/add", call -> {
            String type = AuthEndpoints.text(call.body, "user_type");
            String parentId = AuthEndpoints.text(call.body, "parent_id");
            JsonObject parent = parentId.isEmpty() ? call.user : null;
            for (JsonObject user : store.table("users")) {
                if (AuthEndpoints.text(user, "_id").equals(parentId) && (user == call.user || call.user.get("_id").equals(user.get("parent_id")))) {
                    parent = user;
                }
            }
            if (parent == null) {
                return PayServer.fail("You may not add a user under this parent");
            }
            String pin = AuthEndpoints.text(call.user, "transaction_password");
            if (pin.isEmpty() || !pin.equals(AuthEndpoints.text(call.body, "login_user_transaction_password"))) {
                return PayServer.fail("Invalid transaction password");
            }
            String parentType = parent.get("type").getAsString();
            if (!(type.equals("5") && (parentType.equals("4") || parentType.equals("3"))) && !(type.equals("4") && parentType.equals("3"))) {
                return PayServer.fail("You may not add this kind of user");
            }
            for (String key : new String[]{"username", "mobile", "email"}) {
                String value = AuthEndpoints.text(call.body, key);
                if (!value.isEmpty() && store.userByLogin(value) != null) {
                    return PayServer.fail("A user with this " + key + " already exists");
                }
            }
            double balance;
            try {
                balance = Double.parseDouble(AuthEndpoints.text(call.body, "opening_balance"));
            } catch (NumberFormatException e) {
                return PayServer.fail("Invalid opening balance");
            }
            if (balance < 0 || (balance > 0 && !store.debit(call.user, balance))) {
                return PayServer.fail("Your wallet balance is too low for this opening balance");
            }
            JsonObject user = call.body.deepCopy();
            user.remove("login_user_transaction_password");
            user.addProperty("_id", store.newId());
            user.addProperty("type", type);
            user.add("parent_id", parent.get("_id"));
            user.addProperty("wallet_balance", balance);
            user.addProperty("trans_wallet_balance", 0.0);
            user.add("services", new JsonArray());
            user.add("settings", new JsonObject());
            for (JsonObject seeded : store.table("users")) {   // the seeded user of the type comes first
                if (seeded.get("type").getAsString().equals(type)) {
                    user.add("services", seeded.get("services").deepCopy());
                    user.add("settings", seeded.get("settings").deepCopy());
                    break;
                }
            }
            store.table("users").add(user);
            return PayServer.ok((type.equals("4") ? "Distributor" : "Retailer") + " added successfully", null);
        });

        // Add money: a request recorded for the back office; online payment answers with PayU's fields
        server.on("api/v1/add-money", call -> {
            double amount;
            try {
                amount = Double.parseDouble(AuthEndpoints.text(call.body, "amount"));
            } catch (NumberFormatException e) {
                return PayServer.fail("Invalid amount");
            }
            String type = AuthEndpoints.text(call.body, "payment_type");
            if (amount <= 0 || type.isEmpty()) {
                return PayServer.fail("Payment type and amount are required");
            }
            JsonObject request = call.body.deepCopy();
            request.addProperty("_id", store.newId());
            request.addProperty("user_id", call.user.get("_id").getAsString());
            request.addProperty("status", "PENDING");
            store.table("add_money_requests").add(request);
            JsonObject data = new JsonObject();
            data.add("request", request);
            if (type.equals("ONLINE_PAYMENT")) {
                JsonObject payu = new JsonObject();
                payu.addProperty("key", "stand-in-key");
                payu.addProperty("amount", AuthEndpoints.text(call.body, "amount"));
                payu.addProperty("productinfo", "Add money");
                payu.addProperty("firstname", AuthEndpoints.text(call.user, "first_name"));
                payu.addProperty("email", AuthEndpoints.text(call.user, "email"));
                payu.addProperty("txnid", request.get("_id").getAsString());
                payu.addProperty("surl", "https://www.rechargehub.example/api/v1/payu/success");
                payu.addProperty("furl", "https://www.rechargehub.example/api/v1/payu/failure");
                // These three hashes are random UUIDs, not digests that PayU computes from the
                // payment fields and the merchant's salt. PayU's own checkout would reject a
                // request that carries them.
                payu.addProperty("hash", UUID.randomUUID().toString());
                payu.addProperty("vas_for_mobile_sdk_hash", UUID.randomUUID().toString());
                payu.addProperty("payment_related_details_for_mobile_sdk_hash", UUID.randomUUID().toString());
                data.add("data", payu);
            }
            return PayServer.ok("Your add money request has been sent", data);
        });

        // PayU's answer, posted to the surl/furl given above ({txnid, amount, status}, form-encoded)
        for (final String outcome : new String[]{"success", "failure"}) {
            server.onPublic("api/v1/payu/" + outcome, call -> {
                JsonObject form = new JsonObject();
                for (String pair : new String(call.raw, StandardCharsets.UTF_8).split("&")) {
                    String[] field = pair.split("=", 2);
                    form.addProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8), field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
                }
                for (JsonObject request : store.table("add_money_requests")) {
                    if (request.get("_id").getAsString().equals(AuthEndpoints.text(form, "txnid")) && "PENDING".equals(AuthEndpoints.text(request, "status"))) {
                        boolean paid = outcome.equals("success") && "success".equalsIgnoreCase(AuthEndpoints.text(form, "status"));
                        request.addProperty("status", paid ? "PAID" : "FAILED");
                        for (JsonObject user : store.table("users")) {
                            if (paid && user.get("_id").equals(request.get("user_id"))) {
                                store.credit(user, Double.parseDouble(AuthEndpoints.text(request, "amount")));
                            }
                        }
                        return PayServer.ok(paid ? "Payment recorded" : "Payment failed", null);
                    }
                }
                return PayServer.fail("No such payment");
            });
        }

        // Profile
        server.on("api/v1/profile/update", call -> {
            String email = AuthEndpoints.text(call.body, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return PayServer.fail("Invalid e-mail address");
            }
            if (!AuthEndpoints.text(call.body, "pan_no").matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return PayServer.fail("Invalid PAN number");
            }
            if (!AuthEndpoints.text(call.body, "aadhar_card_no").matches("[0-9]{12}")) {
                return PayServer.fail("Invalid Aadhaar number");
            }
            for (String key : new String[]{"image", "first_name", "email", "firm_name", "pan_no", "gst_no", "aadhar_card_no",
                    "aadhar_front_doc", "aadhar_back_doc", "pan_card_doc", "is_terms_conditions"}) {
                if (call.body.has(key)) {
                    call.user.add(key, call.body.get(key));
                }
            }
            if (call.body.has("address_book")) {
                JsonArray book = new JsonArray();
                JsonArray old = call.user.has("address_book") ? call.user.getAsJsonArray("address_book") : new JsonArray();
                for (JsonElement element : call.body.getAsJsonArray("address_book")) {
                    JsonObject given = element.getAsJsonObject();
                    // A state or city not picked again keeps the one the address had
                    JsonObject address = old.size() > book.size() ? old.get(book.size()).getAsJsonObject().deepCopy() : new JsonObject();
                    address.addProperty("line1", AuthEndpoints.text(given, "line1"));
                    address.addProperty("zipcode", AuthEndpoints.text(given, "zipcode"));
                    if (!AuthEndpoints.text(given, "state_id").isEmpty() || !address.has("state")) {
                        address.add("state", find(store, "states", AuthEndpoints.text(given, "state_id")));
                    }
                    if (!AuthEndpoints.text(given, "city_id").isEmpty() || !address.has("city")) {
                        address.add("city", find(store, "cities", AuthEndpoints.text(given, "city_id")));
                    }
                    address.add("country", find(store, "countries", address.getAsJsonObject("state").has("country_id")
                            ? address.getAsJsonObject("state").get("country_id").getAsString() : ""));
                    book.add(address);
                }
                call.user.add("address_book", book);
            }
            settings(call.user).addProperty("is_profile_update", false);
            return PayServer.ok("Profile updated", profile(call.user));
        });
    }

    private static JsonObject settings(JsonObject user) {
        if (!user.has("settings")) {
            user.add("settings", new JsonObject());
        }
        return user.getAsJsonObject("settings");
    }

    private static boolean qrGenerated(JsonObject user) {
        JsonObject settings = settings(user);
        return settings.has("qr_scan") && settings.get("qr_scan").getAsBoolean();
    }

    /** The QR code of the user's payment address, 8 pixels a module */
    private static BufferedImage qrImage(JsonObject user) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode("upi://pay?pa=" + user.get("username").getAsString()
                    + "@pay2india&pn=" + user.get("firm_name").getAsString(), BarcodeFormat.QR_CODE, 0, 0);
            int scale = 8;
            BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x / scale, y / scale) ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
                }
            }
            return image;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] qrPng(JsonObject user) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(qrImage(user), "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject list(Store store, String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.table(table)) {
            if (key == null || value.isEmpty() || AuthEndpoints.text(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return listReply(rows);
    }

    private static JsonObject listReply(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return PayServer.ok("List", data);
    }

    private static JsonObject find(Store store, String table, String id) {
        for (JsonObject row : store.table(table)) {
            if (AuthEndpoints.text(row, "_id").equals(id)) {
                return row;
            }
        }
        return new JsonObject();
    }

    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            profile.remove(field);
        }
        return profile;
    }

    /** One part of a multipart body: its name, file name (for a file) and content */
    private static class Part {
        String name;
        String fileName;
        byte[] body;
    }

    private static java.util.List<Part> parts(PayServer.Call call) {
        java.util.List<Part> parts = new java.util.ArrayList<>();
        if (call.contentType == null || !call.contentType.contains("boundary=")) {
            return parts;
        }
        String boundaryValue = call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] boundary = ("--" + boundaryValue.split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(raw, boundary, headerStart);
            if (next < 0 || headerStart >= raw.length) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            part.body = Arrays.copyOfRange(raw, headerEnd + 4, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
