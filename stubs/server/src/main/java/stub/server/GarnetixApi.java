// Stand-in for the app's backend: the garnetix API (H/api/, GarnetixService.kt), not the real service.
package stub.server;

import com.google.gson.JsonArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Amount;
import stub.server.Model.City;
import stub.server.Model.Country;
import stub.server.Model.User;

/** Country codes (also the app's host check), sign-in types, app state, user info, city change. */
final class GarnetixApi extends Api {
    GarnetixApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("country/list", this::countries)
                .on("auth/types", this::authTypes)
                .on("app/active", req -> appState(req, true))
                .on("app/background", req -> appState(req, false))
                .on("user/info", this::userInfo)
                .on("city/change/{id}", this::changeCity);
        BookingApi.garnetix(r, this);
        new CompanyApi(server).garnetix(r);
        new WalletApi(server).routes(r);
    }

    /**
     * data: {list: [MobileCode]} with id, is_used, number_max, number_used (the shortest national
     * number), iso, value (name), number_code (digits, no "+"), number_mask ('X' per digit), currency,
     * flag. RemoteConfig counts a host as working when this answers.
     */
    Res countries(Req req) {
        return Json.ok(Json.obj("list", Json.arr(store.countries(), c -> Json.obj(
                "id", c.id,
                "is_used", c.used,
                "number_max", c.numberMax,
                "number_used", c.numberMin,
                "iso", c.iso,
                "value", c.name,
                "number_code", c.phoneCode,
                "number_mask", c.numberMask,
                "currency", c.currency,
                "flag", c.flag))));
    }

    /** ?country=ISO -> data: LoginTypes {email: 0|1, phone: 0|1, social: ["vk", ...]} of that country. */
    Res authTypes(Req req) {
        Country c = store.country(req.param("country"));
        if (c == null) return Json.ok(Json.obj("email", 0, "phone", 1, "social", new JsonArray()));
        return Json.ok(Json.obj("email", c.loginEmail, "phone", c.loginPhone, "social", Json.el(c.loginSocial)));
    }

    /** app/active, app/background: marks the signed-in user online/offline; data {}. */
    Res appState(Req req, boolean active) {
        User u = user(req);
        u.online = active;
        u.lastSeen = Store.now();
        return Json.ok(Json.obj());
    }

    /** data: {user: User, balance: [{iso, value}], bonus: [{iso, value}]}, amounts summed per currency. */
    Res userInfo(Req req) {
        User u = user(req);
        return Json.ok(Json.obj(
                "user", userJson(u, req.token()),
                "balance", sums(u.balances),
                "bonus", sums(u.bonuses)));
    }

    static JsonArray sums(List<Amount> amounts) {
        Map<String, Double> byIso = new LinkedHashMap<>();
        for (Amount a : amounts) byIso.merge(a.iso, a.value, Double::sum);
        JsonArray out = new JsonArray();
        byIso.forEach((iso, v) -> out.add(Json.obj("iso", iso, "value", v)));
        return out;
    }

    /**
     * city/change/{id}[?token=]: stores the city as the signed-in user's city (a guest call only
     * checks the city); data {id, city}.
     */
    Res changeCity(Req req) {
        City c = store.city(req.intPath("id"));
        if (c == null) throw new ApiException(200, "CITY_NOT_FOUND", "Город не найден");
        User u = userOrGuest(req);
        if (u != null) u.cityId = c.id;
        return Json.ok(Json.obj("id", c.id, "city", c.name));
    }
}
