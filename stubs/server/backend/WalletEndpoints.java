/*
 * Local backend replacement (see BackendServer): point history, withdrawal types and options,
 * withdrawals and payment details. BEAR, ALPACA, ROBIN, DOVE, PLATYPUS.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.put;
import static backend.BackendServer.reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class WalletEndpoints {

    static void register(BackendServer s) {
        s.on("BEAR", true, r -> history(s, r.user, r.text("MT4XFB7"), r.number("WX7NKF3")));
        s.on("ALPACA", true, r -> ok("type", s.obj("withdraw").get("types"), "homeSlider", s.obj("withdraw").get("homeSlider")));
        s.on("ROBIN", true, r -> {
            List<JsonObject> options = options(s, r.text("UC2YHY2"));
            return options.isEmpty() ? reply("2", "This withdrawal method is not available") : ok("withdrawList", options,
                    "homeNote", s.text("withdraw", "homeNote"), "exitDialog", s.obj("withdraw").get("exitDialog"),
                    "isRateus", s.state.rows(r.user, "17").isEmpty() ? "0" : "1");
        });
        s.on("DOVE", true, r -> withdraw(s, r.user, r.text("id"), r.text("type"), r.text("input")));
        s.on("PLATYPUS", true, r -> {
            JsonObject row = State.find(s.state.rows(r.user, "0"), "id", r.text("UH2CUR9"));
            if (row == null || !row.has("settleAt")) return reply("0", "Payment not found");
            List<JsonObject> one = List.of(State.view(row));
            return ok("walletList", one, "data", one, "earningPoint", "" + s.state.balance(r.user));
        });
    }

    // ROBIN asks for a rating ("isRateus") once the user has made a withdrawal.

    /** A page of u's history of type; "16" lists the users u referred; withdrawnPoints sums kept payouts. */
    private static JsonObject history(BackendServer s, State.User u, String type, int page) {
        List<JsonObject> rows = new ArrayList<>();
        int withdrawn = 0;
        if (type.equals("16")) {
            for (State.User f : s.state.users) {
                if (!f.referredBy.equals(u.id)) continue;
                int earned = 0;
                for (JsonObject row : s.state.rows(u, "13")) if (State.str(row, "from").equals(f.id)) earned += row.get("delta").getAsInt();
                rows.add(0, put(new JsonObject(), "id", f.id, "firstName", f.firstName, "lastName", f.lastName,
                        "entryDate", f.joined, "settleAmount", earned, "points", earned));
            }
        } else {
            for (JsonObject row : s.state.rows(u, type)) {
                rows.add(State.view(row));
                if (row.has("settleAt") && !State.str(row, "isDeliverd").matches("[23]")) withdrawn -= row.get("delta").getAsInt();
            }
        }
        JsonObject o = ok("earningPoint", "" + s.state.balance(u), "withdrawnPoints", withdrawn,
                "homeNote", s.text("withdraw", "historyNote"));
        BackendServer.page(o, "walletList", rows, page, 20);
        o.add("data", o.get("walletList"));
        return o;
    }

    /** The active options of an active withdrawal type. */
    private static List<JsonObject> options(BackendServer s, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.list("withdraw", "types")) {
            if (!State.str(t, "type").equals(type) || !State.str(t, "isActive").equals("1")) continue;
            for (JsonObject o : s.list("withdraw", "options")) {
                if (State.str(o, "type").equals(type) && State.str(o, "isActive").equals("1")) out.add(o);
            }
        }
        return out;
    }

    /** The lowest point cost of any active option. */
    static int cheapest(BackendServer s) {
        int min = Integer.MAX_VALUE;
        for (JsonObject t : s.list("withdraw", "types")) {
            for (JsonObject o : options(s, State.str(t, "type"))) min = Math.min(min, o.get("minPoint").getAsInt());
        }
        return min == Integer.MAX_VALUE ? 0 : min;
    }

    /** Checks option, input and balance, then records a pending withdrawal (type "17") of minPoint. */
    private static JsonObject withdraw(BackendServer s, State.User u, String id, String type, String input) {
        JsonObject option = State.find(options(s, type), "id", id);
        if (option == null) return reply("0", "This withdrawal option is not available");
        if (!Pattern.matches(State.str(option, "regxPatten"), input)) {
            return reply("0", "Please enter a valid " + State.str(option, "label"));
        }
        int cost = option.get("minPoint").getAsInt();
        if (s.state.balance(u) < cost) return reply("0", "You need " + cost + " points for this withdrawal");
        JsonObject row = s.state.payout(u, "17", type, cost, State.str(option, "title"), input);
        row.addProperty("icon", State.str(option, "icon"));
        return ok("txnStatus", State.str(row, "isDeliverd"), "earningPoint", "" + s.state.balance(u),
                "nextWithdrawAmount", "" + cheapest(s), "message", "Your withdrawal of " + State.str(option, "amount")
                        + " is " + (State.str(row, "isDeliverd").equals("1") ? "done" : "being processed"));
    }
}
