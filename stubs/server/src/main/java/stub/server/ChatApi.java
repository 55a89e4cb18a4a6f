// Stand-in for the app's backend: the chat host (chat.H/api/: Queries.java, ChatService.kt), not the real service.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.Chat.Dialog;
import stub.server.Chat.Member;
import stub.server.Chat.Message;
import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Company;
import stub.server.Model.Upload;
import stub.server.Model.User;

/**
 * Dialogs and messages as the signed-in client sees them; also dialog/favorite of the login host and
 * the file host's downloads. Messages come newest first, as the app reverses them.
 */
final class ChatApi extends Api {
    static final int PAGE = 20;

    ChatApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("dialogs/list", this::dialogs)
                .on("dialogs/unreaded", this::unread)
                .on("dialog/get", this::dialog)
                .on("dialog/messages", this::history)
                .on("dialog/read", this::read)
                .on("dialog/message", this::send)
                .on("dialog/create", this::create)
                .on("dialog/writing", this::writing)
                .on("dialog/notify", this::notifyDialog)
                .on("dialog/exit", this::exit)
                .on("message/get", this::message)
                .on("message/remove", this::remove)
                .on("message/readers", this::readers);
    }

    /** login.H/api/dialog/favorite, answered in the login host's shape. */
    void login(Http.Router r) {
        r.on("dialog/favorite", this::favorite);
    }

    /** f1.H/files/{id}[.ext][?size=]: an uploaded file, served back. */
    void files(Http.Router r) {
        r.on("files/{id}", this::file);
    }

    Chat chat() {
        return store.chat();
    }

    static boolean flag(Req req, String name) {
        String v = req.param(name);
        return v != null && !v.equals("0") && !v.equals("false");
    }

    /** The dialog of the "dialog" field (or another field named) that the user is in. */
    Dialog member(Req req, User u, String field) {
        Dialog d = chat().dialog(req.intParam(field, 0));
        if (d == null || d.member(u.id) == null || d.member(u.id).exited) {
            throw new ApiException(200, "DIALOG_NOT_FOUND", "Диалог не найден");
        }
        return d;
    }

    String name(int userId) {
        User u = store.user(userId);
        return u != null ? u.name : chat().memberName(userId);
    }

    String dialogName(Dialog d) {
        Company c = store.company(d.companyId);
        return c == null ? "Служба поддержки" : c.name;
    }

    /** Message(JSON): date in seconds, joining = [[type, "[serverId,id,path,name,0,ext,size]"]], read = readers. */
    JsonObject messageJson(Message m, int viewer) {
        boolean removed = m.status.equals("removed");
        JsonArray joining = new JsonArray();
        for (int id : m.files) {
            Upload up = store.upload(id);
            if (up == null) continue;
            String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.') + 1) : "";
            joining.add(Json.el(List.of(up.type, Json.GSON.toJson(List.of(up.serverId, up.id, "files/" + up.id,
                    up.name.replaceFirst("\\.[^.]*$", ""), 0, ext, up.content.length)))));
        }
        return Json.obj("id", m.id, "user_id", m.userId, "user_name", name(m.userId), "user_icon", null,
                "date", m.date, "status", m.status, "text", removed ? "Сообщение удалено" : m.text,
                "joining", joining.size() == 0 ? null : joining,
                "read", m.readBy.keySet().stream().filter(id -> id != m.userId).count(), "emoji", 0,
                "out", m.userId == viewer ? 1 : 0, "seen", m.readBy.containsKey(viewer) ? 1 : 0);
    }

    /** Dialog(JSON) and, by Gson, the dialogs list: date = last activity, badge = unread, msg = last message. */
    JsonObject dialogJson(Dialog d, int viewer) {
        Member me = d.member(viewer);
        Message last = chat().last(d);
        return Json.obj("id", d.id, "date", chat().date(d), "name", dialogName(d), "icon", null, "online", 0,
                "badge", chat().unread(d, viewer), "msg", last == null ? null : messageJson(last, viewer),
                "concept", d.concept, "role", me.role, "favorite", me.favorite, "notify", me.notify,
                "created", d.created, "users_count", d.members.stream().filter(m -> !m.exited).count(),
                "company", Json.obj("id", d.companyId, "name", dialogName(d)));
    }

    /** users: {list: {"id": User}} of the dialog's members. */
    JsonObject usersJson(List<Member> members) {
        JsonObject list = new JsonObject();
        for (Member m : members) {
            User u = store.user(m.userId);
            list.add(String.valueOf(m.userId), Json.obj("id", m.userId, "name", u != null ? u.name : m.name, "icon", null,
                    "number", u != null ? u.number : null, "online", u != null && u.online, "role", m.role, "status", "active"));
        }
        return Json.obj("list", list);
    }

    /** Newest first: a page of the dialog's messages older than message id before (0 = from the newest). */
    JsonArray page(Dialog d, int before, int limit, int viewer) {
        List<Message> list = new ArrayList<>(chat().messages(d.id));
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (Message m : list) {
            if (out.size() == limit) break;
            if (before == 0 || m.id < before) out.add(messageJson(m, viewer));
        }
        return out;
    }

    /** time = cursor (a dialog's date in seconds, 0 = first page) -> {list, favorites, more}; favourites on the first page only. */
    Res dialogs(Req req) {
        User u = user(req);
        long time = Long.parseLong(req.param("time", "0"));
        List<Dialog> all = chat().dialogs(u.id);
        JsonArray list = new JsonArray(), favorites = new JsonArray();
        int rest = 0;
        for (Dialog d : all) {
            boolean favorite = d.member(u.id).favorite;
            if (time == 0 && favorite) favorites.add(dialogJson(d, u.id));
            else if (!favorite && (time == 0 || chat().date(d) < time)) {
                if (list.size() < PAGE) list.add(dialogJson(d, u.id));
                else rest++;
            }
        }
        return Json.ok(Json.obj("list", list, "favorites", favorites, "more", rest > 0));
    }

    /** {count: all unread, list: {dialog id: unread}} */
    Res unread(Req req) {
        User u = user(req);
        JsonObject list = new JsonObject();
        int count = 0;
        for (Dialog d : chat().dialogs(u.id)) {
            int n = chat().unread(d, u.id);
            if (n > 0) list.addProperty(String.valueOf(d.id), n);
            count += n;
        }
        return Json.ok(Json.obj("count", count, "list", list));
    }

    /**
     * dialog=ID, or company=ID for the user's support dialog with it (a dialog with id 0 when there is
     * none yet: the first message creates it); messages=1 adds a page, users=1 the members.
     */
    Res dialog(Req req) {
        User u = user(req);
        Dialog d;
        if (req.intParam("dialog", 0) != 0) {
            d = member(req, u, "dialog");
        } else {
            Company c = store.company(req.intParam("company", 0));
            if (c == null) throw new ApiException(200, "COMPANY_NOT_FOUND", "Компания не найдена");
            d = chat().dialogWith(u.id, c.id);
            if (d == null) {
                List<Member> me = List.of(Chat.member(u.id, u.name, "user"));
                return Json.ok(Json.obj(
                        "dialog", Json.obj("id", 0, "date", Chat.now(), "name", c.name, "icon", null, "online", 0, "badge", 0,
                                "concept", "support", "role", "user", "favorite", false, "notify", true, "created", Chat.now(),
                                "users_count", 2, "company", Json.obj("id", c.id, "name", c.name)),
                        "messages", Json.obj("total", 0, "limit", PAGE, "list", new JsonArray()),
                        "users", usersJson(me)));
            }
        }
        JsonObject data = Json.obj("dialog", dialogJson(d, u.id));
        if (flag(req, "messages")) {
            data.add("messages", Json.obj("total", chat().messages(d.id).size(), "limit", PAGE, "list", page(d, 0, PAGE, u.id)));
        }
        if (flag(req, "users")) data.add("users", usersJson(d.members));
        return Json.ok(data);
    }

    /** dialog, last (message id) -> data: the older messages, newest first. */
    Res history(Req req) {
        User u = user(req);
        Dialog d = member(req, u, "dialog");
        return Json.ok(page(d, req.intParam("last", 0), req.intParam("limit", PAGE), u.id));
    }

    /** dialog, msg[] -> marks those messages of others read by the user; data {read: how many}. */
    Res read(Req req) {
        User u = user(req);
        Dialog d = member(req, u, "dialog");
        int n = 0;
        for (String id : req.params.getOrDefault("msg[]", List.of())) {
            Message m = chat().message(Integer.parseInt(id.trim()));
            if (m != null && m.dialogId == d.id && m.userId != u.id) {
                chat().read(m, u.id);
                n++;
            }
        }
        return Json.ok(Json.obj("read", n));
    }

    static List<Integer> files(Req req) {
        List<Integer> ids = new ArrayList<>();
        for (String id : req.params.getOrDefault("files[]", List.of())) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    void checkFiles(List<Integer> ids) {
        for (int id : ids) if (store.upload(id) == null) throw new ApiException(200, "FILE_NOT_FOUND", "Файл не найден");
    }

    /** dialog, text, files[] -> data: the stored message. */
    Res send(Req req) {
        User u = user(req);
        Dialog d = member(req, u, "dialog");
        List<Integer> files = files(req);
        checkFiles(files);
        String text = req.param("text", "");
        if (text.isBlank() && files.isEmpty()) throw new ApiException(200, "MESSAGE_EMPTY", "Пустое сообщение");
        return Json.ok(messageJson(chat().post(d.id, u.id, text, files, "active"), u.id));
    }

    /** company, text, files[] (concept support) -> the user's dialog with the company and its first message: {msg, dialog, users}. */
    Res create(Req req) {
        User u = user(req);
        Company c = store.company(req.intParam("company", 0));
        if (c == null) throw new ApiException(200, "COMPANY_NOT_FOUND", "Компания не найдена");
        List<Integer> files = files(req);
        checkFiles(files);
        String text = req.param("text", "");
        if (text.isBlank() && files.isEmpty()) throw new ApiException(200, "MESSAGE_EMPTY", "Пустое сообщение");
        Dialog d = chat().dialogWith(u.id, c.id);
        if (d == null) d = chat().open(c.id, u.id, u.name);
        Message m = chat().post(d.id, u.id, text, files, "active");
        return Json.ok(Json.obj("msg", messageJson(m, u.id), "dialog", dialogJson(d, u.id), "users", usersJson(d.members)));
    }

    /** dialog -> the user is typing there now; data {}. */
    Res writing(Req req) {
        User u = user(req);
        chat().typing(member(req, u, "dialog").id, u.id);
        return Json.ok(Json.obj());
    }

    /** dialog -> switches the user's notifications of it; data {is_notify}. */
    Res notifyDialog(Req req) {
        User u = user(req);
        Member me = member(req, u, "dialog").member(u.id);
        me.notify = !me.notify;
        return Json.ok(Json.obj("is_notify", me.notify));
    }

    /** dialog -> the user leaves it (a system message says so); it drops out of the list. */
    Res exit(Req req) {
        User u = user(req);
        Dialog d = member(req, u, "dialog");
        chat().post(d.id, u.id, u.name + " покидает диалог", List.of(), "systems");
        d.member(u.id).exited = true;
        return Json.ok(Json.obj());
    }

    /** id (or msg) -> data: the message. */
    Res message(Req req) {
        User u = user(req);
        return Json.ok(messageJson(ownOrVisible(req, u), u.id));
    }

    Message ownOrVisible(Req req, User u) {
        Message m = chat().message(req.intParam("id", req.intParam("msg", 0)));
        Dialog d = m == null ? null : chat().dialog(m.dialogId);
        if (d == null || d.member(u.id) == null) throw new ApiException(200, "MESSAGE_NOT_FOUND", "Сообщение не найдено");
        return m;
    }

    /** id -> removes the user's own message, or restores a removed one; data {status}. */
    Res remove(Req req) {
        User u = user(req);
        Message m = ownOrVisible(req, u);
        if (m.userId != u.id) throw new ApiException(200, "ACCESS_DENIED", "Можно удалить только своё сообщение");
        m.status = m.status.equals("removed") ? "active" : "removed";
        return Json.ok(Json.obj("status", m.status));
    }

    /** id -> data {list: [{id, name, icon, date}]}: who read the message, its author aside. */
    Res readers(Req req) {
        User u = user(req);
        Message m = ownOrVisible(req, u);
        JsonArray list = new JsonArray();
        m.readBy.forEach((id, date) -> {
            if (id != m.userId) list.add(Json.obj("id", id, "name", name(id), "icon", null, "date", date));
        });
        return Json.ok(Json.obj("list", list));
    }

    /** dialog, value 1/0 -> {"error": 0, "value": the favourite state}. */
    Res favorite(Req req) {
        User u = user(req);
        Member me = member(req, u, "dialog").member(u.id);
        me.favorite = "1".equals(req.param("value"));
        return Json.json(200, Json.obj("error", 0, "value", me.favorite));
    }

    /** The uploaded file's bytes; an image's link ends in ".jpg". */
    Res file(Req req) {
        Upload up;
        try {
            up = store.upload(Integer.parseInt(req.pathParams.get("id").replaceFirst("\\..*$", "")));
        } catch (NumberFormatException e) {
            up = null;
        }
        if (up == null) return Res.text(404, "text/plain; charset=utf-8", "Файл не найден");
        return new Res(200, up.type.equals("image") ? "image/jpeg" : "application/octet-stream", up.content);
    }
}
