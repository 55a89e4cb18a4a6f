/*
 * Compound view that inflates an entry-info layout and shows an entry's workers in a vertical list
 * above a formatted time range. Each setData overload looks workers up by id in the given list and
 * hands them to a WorkersIconAdapter; a start time of zero shows an empty date.
 */
package ru.garnetix.adapter.multientry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.MultiEntry;
import ru.garnetix.model.Worker;
import ru.garnetix.util.DateUtil;
import ru.garnetix.util.GarnetixUtils;

public class EntryWorkerView extends FrameLayout {

    private final TextView date;
    /**
     * Created together with the view and attached in the constructor; each setData replaces its
     * list.
     */
    private final WorkersIconAdapter adapter = new WorkersIconAdapter();

    public EntryWorkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_entry_info, this, true);
        RecyclerView recyclerView = findViewById(R.id.workers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        date = findViewById(net.garnetix.romanovna.R.id.date);
    }

    /**
     * Collects one worker per sub-entry in order, with no check for a failed lookup, and formats
     * the range from the multi-entry's begin, end and length.
     */
    public void setData(MultiEntry entry, ArrayList<Worker> workers) {
        ArrayList<Worker> workersEntry = new ArrayList<>();
        for (Entry oneEntry : entry.getEntries()) {
            workersEntry.add(GarnetixUtils.findWorkerByID(oneEntry.getWorkerID(), workers));
        }
        adapter.setWorkerList(workersEntry);
        date.setText(entry.getTimeBegin() == 0 ? "" :
            DateUtil.formatDateForEntry(entry.getTimeBegin(), entry.getTimeEnd(), entry.getLength()));
    }

    public void setData(Entry entry, ArrayList<Worker> workers) {
        ArrayList<Worker> workersEntry = new ArrayList<>();
        final Worker worker = GarnetixUtils.findWorkerByID(entry.getWorkerID(), workers);
        // When the worker is not found only a toast is shown, and the previous list and date stay
        // on screen.
        if (worker != null) {
            workersEntry.add(worker);
            adapter.setWorkerList(workersEntry);
            date.setText(entry.getMillisStart() == 0 ? "" :
                    DateUtil.formatDateForEntry(entry.getMillisStart(), entry.getMillisEnd(), entry.calculateLength()));
        } else {
            Garnetix.showToast(Garnetix.getStr(R.string.error_employee_not_found));
        }
    }
}
