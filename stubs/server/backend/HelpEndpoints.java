/*
 * Local backend replacement (see BackendServer): refer-and-earn, FAQ, feedback and withdrawal
 * tickets. HUMMINGBIRD, faqData, HIPPOPOTAMUS, KOALA.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.put;
import static backend.BackendServer.reply;

import com.google.gson.JsonObject;

final class HelpEndpoints {

    private static final String[] DELIVERY = {"Pending", "Success", "Refund", "Cancel"};

    static void register(BackendServer s) {
        s.on("HUMMINGBIRD", true, r -> refer(s, r.user));
        s.on("faqData", false, r -> ok("FAQList", s.obj("faq").get("list"), "homeNote", s.text("faq", "homeNote")));
        s.on("HIPPOPOTAMUS", false, r -> ticket(s, r));
        s.on("KOALA", true, r -> {
            JsonObject t = find(s, r.user, r.text("UU3BAN3"));
            if (t == null) return reply("0", "Ticket not found");
            JsonObject row = State.find(s.state.rows(r.user, "0"), "id", State.str(t, "withdrawId"));
            String answer = row == null ? "" : "Your request " + State.str(row, "txnID") + " is "
                    + DELIVERY[Integer.parseInt(State.str(row, "isDeliverd"))] + ".";
            return ok("ticketId", State.str(t, "ticketId"), "query", State.str(t, "query"), "image", State.str(t, "image"),
                    "reply", State.str(t, "isClosed").equals("1") ? "This ticket is closed. " + answer : answer);
        });
    }

    /** u's referral code, referral count and income (type "13") and share texts with the code. */
    private static JsonObject refer(BackendServer s, State.User u) {
        int count = 0, income = 0;
        for (State.User f : s.state.users) if (f.referredBy.equals(u.id)) count++;
        for (JsonObject row : s.state.rows(u, "13")) income += row.get("delta").getAsInt();
        JsonObject o = s.obj("refer").deepCopy();
        for (String k : new String[]{"shareMessage", "shareMessageTelegram", "shareMessageWhatsApp"}) {
            o.addProperty(k, State.str(o, k).replace("{code}", u.referralCode));
        }
        return put(o, "status", "1", "message", "", "totalReferrals", count, "totalReferralIncome", income,
                "referralCode", u.referralCode);
    }

    /**
     * Closes a ticket of the user ("OO6CAL0" = "1"), raises one for the user's withdrawal
     * ("AW8GAX5" = its id) or stores feedback, with the uploaded image; replies the ticket id.
     * Errors use status "2": the raise-ticket caller cannot show a "0".
     */
    private static JsonObject ticket(BackendServer s, BackendServer.Request r) {
        State.User u = r.user;
        String text = r.text("KL47H0N"), withdrawId = r.text("AW8GAX5");
        if (r.text("OO6CAL0").equals("1")) {
            JsonObject t = find(s, u, r.text("AL3SXM2"));
            if (t == null) return reply("2", "Ticket not found");
            t.addProperty("isClosed", "1");
            return ok("ticketId", State.str(t, "ticketId"), "message", "Your ticket is closed");
        }
        JsonObject row = null;
        if (!withdrawId.isEmpty()) {
            row = u == null ? null : State.find(s.state.rows(u, "0"), "id", withdrawId);
            if (row == null || !row.has("settleAt")) return reply("2", "Withdrawal not found");
            if (!State.str(row, "raisedTicketId").matches("0?")) return reply("2", "A ticket is already raised for this withdrawal");
        }
        if (text.isEmpty()) return reply("2", "Please write your query");
        String id = s.state.nextId(), image = "";
        if (r.file != null) {
            String name = "ticket" + id + r.fileName.substring(Math.max(0, r.fileName.lastIndexOf('.')));
            s.state.files.put(name, r.file);
            image = s.root + "files/" + name;
        }
        s.state.tickets.add(put(new JsonObject(), "ticketId", id, "uid", u == null ? "" : u.id, "query", text,
                "image", image, "withdrawId", withdrawId, "email", r.text("NR6PXQ7"), "isClosed", "0"));
        if (row != null) row.addProperty("raisedTicketId", id);
        return ok("ticketId", id, "message", "Thank you, we have received your query (ticket " + id + ")");
    }

    private static JsonObject find(BackendServer s, State.User u, String ticketId) {
        JsonObject t = State.find(s.state.tickets, "ticketId", ticketId);
        return t != null && u != null && State.str(t, "uid").equals(u.id) ? t : null;
    }
}
