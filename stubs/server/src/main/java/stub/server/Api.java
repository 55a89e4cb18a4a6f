// Stand-in for the app's backend hosts: base of the per-host handlers, not the real service.
package stub.server;

import com.google.gson.JsonObject;

import stub.server.Http.ApiException;
import stub.server.Http.Handler;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Session;
import stub.server.Model.User;

/**
 * One host (or one part of the main host): a route table and the helpers its handlers share. A
 * subclass lists its calls in {@link #routes(Http.Router)}; adding an endpoint is one line there and one
 * method.
 */
abstract class Api {
    /** The app's code for a missing or unknown session (AppForegroundService, FutureEntries, ...). */
    static final String NOT_AUTHORIZED = "USER_NOT_AUTHORIZED";

    final StubServer server;
    final Store store;
    final Http.Router router = new Http.Router();

    Api(StubServer server) {
        this.server = server;
        this.store = server.store();
        routes(router);
    }

    abstract void routes(Http.Router r);

    /** Answer for a path this host does not serve. */
    Res notFound(Req req) {
        return Json.error(404, "NOT_FOUND", "Метод не найден: " + req.path);
    }

    final Res dispatch(Req req) throws Exception {
        Handler h = router.match(req);
        return h == null ? notFound(req) : h.handle(req);
    }

    // ---- sessions ----

    /** The signed-in user; a missing or unknown token is the 401 USER_NOT_AUTHORIZED error. */
    User user(Req req) {
        User u = store.userByToken(req.token());
        if (u == null) throw new ApiException(401, NOT_AUTHORIZED, "Пользователь не авторизован");
        return u;
    }

    /** The signed-in user, or null for a guest (no token); an unknown token is still a 401. */
    User userOrGuest(Req req) {
        return req.token() == null ? null : user(req);
    }

    /** A new session for the user: the answer carries the user with the token and sets the token cookie. */
    Res signedIn(User u) {
        Session s = store.openSession(u);
        return Json.ok(userJson(u, s.token)).header("Set-Cookie", "token=" + s.token + "; Path=/; Secure; HttpOnly");
    }

    // ---- JSON shapes shared by hosts ----

    /**
     * The app's User (migration/entity/User.kt): id, name, number, token, email {value, confirmed},
     * icon {id, link}, code, fileServer (that one key is camelCase in the app).
     */
    JsonObject userJson(User u, String token) {
        return Json.obj(
                "id", u.id,
                "name", u.name == null ? "" : u.name,
                "number", u.number,
                "token", token,
                "email", u.email == null || u.email.isEmpty() ? null : Json.obj("value", u.email, "confirmed", u.emailConfirmed),
                "icon", u.iconId == 0 ? null : Json.obj("id", u.iconId, "link", "https://f1." + server.host() + "/files/" + u.iconId),
                "code", null,
                "fileServer", "https://f1." + server.host() + "/");
    }
}
