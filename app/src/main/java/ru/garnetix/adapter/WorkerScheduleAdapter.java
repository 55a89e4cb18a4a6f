/*
 * Pages through a list of dates, one page per date, and each page lists which workers have free
 * times that day. setModel supplies the dates and the request context (entry, company, worker id,
 * discount) and redraws. Binding a page passes the discount and that page's date to its own
 * AvailableWorkersAdapter, then starts a schedule request for the date. The response is parsed
 * into WorkerTime objects and handed to the nested adapter with the company currency. A failure
 * shows an error view whose retry button repeats the request, and times chosen on any page go to
 * the one SingleTimeChooseListener.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.http.OkHttpQuery;
import ru.garnetix.http.Queries;
import ru.garnetix.http.json.JSONArray;
import ru.garnetix.listener.HttpResponseListener;
import ru.garnetix.listener.SingleTimeChooseListener;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.model.WorkerTime;

public class WorkerScheduleAdapter extends RecyclerPagerAdapter<WorkerScheduleAdapter.ScheduleHolder> {

    public class ScheduleHolder extends RecyclerPagerAdapter.ViewHolder implements View.OnClickListener {

        private final View errorView;
        private final RecyclerView availableWorkers;
        private final View itemView;

        /**
         * A buffer reused by this page, cleared and refilled on every successful response.
         */
        private final ArrayList<WorkerTime> workerTimes = new ArrayList<>();

        /**
         * Each page owns its nested list adapter, and all of them share the outer time-choice
         * listener.
         */
        private final AvailableWorkersAdapter adapter = new AvailableWorkersAdapter(listener);

        ScheduleHolder(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.retry_button).setOnClickListener(this);

            this.itemView = itemView;
            errorView = itemView.findViewById(net.garnetix.romanovna.R.id.error_view);
            availableWorkers = itemView.findViewById(R.id.available_workers_list);

            availableWorkers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            availableWorkers.setAdapter(adapter);

            // The discount is copied here and again on each bind. executeQuery reads the
            // adapter's current discountId on each call.
            adapter.setDiscountId(discountId);
        }

        @Override
        public void onClick(View v) {
            errorView.setVisibility(View.GONE);

            executeQuery();
        }

        /**
         * Reads the page's date plus the outer entry, company, worker id and discount at call
         * time. setModel must therefore run before any page binds, and a later setModel affects
         * the next request.
         */
        void executeQuery() {
            String date = dates.get(getAdapterPosition());

            new OkHttpQuery(Queries.getWorkersSchedule(date, entry, company.getId(), workerId, discountId),
                    createTimeTableQuery(),
                    itemView).execute();
        }

        private HttpResponseListener createTimeTableQuery() {
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject answer) throws JSONException {
                    availableWorkers.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);

                    // Clearing first makes a retry or rebind replace the previous response's times
                    // rather than append to them.
                    workerTimes.clear();

                    JSONArray data = new JSONArray(answer.getJSONArray("data"));

                    for (int i = 0; i < data.size(); i++) {
                        workerTimes.add(new WorkerTime(data.getJSONObject(i)));
                    }

                    adapter.setWorkerTimes(workerTimes, company.getCurrency());
                }

                @Override
                public void onError(String message, int code) {
                    // The toast appears only when a message came back. The error view with its
                    // retry button is shown on every error, while the list keeps its current
                    // visibility.
                    if (message != null) {
                        Garnetix.showToast(message);
                    }

                    errorView.setVisibility(View.VISIBLE);
                }
            };
        }
    }

    private Entry entry;
    private int discountId;
    private ArrayList<String> dates = new ArrayList<>();
    private final SingleTimeChooseListener listener;
    private Company company;
    private int workerId;

    public WorkerScheduleAdapter(SingleTimeChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder holder) {

    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @NonNull
    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_choose_time, parent, false);

        return new ScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleHolder holder, int position) {
        // The discount and checked date are set before the query starts, so the nested adapter
        // already has them when the response arrives.
        holder.adapter.setDiscountId(discountId);
        holder.adapter.setCheckedDate(dates.get(position));
        holder.executeQuery();
    }

    /**
     * Stores the given values as they are, without copying the dates list, and rebinds every page.
     * That re-runs the request of each bound page.
     */
    public void setModel(ArrayList<String> dates, Entry entry, int discountId, Company company, int workerId) {
        this.discountId = discountId;
        this.dates = dates;
        this.entry = entry;
        this.company = company;
        this.workerId = workerId;
        notifyDataSetChanged();
    }
}
