/*
 * Holds one group service and can be filled in three ways. Gson maps JSON keys to fields through
 * @SerializedName, a constructor copies values out of the project's JSON wrapper, and Android
 * Parcel support lets instances pass between components. The Parcel constructor and writeToParcel
 * must handle fields in exactly the same order. The nullable Boolean flags are packed into one
 * byte each, so null, true and false can all survive the trip.
 */
package ru.garnetix.ui.groupService.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.migration.entity.Currency;
import ru.garnetix.model.Worker;

public class GroupService implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("cost")
    private String cost;
    @SerializedName("cost_floating")
    private Boolean costFloating;
    @SerializedName("duration")
    private String duration;
    @SerializedName("duration_floating")
    private String durationFloating;
    @SerializedName("client_count")
    private String clientCount;
    @SerializedName("max_count")
    private String maxCount;
    @SerializedName("is_favorite")
    private Boolean isFavorite;
    /**
     * Starts as an empty list so that the JSON constructor can append to it. If "tags" is missing
     * or null, the list stays empty rather than null.
     */
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("description")
    private String description;
    @SerializedName("contraindication")
    private String contraindication;
    @SerializedName("workers")
    private List<Worker> workers;
    private String url;
    private Currency currency;

    /**
     * A primitive, so it is false whenever the key is absent.
     */
    @SerializedName("is_disable")
    private boolean disable;


    public GroupService(JSON item) {
        this.id = item.getString("id");
        this.name = item.getString("name");
        this.image = item.getString("image");
        this.cost = item.getString("cost");
        this.costFloating = item.getBoolean("cost_floating");
        this.duration = item.getString("duration");
        this.durationFloating = item.getString("duration_floating");
        this.clientCount = item.getString("client_count");
        this.maxCount = item.getString("max_count");
        this.isFavorite = item.getBoolean("is_favorite");
        // Checks both that the key exists and that the array is non-null, because a key present
        // with a null value yields no array.
        if (item.contains("tags")) {
            JSONArray tags = item.getArray("tags");
            if (tags != null)
                for (int j = 0; j < tags.size(); j++) {
                    this.tags.add(tags.getString(j));
                }
        }

        this.description = item.getString("description");
        this.contraindication = item.getString("contraindication");
        this.url = item.getString("url");
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a GroupService from a
     * Parcel. newArray supplies typed arrays for parcelled lists.
     */
    public static final Creator<GroupService> CREATOR = new Creator<GroupService>() {
        @Override
        public GroupService createFromParcel(Parcel in) {
            return new GroupService(in);
        }

        @Override
        public GroupService[] newArray(int size) {
            return new GroupService[size];
        }
    };

    /**
     * Reads fields in the same sequence writeToParcel writes them. A field added to one method
     * must go in the same position in the other, or every later read shifts.
     */
    protected GroupService(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        cost = in.readString();
        byte tmpCostFloating = in.readByte();
        // Decodes the three-state byte. For example, 0 gives null, 1 gives true and 2 gives false,
        // because 2 is non-zero but not equal to 1.
        costFloating = tmpCostFloating == 0 ? null : tmpCostFloating == 1;
        duration = in.readString();
        durationFloating = in.readString();
        clientCount = in.readString();
        maxCount = in.readString();
        byte tmpIsFavorite = in.readByte();
        isFavorite = tmpIsFavorite == 0 ? null : tmpIsFavorite == 1;
        description = in.readString();
        // Replaces the initial empty list with a new list built from the parcel.
        tags = in.createStringArrayList();
        contraindication = in.readString();
        url = in.readString();
        // Uses Currency's class loader so the parcelled Currency object can be instantiated.
        currency = in.readParcelable(Currency.class.getClassLoader());
        disable = in.readByte() == 1;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(cost);
        // Encodes null as 0, true as 1 and false as 2, so that 0 stays reserved for null. For
        // example, costFloating = false writes 2.
        dest.writeByte((byte) (costFloating == null ? 0 : costFloating ? 1 : 2));
        dest.writeString(duration);
        dest.writeString(durationFloating);
        dest.writeString(clientCount);
        dest.writeString(maxCount);
        dest.writeByte((byte) (isFavorite == null ? 0 : isFavorite ? 1 : 2));
        dest.writeString(description);
        // Sits after description and before contraindication, the same place the reader calls
        // createStringArrayList.
        dest.writeStringList(tags);
        dest.writeString(contraindication);
        dest.writeString(url);
        dest.writeParcelable(currency, flags);
        // Stored as 1 or 0 and read back by comparing with 1.
        dest.writeByte(disable ? (byte) 1 : 0);
    }

    /**
     * Autoboxes the primitive, so the result is never null.
     */
    public Boolean getDisable() {
        return disable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public Boolean getCostFloating() {
        return costFloating;
    }

    public void setCostFloating(Boolean costFloating) {
        this.costFloating = costFloating;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationFloating() {
        return durationFloating;
    }

    public void setDurationFloating(String durationFloating) {
        this.durationFloating = durationFloating;
    }

    public String getClientCount() {
        return clientCount;
    }

    public void setClientCount(String clientCount) {
        this.clientCount = clientCount;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public String getContraindication() {
        return contraindication;
    }

    public List<Worker> getWorkers() {
        return workers;
    }

    public String getUrl() {
        return url;
    }

    public Currency getCurrency() {
        return currency;
    }
}
