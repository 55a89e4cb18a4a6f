/*
 * Wraps one worker's available time for a service, parsed from a JSON object with "service",
 * "worktime" and "master" sections. The service section becomes a Service object, to which the
 * floating, price and time queries are delegated. The worker's id, name and image thumbnail are
 * copied out of "master", and the "worktime" array is kept unparsed for callers to read.
 */
package ru.garnetix.model;

import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.migration.entity.Service;

public class WorkerTime {

    private Service service;
    private JSONArray availableTime;
    private int workerID;
    private String image;
    private String workerName;

    public WorkerTime(JSON json) {
        JSON jsonService = json.getJSONObject("service");
        service = new Service(jsonService, 0, null);
        availableTime = json.getArray("worktime");

        JSON master = json.getJSONObject("master");
        workerID = master.getInt("id");
        JSON masterImage = master.getJSONObject("image");
        image = masterImage.getString("thumb");
        workerName = master.getString("name");
    }

    public boolean isFloating() {
        return service.getFloating();
    }

    public String getServiceCost() {
        return service.getPrice();
    }

    public JSONArray getAvailableTime() {
        return availableTime;
    }

    public int getWorkerID() {
        return workerID;
    }

    public String getImage() {
        return image;
    }

    public String getWorkerName() {
        return workerName;
    }

    public int getTime() {
        return service.getTime();
    }

    public Service getService() {
        return service;
    }
}
