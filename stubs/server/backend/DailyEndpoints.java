/*
 * Local backend replacement (see BackendServer): daily-login bonus and giveaway codes.
 * BANANAYASH, TIGER, CANARY, DUCK.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.put;
import static backend.BackendServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DailyEndpoints {

    static void register(BackendServer s) {
        s.on("BANANAYASH", false, r -> daily(s, r.user, ok()));
        s.on("TIGER", true, r -> claim(s, r.user, r.number("dayId")));
        s.on("CANARY", false, r -> ok("socialMedia", s.obj("giveaway").get("socialMedia"), "giveawayCodeList", codes(s),
                "homeNote", s.text("giveaway", "homeNote"), "helpVideoUrl", s.text("giveaway", "helpVideoUrl")));
        s.on("DUCK", true, r -> redeem(s, r.user, r.text("PG6SQY7")));
    }

    /** The effective streak: 0 when the last claim is older than yesterday or ended the schedule. */
    private static int streak(BackendServer s, State.User u) {
        if (u == null) return 0;
        String yesterday = s.state.now().toLocalDate().minusDays(1).toString();
        int days = s.obj("dailyBonus").getAsJsonArray("days").size();
        if (u.streakDate.equals(s.state.today())) return u.streakDay;
        return u.streakDate.equals(yesterday) && u.streakDay < days ? u.streakDay : 0;
    }

    /** The schedule and this user's streak, added to reply o. */
    private static JsonObject daily(BackendServer s, State.User u, JsonObject o) {
        JsonObject d = s.obj("dailyBonus");
        JsonArray data = new JsonArray();
        JsonArray days = d.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) data.add(put(new JsonObject(), "day_id", i + 1, "day_points", days.get(i).getAsInt()));
        String last = "" + streak(s, u), today = u != null && u.streakDate.equals(s.state.today()) ? "1" : "0";
        JsonObject bonus = put(new JsonObject(), "data", data, "lastClaimedDay", last, "isTodayClaimed", today,
                "isWatchWebsite", d.get("isWatchWebsite"), "homeNote", d.get("homeNote"));
        return put(o, "dailyBonus", bonus, "lastClaimedDay", last, "isTodayClaimed", today,
                "isTodayTaskCompleted", s.state.didToday(u, "11") ? "1" : "0", "taskNote", d.get("taskNote"),
                "taskButton", d.get("taskButton"), "screenNo", d.get("screenNo"), "taskId", d.get("taskId"),
                "btnName", d.get("btnName"), "btnColor", d.get("btnColor"),
                "earningPoint", u == null ? "" : "" + s.state.balance(u));
    }

    /** Accepts only the next day of the streak, once a day, and credits the schedule's points (type "15"). */
    private static JsonObject claim(BackendServer s, State.User u, int dayId) {
        int last = streak(s, u);
        if (u.streakDate.equals(s.state.today())) return daily(s, u, reply("0", "You have already collected reward for today"));
        if (dayId != last + 1) return daily(s, u, reply("2", "Please claim reward for day " + (last + 1)));
        int points = s.obj("dailyBonus").getAsJsonArray("days").get(dayId - 1).getAsInt();
        s.state.add(u, "15", points, "Daily Login Day " + dayId);
        u.streakDay = dayId;
        u.streakDate = s.state.today();
        return daily(s, u, reply("1", "You got " + points + " points for day " + dayId));
    }

    /** Active, unexpired codes that still have claims left, as TW_HomeDataItem rows. */
    private static List<JsonObject> codes(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.list("giveaway", "codes")) if (refusal(s, null, c) == null) out.add(c);
        return out;
    }

    /** Why code c cannot be claimed (by u when given), or null. */
    private static String refusal(BackendServer s, State.User u, JsonObject c) {
        String code = State.str(c, "couponCode");
        int claims = 0;
        for (JsonObject row : s.state.ledger) {
            if (State.str(row, "couponeCode").equalsIgnoreCase(code)) {
                if (u != null && State.str(row, "uid").equals(u.id)) return "You have already redeemed this code";
                claims++;
            }
        }
        if (!State.str(c, "isActive").equals("1")) return "This code is not active";
        if (State.str(c, "expiry").compareTo(s.state.today()) < 0) return "This code has expired";
        return claims >= c.get("maxClaims").getAsInt() ? "This code has reached its limit" : null;
    }

    /** Credits a giveaway code's points once per user (type "19"). */
    private static JsonObject redeem(BackendServer s, State.User u, String code) {
        String btn = s.text("giveaway", "btnName");
        for (JsonObject c : s.list("giveaway", "codes")) {
            if (!State.str(c, "couponCode").equalsIgnoreCase(code)) continue;
            String why = refusal(s, u, c);
            if (why != null) return reply("2", why, "btnName", btn);
            String points = State.str(c, "points");
            s.state.add(u, "19", Integer.parseInt(points), "Giveaway Code").addProperty("couponeCode", State.str(c, "couponCode"));
            return ok("couponPoints", points, "earningPoint", "" + s.state.balance(u), "btnName", btn,
                    "message", "You got " + points + " points");
        }
        return reply("0", "Invalid giveaway code", "btnName", btn);
    }
}
