/*
 * Holds one review with its optional reply and attached images. It is built either from a server
 * JSON object or from a Parcel. The Parcel constructor and writeToParcel must handle the parceled
 * fields in the same order, so that a review survives being passed between Android components. The
 * getters return the stored values, except the reply date text, which is reformatted on each read
 * to match the device's clock setting.
 */
package ru.garnetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.migration.entity.Image;
import ru.garnetix.util.AmPmUtils;
import ru.garnetix.util.DateUtil;

public class Review implements Parcelable {

    private int id;
    private String reviewerName;
    private float rating;
    private String reviewText;
    private boolean myReview;
    private String answerText;
    private long date;
    private long answerDate;
    private String answerDateText;
    private ArrayList<Image> images;
    private String image;

    public Review() {

    }

    public Review(JSON json) {
        answerDateText = json.getString("answer_date_text");
        reviewerName = json.getString("author");
        rating = json.getFloat("rating");
        reviewText = json.getString("text");
        answerText = json.getString("answer");
        id = json.getInt("id");
        // True whenever the "my" key is present, whatever value it holds.
        myReview = json.contains("my");
        image = json.getString("icon");
        answerDate = json.getLong("answer_date");
        // Only one key is parsed. "date" is parsed when the numeric read of "date" gives 0,
        // otherwise "date_text" is parsed; both go through DateUtil.getMillisWithTime.
        date = json.getLong("date") == 0
                ? DateUtil.getMillisWithTime(json.getString("date"))
                : DateUtil.getMillisWithTime(json.getString("date_text"));
        // All scalar fields are already set by this point. Without an "images" key the constructor
        // returns here and images stays null, so getImages can return null.
        if (!json.contains("images")) return;
        JSONArray array = json.getArray("images");
        images = new ArrayList<>();
        Image image;
        for (int i = 0; i < array.size(); i++) {
            // Each array element becomes one Image, added in array order.
            image = new Image(array.getJSONObject(i));
            images.add(image);
        }
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Review(Parcel in) {
        id = in.readInt();
        reviewerName = in.readString();
        reviewText = in.readString();
        rating = in.readFloat();
        // The boolean travels as a single byte, 1 for true and 0 for false.
        myReview = in.readByte() != 0;
        answerText = in.readString();
        date = in.readLong();
        answerDate = in.readLong();
        images = in.readArrayList(Image.class.getClassLoader());
        answerDateText = in.readString();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(reviewerName);
        dest.writeString(reviewText);
        dest.writeFloat(rating);
        dest.writeByte((byte) (myReview ? 1 : 0));
        dest.writeString(answerText);
        dest.writeLong(date);
        dest.writeLong(answerDate);
        // Same order as the Parcel constructor; a null list is written as a marker
        dest.writeList(images);
        dest.writeString(answerDateText);
    }

    public String getAnswerText() {
        return answerText;
    }

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getAnswerDate() {
        return answerDate;
    }

    public boolean isMyReview() {
        return myReview;
    }

    public String getImage() {
        return image;
    }

    public String getAnswerDateText() {
        // Converted on every call rather than stored, so a change of the device clock format shows
        // up without rebuilding the review.
        return Garnetix.is24HourFormat()
                ? answerDateText
                : AmPmUtils.convertToAmPmDate(answerDateText);
    }

}
