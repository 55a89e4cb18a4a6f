/*
 * Builds OkHttp form bodies for the booking calls: date and time lookup, time-difference checks,
 * reservation, confirmation, cancellation and editing. Each static method starts a
 * FormBody.Builder and adds company and other scalar fields. It then flattens Entry, Service or
 * MultiEntry data into bracketed array-style keys such as records[] or masters[][worker][service],
 * most of which carry an empty value so the data lives in the key itself. The methods share no
 * state and can be called in any order, and the caller posts the returned RequestBody.
 */
package ru.garnetix.http;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.MultiEntry;
import ru.garnetix.migration.entity.Service;

/**
 * Фабрика для генерации параметров, передаваемых POST-запросом
 */
public final class POST {

    private POST() {
        //disable
    }

    /**
     * выбор даты при множественной записи
     */
    public static RequestBody chooseDateParams(ArrayList<Entry> entries, int companyId, int share) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("company", String.valueOf(companyId));
        builder.add("share", String.valueOf(share));
        //для редактирования записи, передается id каждой группы записи
        for (Entry entry : entries) {
            // Entries with id 0 are left out, so a brand-new booking sends no records[] keys at
            // all.
            if (entry.getId() != 0) {
                builder.add("records[]", String.valueOf(entry.getId()));
            }
        }
        //услуги
        for (Entry entry : entries) {
            for (Service service : entry.getServices()) {
                // Each service becomes one key with an empty value; worker 5 with services 12 and
                // 14 adds masters[][5][12] and masters[][5][14]. add() percent-encodes the
                // brackets in the name.
                builder.add("masters[][" + entry.getWorkerID() + "][" + service.getId() + "]", "");
            }
        }
        return builder.build();
    }

    /**
     * выбор времени при множественной записи
     */
    public static RequestBody chooseTimeParams(ArrayList<Entry> entries, String date, int companyId, int share) {
        // Same body as chooseDateParams plus a date field, which is placed between company and
        // share.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("company", String.valueOf(companyId));
        builder.add("date", date);
        builder.add("share", String.valueOf(share));
        //для редактирования записи, передается id каждой группы записи
        for (Entry entry : entries) {
            if (entry.getId() != 0) {
                builder.add("records[]", String.valueOf(entry.getId()));
            }
        }
        //услуги
        for (Entry entry : entries) {
            for (Service service : entry.getServices()) {
                builder.add("masters[][" + entry.getWorkerID() + "][" + service.getId() + "]", "");
            }
        }
        return builder.build();
    }


    /**
     * проверка разницы во времени
     */
    public static RequestBody diffTimeReservationParams(Entry entry, String date, String time, int companyId, int share) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("company", String.valueOf(companyId));
        builder.add("share", String.valueOf(share));
        // Only this one worker is sent; with worker 5 the key is dates[][5] and its value is the
        // date and time joined by a single space.
        builder.add("dates[][" + entry.getWorkerID() + "]", date + " " + time);//date time
        //услуги
        for (Service service : entry.getServices()) {
            // The index is fixed at 0 because only one entry is sent, unlike the empty index used
            // by the list builders above.
            builder.add("masters[0][" + entry.getWorkerID() + "][" + service.getId() + "]", "");
        }
        return builder.build();
    }


    /**
     * Reservation body for a MultiEntry: one combined date-time value, then each group's services
     * keyed by the group's position in getEntries().
     */
    public static RequestBody oneTimeReservationParams(MultiEntry entry, String date, String time, int companyId, int share) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("date", date + " " + time);
        builder.add("company", String.valueOf(companyId));
        builder.add("share", String.valueOf(share));
        //услуги по каждой группе
        ArrayList<Entry> entries = entry.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            Entry groupEntry = entries.get(i);
            for (Service service : groupEntry.getServices()) {
                // addEncoded keeps the brackets literal instead of percent-encoding them as add()
                // does; with groups (worker 5, service 12) and (worker 7, service 3) the keys are
                // masters[0][5][12] and masters[1][7][3].
                builder.addEncoded("masters[" + i + "][" + groupEntry.getWorkerID() + "][" + service.getId() + "]", "");
            }
        }

        return builder.build();
    }

    /**
     * создание записи (подтверждение)
     */
    public static RequestBody createConfirmParams(ArrayList<MultiEntry> multiEntries, int companyId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("company", String.valueOf(companyId));

        for (MultiEntry multiEntry : multiEntries) {
            for (Entry entry : multiEntry.getEntries()) {
                // Every entry of every MultiEntry adds a records[id] key whose value repeats the
                // id, followed by its records[id][comment] key.
                builder.add("records[" + entry.getId() + "]", String.valueOf(entry.getId()));
                // addEncoded takes the name and value as already percent-encoded, so the comment
                // text goes into the body without further escaping.
                builder.addEncoded("records[" + entry.getId() + "][comment]", String.valueOf(entry.getComment()));
            }
        }

        return builder.build();
    }


    /**
     * отмена записи
     */
    public static RequestBody createCancelParams(ArrayList<Long> ids, int companyId) {
        FormBody.Builder build = new FormBody.Builder();
        build.add("company", String.valueOf(companyId));
        for (Long id : ids) {
            // One id[] key per id in list order; an empty list sends only company.
            build.add("id[]", String.valueOf(id));
        }
        return build.build();
    }


    /**
     * групповое редактирование записи
     */
    public static RequestBody creatMultiEdit(String date, String time, ArrayList<Entry> entries, int companyId) {
        FormBody.Builder build = new FormBody.Builder();
        build.add("company", String.valueOf(companyId));
        // No id filter is applied here, so every entry's id is sent, including 0 for an unsaved
        // entry, under one shared time value.
        build.add("time", date + " " + time);
        for (Entry entry : entries) {
            build.add("id[]", String.valueOf(entry.getId()));
        }
        return build.build();
    }

    /**
     * редактирование записи
     */
    public static RequestBody createEditParams(String date, String time, long recordId, int companyId, int masterId) {
        FormBody.Builder build = new FormBody.Builder();
        build.add("time", date + " " + time);
        build.add("id[]", String.valueOf(recordId));
        // A masterId of 0 leaves the master field out of the body.
        if (masterId != 0) {
            build.add("master", String.valueOf(masterId));
        }
        return build.build();
    }


}
