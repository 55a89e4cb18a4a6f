/*
 * Robolectric tests that drive the entries screen against the stub server: each test seeds
 * bookings with book before main opens the app, so the lists load with them. Cards are found with
 * card and dialogs are accepted with confirm. The tests then check the store's booking flags and
 * requests, or the shadowed calendar provider. Every booking is seeded for user 1001, and
 * store.bookings(1001) later reads it back. The tests keep the object that book returns and poll
 * its cancelled, hidden and start fields, so they rely on it being the store's live record.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.click;
import static ru.garnetix.BookingTest.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.dialog.AddEntryToCalendarDialog;
import ru.garnetix.dialog.CancelEntryDialog;
import ru.garnetix.dialog.DeleteDialog;
import ru.garnetix.dialog.GoToEntryDialog;
import ru.garnetix.dialog.entry.MoveDialog;
import ru.garnetix.fragment.entry.EntriesFragment;
import ru.garnetix.fragment.entry.FutureEntries;
import ru.garnetix.fragment.entry.PastEntries;
import ru.garnetix.fragment.multientry.SuperEntrySummary;
import stub.server.Model.Booking;
import stub.server.Store;

/** My entries (list, cancel, hide, clear archive), moving one, and the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    /** Frames come only as the clock moves: the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        // Set in @Before, so it is already in force when main() starts the activity.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Seeds a booking for one worker and one service straight into the stub store, bypassing the
     * app.
     */
    static Booking book(int company, int worker, int service, String start) throws Exception {
        Booking b = new Booking();
        // The same user id the tests later pass to store.bookings.
        b.userId = 1001;
        b.companyId = company;
        b.workerId = worker;
        b.serviceIds.add(service);
        b.start = start;
        // An empty comment string rather than null.
        b.comment = "";
        return AppHarness.server().store().addBooking(b);
    }

    /**
     * The order matters: the stub server comes up before sign-in, and 24-hour time is set before
     * the activity starts so the rows show times like "10:00".
     */
    static GarnetixActivity main() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        BookingTest.use24Hours();
        GarnetixActivity main = new AppHarness().startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_entries);
        AppHarness.fragment(main, EntriesFragment.class);
        return main;
    }

    /** The card (list row) that shows the text, scrolling the list to it. */
    static View card(Fragment page, String text) throws InterruptedException {
        // Both the future and the past page use the future_visit_list id, so this helper serves
        // both.
        RecyclerView list = page.requireView().findViewById(R.id.future_visit_list);
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] row = new View[1];
        AppHarness.waitFor(() -> {
            // Each waitFor poll walks the adapter from position 0 and stops at the first matching
            // row, at the end of the items, or while the adapter is still null.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                // With frames paused, scrollToPosition alone would not bind any row, so the list
                // is measured and laid out by hand; only then does
                // findViewHolderForAdapterPosition return a holder for i.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // contentEquals compares the whole text, so a card whose text merely contains the
                // wanted text does not match.
                if (holder != null && BookingTest.find(holder.itemView, v -> v instanceof android.widget.TextView
                        && text.contentEquals(((android.widget.TextView) v).getText())) != null) row[0] = holder.itemView;
            }
            return row[0] != null;
        });
        // On timeout the error lists every text on screen, so a missing card can be diagnosed.
        if (row[0] == null) throw new AssertionError("no card " + text + " in " + AppHarness.texts(page.requireActivity()));
        return row[0];
    }

    /**
     * getDialog is null until the fragment has built its dialog, so the wait must come before the
     * positive button is looked up and pressed.
     */
    static void confirm(Activity activity, Class<? extends DialogFragment> type) throws InterruptedException {
        DialogFragment dialog = AppHarness.fragment((androidx.fragment.app.FragmentActivity) activity, type);
        AppHarness.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void cancelHideAndClearArchive() throws Exception {
        // Two bookings with the same worker: one far ahead, which shows under future entries, and
        // one already past, which shows in the archive.
        Booking coming = book(102, 511, 1102, "2031-03-03 10:00");
        Booking old = book(102, 511, 1103, "2025-02-03 11:00");
        GarnetixActivity main = main();
        FutureEntries future = AppHarness.fragment(main, FutureEntries.class);

        // Cancelling a future entry goes through CancelEntryDialog.
        click(card(future, "Стрижка бороды").findViewById(R.id.tvCancel));
        confirm(main, CancelEntryDialog.class);
        // Checks both sides: the store flag is set and the card's text is gone from the page.
        assertTrue(AppHarness.waitFor(() -> coming.cancelled && BookingTest.find(future.requireView(), v -> v instanceof android.widget.TextView
                && "Стрижка бороды".contentEquals(((android.widget.TextView) v).getText())) == null));

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager is the past entries. There the same tvCancel button leads to
        // DeleteDialog and hides the entry instead of cancelling it.
        PastEntries past = AppHarness.fragment(main, PastEntries.class);
        click(card(past, "Королевское бритьё").findViewById(R.id.tvCancel));
        confirm(main, DeleteDialog.class);
        assertTrue(AppHarness.waitFor(() -> old.hidden));

        // Fires the toolbar menu item directly, without opening the menu.
        main.getToolbar().getMenu().performIdentifierAction(R.id.archive_clear, 0);
        confirm(main, DeleteDialog.class);
        // The booking cancelled above also gets hidden, so the cancelled entry belongs to the
        // archive that is cleared.
        assertTrue(AppHarness.waitFor(() -> coming.hidden));
        assertTrue(AppHarness.server().store().requests().stream().anyMatch(r -> r.contains("novelty/reset")));
    }

    @Test
    public void moveEntryFreesItsOldTime() throws Exception {
        // Skips weekends so the seeded time falls on a weekday: if ten days ahead is a Saturday,
        // two steps give Monday.
        LocalDate day = LocalDate.now().plusDays(10);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.plusDays(1);
        Booking b = book(101, 501, 1003, day + " 10:00");
        GarnetixActivity main = main();
        AppHarness app = new AppHarness();
        click(card(AppHarness.fragment(main, FutureEntries.class), "Укладка").findViewById(R.id.tvMove));
        // The tap starts EntryActivity from main; the harness returns that started activity.
        EntryActivity move = (EntryActivity) app.next(main);

        BookingTest.pickFirstTime(move);
        confirm(move, MoveDialog.class);
        SuperEntrySummary summary = AppHarness.fragment(move, SuperEntrySummary.class);
        View button = text(summary.requireView(), move.getString(R.string.move));
        click(button);
        // Pressing move in the summary finishes EntryActivity once the move is done.
        assertTrue(AppHarness.waitFor(move::isFinishing));
        // The same booking object now has a new start, so the move changed the booking rather than
        // creating another one.
        assertNotEquals(day + " 10:00", b.start);
        // The old time is free again: nothing holds worker 501 then.
        String old = day + " 10:00";
        // Only user 1001's bookings are checked; a cancelled booking at the old time would still
        // pass.
        assertTrue(AppHarness.server().store().bookings(1001).stream().noneMatch(x -> x.workerId == 501 && old.equals(x.start) && !x.cancelled));

        Intent result = shadowOf(move).getResultIntent();
        // Robolectric does not pass setResult back to the caller, so the result is handed to main
        // by hand; main then shows GoToEntryDialog.
        shadowOf(main).receiveResult(move.getIntent(), shadowOf(move).getResultCode(), result);
        assertTrue(AppHarness.fragment(main, GoToEntryDialog.class) != null);
    }

    @Test
    public void addEntryToCalendarAndRemoveItOnCancel() throws Exception {
        Booking b = book(103, 521, 1201, "2031-04-07 12:00");
        // Calendar permissions are granted before the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        GarnetixActivity main = main();
        FutureEntries future = AppHarness.fragment(main, FutureEntries.class);
        // Tapping the card body, not a button, opens AddEntryToCalendarDialog.
        card(future, "Маникюр классический").performClick();
        AddEntryToCalendarDialog dialog = AppHarness.fragment(main, AddEntryToCalendarDialog.class);
        AppHarness.waitFor(() -> dialog.getDialog() != null);
        dialog.getDialog().findViewById(R.id.ok).performClick();

        // The account picker is another app: it answers with the chosen account.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // "authAccount" is the standard account-name key in Android's account picker result.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "anna@example.test"));
        ShadowContentResolver calendar = shadowOf(main.getContentResolver());
        // The event is inserted with _ID equal to the booking id; the cancel step below relies on
        // that to delete the event by the same id.
        assertTrue(AppHarness.waitFor(() -> calendar.getInsertStatements().stream().anyMatch(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)
                && Long.valueOf(b.id).equals(s.getContentValues().getAsLong(CalendarContract.Events._ID)))));

        click(card(future, "Маникюр классический").findViewById(R.id.tvCancel));
        confirm(main, CancelEntryDialog.class);
        // Cancelling the entry deletes the calendar event whose URI ends with the booking id.
        assertTrue(AppHarness.waitFor(() -> calendar.getDeletedUris().stream().anyMatch(u -> u.toString().endsWith("/events/" + b.id))));
        assertTrue(b.cancelled);
    }

    @Test
    public void repeatPastEntryBooksItsServiceAgain() throws Exception {
        // A past booking with worker 512 and service 1101; repeating it should book the same
        // service with the same worker.
        Booking old = book(102, 512, 1101, "2025-03-05 13:00");
        GarnetixActivity main = main();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // tvRetry on a past card starts EntryActivity for a new booking.
        click(card(AppHarness.fragment(main, PastEntries.class), "Мужская стрижка").findViewById(R.id.tvRetry));
        EntryActivity again = (EntryActivity) new AppHarness().next(main);

        // "Next" before a time is chosen: the warning, and no summary.
        BookingTest.firstTime(again);
        // Pressing next before any time is chosen must only show the time_not_checked toast.
        again.getToolbar().getMenu().performIdentifierAction(R.id.next, 0);
        assertEquals(again.getString(R.string.time_not_checked), ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so a summary fragment added late would be found by the assertion
        // below.
        AppHarness.settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(SuperEntrySummary.class.getName()));
        String time = BookingTest.holdFirstTime(again, 0);
        Store store = AppHarness.server().store();
        // Choosing a time already creates a held booking in the store, before anything is
        // confirmed.
        assertTrue(store.bookings(1001).stream().anyMatch(b -> b.held && b.serviceIds.contains(1101)));
        again.getToolbar().getMenu().performIdentifierAction(R.id.next, 0);
        SuperEntrySummary summary = AppHarness.fragment(again, SuperEntrySummary.class);
        click(summary.requireView().findViewById(R.id.record_button));
        assertTrue(AppHarness.waitFor(again::isFinishing));
        // Skips the old booking and any held one, leaving the confirmed copy. If none exists, made
        // is null and the next line fails.
        Booking made = store.bookings(1001).stream().filter(b -> b != old && b.serviceIds.equals(old.serviceIds) && !b.held).findFirst().orElse(null);
        assertEquals(512, made.workerId);
        assertTrue(made.start.endsWith(" " + time));
        assertEquals(221, shadowOf(again).getResultCode());
    }
}
