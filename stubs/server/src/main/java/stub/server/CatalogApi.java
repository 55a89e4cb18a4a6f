// Stand-in for the app's backend: the home screen, the company catalog and its filter, not the real service.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.*;

/**
 * home/info, v2/company/list, v2/city/data and office/beauty/version on the legacy host. Everything is
 * computed from the seeded companies, their services (categories), reviews (rating), bookings (popularity),
 * deals, examples, certificate templates, the city's districts, metro stations and banners, and the user's
 * favourites (user/bind in CompanyApi).
 */
final class CatalogApi extends Api {
    final CompanyApi companies;

    CatalogApi(StubServer server) {
        super(server);
        companies = new CompanyApi(server);
    }

    @Override
    void routes(Http.Router r) {
    }

    void legacy(Http.Router r) {
        r.on("home/info", this::home)
                .on("v2/company/list", this::list)
                .on("v2/city/data", this::cityData)
                .on("office/beauty/version", req -> Json.ok(Json.obj("version", store.appBuild(), "critical", false)));
    }

    List<Company> inCity(int cityId) {
        return store.companies().stream().filter(c -> c.cityId == cityId).collect(Collectors.toList());
    }

    double rating(Company c) {
        List<Review> reviews = store.reviews(c.id);
        return reviews.isEmpty() ? c.rating : reviews.stream().mapToInt(x -> x.rating).average().orElse(0);
    }

    long bookings(Company c) {
        return store.allBookings().stream().filter(b -> b.companyId == c.id && !b.cancelled && !b.held).count();
    }

    List<Category> categories(Company c) {
        Set<Integer> ids = store.services(c.id).stream().map(s -> s.categoryId).collect(Collectors.toSet());
        return store.categories().stream().filter(x -> ids.contains(x.id)).collect(Collectors.toList());
    }

    /** Metres between two points (haversine). */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static double number(Req req, String name, double def) {
        try {
            return Double.parseDouble(req.param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A company as CompanyDeserializer reads it, with its distance from the request's lat/lng. */
    JsonObject companyJson(Company c, User u, Req req) {
        double lat = number(req, "lat", c.lat), lng = number(req, "lng", c.lng);
        return Json.obj("id", c.id, "name", c.name, "lat", c.lat, "lng", c.lng, "image", c.image,
                "infav", u != null && u.favoriteCompanies.contains(c.id), "rating", rating(c),
                "categories", categories(c).stream().map(x -> x.name).collect(Collectors.toList()),
                "street", c.street, "house", c.house, "phones", List.of(c.phone), "description", c.description,
                "currency", CompanyApi.currency(c.currency), "distance", distance(lat, lng, c.lat, c.lng),
                "schedule", Json.arr(c.schedule, s -> Json.obj("day", CompanyApi.DAYS.get(s.day), "work_from", s.workFrom, "work_to", s.workTo)));
    }

    /** The short form of the favorites, vip and new blocks: id, image, name, categories. */
    Object shortJson(Company c) {
        return Json.obj("id", c.id, "image", Json.obj("thumb", c.image, "origin", c.image), "name", c.name,
                "categories", categories(c).stream().map(x -> x.name).collect(Collectors.toList()));
    }

    /**
     * home/info, city_id, lat, lng -> {title, image, blocks, order}: the user's favourites, the city's banners,
     * deals ({list, total}), categories, popular (most booked, then best rated), premium, newest companies,
     * a work example and the certificate backgrounds. order names the blocks that have something to show.
     */
    Res home(Req req) {
        User u = userOrGuest(req);
        int cityId = req.intParam("city_id", 0);
        City city = store.city(cityId);
        List<Company> here = inCity(cityId);
        Set<Integer> ids = here.stream().map(c -> c.id).collect(Collectors.toSet());
        Map<String, Object> blocks = new LinkedHashMap<>();
        if (u != null && !u.favoriteCompanies.isEmpty()) {
            blocks.put("favorites", u.favoriteCompanies.stream().map(store::company).filter(c -> c != null)
                    .map(this::shortJson).collect(Collectors.toList()));
        }
        List<Banner> banners = store.banners().stream().filter(b -> b.cityId == cityId).collect(Collectors.toList());
        if (!banners.isEmpty()) blocks.put("banners", Json.arr(banners, b -> Json.obj("id", b.id, "file", b.file,
                "link", "https://" + server.host() + b.link, "position", "top", "is_close", false)));
        List<Deal> deals = store.deals().stream().filter(d -> ids.contains(d.companyId)).collect(Collectors.toList());
        if (!deals.isEmpty()) blocks.put("shares", Json.obj("list", Json.arr(deals, companies::dealJson), "total", deals.size()));
        Set<Category> categories = new TreeSet<>(Comparator.comparingInt((Category x) -> x.id));
        here.forEach(c -> categories.addAll(categories(c)));
        if (!categories.isEmpty()) blocks.put("categories", Json.arr(categories, x -> Json.obj("id", x.id, "name", x.name, "image", x.image)));
        if (!here.isEmpty()) {
            blocks.put("popular", here.stream().sorted(Comparator.comparingLong(this::bookings).reversed()
                    .thenComparing(Comparator.comparingDouble(this::rating).reversed()))
                    .map(c -> companyJson(c, u, req)).collect(Collectors.toList()));
        }
        List<Company> vip = here.stream().filter(c -> store.vipCompanyIds().contains(c.id)).collect(Collectors.toList());
        if (!vip.isEmpty()) blocks.put("vip", Json.arr(vip, this::shortJson));
        if (!here.isEmpty()) blocks.put("new", here.stream().sorted(Comparator.comparingInt((Company c) -> c.id).reversed())
                .limit(10).map(this::shortJson).collect(Collectors.toList()));
        store.examples().stream().filter(e -> ids.contains(e.companyId)).findFirst().ifPresent(e -> blocks.put("examples2", e.image));
        List<String> backgrounds = new ArrayList<>();
        here.forEach(c -> store.certificateTemplates(c.id).forEach(t -> backgrounds.addAll(t.backgrounds)));
        if (!backgrounds.isEmpty()) blocks.put("certificates", backgrounds);
        List<String> order = new ArrayList<>();
        for (String key : List.of("favorites", "banners", "shares", "categories", "popular", "vip", "new", "examples", "certificates")) {
            if (blocks.containsKey(key.equals("examples") ? "examples2" : key)) order.add(key);
        }
        return Json.ok(Json.obj("title", city == null ? "" : city.name, "image", "", "blocks", blocks, "order", order));
    }

    /** Indexed or bracketed values of a list field: name[], name[0], name[1], ... */
    static List<String> values(Req req, String name) {
        List<String> out = new ArrayList<>();
        req.params.forEach((k, v) -> {
            if (k.equals(name + "[]") || k.matches(java.util.regex.Pattern.quote(name) + "\\[\\d+]")) out.addAll(v);
        });
        return out;
    }

    static boolean inPlaces(Company c, List<Place> places, List<String> chosen) {
        return chosen.isEmpty() || places.stream().anyMatch(p -> chosen.contains(String.valueOf(p.id)) && p.companyIds.contains(c.id));
    }

    /**
     * v2/company/list, city_id, sort (distance|rating|popular), limit, offset, categories[] / categories[i],
     * district[i], metro[i], type (salon|master), query[i], lat, lng -> {vip, catalog, count}. Every seeded
     * company is a salon. Words of the query must all occur in the name, description or a category name.
     * vip holds the premium matches (on the first page only), catalog the page limit/offset of the other
     * matches, count the number of those.
     */
    Res list(Req req) {
        User u = userOrGuest(req);
        List<String> cats = values(req, "categories"), districts = values(req, "district"), metros = values(req, "metro");
        List<String> words = values(req, "query").stream().map(w -> w.trim().toLowerCase(Locale.ROOT))
                .filter(w -> !w.isEmpty()).collect(Collectors.toList());
        String type = req.param("type", "");
        double lat = number(req, "lat", 0), lng = number(req, "lng", 0);
        List<Company> found = inCity(req.intParam("city_id", 0)).stream()
                .filter(c -> !type.equals("master"))
                .filter(c -> cats.isEmpty() || categories(c).stream().anyMatch(x -> cats.contains(String.valueOf(x.id))))
                .filter(c -> inPlaces(c, store.districts(), districts) && inPlaces(c, store.metros(), metros))
                .filter(c -> {
                    String text = (c.name + " " + c.description + " " + categories(c).stream().map(x -> x.name)
                            .collect(Collectors.joining(" "))).toLowerCase(Locale.ROOT);
                    return words.stream().allMatch(text::contains);
                })
                .collect(Collectors.toList());
        String sort = req.param("sort", "distance");
        if (sort.equals("rating")) found.sort(Comparator.comparingDouble(this::rating).reversed());
        else if (sort.equals("popular")) found.sort(Comparator.comparingLong(this::bookings).reversed());
        else found.sort(Comparator.comparingInt(c -> distance(lat, lng, c.lat, c.lng)));
        int offset = Math.max(0, req.intParam("offset", 0)), limit = Math.max(0, req.intParam("limit", 50));
        List<Company> vip = found.stream().filter(c -> store.vipCompanyIds().contains(c.id)).collect(Collectors.toList());
        found.removeAll(vip);
        List<Company> page = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit));
        return Json.ok(Json.obj("vip", Json.arr(offset == 0 ? vip : List.<Company>of(), c -> companyJson(c, u, req)),
                "catalog", Json.arr(page, c -> companyJson(c, u, req)), "count", found.size()));
    }

    /** v2/city/data, city_id -> {districts, metro, categories}, each {id: name}, of the city and its companies. */
    Res cityData(Req req) {
        int cityId = req.intParam("city_id", 0);
        Map<String, String> districts = new LinkedHashMap<>(), metro = new LinkedHashMap<>(), categories = new LinkedHashMap<>();
        store.districts().stream().filter(p -> p.cityId == cityId).forEach(p -> districts.put(String.valueOf(p.id), p.name));
        store.metros().stream().filter(p -> p.cityId == cityId).forEach(p -> metro.put(String.valueOf(p.id), p.name));
        inCity(cityId).stream().flatMap(c -> categories(c).stream()).sorted(Comparator.comparingInt(x -> x.id))
                .forEach(x -> categories.put(String.valueOf(x.id), x.name));
        return Json.ok(Json.obj("districts", districts, "metro", metro, "categories", categories));
    }
}
