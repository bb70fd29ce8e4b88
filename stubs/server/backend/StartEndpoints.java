/*
 * Local backend replacement (see BackendServer): home data, sign-in, balance, profile and account
 * deletion. ORANGUTAN, SPARROW, WALLABY, LION, KIWI.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

import com.google.gson.JsonObject;

final class StartEndpoints {

    static void register(BackendServer s) {
        // Guests (no token) get the home data; a token of no live user ends that session.
        s.on("ORANGUTAN", false, r -> r.user == null && !r.token.isEmpty()
                ? reply("5", "Your session has ended, please sign in again") : home(s, r.user));
        s.on("SPARROW", false, r -> signIn(s, r));
        s.on("WALLABY", false, r -> ok("earningPoint", r.user == null ? "" : "" + s.state.balance(r.user)));
        s.on("LION", true, r -> ok("userDetails", details(s, r.user), "homeNote", s.text("home", "homeNote")));
        s.on("KIWI", true, r -> {
            r.user.deleted = true;
            return ok("message", "Your account has been deleted");
        });
    }

    /**
     * Home config of the content with this user's sections, balance, task balance, welcome bonus and
     * next withdrawal. For a user with tasks in progress the task balance is on ("1"), holds the points
     * of those tasks and leads to the latest one; otherwise none is sent.
     */
    private static JsonObject home(BackendServer s, State.User u) {
        JsonObject o = s.obj("home").deepCopy();
        RewardEndpoints.sections(s, u, o.getAsJsonArray("homeDataList"));
        if (u != null && !u.started.isEmpty()) {
            int points = 0;
            String last = "";
            for (String id : u.started) {
                points += State.find(s.list("tasks", "list"), "id", last = id).get("points").getAsInt();
            }
            BackendServer.put(o.getAsJsonObject("taskBalance"), "isTaskBalanceDialog", "1", "id", last, "points", "" + points);
        } else {
            o.remove("taskBalance");
        }
        int welcome = u == null ? 0 : s.state.rows(u, "12").size();
        return BackendServer.put(o, "status", "1", "message", "", "earningPoint", u == null ? "" : "" + s.state.balance(u),
                "isShowWelcomeBonusPopup", welcome > 0 ? "1" : "0", "nextWithdrawAmount", "" + WalletEndpoints.cheapest(s));
    }

    /** Finds or creates the user by e-mail; a new user gets the welcome bonus, a referrer the referral income. */
    private static JsonObject signIn(BackendServer s, BackendServer.Request r) {
        String email = r.text("emailId");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply("0", "Please sign in with a valid e-mail address");
        State st = s.state;
        State.User u = st.byEmail(email);
        if (u == null) {
            String code = r.text("referralCode");
            State.User referrer = code.isEmpty() ? null : st.byCode(code);
            if (!code.isEmpty() && referrer == null) return reply("0", "Invalid referral code");
            u = st.newUser(email, r.text("firstName"), r.text("lastName"), r.text("profileImage"));
            st.add(u, "12", s.obj("home").get("welcomeBonus").getAsInt(), "Welcome Bonus");
            if (referrer != null) {
                u.referredBy = referrer.id;
                st.add(referrer, "13", s.obj("refer").get("referPoints").getAsInt(), "Referral: " + u.firstName)
                        .addProperty("from", u.id);
            }
        }
        return ok("userToken", u.token, "userDetails", details(s, u), "message", "Welcome " + u.firstName);
    }

    static JsonObject details(BackendServer s, State.User u) {
        return BackendServer.put(new JsonObject(), "userId", u.id, "firstName", u.firstName, "lastName", u.lastName,
                "emailId", u.email, "profileImage", u.profileImage, "mobileNumber", u.mobileNumber,
                "earningPoint", "" + s.state.balance(u), "referralCode", u.referralCode);
    }
}
