/*
 * Asks the user to confirm a detected "country, city" pair, then checks it with two server
 * queries. Yes sends validateCity. A "count" above zero in its "data" object triggers searchCity,
 * and the first search result is saved in Preferences. It is also sent to the parent fragment's
 * onActivityResult under CITY_CODE with the country code, and then the dialog closes. If the count
 * is zero or the search list is empty, NoCityDialog opens on top and this dialog stays open. A
 * query error shows its message as a toast and closes the dialog. The state-loss base class lets
 * the dialog be shown even after the host's state is saved.
 */
package ru.garnetix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.http.OkHttpQuery;
import ru.garnetix.http.Queries;
import ru.garnetix.http.json.JSON;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.listener.HttpResponseListener;
import ru.garnetix.model.SimpleItem;
import ru.garnetix.preferences.Preferences;

public class SpecifyCityDialog extends StateLossDialog implements View.OnClickListener {

    /**
     * Request code passed to the parent fragment's onActivityResult with the "city" and
     * "country_code" extras.
     */
    public static final int CITY_CODE = 3123123;
    private String city, countryCode;

    /**
     * Uses the activity's FragmentManager, so NoCityDialog has no parent fragment and shows its
     * not-found text without the write button.
     */
    private void showError() {
        new NoCityDialog().show(getContext().getSupportFragmentManager(), "NoCityDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_specified_city, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        // City and country code are kept in fields because both queries need them after
        // onCreateDialog returns. The arguments bundle must be set, and all three keys are read.
        city = getArguments().getString("city");
        countryCode = getArguments().getString("country_code");
        String country = getArguments().getString("country");
        ((TextView) dialogView.findViewById(R.id.city)).setText(String.format("%s, %s", country, city));
        dialogView.findViewById(R.id.no_button).setOnClickListener(this);
        dialogView.findViewById(R.id.yes_button).setOnClickListener(this);
        builder.create().setCanceledOnTouchOutside(true);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.no_button) {
            dismiss();
        }
        if (view.getId() == R.id.yes_button) {
            // The No and Yes checks are separate, so only Yes starts the network flow. The
            // validate listener chooses what happens next.
            new OkHttpQuery(Queries.validateCity(city, countryCode), getContext(), createValidateListener(),
                    null, Garnetix.getStr(R.string.checking)).execute();
        }
    }

    private HttpResponseListener createValidateListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject responce) throws JSONException {
                // The count read here is the number of matches for this city and country code.
                JSON response = new JSON(responce.getJSONObject("data"));
                if (response.getInt("count") > 0) {
                    getCityModel();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(String message, int error) {
                // A null error message skips the toast, but the dialog still closes.
                if (message != null) {
                    Garnetix.showToast(message);
                }
                dismissAllowingStateLoss();
            }
        };
    }

    private void getCityModel() {
        // The second query starts only after validation reports a match.
        OkHttpQuery query = new OkHttpQuery(Queries.searchCity(city, countryCode), createCityListener());
        query.execute();
    }

    private HttpResponseListener createCityListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSONArray jsonArray = new JSONArray(response.getJSONArray("data"));
                // Only a non-empty result list stores the city and closes the dialog.
                if (jsonArray.size() > 0) {
                    parseCity(jsonArray);
                    dismissAllowingStateLoss();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(String message, int error) {
                Garnetix.showToast(message);
                dismissAllowingStateLoss();
            }
        };
    }

    /**
     * Only the first element is used. For example, with two matches the entry at index 0 wins and
     * the second is ignored.
     */
    private void parseCity(JSONArray jsonArray) {
        JSON json = jsonArray.getJSONObject(0);
        int id = json.getInt("id");
        String cityName = json.getString("city");
        SimpleItem item = new SimpleItem(id, cityName);
        // The city is saved before the parent check, so it is stored even when no fragment
        // receives the result.
        Preferences.getInstance().setCity(item);
        Intent intent = new Intent();
        intent.putExtra("city", item);
        intent.putExtra("country_code", countryCode);
        if (getParentFragment() == null) {
            return;
        }
        getParentFragment().onActivityResult(CITY_CODE, Activity.RESULT_OK, intent);
    }

    /**
     * Narrows the return type so showError can reach getSupportFragmentManager. The host must be
     * an AppCompatActivity, or the cast fails.
     */
    @Override
    public AppCompatActivity getContext() {
        return (AppCompatActivity) getActivity();
    }


}
