/*
 * Local backend replacement (see BackendServer): scan and pay to a UPI id. HERON, CORMORANT, WOMBAT.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class ScanPayEndpoints {

    static void register(BackendServer s) {
        s.on("HERON", true, r -> validate(s, r.text("TZ0KME6")));
        s.on("CORMORANT", true, r -> pay(s, r));
        s.on("WOMBAT", true, r -> {
            JsonObject row = State.find(s.state.rows(r.user, "37"), "txnID", r.text("DQ0YUH0"));
            if (row == null) return reply("2", "Payment not found");
            boolean done = State.str(row, "isDeliverd").equals("1");
            return reply(done ? "1" : "0", done ? "Payment is successful" : "Payment is pending",
                    "txnID", State.str(row, "txnID"), "earningPoint", "" + s.state.balance(r.user));
        });
    }

    /** A UPI id or a scanned "upi://pay?pa=..&pn=..&am=.." text: the id, the payee name, the amount asked. */
    private static Map<String, String> upi(String text) {
        Map<String, String> out = new HashMap<>();
        out.put("pa", text);
        if (text.startsWith("upi://")) {
            out.put("pa", "");
            for (String pair : text.substring(text.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Checks the UPI id's form and returns it with the payment settings the pay screen needs. */
    private static JsonObject validate(BackendServer s, String text) {
        Map<String, String> upi = upi(text);
        JsonObject p = s.obj("scanPay");
        if (!upi.get("pa").matches(State.str(p, "upiPattern"))) return reply("0", "Invalid UPI ID");
        String am = upi.getOrDefault("am", "");
        int amount = am.matches("\\d+(\\.\\d+)?") ? (int) Double.parseDouble(am) : 0;
        return ok("upiId", upi.get("pa"), "name", upi.getOrDefault("pn", ""), "paymentAmount", amount,
                "upiImage", p.get("upiImage"), "homeNote", p.get("homeNote"), "charges", p.get("charges"),
                "minPayAmount", p.get("minPayAmount"), "minPayAmountForCharges", p.get("minPayAmountForCharges"));
    }

    /** Computes the cost (amount x pointValue, plus the fee below minPayAmountForCharges) and records a pending payment (type "37"). */
    private static JsonObject pay(BackendServer s, BackendServer.Request r) {
        JsonObject p = s.obj("scanPay");
        String to = upi(r.text("DL0NDD0")).get("pa"), name = r.text("ZN5YHJ5");
        int amount = r.number("QZ8MUC2");
        if (!to.matches(State.str(p, "upiPattern"))) return reply("0", "Invalid UPI ID");
        if (amount < p.get("minPayAmount").getAsInt() || amount > p.get("maxPayAmount").getAsInt()) {
            return reply("0", "Payment should be between " + p.get("minPayAmount").getAsInt() + " and "
                    + p.get("maxPayAmount").getAsInt() + " Rs.");
        }
        int cost = amount * s.obj("home").get("pointValue").getAsInt()
                + (amount < p.get("minPayAmountForCharges").getAsInt() ? p.get("charges").getAsInt() : 0);
        if (s.state.balance(r.user) < cost) return reply("0", "You need " + cost + " points for this payment");
        JsonObject row = s.state.payout(r.user, "37", "10", cost, "Paid to " + name, to);
        row.addProperty("comment", r.text("OL4QUM3"));
        String txn = State.str(row, "txnID");
        return ok("txnID", txn, "entryDate", State.str(row, "entryDate"), "paymentPartner", p.get("paymentPartner"),
                "earningPoint", "" + s.state.balance(r.user), "message", "Payment initiated",
                "shareText", "Paid Rs." + amount + " to " + name + " (" + to + "), transaction " + txn);
    }
}
