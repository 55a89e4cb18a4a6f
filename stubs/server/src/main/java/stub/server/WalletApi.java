// Stand-in for the app's backend: balance, bonuses, discounts, gift certificates and group services (H/api/), not the real service.
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Amount;
import stub.server.Model.CertificateSale;
import stub.server.Model.CertificateTemplate;
import stub.server.Model.Company;
import stub.server.Model.GroupService;
import stub.server.Model.Operation;
import stub.server.Model.Schedule;
import stub.server.Model.User;
import stub.server.Model.Worker;

/**
 * The wallet (user/balance, user/bonuses, their operations, user/discount), certificate/* and
 * groupbooking/* calls. GarnetixApi takes these routes into its own table. Group sessions are the
 * weekly sessions of a group service over the coming {@link #DAYS} days, with id serviceId-yyyyMMddHHmm.
 */
final class WalletApi extends Api {
    static final int DAYS = 28;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SESSION = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final List<String> DAYS_OF_WEEK = List.of("mon", "tue", "wed", "thu", "fri", "sat", "sun");

    WalletApi(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("user/balance", this::balance)
                .on("user/balance_operations", req -> operations(req, "balance"))
                .on("user/bonuses", this::bonuses)
                .on("user/bonus_operations", req -> operations(req, "bonus"))
                .on("user/discount", this::discounts)
                .on("certificate/catalog", this::catalog)
                .on("certificate/templates", this::templates)
                .on("certificate/template", this::template)
                .on("certificate/prepare", this::prepare)
                .on("groupbooking/service_list", this::serviceList)
                .on("groupbooking/service_item", this::serviceItem)
                .on("groupbooking/booking_list", this::bookingList)
                .on("groupbooking/place_list", this::placeList)
                .on("groupbooking/confirm", this::confirm);
    }

    String file(String path) {
        return path == null ? null : "https://f1." + server.host() + path;
    }

    /** The app's Currency: {iso, abbr, title}. */
    static JsonObject currency(String iso) {
        java.util.Currency c = java.util.Currency.getInstance(iso);
        Locale ru = Locale.forLanguageTag("ru");
        return Json.obj("iso", iso, "abbr", c.getSymbol(ru), "title", c.getDisplayName(ru));
    }

    Company company(int id) {
        Company c = store.company(id);
        if (c == null) throw new ApiException(200, "COMPANY_NOT_FOUND", "Компания не найдена");
        return c;
    }

    /** A company as CompanyDeserializer reads it (its currency carries the ISO code as "id"). */
    JsonObject companyJson(Company c) {
        JsonObject cur = currency(c.currency);
        JsonObject o = Json.obj("id", c.id, "name", c.name, "icon", file(c.image), "image", file(c.image), "rating", c.rating,
                "street", c.street, "house", c.house, "lat", c.lat, "lng", c.lng, "description", c.description,
                "currency", Json.obj("id", c.currency, "abbr", cur.get("abbr"), "title", cur.get("title")));
        if (!store.groupServices(c.id).isEmpty()) o.addProperty("group_services", true);
        return o;
    }

    // ---- wallet ----

    /** data: {bonuses: [{id (company id), name, image, balance, currency}]}, the user's balances (read under that name). */
    Res balance(Req req) {
        User u = user(req);
        return Json.ok(Json.obj("bonuses", Json.arr(u.balances, a -> {
            Company c = company(a.companyId);
            return Json.obj("id", String.valueOf(c.id), "name", c.name, "image", file(c.image), "balance", a.value, "currency", currency(a.iso));
        })));
    }

    /** data: {bonuses: [{id, name, image, currency, bonus {balance, cashback}, background {color}}]}. */
    Res bonuses(Req req) {
        User u = user(req);
        return Json.ok(Json.obj("bonuses", Json.arr(u.bonuses, (Amount a) -> {
            Company c = company(a.companyId);
            return Json.obj("id", String.valueOf(c.id), "name", c.name, "image", file(c.image), "currency", currency(a.iso),
                    "bonus", Json.obj("balance", a.value, "cashback", a.cashback), "background", Json.obj("color", a.color));
        })));
    }

    /** ?company_id&limit&offset -> data: {operations: [{id, insert, type, operationName, sum, cashback, operationSum}]}, newest first. */
    Res operations(Req req, String kind) {
        User u = user(req);
        int company = Integer.parseInt(req.required("company_id").trim());
        List<Operation> all = store.operations(u.id, company, kind);
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = Math.max(0, req.intParam("limit", 50));
        List<Operation> page = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return Json.ok(Json.obj("operations", Json.arr(page, o -> Json.obj(
                "id", kind + "-" + company + "-" + o.insert.replaceAll("\\D", ""), "insert", o.insert, "type", o.type,
                "operationName", o.name, "sum", o.sum, "cashback", o.cashback, "operationSum", o.operationSum))));
    }

    /** data: {discounts: [{id (company id), name (company), image, discount (percent)}]}. */
    Res discounts(Req req) {
        User u = user(req);
        return Json.ok(Json.obj("discounts", Json.arr(u.discounts, d -> {
            Company c = company(d.companyId);
            return Json.obj("id", String.valueOf(c.id), "name", c.name, "image", file(c.image), "discount", String.valueOf(d.value));
        })));
    }

    // ---- certificates ----

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The template's prices: a fixed price each, or one free range; price ids are templateId*100 + n. */
    List<JsonObject> prices(CertificateTemplate t) {
        List<JsonObject> out = new ArrayList<>();
        if (t.prices.isEmpty()) {
            out.add(Json.obj("id", String.valueOf(t.id * 100 + 1), "template_id", String.valueOf(t.id), "price_type_id", "2",
                    "price_from", t.priceFrom, "price_to", t.priceTo, "discount_percent", t.discountPercent, "discount_type", 1,
                    "price_string", money(t.priceFrom) + " – " + money(t.priceTo)));
        }
        for (int i = 0; i < t.prices.size(); i++) {
            int p = t.prices.get(i);
            out.add(Json.obj("id", String.valueOf(t.id * 100 + i + 1), "template_id", String.valueOf(t.id), "price_type_id", "1",
                    "price_from", p, "price_to", p, "discount_percent", t.discountPercent, "discount_type", 1, "price_string", String.valueOf(p)));
        }
        return out;
    }

    String priceString(CertificateTemplate t) {
        return price(t) + " " + currency(t.currency).get("abbr").getAsString();
    }

    /** The price without its currency, as a company's templates give it (the app adds the company's currency). */
    String price(CertificateTemplate t) {
        return t.prices.isEmpty() ? money(t.priceFrom) + " – " + money(t.priceTo)
                : "от " + t.prices.stream().min(Integer::compare).get();
    }

    String background(CertificateTemplate t) {
        return t.backgrounds.isEmpty() ? null : file(t.backgrounds.get(0));
    }

    CertificateTemplate template(int companyId, int templateId) {
        CertificateTemplate t = store.certificateTemplate(templateId);
        if (t == null || t.companyId != companyId) throw new ApiException(200, "TEMPLATE_NOT_FOUND", "Сертификат не найден");
        return t;
    }

    /** city_id -> data: [{template_id, background, company, price_string, discount_percent}] of the city's companies. */
    Res catalog(Req req) {
        int city = req.intParam("city_id", 0);
        List<Object> out = new ArrayList<>();
        for (Company c : store.companies()) {
            if (c.cityId != city) continue;
            for (CertificateTemplate t : store.certificateTemplates(c.id)) {
                out.add(Json.obj("template_id", t.id, "background", background(t), "company", companyJson(c),
                        "price_string", priceString(t), "discount_percent", t.discountPercent));
            }
        }
        return Json.ok(out);
    }

    /** company -> data: [{id, price_string, used_for, date_to_range_type (1 = days), date_to_range, text_hidden, discount_percent, background}]. */
    Res templates(Req req) {
        return Json.ok(Json.arr(store.certificateTemplates(company(req.intParam("company", 0)).id), this::templateJson));
    }

    /** A template as CertificateTemplate reads it (also the company page's "certificates" section). */
    JsonObject templateJson(CertificateTemplate t) {
        return Json.obj("id", t.id, "price_string", price(t), "used_for", 1, "date_to_range_type", 1,
                "date_to_range", t.validDays, "text_hidden", 0, "discount_percent", t.discountPercent, "background", background(t));
    }

    /** company, template_id -> data: the template form with price_type (1 fixed, 2 free sum), prices and backgrounds. */
    Res template(Req req) {
        CertificateTemplate t = template(req.intParam("company", 0), req.intParam("template_id", 0));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < t.backgrounds.size(); i++) {
            list.add(Json.obj("id", String.valueOf(t.id * 10 + i + 1), "image", file(t.backgrounds.get(i)), "default", i == 0 ? "1" : "0"));
        }
        return Json.ok(Json.obj("template_id", t.id, "price_type", t.prices.isEmpty() ? 2 : 1, "prices", prices(t),
                "price_string", priceString(t), "used_for", 1, "date_from_type", 1, "date_to_range_type", 1, "date_to_range", t.validDays,
                "text_hidden", 0, "backgrounds", Json.obj("default", list.isEmpty() ? null : list.get(0), "list", list)));
    }

    /**
     * recipient_email, background_id, price_id (fixed) or price_value (free sum), company_template_id,
     * company_id: stores an unpaid sale and answers data {certs_id, sales_id, url} with the billing page.
     */
    Res prepare(Req req) {
        User u = user(req);
        CertificateTemplate t = template(req.intParam("company_id", 0), req.intParam("company_template_id", 0));
        String email = req.param("recipient_email", "").trim();
        if (!EMAIL.matcher(email).matches()) throw new ApiException(200, "EMAIL_INVALID", "Неверный адрес почты");
        String background = req.param("background_id", "");
        boolean knownBackground = false;
        for (int i = 0; i < t.backgrounds.size(); i++) knownBackground |= background.equals(String.valueOf(t.id * 10 + i + 1));
        if (!knownBackground) throw new ApiException(200, "BACKGROUND_NOT_FOUND", "Фон не найден");
        double amount = -1;
        String priceId = req.param("price_id");
        if (priceId != null) {
            for (JsonObject p : prices(t)) {
                if (p.get("id").getAsString().equals(priceId) && !t.prices.isEmpty()) amount = p.get("price_from").getAsDouble();
            }
        } else if (t.prices.isEmpty()) {
            try {
                double v = Double.parseDouble(req.param("price_value", ""));
                if (v >= t.priceFrom && v <= t.priceTo) amount = v;
            } catch (NumberFormatException ignore) {
            }
        }
        if (amount < 0) throw new ApiException(200, "PRICE_INVALID", "Неверная сумма сертификата");
        CertificateSale sale = new CertificateSale();
        sale.userId = u.id;
        sale.companyId = t.companyId;
        sale.templateId = t.id;
        sale.email = email;
        sale.backgroundId = background;
        sale.amount = amount;
        sale.toPay = Math.floor(amount * (100 - t.discountPercent) / 100);
        store.addSale(sale);
        return Json.ok(Json.obj("certs_id", String.valueOf(sale.id), "sales_id", String.valueOf(sale.id),
                "url", "https://" + server.host() + "/certificate/pay/" + sale.id));
    }

    /**
     * The billing service's page for a sale (WebPages serves it): it never takes the payment, so it
     * says so and sends the browser on to certificate/pay/{id}/failure.
     */
    static Res payPage(Store store, Req req) {
        int id = req.intPath("id");
        CertificateSale sale = store.sales().stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (sale == null) return WebPages.page(404, "Оплата", "<p>Платёж не найден.</p>");
        String href = "https://" + Http.htmlEscape(req.host) + "/certificate/pay/" + id + "/failure";
        return WebPages.page(200, "Оплата сертификата", "<p>К оплате " + money(sale.toPay) + ". Оплата не выполнена.</p>"
                + "<p><a id=\"continue\" href=\"" + href + "\">Вернуться в приложение</a></p>"
                + "<script>location.replace(document.getElementById('continue').href);</script>");
    }

    // ---- group services ----

    /** One dated session of a group service. */
    final class Session {
        final GroupService service;
        final LocalDateTime start;
        final LocalDateTime end;
        final String id;

        Session(GroupService service, LocalDateTime start, LocalDateTime end) {
            this.service = service;
            this.start = start;
            this.end = end;
            this.id = service.id + "-" + start.format(SESSION);
        }

        int free() {
            return service.places - store.bookedPlaces(id);
        }
    }

    /** The coming sessions of the services, in time order. */
    List<Session> sessions(List<GroupService> services) {
        LocalDateTime now = LocalDateTime.now();
        List<Session> out = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            String dow = DAYS_OF_WEEK.get(day.getDayOfWeek().getValue() - 1);
            for (GroupService g : services) {
                for (Schedule s : g.sessions) {
                    LocalDateTime start = day.atTime(LocalTime.parse(s.workFrom));
                    if (s.day.equals(dow) && start.isAfter(now)) out.add(new Session(g, start, day.atTime(LocalTime.parse(s.workTo))));
                }
            }
        }
        out.sort((a, b) -> a.start.compareTo(b.start));
        return out;
    }

    /** Session by id (serviceId-yyyyMMddHHmm) among the company's coming sessions, or null. */
    Session session(int companyId, String id) {
        return sessions(store.groupServices(companyId)).stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
    }

    /** month (yyyy-MM), day_part[] (1 before noon, 2 before 17:00, 3 later), day_number[] (ISO day of week). */
    static boolean matches(Session s, Req req) {
        String month = req.param("month");
        if (month != null && !s.start.toLocalDate().toString().startsWith(month)) return false;
        List<String> parts = req.params.getOrDefault("day_part[]", List.of());
        int hour = s.start.getHour();
        String part = hour < 12 ? "1" : hour < 17 ? "2" : "3";
        if (!parts.isEmpty() && !parts.contains(part)) return false;
        List<String> days = req.params.getOrDefault("day_number[]", List.of());
        return days.isEmpty() || days.contains(String.valueOf(s.start.getDayOfWeek().getValue()));
    }

    /** [{date: yyyy-MM, name}] of the sessions' months. */
    static List<Object> months(List<Session> sessions) {
        Map<String, Object> out = new LinkedHashMap<>();
        Locale ru = Locale.forLanguageTag("ru");
        for (Session s : sessions) {
            String name = s.start.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, ru);
            out.putIfAbsent(s.start.toLocalDate().toString().substring(0, 7),
                    Json.obj("date", s.start.toLocalDate().toString().substring(0, 7), "name", name.substring(0, 1).toUpperCase(ru) + name.substring(1)));
        }
        return new ArrayList<>(out.values());
    }

    static List<String> dates(List<Session> sessions) {
        return new ArrayList<>(sessions.stream().map(s -> s.start.toLocalDate().toString()).collect(Collectors.toCollection(TreeSet::new)));
    }

    Worker worker(GroupService g) {
        return store.workers(g.companyId).stream().filter(w -> w.id == g.workerId).findFirst().orElse(null);
    }

    /** A group service as GroupService reads it; client_count counts the places taken on its coming sessions. */
    JsonObject serviceJson(GroupService g, Company c) {
        Worker w = worker(g);
        int taken = sessions(List.of(g)).stream().mapToInt(s -> g.places - s.free()).sum();
        return Json.obj("id", String.valueOf(g.id), "name", g.name, "image", null, "cost", money(g.cost), "cost_floating", false,
                "duration", String.valueOf(g.time), "duration_floating", "0", "client_count", String.valueOf(taken),
                "max_count", String.valueOf(g.places), "is_favorite", false, "tags", List.of(), "description", g.description,
                "contraindication", null, "url", "https://" + server.host() + "/company/" + c.id + "/group/" + g.id,
                "workers", w == null ? List.of() : List.of(Json.obj("id", w.id, "name", w.name, "post", w.post, "image", file(w.image), "username", w.name)),
                "currency", currency(c.currency), "is_disable", false);
    }

    /** A session as Booking reads it. */
    JsonObject bookingJson(Session s) {
        Worker w = worker(s.service);
        return Json.obj("id", s.id, "name", s.service.name, "image", null, "cost", money(s.service.cost), "cost_floating", false,
                "duration", String.valueOf(s.service.time), "time", s.start.format(TIME), "time_to", s.end.format(TIME),
                "worker_username", w == null ? null : w.name, "resource_title", "", "client_count", s.service.places - s.free(),
                "max_count", String.valueOf(s.service.places), "limit_count", 0);
    }

    /**
     * company, month?, date?, day_part[]?, day_number[]?, limit, offset -> data {months, dates (of the
     * filtered sessions, any date), services {total, list, more, currency}: the services with a matching session}.
     */
    Res serviceList(Req req) {
        Company c = company(req.intParam("company", 0));
        List<GroupService> all = store.groupServices(c.id);
        List<Session> sessions = sessions(all);
        List<Session> filtered = sessions.stream().filter(s -> matches(s, req)).collect(Collectors.toList());
        String date = req.param("date");
        List<GroupService> found = all.stream().filter(g -> filtered.stream()
                .anyMatch(s -> s.service == g && (date == null || s.start.toLocalDate().toString().equals(date)))).collect(Collectors.toList());
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = Math.max(0, req.intParam("limit", 50));
        List<GroupService> page = found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit));
        return Json.ok(Json.obj("months", months(sessions), "dates", dates(filtered), "services", Json.obj(
                "total", String.valueOf(found.size()), "list", Json.arr(page, g -> serviceJson(g, c)),
                "more", offset + page.size() < found.size(), "currency", currency(c.currency))));
    }

    /** company, service -> data: the group service. */
    Res serviceItem(Req req) {
        Company c = company(req.intParam("company", 0));
        GroupService g = store.groupService(req.intParam("service", 0));
        if (g == null || g.companyId != c.id) throw new ApiException(200, "SERVICE_NOT_FOUND", "Услуга не найдена");
        return Json.ok(serviceJson(g, c));
    }

    /**
     * company, service?, month?, date?, day_part[]?, day_number[]? -> data {months, dates, currency,
     * services: [{name, bookings}]}: the sessions with free places on the date (the first date when none is given).
     */
    Res bookingList(Req req) {
        Company c = company(req.intParam("company", 0));
        int service = req.intParam("service", 0);
        List<GroupService> services = store.groupServices(c.id).stream().filter(g -> service == 0 || g.id == service).collect(Collectors.toList());
        List<Session> sessions = sessions(services);
        List<Session> filtered = sessions.stream().filter(s -> matches(s, req)).collect(Collectors.toList());
        List<String> dates = dates(filtered);
        String date = req.param("date", dates.isEmpty() ? "" : dates.get(0));
        List<Object> out = new ArrayList<>();
        for (GroupService g : services) {
            List<Session> day = filtered.stream().filter(s -> s.service == g && s.free() > 0 && s.start.toLocalDate().toString().equals(date))
                    .collect(Collectors.toList());
            if (!day.isEmpty()) out.add(Json.obj("name", g.name, "bookings", Json.arr(day, this::bookingJson)));
        }
        return Json.ok(Json.obj("months", months(sessions), "dates", dates, "currency", currency(c.currency), "services", out));
    }

    /** company, booking[] (session ids) -> data {bookings}: those sessions with the places taken on them. */
    Res placeList(Req req) {
        Company c = company(req.intParam("company", 0));
        List<Object> out = new ArrayList<>();
        for (String id : req.params.getOrDefault("booking[]", List.of())) {
            Session s = session(c.id, id);
            if (s != null) out.add(bookingJson(s));
        }
        return Json.ok(Json.obj("bookings", out));
    }

    /**
     * ?company, form bookings[sessionId]=places: takes the places for the user when every session has
     * them free, else nothing is booked and the answer is an error. data {message, success}.
     */
    Res confirm(Req req) {
        User u = user(req);
        Company c = company(req.intParam("company", 0));
        Map<Session, Integer> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> p : req.params.entrySet()) {
            if (!p.getKey().startsWith("bookings[") || !p.getKey().endsWith("]")) continue;
            Session s = session(c.id, p.getKey().substring(9, p.getKey().length() - 1));
            if (s == null) throw new ApiException(200, "BOOKING_NOT_FOUND", "Сеанс не найден");
            int places = Integer.parseInt(p.getValue().get(0).trim());
            if (places < 1 || places > s.free()) throw new ApiException(200, "NO_PLACES", "Свободных мест на " + s.start.format(TIME).substring(0, 16) + ": " + s.free());
            wanted.put(s, places);
        }
        if (wanted.isEmpty()) throw new ApiException(200, "BAD_REQUEST", "Не выбран ни один сеанс");
        wanted.forEach((s, places) -> store.bookGroup(u.id, s.service.id, s.id, places));
        return Json.ok(Json.obj("message", "Запись создана", "success", "1"));
    }
}
