/*
 * Pairs a sort key with its display name and lets the pair cross Android component boundaries as a
 * Parcelable. The Parcel constructor reads the two strings in the same order that writeToParcel
 * writes them, key first and then name. No setters exist, so both values are fixed once the object
 * is constructed.
 */
package ru.garnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SortType implements Parcelable {

    private String key;
    private String name;

    public static final Parcelable.Creator<SortType> CREATOR = new Parcelable.Creator<SortType>() {
        public SortType createFromParcel(Parcel in) {
            return new SortType(in);
        }

        public SortType[] newArray(int size) {
            return new SortType[size];
        }
    };

    public SortType(String key, String name) {
        this.key = key;
        this.name = name;
    }

    protected SortType(Parcel in) {
        key = in.readString();
        name = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
    }
}
