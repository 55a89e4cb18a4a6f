/*
 * Holds a user's identity, role, category and online state, built from one of three sources:
 * server JSON, the stored preferences of the signed-in user, or a Parcel. The is... checks compare
 * the role, category and status strings against fixed values such as "admin", "client", "staff"
 * and "removed". The Parcel constructor and writeToParcel keep the same field order so a user can
 * be passed between Android components.
 */
package ru.garnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.http.json.JSON;
import ru.garnetix.preferences.Preferences;

public class User implements Parcelable {

    protected int id;
    protected String name;
    protected String icon;
    protected String shortName;
    protected String number;
    protected String type;
    protected boolean online;
    protected String role;
    protected String status;
    protected String category;
    protected String description;

    /**
     * Default user with an empty name, marked online, in category "support"; role, status and id
     * are left unset.
     */
    public User() {
        name = "";
        online = true;
        category = "support";
    }

    /**
     * Category, type and description are not read from the JSON and stay null here.
     */
    public User(JSON json) {
        id = json.getInt("id");
        name = json.getString("name");
        icon = json.getString("icon");
        number = json.getString("number");
        online = json.getBoolean("online");
        role = json.getString("role");
        status = json.getString("status");
        // The short name is the first character of the name, e.g. "Support" gives "S"; it stays
        // null when name is null.
        if (name != null) shortName = String.valueOf(name.charAt(0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; online travels as one byte.
     */
    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        shortName = in.readString();
        number = in.readString();
        type = in.readString();
        online = in.readByte() != 0;
        role = in.readString();
        status = in.readString();
        category = in.readString();
        description = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(shortName);
        dest.writeString(number);
        dest.writeString(type);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(role);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(description);
    }

    /**
     * Builds the signed-in user from stored preferences with role "user" and category "client", so
     * isUser and isClient both return true; icon, status and shortName stay null.
     */
    public User(Preferences preferences) {
        online = true;
        role = "user";
        id = preferences.getUserId();
        category = "client";
        name = preferences.getUserName();
        number = preferences.getUserPhone();
    }

    public boolean isAdmin() {
        return role.equals("admin");
    }

    public boolean isRemoved() {
        // A null status counts as not removed.
        if (status == null) return false;
        return status.equals("removed");
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getCategory() {
        return category;
    }

    public boolean isClient() {
        return category.equals("client");
    }

    public String getDescription() {
        return description;
    }

    public boolean isStaff() {
        return category.equals("staff");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getShortName() {
        return shortName;
    }

    public String getNumber() {
        return number;
    }

    public boolean isUser() {
        return role.equals("user");
    }

    public String getStatus() {
        return status;
    }
}
