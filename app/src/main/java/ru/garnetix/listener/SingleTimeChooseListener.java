/*
 * Callback receiving start and end times, a number of days and a Service.
 */
package ru.garnetix.listener;

import ru.garnetix.migration.entity.Service;

public interface SingleTimeChooseListener {

    void onTimeChoose(String timeStart, String timeEnd, int days, Service service);

}
