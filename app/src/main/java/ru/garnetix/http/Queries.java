/*
 * Builds request URLs as plain strings for masters, schedules and booking days, cities, reviews,
 * chat dialogs and messages, reservations and group bookings. Each static method starts from a
 * base URL returned by Api.INSTANCE and appends path and query parameters by string concatenation.
 * Values are not URL-encoded, except city names, which go through encode. Many methods read the
 * user's token from the Preferences singleton at call time; some add it only when it is non-null,
 * while others append it unconditionally. No state is kept, so the methods can be called in any
 * order.
 */
package ru.garnetix.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import ru.garnetix.migration.data.Api;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.MultiEntry;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.preferences.Preferences;

/**
 * Класс для генерации ссылок.
 */

public final class Queries {

    private Queries() {
        //disable
    }

    //список мастеров
    public static String getBSWorkers(int companyId) {
        // The token is added only when present and opens the query string with ? because the path
        // has none; with company 3 and no token the URL ends in company/3/masters/.
        String query = Api.INSTANCE.getLegacy() + "company/" + companyId + "/masters/";
        if (Preferences.getInstance().getToken() != null)
            return query + "?token=" + Preferences.getInstance().getToken();
        else
            return query;
    }

    //информация о мастере
    public static String getMasterInfo(int masterId, String token) {
        // Unlike most methods here, the token is a parameter rather than read from Preferences;
        // null leaves the query off.
        String query = Api.INSTANCE.getLegacy() + "company/master/" + masterId;
        if (token != null)
            return query + "?token=" + token;
        else
            return query;
    }

    //добавить в избранное
    public static String addBeautyShopToFavorites(String token, int companyId) {
        // The bind and unbind URLs differ only in that path segment and both put company before
        // token.
        return Api.INSTANCE.getLegacy() + "user/bind/?company=" + companyId + "&token=" + token;
    }


    //удалить из избранного
    public static String removeBSFromFavorites(String token, int companyId) {
        return Api.INSTANCE.getLegacy() + "user/unbind/?company=" + companyId + "&token=" + token;
    }

    //расписание услуг
    public static String getWorkersSchedule(String date, Entry entry, int companyId, int workerId, int share) {
        // Parameters follow a fixed order: company and date, master if workerId is non-zero, one
        // service[] per service, share if non-zero, then sinfo times. For date D, company 3,
        // worker 5, services 12 and 14, share 0 and an entry with id 0, the tail is
        // ?company=3&date=D&master=5&service[]=12&service[]=14.
        StringBuilder sb = new StringBuilder(Api.INSTANCE.getLegacy() + "v1/record/gettimeslist/?company=" + companyId + "&date=" + date);
        ArrayList<Service> services = entry.getServices();
        if (workerId != 0)
            sb.append("&master=").append(workerId);
        if (!services.isEmpty()) {
            for (Service service : services) {
                sb.append("&service[]=").append(service.getId());
            }
        }
        if (share != 0) {
            sb.append("&share=").append(share);
        }

        // Service times are sent only when the entry has a non-zero id, one sinfo[][time] per
        // service and in the same order as the service[] keys.
        if (entry.getId() != 0) {
            for (Service service : services) {
                sb.append("&sinfo[][time]=").append(service.getTime());
            }
        }
        return sb.toString();
    }

    //список дней при записи
    public static String getDates(MultiEntry multiEntry, int workerId, int share) {
        // Only the first group is used; entry is null-checked below before its id is read, while
        // the services come from getServicesAt(0) regardless.
        Entry entry = multiEntry.getEntryAt(0);
        // A missing company gives id 0, which is still sent as company=0.
        int companyId = multiEntry.getCompany() != null ? multiEntry.getCompany().getId() : 0;
        StringBuilder sb = new StringBuilder(Api.INSTANCE.getLegacy() + "record/getdays/?company=" + companyId);
        if (workerId != 0)
            sb.append("&master=").append(workerId);
        ArrayList<Service> service = multiEntry.getServicesAt(0);
        if (!service.isEmpty()) {
            for (Service service1 : service) {
                sb.append("&service[]=").append(service1.getId());
            }
        }
        if (share != 0) {
            sb.append("&share=").append(share);
        }

        if (entry != null && entry.getId() != 0) {
            for (Service service2 : service) {
                // Here the key is info[][time], not sinfo as in getWorkersSchedule.
                sb.append("&info[][time]=").append(service2.getTime());
            }
        }
        // The token is appended last with no null check, unlike getBSWorkers.
        sb.append("&token=").append(Preferences.getInstance().getToken());
        return sb.toString();
    }

    //список городов
    public static String getCityList() {
        return Api.INSTANCE.getLegacy() + "city/list/?city_type=int";
    }

    //проверить определенный город
    public static String searchCity(String cityName, String cityType) {
        // The city name is percent-encoded as UTF-8 so spaces and non-Latin letters fit in the
        // query; cityType is appended as given.
        cityName = encode(cityName);
        return Api.INSTANCE.getLegacy() + "city/search/?city=" + cityName + "&country=" + cityType + "&limit=1&offset=0";
    }


    public static String getReviews(int companyId, int limit, int offset) {
        // limit and offset open the query, so token and version follow with &; version=128 is
        // appended whether or not a token exists.
        String query = Api.INSTANCE.getLegacy() + "reviews/list/" + companyId + "?limit=" + limit + "&offset=" + offset;
        if (Preferences.getInstance().getToken() != null)
            query = query + "&token=" + Preferences.getInstance().getToken();
        return query + "&version=128";
    }

    public static String addReview() {
        return Api.INSTANCE.getLegacy() + "reviews/save/?token=" + Preferences.getInstance().getToken();
    }

    public static String removeReview(int commentId) {
        return Api.INSTANCE.getLegacy() + "reviews/remove/" + commentId + "/?token=" + Preferences.getInstance().getToken();
    }

    public static String getCountries() {
        return Api.INSTANCE.getGarnetix() + "country/list/";
    }

    public static String validateCity(String city, String countr) {
        // Only the city is encoded; countr is appended as given.
        city = encode(city);
        return Api.INSTANCE.getLegacy() + "city/check/?city=" + city + "&country=" + countr;
    }

    public static String getDialogData(int company, int dialog, int partner, boolean header, boolean lastMessages, boolean firstMessage) {
        //  /dialog/get/ -
        // ?token=                          - авторизация
        // &dialog=                         - id диалога
        // &company=                        - id компании, если диалог не задан
        // &user=                           - id собеседника, если не 0
        // &messages=1                      - добавляем сообщения чата в ответ
        // &users=1                         - добавляем массив участников чата в ответ
        // &msg=1                           - добавляем автоматические вставки в ответ

        String query = Api.INSTANCE.getChat() + "dialog/get/?token=" + Preferences.getInstance().getToken();
        // A non-zero dialog id goes in alone, and company, user, concept and role are skipped;
        // otherwise the query names the company, the partner if non-zero, and the fixed pair
        // concept=support and role=user.
        if (dialog != 0)                  // id диалога
            query += "&dialog=" + dialog;
        else {
            query += "&company=" + company;// ид компании + ид собеседника
            if (partner != 0) {
                query += "&user=" + partner;//with partner
            }
            query += "&concept=support";
            query += "&role=user";
        }

        // The three flags each add one key independently, always in the order messages, users,
        // msg.
        if (lastMessages) {                 //массив сообщений
            query += "&messages=1";
        }

        if (header)                         // массив users
            query += "&users=1";

        if (firstMessage) {               // если надо показать автоматические вставки
            query += "&msg=1";
        }

        return query;
    }

    /**
     * notFirst is sent under the key last, and no token is added here, unlike getDialogData.
     */
    public static String getPastMessages(int idDialog, int notFirst) {
        //  /dialog/messages/ - сообщения, пагинация
        return Api.INSTANCE.getChat() + "dialog/messages/?v=2&dialog=" + idDialog + "&last=" + notFirst;
    }


    //send message
    public static String sendMessage() {
        return Api.INSTANCE.getChat() + "dialog/message/";
    }

    //прочитать сообщения
    public static String readMessages() {
        return Api.INSTANCE.getChat() + "dialog/read/";
    }

    public static String getSingleMessage(long messageId) {
        //     /message/get/ - данные сообщения по id
        return Api.INSTANCE.getChat() + "message/get/?id=" + messageId;
    }

    public static String changeNotify(int idDialog) {
        //  /dialog/notify/ - уведомления в диалоге
        return Api.INSTANCE.getChat() + "dialog/notify/?dialog=" + idDialog;
    }

    public static String getMessageInfo(long messageId) {
        //  /message/readers/ - список получателей сообщения
        return Api.INSTANCE.getChat() + "message/readers/?id=" + messageId;
    }

    public static String removeMessage(long messageId) {
        //  /message/remove/ - удалить/восстановить сообщение
        return Api.INSTANCE.getChat() + "message/remove/?v=2&id=" + messageId;
    }

    public static String exitDialog(int companyId, int dialogId) {
        //  /dialog/exit/ - выйти из диалога
        return Api.INSTANCE.getChat() + "dialog/exit/?token=" + Preferences.getInstance().getToken() + "&company=" + companyId + "&dialog=" + dialogId;
    }

    public static String addFavourite() {
        // This URL is built on the getLogin base, while the other dialog URLs use getChat.
        return Api.INSTANCE.getLogin() + "dialog/favorite/";
    }

    //создание диалога
    public static String createDialog() {
        return Api.INSTANCE.getChat() + "dialog/create/";
    }

    public static String changeCity(int cityId) {
        // The path ends in the city id, so the token opens the query string; a null token leaves
        // the URL without one.
        String query = Api.INSTANCE.getGarnetix() + "city/change/" + cityId;
        String token = Preferences.getInstance().getToken();
        if (token != null)
            query = query + "?token=" + token;
        return query;
    }

    public static String clearArchive() {
        return Api.INSTANCE.getLegacy() + "user/archive_clear/?token=" + Preferences.getInstance().getToken();
    }

    public static String servicesInfo() {
        return Api.INSTANCE.getLegacy() + "service/masters_on_services/?token=" + Preferences.getInstance().getToken();
    }


    public static String companyData() {
        // With a token the path loses its trailing slash before ?token=, and version=128 is sent
        // in both branches.
        if (Preferences.getInstance().getToken() == null)
            return Api.INSTANCE.getLegacy() + "v1/company/info/?version=128";
        else
            return Api.INSTANCE.getLegacy() + "v1/company/info?token=" + Preferences.getInstance().getToken() + "&version=128";
    }


    public static String getVersion(int build) {
        // build is sent as version, alongside the fixed device and app values.
        return Api.INSTANCE.getLegacy() + "office/beauty/version?version=" + build + "&device=android&app=YOUR_APP_ID";
    }

    public static String examples() {
        // Same shape as dashboard below: the token query is added only when a token exists.
        if (Preferences.getInstance().getToken() == null)
            return Api.INSTANCE.getLegacy() + "examples/list";
        else
            return Api.INSTANCE.getLegacy() + "examples/list?token=" + Preferences.getInstance().getToken();
    }

    public static String dashboard() {
        if (Preferences.getInstance().getToken() == null)
            return Api.INSTANCE.getLegacy() + "home/info";
        else
            return Api.INSTANCE.getLegacy() + "home/info?token=" + Preferences.getInstance().getToken();
    }

    public static String getMultiDates() {
        return Api.INSTANCE.getLegacy() + "record/multi_gettimeslist/?token=" + Preferences.getInstance().getToken();
    }

    public static String megaReservation(int companyId) {
        // Uses the garnetix host with v=3, while the confirm and cancel URLs below use the legacy
        // host.
        return Api.INSTANCE.getGarnetix() + "record/reservation/?token=" + Preferences.getInstance().getToken() + "&company=" + companyId + "&v=3";
    }

    public static String megaConfirmReservation() {
        return Api.INSTANCE.getLegacy() + "record/multi_reservation_confirm/?token=" + Preferences.getInstance().getToken();
    }

    public static String megaEditReservation(int companyId, long editRecordId) {
        return Api.INSTANCE.getGarnetix() + "record/edit/?token=" + Preferences.getInstance().getToken() + "&company=" + companyId;
    }

    public static String megaCancelReservation() {
        return Api.INSTANCE.getLegacy() + "record/multi_reservation_cancel/?token=" + Preferences.getInstance().getToken();
    }

    public static String writing(int dialogId) {
        return Api.INSTANCE.getChat() + "dialog/writing/?dialog=" + dialogId + "&token=" + Preferences.getInstance().getToken();
    }


    public static String discountInfo(int discountId) {
        return Api.INSTANCE.getGarnetix() + "shares/view/" + discountId;
    }

    public static String serviceInfo() {
        return Api.INSTANCE.getLegacy() + "v1/service/info/";
    }

    public static String like() {
        return Api.INSTANCE.getLegacy() + "examples/favorite?token=" + Preferences.getInstance().getToken();
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch is not expected to run; if
     * it did, the raw value would be returned unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Each string in data becomes one booking[] key in list order, appended without encoding; an
     * empty list leaves only the company parameter.
     */
    public static String placeList(int company, List<String> data) {
        StringBuilder sb = new StringBuilder(Api.INSTANCE.getGarnetix());
        sb.append("groupbooking/place_list/?company=").append(company);

        for (String date : data) {
            sb.append("&booking[]=").append(date);
        }

        return sb.toString();
    }

    /**
     * фильтр. бронировали/не бронировали в период
     * uri для запроса
     *
     * @param booking - услуга
     */
    public static String getServiceBookings(int company, String month, String date, ArrayList<String> daypart, boolean everyNumbers, String booking) {
        StringBuilder sb = new StringBuilder(Api.INSTANCE.getGarnetix());
        sb.append("groupbooking/booking_list/?company=").append(company);

        // Each optional filter is skipped when null, so month, date and day_part[] appear only
        // when given.
        if (month != null) {
            sb.append("&month=").append(month);
        }
        if (date != null) {
            sb.append("&date=").append(date);
        }
        if (daypart != null) {
            for (String s1 : daypart) {
                sb.append("&day_part[]=").append(s1);
            }

        }
        // everyNumbers adds the day_number[] key twice, first with 6 and then with 7.
        if (everyNumbers) {
            sb.append("&day_number[]=").append(6);
            sb.append("&day_number[]=").append(7);
        }
        // service is always appended last, carrying the booking argument as it is.
        sb.append("&service=").append(booking);

        return sb.toString();
    }

    /**
     * buy a service for groups
     * uri для запроса
     */
    public static String getGroupServiceList(int company, String date_from, String date_to, ArrayList<String> daypart, boolean everyNumbers, int limit, int offset) {
        StringBuilder sb = new StringBuilder(Api.INSTANCE.getGarnetix());
        sb.append("groupbooking/service_list/?company=").append(company);
        // date_from is sent under the month key and date_to under date, the same keys
        // getServiceBookings uses.
        if (date_from != null) {
            sb.append("&month=").append(date_from);
        }
        if (date_to != null) {
            sb.append("&date=").append(date_to);
        }
        if (daypart != null) {
            for (String s1 : daypart) {
                sb.append("&day_part[]=").append(s1);
            }

        }
        // limit and offset are always sent, between the day_part[] keys and the optional
        // day_number[] keys.
        sb.append("&limit=").append(limit);
        sb.append("&offset=").append(offset);

        if (everyNumbers) {
            sb.append("&day_number[]=").append(6);
            sb.append("&day_number[]=").append(7);
        }
        return sb.toString();
    }

    /**
     * подтвердить покупку
     * uri для запроса
     */
    public static String confirmGroupBooking(int company) {
        return Api.INSTANCE.getGarnetix() + "groupbooking/confirm/?company=" + company;
    }

}
