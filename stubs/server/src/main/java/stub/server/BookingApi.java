// Stand-in for the app's backend: booking calls (free times, reservations, the user's entries), not the real service.
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.Booking;
import stub.server.Model.Company;
import stub.server.Model.Schedule;
import stub.server.Model.Service;
import stub.server.Model.User;
import stub.server.Model.Worker;

/**
 * Free times are computed from the workers' weekly schedules and the bookings already made (held
 * reservations count as made): a start is offered on the hour when every part of the chain of
 * services fits in its worker's working hours without touching another booking. Days are the next
 * {@link #DAYS} days. Registered on the legacy host, the garnetix host and the web pages.
 */
final class BookingApi {
    static final int DAYS = 30;
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    static final Pattern MASTERS = Pattern.compile("masters\\[(\\d*)]\\[(\\d+)]\\[(\\d+)]");
    static final Pattern RECORD = Pattern.compile("records\\[(\\d+)]");

    private final Api api;
    private final Store store;

    private BookingApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    /** One worker (0: any who offers the services) doing services back to back; group numbers the app's entry. */
    static final class Part {
        int group;
        int worker;
        final List<Service> services = new ArrayList<>();

        int minutes() {
            return services.stream().mapToInt(s -> s.time).sum();
        }
    }

    static void legacy(Http.Router r, Api host) {
        BookingApi b = new BookingApi(host);
        r.on("company/{id}/masters", b::masters)
                .on("record/getdays", b::days)
                .on("v1/record/gettimeslist", b::timesList)
                .on("record/multi_gettimeslist", b::multiTimes)
                .on("service/masters_on_services", b::mastersOnServices)
                .on("record/multi_reservation_confirm", b::confirm)
                .on("record/multi_reservation_cancel", b::cancelHolds)
                .on("record/update", b::move)
                .on("user/record", b::record)
                .on("user/archive_clear", b::clearArchive)
                .on("novelty/reset", ((LegacyApi) host)::noveltyReset);
    }

    static void garnetix(Http.Router r, Api host) {
        BookingApi b = new BookingApi(host);
        r.on("record/reservation", b::reserve)
                .on("record/edit", b::edit)
                .on("user/bookings", b::bookings)
                .on("booking/hide", b::hide)
                .on("booking/remove", b::remove);
    }

    /** The acquiring page: a billing service, so it always reports the prepayment as not made. */
    static void pages(Http.Router r, Api host) {
        // No payment is ever taken here: the page says the payment failed, and its script moves
        // straight on to acquiring/failure with the same records list. A prepayment company's
        // booking therefore always ends on the failure page.
        r.on("acquiring/pay", req -> {
            String href = "https://" + Http.htmlEscape(req.host) + "/acquiring/failure/?records=" + Http.htmlEscape(req.param("records", ""));
            return WebPages.page(200, "Предоплата", "<p>Оплата не выполнена.</p><p><a id=\"continue\" href=\"" + href
                    + "\">Вернуться</a></p><script>location.replace(document.getElementById('continue').href);</script>");
        }).on("acquiring/failure", req -> WebPages.page(200, "Оплата не выполнена", "<p>Запись не оплачена.</p>"));
    }

    // ---- free times ----

    Company company(Req req) {
        Company c = store.company(req.intParam("company", 0));
        if (c == null) throw new ApiException(200, "COMPANY_NOT_FOUND", "Компания не найдена");
        return c;
    }

    Service service(Company c, int id) {
        return store.services(c.id).stream().filter(s -> s.id == id).findFirst()
                .orElseThrow(() -> new ApiException(200, "SERVICE_NOT_FOUND", "Услуга не найдена"));
    }

    /** masters[g][worker][service] fields in their order; one part per group and worker. */
    List<Part> parts(Req req, Company c) {
        List<Part> parts = new ArrayList<>();
        for (String key : req.params.keySet()) {
            Matcher m = MASTERS.matcher(key);
            if (!m.matches()) continue;
            int group = m.group(1).isEmpty() ? -1 : Integer.parseInt(m.group(1));
            int worker = Integer.parseInt(m.group(2));
            Part last = parts.isEmpty() ? null : parts.get(parts.size() - 1);
            if (last == null || last.worker != worker || (group >= 0 && last.group != group)) {
                last = new Part();
                last.group = group >= 0 ? group : parts.size();
                last.worker = worker;
                parts.add(last);
            }
            last.services.add(service(c, Integer.parseInt(m.group(3))));
        }
        return parts;
    }

    /** service[] and master of the GET calls as one part. */
    Part part(Req req, Company c, int worker) {
        Part p = new Part();
        p.worker = worker;
        for (String id : req.params.getOrDefault("service[]", List.of())) p.services.add(service(c, Integer.parseInt(id)));
        return p;
    }

    static Schedule day(List<Schedule> schedule, LocalDate date) {
        String d = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
        return schedule.stream().filter(s -> s.day.equals(d)).findFirst().orElse(null);
    }

    static LocalDateTime start(Booking b) {
        return LocalDateTime.parse(b.start, WHEN);
    }

    LocalDateTime end(Booking b) {
        Company c = store.company(b.companyId);
        int minutes = b.serviceIds.stream().mapToInt(id -> service(c, id).time).sum();
        return start(b).plusMinutes(minutes);
    }

    /** Whether the worker works through [from, to) and has no other booking then (those in ignore aside). */
    boolean free(Worker w, LocalDateTime from, LocalDateTime to, Set<Long> ignore) {
        Schedule s = day(w.schedule, from.toLocalDate());
        if (s == null || !to.toLocalDate().equals(from.toLocalDate())) return false;
        if (from.toLocalTime().isBefore(LocalTime.parse(s.workFrom)) || to.toLocalTime().isAfter(LocalTime.parse(s.workTo))) return false;
        // Every booking of every user is scanned on each check. Held reservations count as taken
        // until they are confirmed or cancelled, and there is no expiry for a hold.
        for (Booking b : store.allBookings()) {
            if (b.cancelled || b.workerId != w.id || ignore.contains(b.id)) continue;
            if (start(b).isBefore(to) && end(b).isAfter(from)) return false;
        }
        return true;
    }

    /** The worker of each part, for the chain starting then; null when it doesn't fit (or starts in the past). */
    List<Worker> fit(Company c, List<Part> parts, LocalDateTime start, Set<Long> ignore) {
        // Starts are judged against the server's own clock, so any start at or before now is
        // refused, including one that is still free in the schedule.
        if (parts.isEmpty() || !start.isAfter(LocalDateTime.now())) return null;
        List<Worker> out = new ArrayList<>();
        LocalDateTime at = start;
        for (Part p : parts) {
            LocalDateTime to = at.plusMinutes(p.minutes());
            Worker found = null;
            for (Worker w : store.workers(c.id)) {
                boolean offers = p.services.stream().allMatch(s -> w.serviceIds.contains(s.id));
                if ((p.worker == 0 || p.worker == w.id) && offers && free(w, at, to, ignore)) {
                    found = w;
                    break;
                }
            }
            if (found == null) return null;
            out.add(found);
            at = to;
        }
        return out;
    }

    List<LocalDateTime> starts(Company c, List<Part> parts, LocalDate date) {
        List<LocalDateTime> out = new ArrayList<>();
        // Only whole hours are tried, from 00:00 to 23:00. A 90-minute chain can start at 10:00
        // but never at 10:30, and a chain that would run past midnight is refused by free(),
        // because free() requires the same end and start day.
        for (int h = 0; h < 24; h++) {
            if (fit(c, parts, date.atTime(h, 0), Set.of()) != null) out.add(date.atTime(h, 0));
        }
        return out;
    }

    /** Each time as a group of its own: [["10:00"], ["11:00"]]. */
    static List<List<String>> worktime(List<LocalDateTime> starts) {
        return starts.stream().map(t -> List.of(t.format(HOUR))).collect(Collectors.toList());
    }

    static List<LocalDate> nextDays() {
        List<LocalDate> out = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) out.add(LocalDate.now().plusDays(i));
        return out;
    }

    /** company/{id}/masters: [Worker] as model/Worker reads it. */
    Res masters(Req req) {
        // Category and phone are always null and infav is always false. Services gives only the
        // number of services the worker offers.
        return Json.ok(Json.arr(store.workers(req.intPath("id")), w -> Json.obj("id", w.id, "name", w.name, "username", w.name,
                "post", w.post, "image", w.image, "category", null, "phone", null, "description", w.post, "infav", false,
                "services", w.serviceIds.size())));
    }

    /** record/getdays?company&master&service[]: the days with a free start, "yyyy-MM-dd". */
    Res days(Req req) {
        Company c = company(req);
        List<Part> parts = List.of(part(req, c, req.intParam("master", 0)));
        return Json.ok(nextDays().stream().filter(d -> !starts(c, parts, d).isEmpty()).map(LocalDate::toString).collect(Collectors.toList()));
    }

    /** v1/record/gettimeslist?company&date&master&service[]: per worker who can, {service, master, worktime}. */
    Res timesList(Req req) {
        Company c = company(req);
        LocalDate date = LocalDate.parse(req.required("date"));
        Part asked = part(req, c, req.intParam("master", 0));
        List<Object> out = new ArrayList<>();
        for (Worker w : store.workers(c.id)) {
            if (asked.worker != 0 && asked.worker != w.id) continue;
            Part p = part(req, c, w.id);
            if (!p.services.stream().allMatch(s -> w.serviceIds.contains(s.id))) continue;
            List<LocalDateTime> starts = starts(c, List.of(p), date);
            if (starts.isEmpty()) continue;
            out.add(Json.obj("service", serviceJson(p), "master", Json.obj("id", w.id, "name", w.name, "image", Json.obj("thumb", w.image)),
                    "worktime", worktime(starts)));
        }
        return Json.ok(out);
    }

    /** One service as the app's Service(JSON) reads it; several are summed into one. */
    static JsonObject serviceJson(Part p) {
        Service first = p.services.get(0);
        return Json.obj("id", first.id, "name", p.services.stream().map(s -> s.name).collect(Collectors.joining(", ")),
                "time", p.minutes(), "cost", (int) p.services.stream().mapToDouble(s -> s.cost).sum(),
                "price", (int) p.services.stream().mapToDouble(s -> s.price).sum(), "discount", 0, "floating", first.floating ? "1" : "0", "image", null);
    }

    /**
     * record/multi_gettimeslist (company, masters[][w][s], date?): without a date the days with
     * their free parts of day {day, writable: {night, morning, day, evening}}; with one, its times.
     */
    Res multiTimes(Req req) {
        Company c = company(req);
        List<Part> parts = parts(req, c);
        String date = req.param("date");
        if (date != null) return Json.ok(worktime(starts(c, parts, LocalDate.parse(date))));
        List<Object> out = new ArrayList<>();
        for (LocalDate d : nextDays()) {
            List<Integer> hours = starts(c, parts, d).stream().map(LocalDateTime::getHour).collect(Collectors.toList());
            if (hours.isEmpty()) continue;
            out.add(Json.obj("day", d.toString(), "writable", Json.obj(
                    "night", hours.stream().anyMatch(h -> h < 6), "morning", hours.stream().anyMatch(h -> h >= 6 && h < 12),
                    "day", hours.stream().anyMatch(h -> h >= 12 && h < 18), "evening", hours.stream().anyMatch(h -> h >= 18))));
        }
        return Json.ok(out);
    }

    /** service/masters_on_services (company, id[]): {serviceId: {workerId: {cost, time, floating}}}. */
    Res mastersOnServices(Req req) {
        Company c = company(req);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String id : req.params.getOrDefault("id[]", List.of())) {
            Service s = service(c, Integer.parseInt(id));
            Map<String, Object> byWorker = new LinkedHashMap<>();
            for (Worker w : store.workers(c.id)) {
                if (w.serviceIds.contains(s.id)) byWorker.put(String.valueOf(w.id), Json.obj("cost", (int) s.cost, "time", s.time, "floating", s.floating));
            }
            out.put(id, byWorker);
        }
        return Json.ok(out);
    }

    // ---- reservations ----

    static ApiException taken() {
        return new ApiException(200, 606, "Это время уже занято, выберите другое");
    }

    /** A prepayment company's acquiring page for these records, else null. */
    String acquiring(Req req, Company c, List<Long> ids) {
        if (!store.prepaymentCompanyIds().contains(c.id)) return null;
        return "https://" + req.host + "/acquiring/pay/?records=" + ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * record/reservation (company, "date" = start of all entries back to back, or dates[][w] for one
     * entry; masters[g][w][s]): holds one booking per entry; {record: [ids], acquiring}. 606 when taken.
     */
    Res reserve(Req req) {
        User u = api.user(req);
        Company c = company(req);
        List<Part> parts = parts(req, c);
        String when = req.param("date");
        // With no single date, the first dates[...] field found is the start for all entries. Any
        // further dates[] values are ignored.
        if (when == null) {
            when = req.params.entrySet().stream().filter(e -> e.getKey().startsWith("dates[")).map(e -> e.getValue().get(0)).findFirst()
                    .orElseThrow(() -> new ApiException(400, "BAD_REQUEST", "Не передан параметр date"));
        }
        LocalDateTime start = LocalDateTime.parse(when.trim(), WHEN);
        List<Worker> workers = fit(c, parts, start, Set.of());
        if (workers == null) throw taken();
        Map<Integer, Booking> byGroup = new LinkedHashMap<>();
        LocalDateTime at = start;
        for (int i = 0; i < parts.size(); i++) {
            Part p = parts.get(i);
            Booking b = byGroup.get(p.group);
            if (b == null) {
                b = new Booking();
                b.userId = u.id;
                b.companyId = c.id;
                b.workerId = workers.get(i).id;
                b.start = at.format(WHEN);
                b.comment = "";
                b.held = true;
                store.addBooking(b);
                byGroup.put(p.group, b);
            }
            for (Service s : p.services) b.serviceIds.add(s.id);
            at = at.plusMinutes(p.minutes());
        }
        List<Long> ids = byGroup.values().stream().map(b -> b.id).collect(Collectors.toList());
        return Json.ok(Json.obj("record", ids, "acquiring", acquiring(req, c, ids)));
    }

    Booking own(User u, long id) {
        return store.allBookings().stream().filter(b -> b.id == id && b.userId == u.id).findFirst()
                .orElseThrow(() -> new ApiException(200, 333, "Бронь не найдена, выберите время заново"));
    }

    static long id(String s) {
        return Long.parseLong(s.trim());
    }

    /** record/edit (time "yyyy-MM-dd HH:mm", id[], master?): moves the held bookings; 606 when taken. */
    Res edit(Req req) {
        User u = api.user(req);
        LocalDateTime start = LocalDateTime.parse(req.required("time").trim(), WHEN);
        List<Booking> held = req.params.getOrDefault("id[]", List.of()).stream().map(x -> own(u, id(x))).collect(Collectors.toList());
        int master = req.intParam("master", 0);
        Set<Long> ignore = held.stream().map(b -> b.id).collect(Collectors.toSet());
        LocalDateTime at = start;
        for (Booking b : held) {
            Company c = store.company(b.companyId);
            Part p = new Part();
            p.worker = master != 0 ? master : b.workerId;
            b.serviceIds.forEach(s -> p.services.add(service(c, s)));
            List<Worker> w = fit(c, List.of(p), at, ignore);
            if (w == null) throw taken();
            b.workerId = w.get(0).id;
            b.start = at.format(WHEN);
            at = at.plusMinutes(p.minutes());
        }
        Company c = held.isEmpty() ? null : store.company(held.get(0).companyId);
        String url = c == null ? null : acquiring(req, c, new ArrayList<>(ignore));
        return Json.ok(url == null ? Json.obj() : Json.obj("acquiring", url));
    }

    /** record/multi_reservation_confirm (records[id]=id, records[id][comment]): the holds become entries; 333 for a lost hold. */
    Res confirm(Req req) {
        User u = api.user(req);
        List<Booking> made = new ArrayList<>();
        for (String key : req.params.keySet()) {
            Matcher m = RECORD.matcher(key);
            if (m.matches()) made.add(own(u, id(m.group(1))));
        }
        if (made.isEmpty()) throw new ApiException(200, 333, "Бронь не найдена, выберите время заново");
        for (Booking b : made) {
            b.held = false;
            b.comment = req.param("records[" + b.id + "][comment]", "");
        }
        return Json.ok(Json.obj("message", made.size() == 1 ? "Вы записаны" : "Вы записаны: " + made.size()));
    }

    /** record/multi_reservation_cancel (id[]): drops the user's holds. */
    Res cancelHolds(Req req) {
        User u = api.user(req);
        List<Long> ids = req.params.getOrDefault("id[]", List.of()).stream().map(BookingApi::id).collect(Collectors.toList());
        store.allBookings().removeIf(b -> b.held && b.userId == u.id && ids.contains(b.id));
        return Json.ok(Json.obj());
    }

    /** record/update?record_id&reservation_id&date&time&master_id: the entry takes the held time, whose hold goes; the Entry. */
    Res move(Req req) {
        User u = api.user(req);
        Booking b = own(u, req.intParam("record_id", 0));
        Booking hold = own(u, req.intParam("reservation_id", 0));
        // The hold is removed without checking that its time is still free for the entry. The
        // entry simply copies the hold's start and worker.
        store.allBookings().remove(hold);
        b.start = hold.start;
        b.workerId = hold.workerId;
        return Json.ok(entryJson(b));
    }

    // ---- the user's entries ----

    boolean past(Booking b) {
        return b.cancelled || !start(b).isAfter(LocalDateTime.now());
    }

    /** An Entry: id, time, time_to, status (2 cancelled), comment, currency, company, services, master. */
    JsonObject entryJson(Booking b) {
        Company c = store.company(b.companyId);
        Worker w = store.workers(c.id).stream().filter(x -> x.id == b.workerId).findFirst().orElse(null);
        // The symbol is always "₽" and iso and title repeat the company's currency code, whatever
        // that code is.
        JsonObject currency = Json.obj("id", c.currency, "iso", c.currency, "abbr", "₽", "title", c.currency);
        return Json.obj("id", b.id, "type", "record", "time", start(b).format(FULL), "time_to", end(b).format(FULL),
                "status", b.cancelled ? 2 : 1, "warning", "", "comment", b.comment, "currency", currency,
                "company", Json.obj("id", c.id, "name", c.name, "image", c.image, "street", c.street, "house", c.house,
                        "phones", List.of(c.phone), "currency", currency),
                "services", Json.arr(b.serviceIds, id -> {
                    Service s = service(c, id);
                    // The discount is always 0. The cost and price are the service's own values
                    // and carry no per-worker pricing.
                    return Json.obj("id", s.id, "name", s.name, "time", s.time, "cost", s.cost, "price", s.price, "floating", s.floating, "discount", 0);
                }),
                "master", w == null ? null : Json.obj("id", w.id, "name", w.name, "image", Json.obj("big", w.image)));
    }

    /** user/bookings?limit&offset&past: coming entries soonest first, or the archive latest first; {list, more}. */
    Res bookings(Req req) {
        User u = api.user(req);
        boolean past = req.intParam("past", 0) == 1;
        List<Booking> list = store.bookings(u.id).stream().filter(b -> !b.held && !b.hidden && past(b) == past)
                .sorted(past ? Comparator.comparing(BookingApi::start).reversed() : Comparator.comparing(BookingApi::start))
                .collect(Collectors.toList());
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = Math.max(0, req.intParam("limit", 20));
        List<Booking> page = list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit));
        return Json.ok(Json.obj("list", Json.arr(page, this::entryJson), "more", offset + limit < list.size()));
    }

    /** user/record?id: one Entry of the user. */
    Res record(Req req) {
        return Json.ok(entryJson(own(api.user(req), req.intParam("id", 0))));
    }

    /** booking/remove?id: cancels a coming entry, which frees its time. */
    Res remove(Req req) {
        own(api.user(req), req.intParam("id", 0)).cancelled = true;
        return Json.ok(Json.obj());
    }

    /** booking/hide?id: hides an archived entry; {success}. */
    Res hide(Req req) {
        own(api.user(req), req.intParam("id", 0)).hidden = true;
        return Json.ok(Json.obj("success", true));
    }

    /** user/archive_clear: hides the whole archive. */
    Res clearArchive(Req req) {
        User u = api.user(req);
        store.bookings(u.id).stream().filter(b -> !b.held && past(b)).forEach(b -> b.hidden = true);
        return Json.ok(Json.obj());
    }
}
