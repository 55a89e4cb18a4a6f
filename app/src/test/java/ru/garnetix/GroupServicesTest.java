/*
 * Robolectric tests that walk from the More tab through a salon's bonus card to its group
 * services, pick a session and book places on it, checking the counts in the stub store. view and
 * rows turn the asynchronous screens into waits: view waits until the target button has a click
 * listener, and rows waits until a list has items. toSessions brings a test to the session picker;
 * confirmFirstSession then picks the first time of the chosen day and returns the confirmation
 * list. chosen reads the session from that list, and the tests compare its client count with
 * store.bookedPlaces.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.garnetix.AppHarness.list;
import static ru.garnetix.AppHarness.settle;
import static ru.garnetix.AppHarness.texts;
import static ru.garnetix.AppHarness.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.dialog.GoToEntryDialog;
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment;
import ru.garnetix.ui.bonuses.BonusesFragment;
import ru.garnetix.ui.groupService.adapter.GroupServiceConfirmEntryAdapter;
import ru.garnetix.ui.groupService.confirmGroupServiceEntry.ConfirmGroupServiceEntryFragment;
import ru.garnetix.ui.groupService.entryTime.GroupServiceEntryTimeFragment;
import ru.garnetix.ui.groupService.groupServiceItem.GroupServiceFragment;
import ru.garnetix.ui.groupService.groupServices.GroupServicesFragment;
import ru.garnetix.ui.groupService.model.Booking;
import stub.server.Store;

/** A company's group services, one service, its sessions by day, and booking places on one. */
@RunWith(RobolectricTestRunner.class)
public class GroupServicesTest {
    /** Frames come only as the clock moves (waitFor): the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * performClick on a view with no listener would do nothing, so the wait also covers the
     * fragment having wired its buttons after it resumed.
     */
    static View view(GarnetixActivity main, Class<? extends Fragment> screen, int id) throws Exception {
        Fragment shown = AppHarness.fragment(main, screen);
        waitFor(() -> shown.getView() != null && shown.isResumed() && shown.requireView().findViewById(id).hasOnClickListeners());
        return shown.requireView().findViewById(id);
    }

    /**
     * Returns only once the adapter has at least one item, so row 0 can be asked for.
     */
    static RecyclerView rows(GarnetixActivity main, Class<? extends Fragment> screen, int id) throws Exception {
        RecyclerView rows = list(main, screen, id);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** More → bonus card of the salon → its entry button → "by schedule" → the group services → the first one → record. */
    static GarnetixActivity toSessions() throws Exception {
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnBonuses);
        RecyclerView cards = rows(main, BonusesFragment.class, R.id.rv_bonuses);
        // A holder exists only after the list has laid out row 0.
        waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEntry).performClick();
        TextView groups = (TextView) view(main, CreateAppointmentBottomSheetFragment.class, R.id.groupServices);
        assertEquals("Групповые занятия", groups.getText().toString());
        groups.performClick();

        RecyclerView services = rows(main, GroupServicesFragment.class, R.id.rvGroupServices);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(texts(main).contains("Йога для лица"));
        AppHarness.clickRow(services, 0);
        view(main, GroupServiceFragment.class, R.id.btnRecord).performClick();
        return main;
    }

    /** Taps the first session of the chosen day and continues to the confirmation. */
    static RecyclerView confirmFirstSession(GarnetixActivity main) throws Exception {
        RecyclerView entries = rows(main, GroupServiceEntryTimeFragment.class, R.id.rvEntries);
        waitFor(() -> entries.findViewHolderForAdapterPosition(0) != null);
        RecyclerView times = entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvEntryTime);
        AppHarness.clickRow(times, 0);
        view(main, GroupServiceEntryTimeFragment.class, R.id.btnContinue).performClick();
        return rows(main, ConfirmGroupServiceEntryFragment.class, R.id.rvConfirmEntries);
    }

    /**
     * The cast expects GroupServiceConfirmEntryAdapter; item 0 is the session that was tapped.
     */
    static Booking chosen(RecyclerView confirm) {
        return ((GroupServiceConfirmEntryAdapter) confirm.getAdapter()).getItems().get(0);
    }

    @Test
    public void bookTwoPlacesOnASession() throws Exception {
        GarnetixActivity main = toSessions();
        RecyclerView confirm = confirmFirstSession(main);
        Booking session = chosen(confirm);
        Store store = AppHarness.server().store();
        // The places already taken are read before this test books; the screen's client count must
        // match them.
        int taken = store.bookedPlaces(session.getId());
        assertEquals(taken, session.getClientCount());

        waitFor(() -> confirm.findViewHolderForAdapterPosition(0) != null);
        // One tap on plus takes the places from one to two, and the price text "1800 ₽" appears.
        confirm.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPlus).performClick();
        assertTrue(texts(main).contains("1800 ₽"));
        view(main, ConfirmGroupServiceEntryFragment.class, R.id.btnContinue).performClick();

        assertTrue(AppHarness.fragment(main, GoToEntryDialog.class) != null);
        // The booking adds exactly two places and is stored once with places 2 under the signed-in
        // user.
        assertEquals(taken + 2, store.bookedPlaces(session.getId()));
        assertTrue(store.groupBookings().stream().anyMatch(b -> b.sessionId.equals(session.getId()) && b.places == 2
                && b.userId == store.userByNumber("79990000001").id));
    }

    @Test
    public void placesTakenByOthersAreNotFreeAndAFullSessionIsRefused() throws Exception {
        GarnetixActivity main = toSessions();
        RecyclerView days = rows(main, GroupServiceEntryTimeFragment.class, R.id.rvCalendarDays);
        // Counts the stub's requests, so the wait below can see that tapping day 1 sent a new
        // request.
        long asked = AppHarness.server().store().requests().size();
        AppHarness.clickRow(days, 1);
        waitFor(() -> {
            try {
                return AppHarness.server().store().requests().size() > asked;
            } catch (Exception e) {
                return false;
            }
        });
        settle();
        Booking session = chosen(confirmFirstSession(main));
        Store store = AppHarness.server().store();
        String id = session.getId();
        // The session id's part before the first "-" is parsed as the service id, e.g. "12-x"
        // gives 12.
        int serviceId = Integer.parseInt(id.split("-")[0]);
        // Three places are booked behind the app's back under user id 0.
        store.bookGroup(0, serviceId, id, 3);

        main.onBackPressed();
        // Going back and continuing again makes the confirmation screen load afresh.
        view(main, GroupServiceEntryTimeFragment.class, R.id.btnContinue).performClick();
        RecyclerView confirm = rows(main, ConfirmGroupServiceEntryFragment.class, R.id.rvConfirmEntries);
        // The reload yields a new item object, so identity tells the fresh data from the old.
        waitFor(() -> chosen(confirm) != session);
        assertEquals(store.bookedPlaces(id), chosen(confirm).getClientCount());

        // Books the rest up to 8 places; e.g. with 3 taken it books 5 more.
        store.bookGroup(0, serviceId, id, 8 - store.bookedPlaces(id));
        int bookings = store.groupBookings().size();
        view(main, ConfirmGroupServiceEntryFragment.class, R.id.btnContinue).performClick();
        // The refusal comes as a toast starting with "Свободных мест"; no booking is added and the
        // confirmation screen stays.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Свободных мест")));
        assertEquals(bookings, store.groupBookings().size());
        assertFalse(AppHarness.fragment(main, ConfirmGroupServiceEntryFragment.class).isRemoving());
    }
}
