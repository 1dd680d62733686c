/*
 * Part of the stand-in payment server (see PayServer): its data, in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

public class Store {
    /** Seeded records by table name: "users", and whatever the seed and the endpoints add */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Files served by GET at their path: receipts, uploads */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private long nextId = 1000;

    public synchronized void seed(String path) throws IOException {
        tables.clear();
        files.clear();
        sessions.clear();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            List<JsonObject> rows = table(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        for (JsonObject page : table("pages")) {
            files.put(page.get("path").getAsString(), page.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        // the home slider's images: plain placeholders, one solid colour each
        int colour = 0x1565C0;
        for (JsonObject user : table("users")) {
            for (JsonElement image : user.getAsJsonArray("slider_images")) {
                files.put(image.getAsJsonObject().get("device_image").getAsString(), png(colour));
                colour ^= 0xFF6F00;
            }
        }
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 320, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    public synchronized void closeSessions(JsonObject user) {
        sessions.values().removeIf(u -> u == user);
    }

    public synchronized JsonObject userByToken(String token) {
        return sessions.get(token);
    }

    /** The user whose username, e-mail or mobile is the given login */
    public synchronized JsonObject userByLogin(String login) {
        for (JsonObject user : table("users")) {
            for (String key : new String[]{"username", "email", "mobile"}) {
                if (user.has(key) && user.get(key).getAsString().equalsIgnoreCase(login)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Records a transaction of the user's and returns it */
    public synchronized JsonObject addTransaction(JsonObject user, String type, double amount, JsonObject detail) {
        JsonObject transaction = detail == null ? new JsonObject() : detail.deepCopy();
        transaction.addProperty("_id", newId());
        transaction.addProperty("user_id", user.get("_id").getAsString());
        transaction.addProperty("transaction_type", type);
        transaction.addProperty("amount", amount);
        transaction.addProperty("created_at", System.currentTimeMillis());
        table("transactions").add(transaction);
        return transaction;
    }

    /** Takes the amount from the user's wallet; false, and nothing taken, when the balance is short */
    public synchronized boolean debit(JsonObject user, double amount) {
        double balance = user.get("wallet_balance").getAsDouble();
        if (amount <= 0 || amount > balance) {
            return false;
        }
        user.addProperty("wallet_balance", balance - amount);
        return true;
    }

    public synchronized void credit(JsonObject user, double amount) {
        user.addProperty("wallet_balance", user.get("wallet_balance").getAsDouble() + amount);
    }

    /** The bank account with this number and IFSC code (table "bank_accounts"), or null */
    public synchronized JsonObject bankAccount(String accountNo, String ifsc) {
        for (JsonObject account : table("bank_accounts")) {
            if (account.get("account_no").getAsString().equals(accountNo)
                    && account.get("ifsc").getAsString().equalsIgnoreCase(ifsc)) {
                return account;
            }
        }
        return null;
    }

    /** The bank's answer to a transfer: "FAILED" to a closed account of its bank_accounts, else "SUCCESS" */
    public synchronized String transferStatus(String accountNo, String ifsc) {
        JsonObject account = bankAccount(accountNo, ifsc);
        return account != null && account.has("closed") && account.get("closed").getAsBoolean() ? "FAILED" : "SUCCESS";
    }

    /** What a transfer's reply says for the status that transferStatus gave */
    public static String transferMessage(String status, double amount, String name) {
        return status.equals("SUCCESS") ? "\u20B9" + amount + " sent to " + name : "The bank refused the transfer to " + name;
    }

    /** The name of the bank whose IFSC codes begin with this one's four letters (a known branch's or a listed bank's), or "" */
    public synchronized String bankName(String ifsc) {
        if (ifsc.length() < 4) {
            return "";
        }
        String bank = ifsc.substring(0, 4);
        for (JsonObject branch : table("bank_branches")) {
            if (AuthEndpoints.text(branch, "ifsc").regionMatches(true, 0, bank, 0, 4)) {
                return AuthEndpoints.text(branch, "bank_name");
            }
        }
        for (JsonObject picker : table("transfer_pickers")) {
            if (AuthEndpoints.text(picker, "type").equals("BANK") && AuthEndpoints.text(picker, "code").equalsIgnoreCase(bank)) {
                return AuthEndpoints.text(picker, "name");
            }
        }
        return "";
    }

    /** A one-page PDF: the title, each plain field of the record as "key: value", and an image if given */
    public static byte[] pdf(String title, JsonObject fields, BufferedImage image) {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.setLeading(16);
                content.newLineAtOffset(50, 790);
                content.showText(title);
                for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                    if (field.getValue().isJsonPrimitive()) {
                        content.newLine();
                        // the standard font has no glyphs beyond plain ASCII
                        content.showText((field.getKey() + ": " + field.getValue().getAsString()).replaceAll("[^\\x20-\\x7E]", "?"));
                    }
                }
                content.endText();
                if (image != null) {
                    content.drawImage(LosslessFactory.createFromImage(document, image), 50, 300);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
