/*
 * In-memory state of the local backend replacement (see BackendServer): users, a points ledger
 * from which every balance and history is computed, tickets and uploaded files.
 * Ledger rows are JSON objects in the shape of the app's TW_WalletListItem plus the internal keys
 * uid, type (history type code), delta (signed points), settleAt, quickId, from.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    public static class User {
        public String id, email, firstName, lastName, profileImage, token, referralCode, joined;
        public String mobileNumber = "", referredBy = "";
        public boolean deleted;
        /** Last claimed day of the daily-login schedule and the date of that claim. */
        public int streakDay;
        public String streakDate = "";
        /** When each quick task was first served to this user. */
        final Map<String, LocalDateTime> quickServed = new HashMap<>();
        /** Offer tasks whose details this user opened (PIGEON), oldest first: the tasks in progress. */
        final Set<String> started = new LinkedHashSet<>();
    }

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] INTERNAL = {"uid", "type", "delta", "settleAt", "quickId", "from"};

    /** Time source; tests may move it (e.g. Clock.offset) to reach another day. */
    public Clock clock = Clock.systemDefaultZone();
    public final List<User> users = new ArrayList<>();
    public final List<JsonObject> ledger = new ArrayList<>();
    public final List<JsonObject> tickets = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Seconds after which a pending withdrawal or payment is delivered (content withdraw.payoutSeconds). */
    public int payoutSeconds;
    private int seq = 1000;

    String nextId() {
        return String.valueOf(++seq);
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    String today() {
        return LocalDate.now(clock).toString();
    }

    public User byToken(String token) {
        for (User u : users) if (!u.deleted && u.token.equals(token)) return u;
        return null;
    }

    public User byEmail(String email) {
        for (User u : users) if (!u.deleted && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User byCode(String code) {
        for (User u : users) if (!u.deleted && u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    User newUser(String email, String firstName, String lastName, String profileImage) {
        User u = new User();
        u.id = nextId();
        u.email = email;
        u.firstName = firstName;
        u.lastName = lastName;
        u.profileImage = profileImage;
        u.token = UUID.randomUUID().toString();
        u.referralCode = "TW" + Integer.toString(Integer.parseInt(u.id) * 7919, 36).toUpperCase();
        u.joined = now().format(DATE);
        users.add(u);
        return u;
    }

    /** Records delta points (negative = spent) for u under history type; returns the row. */
    public JsonObject add(User u, String type, int delta, String title) {
        JsonObject row = BackendServer.put(new JsonObject(), "id", nextId(), "uid", u.id, "type", type,
                "delta", delta, "title", title, "icon", "", "points", Math.abs(delta), "entryDate", now().format(DATE),
                "deliveryDate", now().format(DATE), "isDeliverd", "1", "raisedTicketId", "0", "comment", "", "txnID", "");
        ledger.add(row);
        return row;
    }

    /** A pending payout of cost points; delivered by settle() after payoutSeconds. */
    JsonObject payout(User u, String type, String withdrawType, int cost, String title, String to) {
        JsonObject row = add(u, type, -cost, title);
        BackendServer.put(row, "txnID", "TW" + row.get("id").getAsString() + u.id, "mobileNo", to, "withdraw_type", withdrawType,
                "isDeliverd", "0", "deliveryDate", "", "settleAt", now().plusSeconds(payoutSeconds).format(DATE));
        settle();
        return row;
    }

    /** Delivers the pending payouts whose time has come; a gift card (withdrawal type "3") as a code made for it. */
    public void settle() {
        String now = now().format(DATE);
        for (JsonObject row : ledger) {
            if (row.has("settleAt") && str(row, "isDeliverd").equals("0") && str(row, "settleAt").compareTo(now) <= 0) {
                BackendServer.put(row, "isDeliverd", "1", "deliveryDate", now);
                if (str(row, "type").equals("17") && str(row, "withdraw_type").equals("3")) {
                    row.addProperty("couponeCode", "GC" + row.get("id").getAsString() + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                }
            }
        }
    }

    /** Balance: the sum of u's rows, leaving out refunded ("2") and cancelled ("3") payouts. */
    public int balance(User u) {
        int sum = 0;
        for (JsonObject row : rows(u, "0")) {
            if (!str(row, "isDeliverd").matches("[23]")) sum += row.get("delta").getAsInt();
        }
        return sum;
    }

    /** u's rows of a history type ("0" = all), newest first. */
    public List<JsonObject> rows(User u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ledger) {
            if (str(row, "uid").equals(u.id) && (type.equals("0") || str(row, "type").equals(type))) out.add(0, row);
        }
        return out;
    }

    /** Whether u has a row of type dated today. */
    boolean didToday(User u, String type) {
        if (u == null) return false;
        for (JsonObject row : rows(u, type)) if (str(row, "entryDate").startsWith(today())) return true;
        return false;
    }

    /** A row as the app sees it, without the internal keys. */
    static JsonObject view(JsonObject row) {
        JsonObject v = row.deepCopy();
        for (String k : INTERNAL) v.remove(k);
        return v;
    }

    static List<JsonObject> views(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) out.add(view(row));
        return out;
    }

    /** The first item whose key has value (a non-empty value), or null. */
    static JsonObject find(Iterable<JsonObject> items, String key, String value) {
        for (JsonObject o : items) if (!value.isEmpty() && str(o, key).equals(value)) return o;
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
