/*
 * Local backend replacement (see BackendServer): rewards screen, task list, task details and quick
 * tasks. SWAN, GIRAFFE, PIGEON, SPARROWHAWK.
 */
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.put;
import static backend.BackendServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RewardEndpoints {

    static void register(BackendServer s) {
        s.on("SWAN", false, r -> {
            JsonObject o = ok("homeNote", s.text("rewards", "homeNote"), "footerImage", s.text("rewards", "footerImage"),
                    "rewardDataList", s.obj("rewards").get("rewardDataList").deepCopy());
            sections(s, r.user, o.getAsJsonArray("rewardDataList"));
            return o;
        });
        s.on("GIRAFFE", false, r -> tasks(s, r.text("taskType"), r.number("page")));
        s.on("PIGEON", true, r -> {
            JsonObject task = State.find(s.list("tasks", "list"), "id", r.text("CGHGF"));
            if (task == null) return reply("0", "This task is not available");
            r.user.started.add(State.str(task, "id"));
            JsonObject o = ok();
            task.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        s.on("SPARROWHAWK", true, r -> quickDone(s, r.user, r.text("id")));
    }

    /**
     * Fills a section list for u: "Quicktask" sections get the quick tasks u has not done (dropped
     * when none are left; serving starts each task's delay), and grid items marked unlockAfterTask
     * open only after a task today.
     */
    static void sections(BackendServer s, State.User u, JsonArray sections) {
        for (int i = sections.size() - 1; i >= 0; i--) {
            JsonObject section = sections.get(i).getAsJsonObject();
            if (State.str(section, "type").equals("Quicktask")) {
                JsonArray data = new JsonArray();
                for (JsonObject q : s.list("quickTasks", "list")) {
                    if (u != null && quickRow(s, u, State.str(q, "id")) != null) continue;
                    if (u != null) u.quickServed.putIfAbsent(State.str(q, "id"), s.state.now());
                    data.add(q);
                }
                if (data.isEmpty()) sections.remove(i);
                else section.add("data", data);
            }
            if (section.has("gridData")) {
                String done = s.state.didToday(u, "11") ? "1" : "0";
                for (JsonElement g : section.getAsJsonArray("gridData")) {
                    JsonObject item = g.getAsJsonObject();
                    item.addProperty("isTodayTaskCompleted", State.str(item, "unlockAfterTask").equals("1") ? done : "1");
                }
            }
        }
    }

    /** One page of the task list: type "1" = tasks of at least highPoints, highest first. */
    private static JsonObject tasks(BackendServer s, String type, int page) {
        JsonObject t = s.obj("tasks");
        List<JsonObject> all = s.list("tasks", "list"), high = new ArrayList<>(), strip = new ArrayList<>();
        for (JsonObject task : all) {
            if (points(task) >= t.get("highPoints").getAsInt()) high.add(task);
            if (State.str(task, "isHorizontal").equals("1")) strip.add(task);
        }
        high.sort(Comparator.comparingInt(RewardEndpoints::points).reversed());
        JsonObject o = ok("totalIteam", all.size(), "highPoinCount", high.size(), "horizontalTaskLabel",
                t.get("horizontalTaskLabel"), "homeNote", t.get("homeNote"), "homeSlider", t.get("homeSlider"),
                "horizontalTaskList", strip);
        return BackendServer.page(o, "taskOffers", type.equals("1") ? high : all, page, t.get("pageSize").getAsInt());
    }

    private static int points(JsonObject task) {
        return task.get("points").getAsInt();
    }

    /** Credits a quick task's points (type "11") once its delay has passed since it was served. */
    private static JsonObject quickDone(BackendServer s, State.User u, String id) {
        JsonObject q = State.find(s.list("quickTasks", "list"), "id", id);
        if (q == null) return reply("0", "This task is not available");
        if (quickRow(s, u, id) != null) return reply("2", "You have already completed this task", "id", id);
        LocalDateTime served = u.quickServed.get(id);
        if (served == null || served.plusSeconds(q.get("delay").getAsLong()).isAfter(s.state.now())) {
            return reply("0", "Complete the task to get the reward", "id", id);
        }
        s.state.add(u, "11", points(q), State.str(q, "title")).addProperty("quickId", id);
        return ok("id", id, "earningPoint", "" + s.state.balance(u), "message", "You got " + points(q) + " points");
    }

    private static JsonObject quickRow(BackendServer s, State.User u, String id) {
        return State.find(s.state.rows(u, "11"), "quickId", id);
    }
}
