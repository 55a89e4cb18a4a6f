// Stand-in for the app's backend: the auth host (auth.H/api/, AuthService.kt), not the real service.
package stub.server;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.KeyToken;
import stub.server.Model.PendingSocial;
import stub.server.Model.SocialLink;
import stub.server.Model.User;

/**
 * Sign-in, sign-up, recovery, social sign-in, device tokens. Numbers may come formatted (the app
 * sends the field's text in some calls), so every number is reduced to its digits. Business errors
 * are HTTP 200 with an error object (the app checks isError in its success callbacks); a missing
 * session is HTTP 401 USER_NOT_AUTHORIZED.
 */
final class AuthApi extends Api {
    static final List<String> PROVIDERS = List.of("vk", "facebook", "google");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    AuthApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("check/registration", this::checkRegistration)
                .on("user/login", this::login)
                .on("user/create", this::create)
                .on("check/key", this::checkKey)
                .on("user/recovery", this::recovery)
                .on("social/activation", this::socialActivation)
                .on("social/{name}", this::social)
                .on("user/session", this::session)
                .on("user/logout", this::logout)
                .on("user/device", this::device);
        new ProfileApi(server).routes(r);
    }

    /** A phone number as digits, checked against the seeded countries' codes and lengths. */
    String number(Req req) {
        String d = Store.digits(req.required("number"));
        if (store.countryForNumber(d) == null) throw new ApiException(200, "NUMBER_INVALID", "Неверный номер телефона");
        return d;
    }

    /** The key_token must be one the confirmation page issued for this number and purpose. */
    KeyToken key(Req req, String number, String type) {
        KeyToken k = store.validKey(req.param("key_token", ""), number, type);
        if (k == null) throw new ApiException(200, "KEY_TOKEN_INVALID", "Номер телефона не подтверждён");
        return k;
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new ApiException(200, "PASSWORD_TOO_SHORT", "Пароль должен быть не короче 6 символов");
        }
    }

    /** data: {registration: 1 if the number has an account else 0, change_password, mobile_id, push}. */
    Res checkRegistration(Req req) {
        User u = store.userByNumber(number(req));
        return Json.ok(Json.obj(
                "registration", u == null ? 0 : 1,
                "change_password", u != null && u.password == null,
                "mobile_id", false,
                "push", false));
    }

    /** number + password -> the user with a new token; unknown number: code 22, wrong password: WRONG_PASSWORD. */
    Res login(Req req) {
        User u = store.userByNumber(number(req));
        if (u == null) throw new ApiException(200, 22, "Пользователь с таким номером не найден");
        if (u.password == null || !u.password.equals(req.param("password"))) {
            throw new ApiException(200, "WRONG_PASSWORD", "Неверный пароль");
        }
        return signedIn(u);
    }

    /**
     * number, name, password, email (optional), key_token from the confirmation page (type
     * registration). A second call with the same key, as the app's WebView may make, signs the same
     * user in again.
     */
    Res create(Req req) {
        String number = number(req);
        KeyToken k = key(req, number, "registration");
        if (k.usedBy != 0) return signedIn(store.user(k.usedBy));
        if (store.userByNumber(number) != null) {
            throw new ApiException(200, "USER_ALREADY_EXISTS", "Пользователь с таким номером уже зарегистрирован");
        }
        String name = req.param("name", "").trim();
        if (name.isEmpty()) throw new ApiException(200, "NAME_REQUIRED", "Укажите имя");
        String password = req.param("password");
        checkPassword(password);
        String email = req.param("email", "").trim();
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            throw new ApiException(200, "EMAIL_INVALID", "Неверный адрес почты");
        }
        User u = store.addUser(name, number, password, email.isEmpty() ? null : email);
        k.usedBy = u.id;
        return signedIn(u);
    }

    /** number, type, key_token -> data {check: 1} when the key was issued for that number and type. */
    Res checkKey(Req req) {
        String number = number(req);
        String type = req.param("type", "recovery");
        KeyToken k = key(req, number, type);
        if (k.usedBy != 0) throw new ApiException(200, "KEY_TOKEN_USED", "Код подтверждения уже использован");
        return Json.ok(Json.obj("check", 1));
    }

    /** number, key_token (a recovery key), password -> sets the password and signs in. */
    Res recovery(Req req) {
        String number = number(req);
        KeyToken k = key(req, number, "recovery");
        User u = store.userByNumber(number);
        if (u == null) throw new ApiException(200, 22, "Пользователь с таким номером не найден");
        if (k.usedBy != 0) throw new ApiException(200, "KEY_TOKEN_USED", "Код подтверждения уже использован");
        String password = req.param("password");
        checkPassword(password);
        u.password = password;
        k.usedBy = u.id;
        return signedIn(u);
    }

    /**
     * social/{vk|facebook|google}?access_token=T: the provider is not asked; T stands for the
     * provider's user id. A linked id signs its user in; an unknown one answers a user with id 0 and
     * a code for social/activation, so the app asks for the phone.
     */
    Res social(Req req) {
        String provider = req.pathParams.get("name").toLowerCase(Locale.ROOT);
        if (!PROVIDERS.contains(provider)) throw new ApiException(404, "NOT_FOUND", "Неизвестная соцсеть: " + provider);
        String id = req.required("access_token");
        SocialLink link = store.socialLink(provider, id);
        if (link != null && store.user(link.userId) != null) return signedIn(store.user(link.userId));
        PendingSocial p = store.addPendingSocial(provider, id);
        return Json.ok(Json.obj("id", 0, "name", "", "number", "", "token", "", "email", null, "icon", null,
                "code", p.code, "fileServer", null));
    }

    /**
     * number, key_token (a social-link key), code (from social/{name}) -> links the social account
     * to the number's user (made, without a password, if the number has none) and signs in.
     */
    Res socialActivation(Req req) {
        String number = number(req);
        KeyToken k = key(req, number, "social-link");
        if (k.usedBy != 0) return signedIn(store.user(k.usedBy));
        PendingSocial p = store.pendingSocial(req.param("code", ""));
        if (p == null) throw new ApiException(200, "SOCIAL_CODE_INVALID", "Вход через соцсеть устарел, попробуйте ещё раз");
        User u = store.userByNumber(number);
        if (u == null) u = store.addUser("", number, null, null);
        store.linkSocial(p.provider, p.providerUserId, u.id);
        store.removePendingSocial(p.code);
        k.usedBy = u.id;
        return signedIn(u);
    }

    /** The session's user with its token. */
    Res session(Req req) {
        return Json.ok(userJson(user(req), req.token()));
    }

    /** Form field token: ends that session and clears the cookie. */
    Res logout(Req req) {
        user(req);
        store.closeSession(req.token());
        return Json.ok(Json.obj("success", true)).header("Set-Cookie", "token=; Path=/; Max-Age=0; Secure; HttpOnly");
    }

    /** user_token (may be empty), source, app, version, device_token, uuid -> stored per uuid. */
    Res device(Req req) {
        String t = req.param("user_token");
        User u = Http.Req.blank(t) ? null : store.userByToken(t.trim());
        if (!Http.Req.blank(t) && u == null) throw new ApiException(401, NOT_AUTHORIZED, "Пользователь не авторизован");
        store.registerDevice(req.param("uuid"), req.required("device_token"), u == null ? 0 : u.id,
                req.param("source"), req.param("app"), req.param("version"));
        return Json.ok(Json.obj("success", true));
    }
}
