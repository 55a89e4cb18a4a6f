// Stand-in for the app's backend: the legacy host (api-beauty.H/, LegacyService.kt and http/Queries.java), not the real service.
package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.City;
import stub.server.Model.Country;
import stub.server.Model.User;

/**
 * Cities and badges. OkHttpQuery reads these answers: "error" must be an object with code 0, and
 * the city calls read json.getJSONArray("data") / getJSONObject("data").
 */
final class LegacyApi extends Api {
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    LegacyApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("city/list", this::cityList)
                .on("city/search", this::citySearch)
                .on("city/check", this::cityCheck)
                .on("office/beauty/badges", this::badges);
        BookingApi.legacy(r, this);
        new CompanyApi(server).legacy(r);
        new CatalogApi(server).legacy(r);
    }

    /** A city as the app reads it: id, city (name), plus country (ISO), country_name, region, lat, lng. */
    Object cityJson(City c) {
        Country country = store.country(c.country);
        return Json.obj("id", c.id, "city", c.name, "country", c.country,
                "country_name", country == null ? null : country.name, "region", c.region, "lat", c.lat, "lng", c.lng);
    }

    /** city/list/?city_type=int[&country=ISO] -> data: [city], every seeded city (of that country), in seed order. */
    Res cityList(Req req) {
        String iso = req.param("country");
        return Json.ok(Json.arr(store.cities().stream()
                .filter(c -> iso == null || iso.isBlank() || c.country.equalsIgnoreCase(iso.trim()))
                .collect(Collectors.toList()), this::cityJson));
    }

    /**
     * city/search/?city=text&country=ISO&limit=&offset= -> data: [city], best matches first. A blank
     * text (StartActivity sends the stored city name, "" when it has none) answers the signed-in
     * user's city, or nothing for a guest (an unknown token counts as a guest here: a 401 would
     * leave StartActivity on its splash screen).
     */
    Res citySearch(Req req) {
        String text = req.param("city", "").trim();
        List<City> found;
        if (text.isEmpty()) {
            User u = store.userByToken(req.token());
            City mine = u == null ? null : store.city(u.cityId);
            found = mine == null ? List.of() : List.of(mine);
        } else {
            found = store.searchCities(text, req.param("country"));
        }
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = Math.max(0, req.intParam("limit", 50));
        List<City> page = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit));
        return Json.ok(Json.arr(page, this::cityJson));
    }

    /** city/check/?city=text&country=ISO -> data: {count, id (best match or 0)}. */
    Res cityCheck(Req req) {
        List<City> found = store.searchCities(req.param("city", ""), req.param("country"));
        return Json.ok(Json.obj("count", found.size(), "id", found.isEmpty() ? 0 : found.get(0).id));
    }

    /**
     * office/beauty/badges/?v=3&app=garnetix -> data: Badges {journal: the user's new entries (coming
     * visits not hidden, cancelled, held or seen), chat: messages of others the user has not read}.
     */
    Res badges(Req req) {
        User u = user(req);
        String now = LocalDateTime.now().format(WHEN);
        long journal = store.bookings(u.id).stream()
                .filter(b -> !b.seen && !b.held && !b.hidden && !b.cancelled && b.start != null && b.start.compareTo(now) > 0)
                .count();
        int chat = store.chat().dialogs(u.id).stream().mapToInt(d -> store.chat().unread(d, u.id)).sum();
        return Json.ok(Json.obj("journal", journal, "chat", chat));
    }

    /** novelty/reset/ controller=journal (the entries screen was opened): the user's entries count as seen. */
    Res noveltyReset(Req req) {
        User u = user(req);
        if ("journal".equals(req.param("controller"))) store.bookings(u.id).forEach(b -> b.seen = true);
        return Json.ok(Json.obj());
    }
}
