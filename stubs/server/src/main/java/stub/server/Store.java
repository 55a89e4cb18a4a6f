// Stand-in for the app's backend hosts: the in-memory state, seeded from seed.json, not the real service.
package stub.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stub.server.Model.*;

/**
 * Everything the stand-in knows. Seeded lists come from seed.json; users, sessions, keys, links and
 * devices change through calls. The server runs each call while holding this object's lock, and
 * the public methods are synchronized too, so tests may read it from their own thread.
 */
public final class Store {
    /** How long a key_token from the confirmation page and a pending social code stay valid. */
    public static final long KEY_TTL_MS = 30 * 60 * 1000L;

    /** The shape of seed.json. */
    static final class Seed {
        List<Country> countries = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<Service> services = new ArrayList<>();
        List<Worker> workers = new ArrayList<>();
        List<Deal> deals = new ArrayList<>();
        List<Example> examples = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        List<CertificateTemplate> certificateTemplates = new ArrayList<>();
        List<GroupService> groupServices = new ArrayList<>();
        List<Operation> operations = new ArrayList<>();
        List<Booking> bookings = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<SocialLink> socialLinks = new ArrayList<>();
        List<Chat.Dialog> dialogs = new ArrayList<>();
        List<Chat.Message> chatMessages = new ArrayList<>();
        /** Companies that ask for prepayment when a time is reserved. */
        List<Integer> prepaymentCompanyIds = new ArrayList<>();
        /** Catalog: premium companies, city districts and metro stations, home banners; the newest app build. */
        List<Integer> vipCompanyIds = new ArrayList<>();
        List<Place> districts = new ArrayList<>();
        List<Place> metros = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        int appBuild;
    }

    static final Gson SEED_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final SecureRandom random = new SecureRandom();
    private final Seed s;
    private final List<Session> sessions = new ArrayList<>();
    private final List<KeyToken> keys = new ArrayList<>();
    private final List<PendingSocial> pending = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<CertificateSale> sales = new ArrayList<>();
    private final List<GroupBooking> groupBookings = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();

    private Store(Seed seed) {
        this.s = seed;
    }

    public static Store load(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new Store(SEED_GSON.fromJson(r, Seed.class));
        }
    }

    /** Digits only: "+7 (999) 000-00-01" -> "79990000001"; null -> "". */
    public static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- countries and cities ----

    /** How many entries country/list answers (all seeded countries, used or not). */
    public synchronized int mobileCodeCount() {
        return s.countries.size();
    }

    public synchronized List<Country> countries() {
        return new ArrayList<>(s.countries);
    }

    public synchronized Country country(String iso) {
        return iso == null ? null : s.countries.stream().filter(c -> c.iso.equalsIgnoreCase(iso.trim())).findFirst().orElse(null);
    }

    /** The country whose phone code starts the number and whose length rules it meets, or null. */
    public synchronized Country countryForNumber(String digits) {
        return s.countries.stream()
                .filter(c -> digits.startsWith(c.phoneCode))
                .filter(c -> {
                    int n = digits.length() - c.phoneCode.length();
                    return n >= c.numberMin && n <= c.numberMax;
                })
                .max(Comparator.comparingInt(c -> c.phoneCode.length()))
                .orElse(null);
    }

    public synchronized List<City> cities() {
        return new ArrayList<>(s.cities);
    }

    public synchronized City city(int id) {
        return s.cities.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /**
     * Cities of the country (any when iso is blank) whose name or other name contains the text,
     * case-insensitively: exact matches first, then names starting with it, then the rest.
     */
    public synchronized List<City> searchCities(String text, String iso) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return s.cities.stream()
                .filter(c -> iso == null || iso.isBlank() || c.country.equalsIgnoreCase(iso.trim()))
                .filter(c -> rank(c, q) < 3)
                .sorted(Comparator.comparingInt((City c) -> rank(c, q)).thenComparing(c -> c.name))
                .collect(Collectors.toList());
    }

    private static int rank(City c, String q) {
        int best = 3;
        List<String> names = new ArrayList<>(c.altNames);
        names.add(0, c.name);
        for (String n : names) {
            String l = n.toLowerCase(Locale.ROOT);
            if (l.equals(q)) best = Math.min(best, 0);
            else if (l.startsWith(q)) best = Math.min(best, 1);
            else if (l.contains(q)) best = Math.min(best, 2);
        }
        return best;
    }

    // ---- catalogue (seeded; read by later areas) ----

    public synchronized List<Category> categories() {
        return new ArrayList<>(s.categories);
    }

    public synchronized List<Company> companies() {
        return new ArrayList<>(s.companies);
    }

    public synchronized Company addCompany(Company c) {
        c.id = s.companies.stream().mapToInt(x -> x.id).max().orElse(100) + 1;
        s.companies.add(c);
        return c;
    }

    public synchronized List<Integer> vipCompanyIds() {
        return new ArrayList<>(s.vipCompanyIds);
    }

    public synchronized List<Place> districts() {
        return new ArrayList<>(s.districts);
    }

    public synchronized List<Place> metros() {
        return new ArrayList<>(s.metros);
    }

    public synchronized List<Banner> banners() {
        return new ArrayList<>(s.banners);
    }

    public synchronized int appBuild() {
        return s.appBuild;
    }

    public synchronized Company company(int id) {
        return s.companies.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    public synchronized List<Service> services(int companyId) {
        return s.services.stream().filter(x -> x.companyId == companyId).collect(Collectors.toList());
    }

    public synchronized List<Worker> workers(int companyId) {
        return s.workers.stream().filter(x -> x.companyId == companyId).collect(Collectors.toList());
    }

    public synchronized List<Deal> deals() {
        return new ArrayList<>(s.deals);
    }

    public synchronized List<Example> examples() {
        return new ArrayList<>(s.examples);
    }

    public synchronized List<Review> reviews(int companyId) {
        return s.reviews.stream().filter(x -> x.companyId == companyId).collect(Collectors.toList());
    }

    public synchronized Review addReview(Review r) {
        r.id = s.reviews.stream().mapToInt(x -> x.id).max().orElse(800) + 1;
        s.reviews.add(r);
        return r;
    }

    public synchronized Review review(int id) {
        return s.reviews.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    public synchronized boolean removeReview(int id) {
        return s.reviews.removeIf(x -> x.id == id);
    }

    public synchronized void addComplaint(Complaint c) {
        complaints.add(c);
    }

    public synchronized List<Complaint> complaints() {
        return new ArrayList<>(complaints);
    }

    public synchronized Upload addUpload(String name, String type, byte[] content) {
        Upload u = new Upload();
        u.id = uploads.size() + 1;
        u.serverId = 1;
        u.name = name;
        u.type = type;
        u.content = content;
        uploads.add(u);
        return u;
    }

    public synchronized Upload upload(int id) {
        return uploads.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    public synchronized List<CertificateTemplate> certificateTemplates(int companyId) {
        return s.certificateTemplates.stream().filter(x -> x.companyId == companyId).collect(Collectors.toList());
    }

    public synchronized List<GroupService> groupServices(int companyId) {
        return s.groupServices.stream().filter(x -> x.companyId == companyId).collect(Collectors.toList());
    }

    public synchronized List<Booking> bookings(int userId) {
        return s.bookings.stream().filter(b -> b.userId == userId).collect(Collectors.toList());
    }

    /** Every user's bookings and holds: the live list (the server calls hold the store's lock). */
    synchronized List<Booking> allBookings() {
        return s.bookings;
    }

    public synchronized Booking addBooking(Booking b) {
        b.id = s.bookings.stream().mapToLong(x -> x.id).max().orElse(4000) + 1;
        s.bookings.add(b);
        return b;
    }

    public synchronized List<Integer> prepaymentCompanyIds() {
        return new ArrayList<>(s.prepaymentCompanyIds);
    }

    // ---- wallet, certificates and group bookings ----

    /** The user's operations of a kind ("balance", "bonus") at a company, repeats spelled out, newest first. */
    public synchronized List<Operation> operations(int userId, int companyId, String kind) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<Operation> out = new ArrayList<>();
        for (Operation o : s.operations) {
            if (o.userId != userId || o.companyId != companyId || !o.kind.equals(kind)) continue;
            for (int i = 0; i < Math.max(1, o.repeat); i++) {
                Operation x = SEED_GSON.fromJson(SEED_GSON.toJson(o), Operation.class);
                x.insert = LocalDateTime.parse(o.insert, f).plusDays((long) i * o.everyDays).format(f);
                x.repeat = 1;
                out.add(x);
            }
        }
        out.sort(Comparator.comparing((Operation x) -> x.insert).reversed());
        return out;
    }

    public synchronized CertificateTemplate certificateTemplate(int id) {
        return s.certificateTemplates.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    public synchronized GroupService groupService(int id) {
        return s.groupServices.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    public synchronized CertificateSale addSale(CertificateSale sale) {
        sale.id = sales.size() + 1;
        sales.add(sale);
        return sale;
    }

    public synchronized List<CertificateSale> sales() {
        return new ArrayList<>(sales);
    }

    /** Places taken on a group session by all users. */
    public synchronized int bookedPlaces(String sessionId) {
        return groupBookings.stream().filter(b -> b.sessionId.equals(sessionId)).mapToInt(b -> b.places).sum();
    }

    public synchronized GroupBooking bookGroup(int userId, int serviceId, String sessionId, int places) {
        GroupBooking b = new GroupBooking();
        b.userId = userId;
        b.serviceId = serviceId;
        b.sessionId = sessionId;
        b.places = places;
        groupBookings.add(b);
        return b;
    }

    public synchronized List<GroupBooking> groupBookings() {
        return new ArrayList<>(groupBookings);
    }

    // ---- users and sessions ----

    public synchronized List<User> users() {
        return new ArrayList<>(s.users);
    }

    public synchronized User user(int id) {
        return s.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    /** Dialogs and messages of the chat host. */
    public synchronized Chat chat() {
        if (chat == null) chat = new Chat(this, s.dialogs, s.chatMessages);
        return chat;
    }

    private Chat chat;

    /** The user with this number (deactivated accounts aside); the number may be formatted ("+7 (999) ..."). */
    public synchronized User userByNumber(String number) {
        String d = digits(number);
        return d.isEmpty() ? null : s.users.stream().filter(u -> !u.deactivated && d.equals(u.number)).findFirst().orElse(null);
    }

    /** The signed-in user of a token, or null. */
    public synchronized User userByToken(String token) {
        if (token == null) return null;
        return sessions.stream().filter(x -> x.token.equals(token)).findFirst().map(x -> user(x.userId)).orElse(null);
    }

    public synchronized User addUser(String name, String number, String password, String email) {
        User u = new User();
        u.id = s.users.stream().mapToInt(x -> x.id).max().orElse(1000) + 1;
        u.name = name;
        u.number = digits(number);
        u.password = password;
        u.email = email;
        s.users.add(u);
        return u;
    }

    public synchronized Session openSession(User u) {
        Session x = new Session();
        x.token = randomHex(16);
        x.userId = u.id;
        x.created = now();
        sessions.add(x);
        return x;
    }

    public synchronized boolean closeSession(String token) {
        return sessions.removeIf(x -> x.token.equals(token));
    }

    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    // ---- phone confirmation keys ----

    public synchronized KeyToken issueKey(String number, String type) {
        KeyToken k = new KeyToken();
        k.key = randomHex(12);
        k.number = digits(number);
        k.type = type;
        k.issued = now();
        keys.add(k);
        return k;
    }

    /** The key if it exists, is not older than {@link #KEY_TTL_MS} and was issued for this number and type. */
    public synchronized KeyToken validKey(String key, String number, String type) {
        String d = digits(number);
        return keys.stream()
                .filter(k -> k.key.equals(key) && k.number.equals(d) && k.type.equals(type))
                .filter(k -> now() - k.issued <= KEY_TTL_MS)
                .findFirst().orElse(null);
    }

    /** The key if it exists and is not older than {@link #KEY_TTL_MS}, whatever its number and type. */
    public synchronized KeyToken keyToken(String key) {
        return keys.stream().filter(k -> k.key.equals(key) && now() - k.issued <= KEY_TTL_MS).findFirst().orElse(null);
    }

    public synchronized List<KeyToken> keyTokens() {
        return new ArrayList<>(keys);
    }

    // ---- social accounts ----

    public synchronized SocialLink socialLink(String provider, String providerUserId) {
        return s.socialLinks.stream()
                .filter(l -> l.provider.equals(provider) && l.providerUserId.equals(providerUserId))
                .findFirst().orElse(null);
    }

    public synchronized SocialLink linkSocial(String provider, String providerUserId, int userId) {
        s.socialLinks.removeIf(l -> l.provider.equals(provider) && l.providerUserId.equals(providerUserId));
        SocialLink l = new SocialLink();
        l.provider = provider;
        l.providerUserId = providerUserId;
        l.userId = userId;
        s.socialLinks.add(l);
        return l;
    }

    public synchronized List<SocialLink> socialLinks() {
        return new ArrayList<>(s.socialLinks);
    }

    public synchronized PendingSocial addPendingSocial(String provider, String providerUserId) {
        PendingSocial p = new PendingSocial();
        p.code = randomHex(8);
        p.provider = provider;
        p.providerUserId = providerUserId;
        p.issued = now();
        pending.add(p);
        return p;
    }

    public synchronized PendingSocial pendingSocial(String code) {
        return pending.stream().filter(p -> p.code.equals(code) && now() - p.issued <= KEY_TTL_MS).findFirst().orElse(null);
    }

    public synchronized void removePendingSocial(String code) {
        pending.removeIf(p -> p.code.equals(code));
    }

    // ---- devices and the request log ----

    public synchronized Device registerDevice(String uuid, String deviceToken, int userId, String source, String app, String version) {
        devices.removeIf(d -> uuid != null && uuid.equals(d.uuid));
        Device d = new Device();
        d.uuid = uuid;
        d.deviceToken = deviceToken;
        d.userId = userId;
        d.source = source;
        d.app = app;
        d.version = version;
        devices.add(d);
        return d;
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    synchronized void log(String line) {
        requests.add(line);
        if (requests.size() > 2000) requests.remove(0);
    }

    /** Calls served so far, oldest first, as "METHOD host/path" (the last 2000). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }
}
