// Stand-in for the app's backend: the profile calls of the auth host (auth.H/api/, AuthService.kt), not the real service.
package stub.server;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Session;
import stub.server.Model.User;

/** The signed-in user's name, email, password and picture; deactivation. */
final class ProfileApi extends Api {
    ProfileApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("user/save", this::save).on("user/deactivate", this::deactivate);
    }

    /**
     * Any of: name + email (a changed email is unconfirmed again), icon (an uploaded file's id),
     * password + password_repeat -> data: the user.
     */
    Res save(Req req) {
        User u = user(req);
        if (req.param("password") != null) {
            AuthApi.checkPassword(req.param("password"));
            if (!req.param("password").equals(req.param("password_repeat"))) {
                throw new ApiException(200, "PASSWORD_NOT_EQUALS", "Пароли не совпадают");
            }
            u.password = req.param("password");
        }
        if (req.param("icon") != null) {
            int id = req.intParam("icon", 0);
            if (store.upload(id) == null) throw new ApiException(200, "FILE_NOT_FOUND", "Файл не найден");
            u.iconId = id;
        }
        if (req.params.containsKey("name")) {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) throw new ApiException(200, "NAME_REQUIRED", "Укажите имя");
            String email = req.param("email", "").trim();
            if (!email.isEmpty() && !AuthApi.EMAIL.matcher(email).matches()) {
                throw new ApiException(200, "EMAIL_INVALID", "Неверный адрес почты");
            }
            if (!email.equals(u.email == null ? "" : u.email)) u.emailConfirmed = 0;
            u.name = name;
            u.email = email.isEmpty() ? null : email;
        }
        return Json.ok(userJson(u, req.token()));
    }

    /** Ends the account and its sessions: its number no longer signs in. */
    Res deactivate(Req req) {
        User u = user(req);
        u.deactivated = true;
        for (Session s : store.sessions()) if (s.userId == u.id) store.closeSession(s.token);
        return Json.ok(Json.obj());
    }
}
