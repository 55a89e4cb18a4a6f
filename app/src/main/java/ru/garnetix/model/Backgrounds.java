/*
 * Holds a default background and a list of backgrounds. Gson reads them from the "default" and
 * "list" keys, and the Parcel methods pass them between components. The default and the list are
 * set separately and are not checked against each other.
 */
package ru.garnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The backgrounds of a certificate template and the one chosen by default.
 */
public class Backgrounds implements Parcelable {

    @SerializedName("default")
    private BackgroundCertificate defaultBackground;
    @SerializedName("list")
    private ArrayList<BackgroundCertificate> list;

    public Backgrounds(BackgroundCertificate defaultBackground, ArrayList<BackgroundCertificate> list) {
        this.defaultBackground = defaultBackground;
        this.list = list;
    }

    public BackgroundCertificate getDefault() {
        return defaultBackground;
    }

    public void setDefault(BackgroundCertificate defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<BackgroundCertificate> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The default is written with its class name and the list without one. CREATOR reads them
        // back in this order, with readParcelable and then createTypedArrayList.
        out.writeParcelable(defaultBackground, flags);
        out.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Backgrounds> CREATOR = new Creator<Backgrounds>() {
        @Override
        public Backgrounds createFromParcel(Parcel in) {
            // readParcelable needs a class loader to find BackgroundCertificate from the class
            // name that writeParcelable stored.
            BackgroundCertificate defaultBackground = in.readParcelable(BackgroundCertificate.class.getClassLoader());
            ArrayList<BackgroundCertificate> list = in.createTypedArrayList(BackgroundCertificate.CREATOR);
            return new Backgrounds(defaultBackground, list);
        }

        @Override
        public Backgrounds[] newArray(int size) {
            return new Backgrounds[size];
        }
    };
}
