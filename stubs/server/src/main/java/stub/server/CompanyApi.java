// Stand-in for the app's backend: the company page and its screens, not the real service.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.*;

/**
 * Company info and widgets, favourites, services, workers, work examples, reviews, complaints and deals;
 * its routes are added to the legacy host ({@link #legacy}), the garnetix API ({@link #garnetix}) and the
 * file host ({@link #files}).
 */
final class CompanyApi extends Api {
    static final Map<String, String> DAYS = Map.of("mon", "Пн", "tue", "Вт", "wed", "Ср", "thu", "Чт", "fri", "Пт", "sat", "Сб", "sun", "Вс");

    /** How the salon names its services, workers and group services (CompanyDeserializer.readTitles). */
    static final JsonObject TITLES = Json.obj("service", "Услуга", "services", "Услуги", "resource", "Специалист",
            "resources", "Специалисты", "group", "Групповое занятие", "groups", "Групповые занятия");

    CompanyApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
    }

    void legacy(Http.Router r) {
        r.on("v1/company/info", this::info)
                .on("user/bind", req -> bind(req, true))
                .on("user/unbind", req -> bind(req, false))
                .on("company/master/{id}", this::master)
                .on("v1/service/info", this::serviceInfo)
                .on("examples/list", this::examples)
                .on("examples/favorite", this::exampleFavorite)
                .on("reviews/list/{company}", this::reviews)
                .on("reviews/save", this::saveReview)
                .on("reviews/remove/{id}", this::removeReview)
                .on("company/complaint", this::complaint);
    }

    void garnetix(Http.Router r) {
        r.on("company/services/{id}", this::services)
                .on("shares/list", this::deals)
                .on("shares/view/{id}", this::deal);
    }

    void files(Http.Router r) {
        r.on("upload", this::upload);
    }

    Company company(int id) {
        Company c = store.company(id);
        if (c == null) throw new ApiException(200, "COMPANY_NOT_FOUND", "Компания не найдена");
        return c;
    }

    static JsonObject currency(String iso) {
        return Json.obj("id", iso, "iso", iso, "abbr", "RUB".equals(iso) ? "₽" : iso, "title", iso);
    }

    /** A service as Service(JSON) and Gson read it; cost is the list price, price the price after markdown. */
    static JsonObject serviceJson(Service s) {
        int discount = s.cost > 0 && s.price < s.cost ? (int) Math.round((s.cost - s.price) * 100 / s.cost) : 0;
        return Json.obj("id", s.id, "name", s.name, "time", s.time, "cost", (int) s.cost, "price", (int) s.price,
                "discount", discount, "floating", s.floating, "image", null);
    }

    JsonObject workerJson(Worker w, User u) {
        return Json.obj("id", w.id, "name", w.name, "post", w.post, "image", w.image, "category", w.post,
                "description", w.name + " — " + w.post.toLowerCase() + ", рейтинг " + w.rating, "username", w.name,
                "phone", null, "infav", false, "services", w.serviceIds.size());
    }

    JsonObject reviewJson(Review r, User u) {
        JsonObject o = Json.obj("id", r.id, "author", r.author, "rating", r.rating, "text", r.text, "date", r.date,
                "icon", null, "images", Json.arr(r.photos, id -> Json.obj("id", id, "small", fileLink(id), "big", fileLink(id))));
        if (u != null && r.userId == u.id) o.addProperty("my", 1);
        return o;
    }

    String fileLink(int id) {
        return "https://f1." + server.host() + "/files/" + id;
    }

    JsonObject dealJson(Deal d) {
        Company c = store.company(d.companyId);
        return Json.obj("id", d.id, "name", d.name, "link", "https://" + server.host() + "/shares/" + d.id,
                "time_stop", d.timeStop, "icon", d.icon, "company_id", d.companyId, "company_image", c.image,
                "company_name", c.name, "company_street", c.street, "company_house", c.house,
                "used_count", d.usedCount, "discount_value", d.discountValue, "view", d.view);
    }

    static JsonObject section(List<?> all, List<?> shown) {
        return Json.obj("total", all.size(), "list", shown);
    }

    /** The company as CompanyDeserializer reads it (also a deal's "company"). */
    JsonObject companyJson(Company c, User u) {
        List<Review> reviews = store.reviews(c.id);
        return Json.obj("id", c.id, "name", c.name, "phones", List.of(c.phone), "lat", c.lat, "lng", c.lng,
                "image", c.image, "infav", u != null && u.favoriteCompanies.contains(c.id),
                "rating", reviews.isEmpty() ? 0 : reviews.stream().mapToInt(x -> x.rating).average().orElse(0),
                "reviewsCount", reviews.size(), "currency", currency(c.currency), "street", c.street, "house", c.house,
                "schedule", Json.arr(c.schedule, s -> Json.obj("day", DAYS.get(s.day), "work_from", s.workFrom, "work_to", s.workTo)));
    }

    /**
     * v1/company/info, company_id -> the company (CompanyDeserializer) with its titles, and one key per widget: description,
     * shares (the first 2 of {total, list}), masters, services, reviews (the first 5), examples (an array).
     */
    Res info(Req req) {
        User u = userOrGuest(req);
        Company c = company(Integer.parseInt(req.required("company_id").trim()));
        List<Review> reviews = store.reviews(c.id);
        List<Service> services = store.services(c.id);
        List<Worker> workers = store.workers(c.id);
        JsonObject o = companyJson(c, u);
        if (u != null) {
            double balance = u.balances.stream().filter(a -> a.companyId == c.id).mapToDouble(a -> a.value).sum();
            double bonus = u.bonuses.stream().filter(a -> a.companyId == c.id).mapToDouble(a -> a.value).sum();
            o.add("client_info", Json.obj("bonus", Json.obj("balance", bonus, "cashback", 0), "balance", balance));
        }
        o.addProperty("description", c.description);
        o.add("titles", TITLES);
        List<Deal> deals = store.deals().stream().filter(d -> d.companyId == c.id).collect(Collectors.toList());
        if (!deals.isEmpty()) o.add("shares", section(deals, deals.stream().limit(2).map(this::dealJson).collect(Collectors.toList())));
        o.add("masters", section(workers, workers.stream().limit(5).map(w -> workerJson(w, u)).collect(Collectors.toList())));
        o.add("services", section(services, services.stream().limit(5).map(CompanyApi::serviceJson).collect(Collectors.toList())));
        List<Example> examples = store.examples().stream().filter(e -> e.companyId == c.id).collect(Collectors.toList());
        if (!examples.isEmpty()) o.add("examples", Json.arr(examples, e -> Json.obj("id", e.id, "small", e.image, "big", e.image)));
        if (!reviews.isEmpty()) o.add("reviews", section(reviews, reviews.stream().limit(5).map(r -> reviewJson(r, u)).collect(Collectors.toList())));
        WalletApi wallet = new WalletApi(server);
        if (!store.certificateTemplates(c.id).isEmpty()) o.add("certificates", Json.arr(store.certificateTemplates(c.id), wallet::templateJson));
        if (!store.groupServices(c.id).isEmpty()) o.add("group_services", Json.arr(store.groupServices(c.id), g -> wallet.serviceJson(g, c)));
        return Json.ok(o);
    }

    /** user/bind, user/unbind ?company= -> {}; keeps the company among the user's favourites or drops it. */
    Res bind(Req req, boolean on) {
        User u = user(req);
        int id = company(Integer.parseInt(req.required("company").trim())).id;
        u.favoriteCompanies.remove((Integer) id);
        if (on) u.favoriteCompanies.add(id);
        return Json.ok(Json.obj());
    }

    Worker worker(int id) {
        return store.companies().stream().flatMap(c -> store.workers(c.id).stream()).filter(w -> w.id == id)
                .findFirst().orElseThrow(() -> new ApiException(200, "MASTER_NOT_FOUND", "Мастер не найден"));
    }

    /** company/master/{id} -> the worker with services[] (the ones they do) and gallery[] (their work examples). */
    Res master(Req req) {
        User u = userOrGuest(req);
        Worker w = worker(req.intPath("id"));
        JsonObject o = workerJson(w, u);
        o.add("services", Json.arr(store.services(w.companyId).stream().filter(s -> w.serviceIds.contains(s.id))
                .collect(Collectors.toList()), CompanyApi::serviceJson));
        o.add("gallery", Json.arr(store.examples().stream().filter(e -> e.workerId == w.id).collect(Collectors.toList()),
                e -> Json.obj("id", e.id, "small", e.image, "big", e.image)));
        return Json.ok(o);
    }

    /** v1/service/info, company + id -> the service, its description and masters[] (worker + their service). */
    Res serviceInfo(Req req) {
        int company = Integer.parseInt(req.required("company").trim());
        int id = Integer.parseInt(req.required("id").trim());
        Service s = store.services(company).stream().filter(x -> x.id == id).findFirst()
                .orElseThrow(() -> new ApiException(200, "SERVICE_NOT_FOUND", "Услуга не найдена"));
        JsonObject o = serviceJson(s);
        Category cat = store.categories().stream().filter(x -> x.id == s.categoryId).findFirst().orElse(null);
        o.addProperty("description", s.name + (cat == null ? "" : " (" + cat.name + "), ") + s.time + " мин.");
        o.add("masters", Json.arr(store.workers(company).stream().filter(w -> w.serviceIds.contains(id)).collect(Collectors.toList()),
                w -> {
                    JsonObject j = workerJson(w, null);
                    j.add("service", serviceJson(s));
                    return j;
                }));
        return Json.ok(o);
    }

    /**
     * company/services/{id}?share=&master= -> {list: {categoryId: {id, name, image, services[]}}, currency}:
     * a deal's services, a worker's, or all the company's.
     */
    Res services(Req req) {
        Company c = company(req.intPath("id"));
        int share = req.intParam("share", 0), master = req.intParam("master", 0);
        Deal deal = share == 0 ? null : store.deals().stream().filter(d -> d.id == share).findFirst().orElse(null);
        Worker w = master == 0 ? null : worker(master);
        JsonObject list = new JsonObject();
        for (Category cat : store.categories()) {
            List<Service> in = store.services(c.id).stream().filter(s -> s.categoryId == cat.id)
                    .filter(s -> deal == null || deal.serviceIds.contains(s.id))
                    .filter(s -> w == null || w.serviceIds.contains(s.id)).collect(Collectors.toList());
            if (in.isEmpty()) continue;
            List<JsonObject> json = in.stream().map(CompanyApi::serviceJson).collect(Collectors.toList());
            if (deal != null) json.forEach(j -> {
                j.addProperty("discount", deal.discountValue);
                j.addProperty("price", Math.round(j.get("cost").getAsInt() * (100 - deal.discountValue) / 100.0));
            });
            list.add(String.valueOf(cat.id), Json.obj("id", cat.id, "name", cat.name, "image", cat.image, "services", json));
        }
        return Json.ok(Json.obj("list", list, "currency", currency(c.currency)));
    }

    /**
     * examples/list, offset, limit, company_id (0: the city's), city_id, favorites 0/1 -> {list: [example]};
     * favorite/favorites tell whether the user marked it and how many did.
     */
    Res examples(Req req) {
        User u = userOrGuest(req);
        int company = req.intParam("company_id", 0), city = req.intParam("city_id", 0);
        boolean favorites = req.intParam("favorites", 0) == 1;
        List<Example> found = store.examples().stream()
                .filter(e -> company != 0 ? e.companyId == company : city == 0 || store.company(e.companyId).cityId == city)
                .filter(e -> !favorites || u != null && u.favoriteExamples.contains(e.id)).collect(Collectors.toList());
        int offset = Math.max(0, req.intParam("offset", 0)), limit = Math.max(0, req.intParam("limit", 48));
        List<Example> page = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit));
        return Json.ok(Json.obj("list", Json.arr(page, e -> {
            Company c = store.company(e.companyId);
            Worker w = worker(e.workerId);
            boolean mine = u != null && u.favoriteExamples.contains(e.id);
            return Json.obj("id", e.id, "image", Json.obj("id", e.id, "small", e.image, "big", e.image), "description", e.description,
                    "company_id", c.id, "company_name", c.name, "company_icon", c.image, "address", c.street + ", " + c.house,
                    "master_id", w.id, "master_name", w.name, "is_master", false, "favorite", mine, "favorites", e.likes + (mine ? 1 : 0));
        })));
    }

    /** examples/favorite, id -> {}; marks the example for the user, or unmarks it when it was marked. */
    Res exampleFavorite(Req req) {
        User u = user(req);
        int id = Integer.parseInt(req.required("id").trim());
        if (store.examples().stream().noneMatch(e -> e.id == id)) throw new ApiException(200, "EXAMPLE_NOT_FOUND", "Работа не найдена");
        if (!u.favoriteExamples.remove((Integer) id)) u.favoriteExamples.add(id);
        return Json.ok(Json.obj());
    }

    /** reviews/list/{company}?limit&offset -> {reviews: [others' reviews, newest first], myReviews: [the user's]}. */
    Res reviews(Req req) {
        User u = userOrGuest(req);
        List<Review> all = store.reviews(company(req.intPath("company")).id);
        all.sort((a, b) -> b.date.compareTo(a.date));
        List<Review> others = all.stream().filter(r -> u == null || r.userId != u.id).collect(Collectors.toList());
        int offset = Math.max(0, req.intParam("offset", 0)), limit = Math.max(0, req.intParam("limit", 20));
        List<Review> page = others.subList(Math.min(offset, others.size()), Math.min(others.size(), offset + limit));
        JsonObject o = Json.obj("reviews", Json.arr(page, r -> reviewJson(r, u)));
        if (u != null) o.add("myReviews", Json.arr(all.stream().filter(r -> r.userId == u.id).collect(Collectors.toList()), r -> reviewJson(r, u)));
        return Json.ok(o);
    }

    /** reviews/save (multipart): company, text, stars 1..5, files[] (uploaded ids) -> the review; it replaces the user's earlier one. */
    Res saveReview(Req req) {
        User u = user(req);
        Company c = company(Integer.parseInt(req.required("company").trim()));
        int stars = req.intParam("stars", 0);
        if (stars < 1 || stars > 5) throw new ApiException(200, "RATING_INVALID", "Поставьте оценку");
        store.reviews(c.id).stream().filter(r -> r.userId == u.id).forEach(r -> store.removeReview(r.id));
        Review r = new Review();
        r.companyId = c.id;
        r.userId = u.id;
        r.author = u.name;
        r.rating = stars;
        r.text = req.param("text", "");
        r.date = LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (String id : req.params.getOrDefault("files[]", List.of())) {
            if (store.upload(Integer.parseInt(id.trim())) != null) r.photos.add(Integer.parseInt(id.trim()));
        }
        return Json.ok(reviewJson(store.addReview(r), u));
    }

    /** reviews/remove/{id} -> {}; only the author's own review. */
    Res removeReview(Req req) {
        User u = user(req);
        Review r = store.review(req.intPath("id"));
        if (r == null || r.userId != u.id) throw new ApiException(200, "REVIEW_NOT_FOUND", "Отзыв не найден");
        store.removeReview(r.id);
        return Json.ok(Json.obj());
    }

    /** company/complaint?text&review_id&app&type(company|review|user)&company -> {}; kept in the store. */
    Res complaint(Req req) {
        User u = user(req);
        Complaint c = new Complaint();
        c.userId = u.id;
        c.companyId = company(Integer.parseInt(req.required("company").trim())).id;
        c.reviewId = req.intParam("review_id", 0);
        c.type = req.required("type");
        c.app = req.param("app");
        c.text = req.required("text");
        if (c.reviewId != 0 && store.review(c.reviewId) == null) throw new ApiException(200, "REVIEW_NOT_FOUND", "Отзыв не найден");
        store.addComplaint(c);
        return Json.ok(Json.obj());
    }

    /** shares/list?limit&offset&city[&company] -> {list: [deal], total, more}: the city's deals, or one company's. */
    Res deals(Req req) {
        int city = req.intParam("city", 0), company = req.intParam("company", 0);
        List<Deal> found = store.deals().stream()
                .filter(d -> company != 0 ? d.companyId == company : city == 0 || store.company(d.companyId).cityId == city)
                .collect(Collectors.toList());
        int offset = Math.max(0, req.intParam("offset", 0)), limit = Math.max(0, req.intParam("limit", 50));
        List<Deal> page = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit));
        return Json.ok(Json.obj("list", Json.arr(page, this::dealJson), "total", found.size(), "more", offset + page.size() < found.size()));
    }

    /** shares/view/{id} -> the deal with its company, gallery[] and description; each view is counted. */
    Res deal(Req req) {
        Deal d = store.deals().stream().filter(x -> x.id == req.intPath("id")).findFirst()
                .orElseThrow(() -> new ApiException(200, "SHARE_NOT_FOUND", "Акция не найдена"));
        d.view++;
        JsonObject o = dealJson(d);
        o.add("company", companyJson(store.company(d.companyId), userOrGuest(req)));
        o.add("gallery", new JsonArray());
        o.addProperty("description", d.description);
        return Json.ok(o);
    }

    /** f1 upload (multipart part "file") -> ["image", "[serverId,id,path,name,0,ext,size]"]. */
    Res upload(Req req) {
        Map.Entry<String, byte[]> f = req.files.get("file");
        if (f == null) throw new ApiException(400, "BAD_REQUEST", "Не передан файл");
        String name = f.getKey(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        boolean image = List.of("jpg", "jpeg", "png", "gif", "webp").contains(ext.toLowerCase());
        Upload up = store.addUpload(name, image ? "image" : "file", f.getValue());
        String info = Json.GSON.toJson(List.of(up.serverId, up.id, "files/" + up.id, name.replaceFirst("\\.[^.]*$", ""), 0, ext, f.getValue().length));
        return Json.ok(List.of(up.type, info));
    }
}
