/*
 * Keeps app-wide user, location, rating, version and theme settings in the default
 * SharedPreferences of the application context, with one typed getter and setter per key. The
 * signed-in profile is stored as one JSON string under "user": setUserResponse writes it through
 * GsonMarshaller, getUser parses it with the Gson from RetrofitManager, and the token, name and
 * phone getters fall back to older flat keys when that JSON has no value. Every accessor fetches
 * the preferences again on each call, so the only state the object itself holds is its lazily
 * created singleton. Most setters write synchronously with commit, while the device token, UUID
 * and token update count use apply.
 */
package ru.garnetix.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.maps.model.LatLng;
import com.vk.api.sdk.VK;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.http.OkHttpQuery;
import ru.garnetix.http.Queries;
import ru.garnetix.http.json.JSON;
import ru.garnetix.listener.HttpResponseListener;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.data.network.RetrofitManager;
import ru.garnetix.migration.entity.User;
import ru.garnetix.migration.entity.retrofit.response.UserResponse;
import ru.garnetix.model.SimpleItem;
import ru.garnetix.util.GsonMarshaller;

/**
 * Singleton facade over the default preferences; callers reach it only through getInstance because
 * the constructor is private.
 */
public final class Preferences {

    private static final String CITY_ID = "city_id";

    private static final String CITY = "city";

    private static final String ACCOUNT_NAME = "account_name";

    @NonNull
    private static final String LAST_LNG = "last_lng";

    @NonNull
    private static final String LAST_LAT = "last_lat";

    @NonNull
    private static final String USER = "user";

    @NonNull
    private static final String IS_STARTED = "is_started";

    @NonNull
    private static final String PROPERTY_REG_ID = "registration_id";

    @NonNull
    private static final String DEVICE_UUID = "device_uuid";

    @NonNull
    private static final String CHECKED_COUNTRY_CODE = "checked_country_code";

    @NonNull
    private static final String TOKEN_UPDATE_COUNT = "token_update_count";

    @NonNull
    private static final String IS_REGISTER_ON_FCM = "is_register_on_fcm";

    @NonNull
    private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";

    @NonNull
    private static final String IS_NO_RATE = "is_rate";

    @NonNull
    private static final String RATING_DIALOG = "rating_dialog";

    @NonNull
    private static final String LAST_SHOW_RATE_DATE = "last_show_rate_date";

    @NonNull
    private static final String LAST_UPDATE_VERSION = "last_update_version";

    @NonNull
    private static final String CURRENT_VERSION = "current_version";

    @NonNull
    private static final String UPDATE_DIALOG_SHOWN = "update_dialog_shown";

    @NonNull
    public static final String APP_LANG = "app_lang";

    @NonNull
    private static final String PREF_KEY_START_DAY_OF_WEEK = "PREF_KEY_START_DAY_OF_WEEK";

    @NonNull
    private static final String FIRST_LAUNCH = "first_launch";

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    @Nullable
    private static Preferences preferenceInstance;

    @NonNull
    public static Preferences getInstance() {
        return preferenceInstance != null ? preferenceInstance : (preferenceInstance = new Preferences());
    }

    private Preferences() {
    }

    public boolean isUserAuthenticated() {
        // A user counts as signed in when getToken resolves a token, either from the stored user
        // JSON or from the legacy "user_token" key.
        return getToken() != null;
    }

    @Nullable
    public String getToken() {
        // getUser parses the stored JSON on each call, so this line parses it twice; the first
        // call's null check keeps the second from being dereferenced on null. If a user is stored
        // but its token is null, the legacy key is read next.
        final String token = getUser() == null ? null : getUser().getToken();

        if (token != null)
            return token;

        return getSharedPreferences().getString("user_token", null);
    }

    @Nullable
    public String getUserName() {
        final String userName = getUser() == null ? null : getUser().getName();

        if (userName != null)
            return userName;

        return getSharedPreferences().getString("user_name", null);
    }

    @Nullable
    public String getUserPhone() {
        final String phone = (getUser() == null) ? null : getUser().getNumber();

        if (phone != null)
            return phone;

        return getSharedPreferences().getString("user_phone", null);
    }

    public int getUserId() {
        // Returns 0 when no user JSON is stored, so callers cannot tell "no user" apart from a
        // user whose id is 0.
        return getUser() == null ? 0 : getUser().getId();
    }

    @Nullable
    public String getUserEmail() {
        // When a user is stored but has no email object, requireNonNull throws
        // NullPointerException instead of returning null.
        return getUser() == null ? null : Objects.requireNonNull(getUser().getEmail()).getValue();
    }

    /**
     * Edits the raw stored JSON rather than a User object, so every other field in the stored
     * profile is kept unchanged.
     */
    public void setUserEmail(String userEmail) {
        String jsonString = getSharedPreferences().getString(USER, "");

        JSONObject json;
        try {
            // An empty stored string starts a fresh object. Malformed stored JSON raises
            // JSONException, and the catch below returns without writing anything.
            json = new JSONObject(jsonString.isEmpty() ? "{}" : jsonString);
            // An existing email object is reused, so only its "value" entry is replaced and its
            // other entries survive.
            JSONObject email = json.optJSONObject("email");
            if (email == null)
                email = new JSONObject();
            email.put("value", userEmail);
            json.put("email", email);
        } catch (JSONException e) {
            return;
        }

        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json.toString());
        editor.commit();
    }

    /**
     * Sets "name" through the project's JSON wrapper and writes the whole string back under
     * "user", which is what getUser and getUserName read.
     */
    public void setUserName(String userName) {
        String jsonString = getSharedPreferences().getString(USER, "");
        JSON json = new JSON(jsonString);
        json.setString("name", userName);

        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json.toString());
        editor.commit();
    }

    public void setUserResponse(@Nullable UserResponse userResponse) {
        SharedPreferences.Editor editor = getEditor();
        // A null response stores null, and SharedPreferences treats putString with null as a
        // removal; getUser then sees the "" default and returns null.
        String marshal = userResponse == null ? null : GsonMarshaller.marshal(userResponse.getData());
        editor.putString(USER, marshal);
        editor.commit();
    }

    public User getUser() {
        String jsonString = getSharedPreferences().getString(USER, "");

        // No stored user JSON means no user, so null is returned without calling Gson.
        if (jsonString.isEmpty())
            return null;

        return RetrofitManager.getInstance().getGson().fromJson(jsonString, User.class);
    }

    private SharedPreferences getSharedPreferences() {
        // Resolved from the application context on every call rather than cached in a field.
        return PreferenceManager.getDefaultSharedPreferences(Garnetix.getAppContext());
    }

    @NonNull
    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public void setLastLat(final double lat) {
        final SharedPreferences.Editor editor = getEditor();
        // The double is narrowed to float, which keeps only about seven significant digits; for
        // example, 55.754031234 reads back as roughly 55.75403.
        editor.putFloat(LAST_LAT, (float) lat);
        editor.commit();
    }

    public float getLastLat() {
        // Fixed default coordinates are returned until setLastLat has written a value; getLastLng
        // below works the same way.
        return getSharedPreferences().getFloat(LAST_LAT, 55.75403F);
    }

    public void setLastLng(final double lng) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putFloat(LAST_LNG, (float) lng);
        editor.commit();
    }

    public float getLastLng() {
        return getSharedPreferences().getFloat(LAST_LNG, 37.61904F);
    }

    @NonNull
    public SimpleItem getCity() {
        final int cityId = getSharedPreferences().getInt(CITY_ID, 0);

        // Without a stored city, the id defaults to 0 and the name is a string resource when
        // Garnetix.isBrand() is true, otherwise "".
        String value = getSharedPreferences().getString(CITY, Garnetix.isBrand() ? Garnetix.getStr(R.string.without_city) : "");

        return new SimpleItem(cityId, value);
    }

    /**
     * Saves the city locally first, then sends the change to the server.
     */
    public void setCity(@NonNull final SimpleItem city) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(CITY, city.getValue());
        editor.putInt(CITY_ID, city.getId());
        editor.commit();

        // Both listener callbacks are empty, so the locally saved city stays in place whatever the
        // request returns.
        new OkHttpQuery(Queries.changeCity(city.getId()), new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) {

            }

            @Override
            public void onError(String error, int error_code) {

            }
        }).execute();
    }

    public boolean isStarted() {
        return getSharedPreferences().getBoolean(IS_STARTED, false);
    }

    public void setStarted(boolean started) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_STARTED, started);
        editor.commit();
    }

    public void setDeviceToken(String token) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(PROPERTY_REG_ID, token);
        editor.apply();
    }

    public String getDeviceToken() {
        return getSharedPreferences().getString(PROPERTY_REG_ID, "");
    }

    public void setUUID(String token) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(DEVICE_UUID, token);
        editor.apply();
    }

    public String getUUID() {
        // Lazily creates one random UUID on first use and persists it, so later calls return the
        // same value.
        String uuid = getSharedPreferences().getString(DEVICE_UUID, "");

        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            // The write uses apply, but the in-memory preferences are updated at once, so an
            // immediate second getUUID already sees this value.
            setUUID(uuid);
        }

        return uuid;
    }

    /**
     * Signs out of the VK, Facebook and Google SDKs, removes the "user" JSON, then clears the
     * legacy flat keys that the getters fall back to.
     */
    public void deleteAuth() {
        sdkLogout();
        setUserResponse(null);

        SharedPreferences.Editor editor = getEditor();
        // Writing null removes each key, so getToken, getUserPhone and getUserName return null
        // afterwards.
        editor.putString("user_token", null);
        editor.putString("user_phone", null);
        editor.putString("user_name", null);
        editor.commit();
    }

    private void sdkLogout() {
        if (VK.isLoggedIn())
            VK.logout();
        LoginManager.getInstance().logOut();
        // A Google client is built with the default sign-in options on each logout, and the Task
        // returned by signOut is not awaited.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient
                (Garnetix.getAppContext(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        mGoogleSignInClient.signOut();
    }

    public void setCheckedCountry(String countryCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CHECKED_COUNTRY_CODE, countryCode);
        editor.commit();
    }

    public String getCheckedCountryCode() {
        // Returns "RU" until a country code has been saved.
        return getSharedPreferences().getString(CHECKED_COUNTRY_CODE, "RU");
    }

    public LatLng getLastGeoPoint() {
        return new LatLng(getLastLat(), getLastLng());
    }

    public void incrementTokenUpdateCount() {
        SharedPreferences.Editor editor = getEditor();
        // Reads the current count and writes it back plus one; the first call stores 1.
        editor.putInt(TOKEN_UPDATE_COUNT, getUpdatesCount() + 1);
        editor.apply();
    }

    public int getUpdatesCount() {
        return getSharedPreferences().getInt(TOKEN_UPDATE_COUNT, 0);
    }

    public void setRegistered() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_REGISTER_ON_FCM, true);
        editor.commit();
    }

    public boolean isRegisterOnFcm() {
        return getSharedPreferences().getBoolean(IS_REGISTER_ON_FCM, false);
    }

    public void setLaunchTimes() {
        // Starts from 0 when the key is unset, so the first call stores 1 and the tenth stores 10.
        int oldTimes = getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0);
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_LAUNCH_TIMES, ++oldTimes);
        editor.commit();
    }

    public int getLaunchTimes() {
        return getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0);
    }

    /**
     * Whole days since getInstallTime(), rounded down by integer division. For example, 36 hours
     * gives 129,600,000 ms / 86,400,000 = 1. If getInstallTime returns 0, the result is the number
     * of days since the epoch.
     */
    public int getDaysFromLastShow() {
        final long time = System.currentTimeMillis() - getInstallTime();
        return (int) (time / (1000L * 60L * 60L * 24L));
    }

    public long getInstallTime() {
        long firstInstallTime;
        try {
            firstInstallTime = Garnetix.getAppContext().getPackageManager().getPackageInfo(Garnetix.getAppContext().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        // Returns the saved last rating-prompt time when one exists; otherwise it returns the
        // package's first install time from PackageManager.
        return getSharedPreferences().getLong(LAST_SHOW_RATE_DATE, firstInstallTime);
    }

    public void setLastShowRateDate(long date) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(LAST_SHOW_RATE_DATE, date);
        editor.commit();
    }

    public void setUserChooseNoReview(boolean isNoReview) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_NO_RATE, isNoReview);
        editor.commit();
    }

    public boolean isUserNoReview() {
        return getSharedPreferences().getBoolean(IS_NO_RATE, false);
    }

    public void setRatingDialogWasShown(boolean rating) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(RATING_DIALOG, rating);
        editor.commit();
    }

    public boolean isShowRatingDialog() {
        return getSharedPreferences().getBoolean(RATING_DIALOG, false);
    }

    public void setUpdateDialogShow(boolean updateDialogShow) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(UPDATE_DIALOG_SHOWN, updateDialogShow);
        editor.commit();
    }

    public void setLastUpdateVersion(int version) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(LAST_UPDATE_VERSION, version);
        editor.commit();
    }

    public void setCurrentVersion(int version) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(CURRENT_VERSION, version);
        editor.commit();
    }

    public int getCurrentVersion() {
        // Both version getters default to 128, so two unset values compare equal.
        return getSharedPreferences().getInt(CURRENT_VERSION, 128);
    }

    public int getLastUpdateVersion() {
        return getSharedPreferences().getInt(LAST_UPDATE_VERSION, 128);
    }

    public boolean isUpdateDialogShown() {
        return getSharedPreferences().getBoolean(UPDATE_DIALOG_SHOWN, false);
    }

    public void setAppLang(final String setAppLang) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(APP_LANG, setAppLang);
        editor.commit();
    }

    public String getAppLang() {
        // Falls back to Garnetix.getLanguage() until a language is explicitly saved.
        return getSharedPreferences().getString(APP_LANG, Garnetix.getLanguage());
    }

    public Locale getAppLocale() {
        // Combines the saved or fallback language with the region that RepositoryImpl supplies.
        return new Locale(getAppLang(), RepositoryImpl.getInstance().getRegion());
    }

    public void setAccountName(String accountName) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(ACCOUNT_NAME, accountName);
        editor.commit();
    }

    @NonNull
    public String getAccountName() {
        // Never null: an unset name comes back as "".
        return getSharedPreferences().getString(ACCOUNT_NAME, "");
    }

    public void setStartDayOfWeek(final int position) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_START_DAY_OF_WEEK, position);
        editor.commit();
    }

    public int getCurrentStartDayOfWeek() {
        // Defaults to position 0 until setStartDayOfWeek is called.
        return getSharedPreferences().getInt(PREF_KEY_START_DAY_OF_WEEK, 0);
    }

    public void setFollowSystemTheme(Boolean isFollowSystem) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("THEME_FOLLOW_SYSTEM", isFollowSystem);
        editor.commit();
    }

    public Boolean isFollowSystemTheme() {
        // Follow-system defaults to true and dark mode to false, so a fresh install follows the
        // system theme.
        return getSharedPreferences().getBoolean("THEME_FOLLOW_SYSTEM", true);
    }

    public Boolean isDarkTheme() {
        return getSharedPreferences().getBoolean("THEME_DARK", false);
    }

    @ColorRes
    public int getColorAccent() {
        // Picks the accent color from the stored dark flag alone; the follow-system setting is not
        // consulted.
        return isDarkTheme() ? R.color.accent_dark : R.color.accent_light;
    }

    public void setDarkTheme() {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("THEME_DARK", true);
        editor.commit();
    }

    public void setLightTheme() {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("THEME_DARK", false);
        editor.commit();
    }

    public boolean isFirstLunch() {
        // Returns true until setNotFirstLaunch writes false.
        return getSharedPreferences().getBoolean(FIRST_LAUNCH, true);
    }

    public void setNotFirstLaunch() {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(FIRST_LAUNCH, false);
        editor.commit();
    }
}
