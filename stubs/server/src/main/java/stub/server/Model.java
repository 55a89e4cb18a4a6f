// Stand-in for the app's backend hosts: the data model held in memory, not the real service.
package stub.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the in-memory state. Seeded ones are read from seed.json by Gson with snake_case
 * names (phoneCode <- "phone_code"); the rest are made by calls. Fields are public so tests can read
 * what calls wrote.
 */
public final class Model {
    private Model() {
    }

    /** A country with its phone code, as the app's MobileCode/Country and auth types need it. */
    public static final class Country {
        public int id;
        public String iso;
        public String name;
        /** Digits without "+", e.g. "7". */
        public String phoneCode;
        /** 'X' marks a digit of the national number, e.g. "(XXX) XXX-XX-XX". */
        public String numberMask;
        public int numberMin;
        public int numberMax;
        public String currency;
        public String flag;
        public int used = 1;
        /** Sign-in ways offered in this country (auth/types). */
        public int loginPhone = 1;
        public int loginEmail;
        public List<String> loginSocial = new ArrayList<>();
    }

    public static final class City {
        public int id;
        public String name;
        public String country;
        public String region;
        public double lat;
        public double lng;
        public List<String> altNames = new ArrayList<>();
    }

    public static final class Schedule {
        /** mon, tue, wed, thu, fri, sat, sun */
        public String day;
        public String workFrom;
        public String workTo;
    }

    /** A district or a metro station of a city, with the companies in it (the catalog filter). */
    public static final class Place {
        public int id;
        public int cityId;
        public String name;
        public List<Integer> companyIds = new ArrayList<>();
    }

    /** A home-screen banner of a city; link is a path on the main host. */
    public static final class Banner {
        public int id;
        public int cityId;
        public String file;
        public String link;
    }

    public static final class Category {
        public int id;
        public String name;
        public String image;
    }

    public static final class Company {
        public int id;
        public String name;
        public int cityId;
        public String street;
        public String house;
        public String phone;
        public String currency;
        public String description;
        public String image;
        public double lat;
        public double lng;
        public double rating;
        public List<Schedule> schedule = new ArrayList<>();
    }

    public static final class Service {
        public int id;
        public int companyId;
        public int categoryId;
        public String name;
        /** Minutes. */
        public int time;
        public double cost;
        /** Price after the company's own markdown; equals cost when there is none. */
        public double price;
        public boolean floating;
    }

    public static final class Worker {
        public int id;
        public int companyId;
        public String name;
        public String post;
        public String image;
        public double rating;
        public List<Integer> serviceIds = new ArrayList<>();
        public List<Schedule> schedule = new ArrayList<>();
    }

    public static final class Deal {
        public int id;
        public int companyId;
        public String name;
        public String description;
        public int discountValue;
        public String timeStop;
        public String icon;
        public int usedCount;
        public int view;
        public List<Integer> serviceIds = new ArrayList<>();
    }

    public static final class Example {
        public int id;
        public int companyId;
        public int workerId;
        public int serviceId;
        public String image;
        public String description;
        public int likes;
    }

    public static final class Review {
        public int id;
        public int companyId;
        /** 0 when the author is not one of the seeded users; then author holds the name. */
        public int userId;
        public String author;
        public int workerId;
        public int rating;
        public String text;
        public String date;
        /** Ids of uploaded files (reviews/save files[]). */
        public List<Integer> photos = new ArrayList<>();
    }

    /** company/complaint: about a company (review 0), a review or its author. */
    public static final class Complaint {
        public int userId;
        public int companyId;
        public int reviewId;
        public String type;
        public String app;
        public String text;
    }

    /** A file stored by the file host's upload. */
    public static final class Upload {
        public int id;
        public int serverId;
        public String name;
        public String type;
        public byte[] content;
    }

    public static final class CertificateTemplate {
        public int id;
        public int companyId;
        public String name;
        public String description;
        public String currency;
        public List<Integer> prices = new ArrayList<>();
        public List<String> backgrounds = new ArrayList<>();
        public int validDays;
        /** Bounds of a free sum, for a template without fixed prices. */
        public double priceFrom;
        public double priceTo;
        public int discountPercent;
    }

    public static final class GroupService {
        public int id;
        public int companyId;
        public int workerId;
        public String name;
        public String description;
        public double cost;
        public int time;
        public int places;
        /** Weekly sessions: day + time ("sat", "11:00"). */
        public List<Schedule> sessions = new ArrayList<>();
    }

    public static final class Booking {
        public long id;
        public int userId;
        public int companyId;
        public int workerId;
        public List<Integer> serviceIds = new ArrayList<>();
        /** "yyyy-MM-dd HH:mm" */
        public String start;
        public String comment;
        public boolean hidden;
        public boolean cancelled;
        /** A reservation not confirmed yet: its time is taken, but it is no entry. */
        public boolean held;
        /** Shown on the user's entries screen since it was made (novelty/reset), so no longer new. */
        public boolean seen;
    }

    /** Money or bonus points a user holds at one company. */
    public static final class Amount {
        public int companyId;
        public String iso;
        public double value;
        /** Bonus cards: percent returned as bonus, and the card colour (RRGGBB). */
        public int cashback;
        public String color;
    }

    /** A balance or bonus operation; repeat stands for that many, every_days apart from insert on. */
    public static final class Operation {
        public int userId;
        public int companyId;
        /** balance or bonus */
        public String kind;
        /** debt (comes in) or credit (goes out) */
        public String type;
        public String name;
        public double sum;
        public int cashback;
        public double operationSum;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String insert;
        public int repeat = 1;
        public int everyDays;
    }

    /** A certificate made ready for payment by certificate/prepare; the billing page never pays it. */
    public static final class CertificateSale {
        public int id;
        public int userId;
        public int companyId;
        public int templateId;
        public String email;
        public String backgroundId;
        public double amount;
        public double toPay;
        public boolean paid;
    }

    /** Places a user took on one session of a group service (groupbooking/confirm). */
    public static final class GroupBooking {
        public int userId;
        public int serviceId;
        /** serviceId-yyyyMMddHHmm */
        public String sessionId;
        public int places;
    }

    public static final class Discount {
        public int companyId;
        public String name;
        /** Percent. */
        public int value;
    }

    public static final class User {
        public int id;
        public String name;
        /** Digits only, with the country code, e.g. "79990000001". */
        public String number;
        /** Plain text: this is a stand-in. Null for users made by social activation. */
        public String password;
        public String email;
        public int emailConfirmed;
        public int cityId;
        public List<Amount> balances = new ArrayList<>();
        public List<Amount> bonuses = new ArrayList<>();
        public List<Discount> discounts = new ArrayList<>();
        /** Ids of companies bound by user/bind, and of work examples marked by examples/favorite. */
        public List<Integer> favoriteCompanies = new ArrayList<>();
        public List<Integer> favoriteExamples = new ArrayList<>();
        /** Set by app/active and app/background. */
        public boolean online;
        public long lastSeen;
        /** The picture: an uploaded file's id (user/save icon), 0 for none. */
        public int iconId;
        /** Set by user/deactivate: the number no longer finds this user. */
        public boolean deactivated;
    }

    /** A sign-in: token -> user. */
    public static final class Session {
        public String token;
        public int userId;
        public long created;
    }

    /** A key_token the phone confirmation page issued for a number and a purpose. */
    public static final class KeyToken {
        public String key;
        public String number;
        /** registration, recovery or social-link (the page's type parameter). */
        public String type;
        public long issued;
        /** Id of the user the key was used for; 0 while unused. */
        public int usedBy;
    }

    /** A social account: provider + the provider's user id (the token the app sends) -> user. */
    public static final class SocialLink {
        public String provider;
        public String providerUserId;
        public int userId;
    }

    /** A social sign-in with no user yet, waiting for social/activation with its code. */
    public static final class PendingSocial {
        public String code;
        public String provider;
        public String providerUserId;
        public long issued;
    }

    /** What user/device registered. */
    public static final class Device {
        public String uuid;
        public String deviceToken;
        public int userId;
        public String source;
        public String app;
        public String version;
    }
}
