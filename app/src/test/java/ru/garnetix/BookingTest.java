/*
 * Drives the app's booking flow end to end through AppHarness. Each test signs in against the
 * StubServer, reaches the main screen, opens a company page from the dashboard, taps the record
 * button and then the services choice. It then steps through the EntryActivity wizard's fragments
 * by tapping views and toolbar items. Results are checked both on screen and in the server's
 * Store, whose bookings carry service ids, a worker, a start text and a held flag. The static
 * helpers find, text, firstTime, pickFirstTime, holdFirstTime and schedule are shared steps that
 * the tests build on.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.fragment.CompanyFragmentV2;
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment;
import ru.garnetix.fragment.multientry.DiffTimeSliderFragment;
import ru.garnetix.fragment.multientry.MultipleWorkerFragment;
import ru.garnetix.fragment.multientry.ScheduleSliderFragment;
import ru.garnetix.fragment.multientry.SuperEntrySummary;
import ru.garnetix.fragment.multientry.TimeTypeFragment;
import ru.garnetix.fragment.service.ServicesFragment;
import ru.garnetix.fragment.wrapper.CompanyWrapper;
import ru.garnetix.fragment.wrapper.CreateEntryWrapper;
import ru.garnetix.dialog.GoToEntryDialog;
import ru.garnetix.dialog.entry.UpdateTimeDialog;
import ru.garnetix.fragment.multientry.prepayment.PrepaymentFragment;
import ru.garnetix.fragment.entry.FutureEntries;
import stub.server.Model.Booking;
import stub.server.Store;
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment;

/** The booking wizard, from a company's page to the confirmed entry. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /** Frames come only as the clock moves: the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        // Runs before any activity is built, so every screen a test creates draws only when
        // waitFor moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Depth-first, pre-order search. A null root or any view that is not VISIBLE (INVISIBLE or
     * GONE) cuts off its whole subtree. The first match in child order wins, so of two matching
     * TextViews the one earlier in the tree is returned.
     */
    static View find(View v, Predicate<View> p) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // The view itself is tested before its children, so a matching ViewGroup is returned ahead
        // of any match inside it.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Polls for up to waitFor's ten seconds for a visible TextView whose whole text matches regex.
     * String.matches anchors both ends, so "\\d\\d:\\d\\d" takes "14:00" but not "14:00 - 15:00".
     * If nothing appears the result is null, not an exception; a caller's click then fails with a
     * NullPointerException, or its assertNotNull fails.
     */
    static View text(View root, String regex) throws InterruptedException {
        View[] found = new View[1];
        // The one-slot array lets the lambda hand out its result. It is overwritten on every poll,
        // so the view returned is the one from the last check.
        AppHarness.waitFor(() -> (found[0] = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().matches(regex))) != null);
        return found[0];
    }

    /** The device shows times as "HH:mm". */
    static void use24Hours() {
        // The setting goes through the application's content resolver. Each test calls this before
        // starting the app, so the time texts match firstTime's two-digit pattern and
        // LocalTime.parse.
        android.provider.Settings.System.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "24");
    }

    /** Opens a company's page the way the catalog does, and starts booking its services: EntryActivity. */
    static EntryActivity bookServices(AppHarness app, GarnetixActivity main, int companyId) throws Exception {
        // The company page is opened through the dashboard's parent, which swaps in a
        // CompanyWrapper for companyId.
        DashboardFragment dashboard = AppHarness.fragment(main, DashboardFragment.class);
        dashboard.getParent().replaceFragment(CompanyWrapper.newInstance(companyId, "company"));
        CompanyFragmentV2 page = AppHarness.fragment(main, CompanyFragmentV2.class);
        // isShown also needs every ancestor to be visible and attached, so the tap below only
        // happens once the page is really on screen.
        AppHarness.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.company_layout).getVisibility() == View.VISIBLE
                && page.getView().findViewById(R.id.record_button).isShown());
        page.getView().findViewById(R.id.record_button).performClick();
        CreateAppointmentBottomSheetFragment sheet = AppHarness.fragment(main, CreateAppointmentBottomSheetFragment.class);
        // The label gets its listener only once the sheet is bound, so the test waits for
        // hasOnClickListeners rather than for the view alone.
        AppHarness.waitFor(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.services).hasOnClickListeners());
        // The sheet names its ways as the salon calls them (the company's titles).
        assertEquals("Услуги", ((TextView) sheet.getView().findViewById(R.id.services)).getText().toString());
        assertEquals("Специалисты", ((TextView) sheet.getView().findViewById(R.id.specialists)).getText().toString());
        sheet.getView().findViewById(R.id.services).performClick();
        // next waits for main to ask for an activity with a component and launches it. If nothing
        // was asked for within ten seconds, the result is null.
        return (EntryActivity) app.next(main);
    }

    /** The first time offered, once the lists have settled (their rows laid out) as they have before a person taps. */
    static TextView firstTime(EntryActivity entry) throws InterruptedException {
        // The first lookup only waits for any time to appear.
        View root = entry.getWindow().getDecorView();
        text(root, "\\d\\d:\\d\\d");
        // Polls until no visible RecyclerView has pending adapter updates or a pending layout.
        // Rows laid out anew replace the TextView found first, so it is looked up again
        // afterwards.
        AppHarness.waitFor(() -> find(root, v -> v instanceof RecyclerView && (((RecyclerView) v).hasPendingAdapterUpdates() || v.isLayoutRequested())) == null);
        return (TextView) text(root, "\\d\\d:\\d\\d");
    }

    /** Picks the first time offered; returns its text. */
    static String pickFirstTime(EntryActivity entry) throws InterruptedException {
        TextView time = firstTime(entry);
        // click climbs to the nearest parent with a click listener, so tapping the time text
        // reaches the row that holds it.
        click(time);
        return time.getText().toString();
    }

    /**
     * Picks the first time offered for the wizard's entry at; returns its text once the app, not just the stand-in,
     * holds that time, as Next needs it.
     */
    static String holdFirstTime(EntryActivity entry, int at) throws InterruptedException {
        String time = pickFirstTime(entry);
        CreateEntryWrapper wrapper = AppHarness.fragment(entry, CreateEntryWrapper.class);
        // getEntries holds one entry per service, indexed by at (0 and 1 in the two-service test).
        // A millisStart of 0 counts as no time held yet. The assert fails after ten seconds if the
        // app never records the time, and get throws if at is past the list's end.
        assertTrue(AppHarness.waitFor(() -> wrapper.getEntries().get(at).getMillisStart() != 0));
        return time;
    }

    @Test
    public void bookOneServiceFromCompanyPage() throws Exception {
        // The lookups below filter by service, time and the held flag instead of counting, so
        // other bookings in the Store don't disturb them.
        Store store = AppHarness.server().store();
        AppHarness.signIn();
        use24Hours();
        AppHarness app = new AppHarness();
        // signIn has already stored the user and the started flag, as startMain must reach
        // GarnetixActivity within five screens or it throws.
        GarnetixActivity main = app.startMain();
        EntryActivity entry = bookServices(app, main, 101);

        AppHarness.fragment(entry, ServicesFragment.class);
        View root = entry.getWindow().getDecorView();
        click(text(root, "Женская стрижка"));
        // With one service chosen, Next leads to the single schedule slider.
        click(root.findViewById(R.id.action_next));
        AppHarness.fragment(entry, ScheduleSliderFragment.class);
        String time = pickFirstTime(entry);
        SuperEntrySummary summary = AppHarness.fragment(entry, SuperEntrySummary.class);
        click(summary.requireView().findViewById(R.id.record_button));
        // Tapping record ends with EntryActivity finishing; the assert fails if that doesn't
        // happen within ten seconds.
        assertTrue(AppHarness.waitFor(entry::isFinishing));

        // A start of the form "<day> 14:00" is matched by the picked "14:00" through the space and
        // the suffix. Bookings still held are excluded, so only a confirmed one counts.
        Booking made = store.bookings(1001).stream().filter(b -> b.serviceIds.contains(1001) && b.start.endsWith(" " + time) && !b.held)
                .findFirst().orElse(null);
        assertNotNull(made);
        assertEquals(501, made.workerId);
        assertEquals(221, shadowOf(entry).getResultCode());
        // Hands the wizard's result code and intent to main the way the system would deliver them.
        // main then shows GoToEntryDialog.
        shadowOf(main).receiveResult(entry.getIntent(), 221, shadowOf(entry).getResultIntent());
        GoToEntryDialog done = AppHarness.fragment(main, GoToEntryDialog.class);
        AppHarness.waitFor(() -> done.getDialog() != null && done.getDialog().isShowing());
        done.getDialog().findViewById(R.id.positive_button).performClick();
        // The entries list shows the new entry.
        View card = EntriesTest.card(AppHarness.fragment(main, FutureEntries.class), time + " - " + java.time.LocalTime.parse(time).plusMinutes(60));
        assertNotNull(text(card, "Женская стрижка"));
    }

    @Test
    public void bookTwoServicesEachWithItsWorkerAndTime() throws Exception {
        Store store = AppHarness.server().store();
        AppHarness.signIn();
        use24Hours();
        AppHarness app = new AppHarness();
        EntryActivity entry = bookServices(app, app.startMain(), 101);
        AppHarness.fragment(entry, ServicesFragment.class);
        View root = entry.getWindow().getDecorView();
        click(text(root, "Женская стрижка"));
        RecyclerView services = root.findViewById(R.id.all_services_list);
        ((androidx.recyclerview.widget.LinearLayoutManager) services.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        click(text(root, "Маникюр с покрытием"));
        click(root.findViewById(R.id.action_next));
        AppHarness.fragment(entry, MultipleWorkerFragment.class);
        // Waits for a worker's name, so the worker screen has loaded before Next is sent through
        // the toolbar menu.
        text(root, "Марина Ковалёва");
        entry.getToolbar().getMenu().performIdentifierAction(R.id.next, 0);
        // different_time_button leads to the slider that offers one time per service.
        click(AppHarness.fragment(entry, TimeTypeFragment.class).requireView().findViewById(R.id.different_time_button));
        AppHarness.fragment(entry, DiffTimeSliderFragment.class);
        String[] times = new String[2];
        // Each pick waits until the app holds entry i's start before the next pick begins, so the
        // two picks don't overlap.
        for (int i = 0; i < 2; i++) times[i] = holdFirstTime(entry, i);
        entry.getToolbar().getMenu().performIdentifierAction(R.id.next, 0);
        click(AppHarness.fragment(entry, SuperEntrySummary.class).requireView().findViewById(R.id.record_button));
        assertTrue(AppHarness.waitFor(entry::isFinishing));

        // Pairs of {service id, worker id} in the order of the wizard's entries. List.of equality
        // requires each booking to hold exactly that one service.
        int[][] expected = {{1001, 501}, {1004, 502}};
        for (int i = 0; i < 2; i++) {
            int[] e = expected[i];
            String time = times[i];
            assertTrue(store.bookings(1001).stream().anyMatch(b -> b.serviceIds.equals(java.util.List.of(e[0])) && b.workerId == e[1]
                    && b.start.endsWith(" " + time) && !b.held));
        }
    }

    /** Starts booking the company's service and opens the schedule. */
    static EntryActivity schedule(int companyId, String service) throws Exception {
        // Uses a fresh AppHarness for callers that don't need its controllers.
        return schedule(new AppHarness(), companyId, service);
    }

    static EntryActivity schedule(AppHarness app, int companyId, String service) throws Exception {
        // server() also points the dns preference at the server, so it runs before signIn.
        AppHarness.server();
        AppHarness.signIn();
        use24Hours();
        EntryActivity entry = bookServices(app, app.startMain(), companyId);
        AppHarness.fragment(entry, ServicesFragment.class);
        click(text(entry.getWindow().getDecorView(), service));
        click(entry.getWindow().getDecorView().findViewById(R.id.action_next));
        AppHarness.fragment(entry, ScheduleSliderFragment.class);
        return entry;
    }

    @Test
    public void timeTakenMeanwhileIsRefused() throws Exception {
        EntryActivity entry = schedule(101, "Окрашивание в один тон");
        // Waits until times are offered but taps none, so Next below has no time to go on with.
        firstTime(entry);
        // Going on without a time is refused.
        entry.getToolbar().getMenu().performIdentifierAction(R.id.next, 0);
        assertEquals(entry.getString(R.string.time_not_checked), ShadowToast.getTextOfLatestToast());

        // Meanwhile someone else takes the worker's whole month.
        Store store = AppHarness.server().store();
        java.util.List<Booking> others = new java.util.ArrayList<>();
        // For 31 days from today at 00:00, adds a booking for worker 501 with twelve copies of
        // service 1002. The stored copies that addBooking returns are kept so they can be
        // cancelled later.
        for (int day = 0; day < 31; day++) {
            Booking other = new Booking();
            other.userId = 1002;
            other.companyId = 101;
            other.workerId = 501;
            for (int i = 0; i < 12; i++) other.serviceIds.add(1002);
            other.start = LocalDate.now().plusDays(day) + " 00:00";
            others.add(store.addBooking(other));
        }
        try {
            // The time is looked up again: the list may have laid out its rows anew since.
            click(firstTime(entry));
            assertNotNull(AppHarness.fragment(entry, UpdateTimeDialog.class));
            // No booking filed under 1001 carries service 1002, so the refused tap created
            // nothing.
            assertTrue(store.bookings(1001).stream().noneMatch(b -> b.serviceIds.contains(1002)));
        } finally {
            // Runs even when an assertion fails, marking each added booking cancelled instead of
            // removing it.
            others.forEach(b -> b.cancelled = true);
        }
    }

    @Test
    public void prepaymentLeftUnpaidKeepsTheEntryUnconfirmed() throws Exception {
        // The device's system CA store, which the JVM lacks: an empty one of its kind.
        if (java.security.Security.getProvider("DeviceCaStore") == null) {
            java.security.Provider device = new java.security.Provider("DeviceCaStore", "1", "system CA store") { };
            device.put("KeyStore.AndroidCAStore", "org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi$Std");
            java.security.Security.addProvider(device);
        }
        AppHarness app = new AppHarness();
        EntryActivity before = schedule(app, 103, "Педикюр");
        pickFirstTime(before);
        SuperEntrySummary summary = AppHarness.fragment(before, SuperEntrySummary.class);
        // The summary's arguments carry the acquiring page's address; the test needs it in order
        // to load that page itself.
        String url = summary.requireArguments().getString(SuperEntrySummary.ARGUMENT_ACQUIRING);
        assertNotNull(url);
        click(summary.requireView().findViewById(R.id.payment_button));
        AppHarness.fragment(before, PrepaymentFragment.class);
        // The screen turns, with no signal, while the payment page is shown: the restored page still reports to the summary.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) before.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        android.os.Bundle state = new android.os.Bundle();
        // The last controller is the one next launched for EntryActivity. Pause, stop, save and
        // destroy follow the lifecycle order, so its fragments write their state into the bundle
        // that setup(state) restores into a new EntryActivity with the same intent.
        app.controllers.get(app.controllers.size() - 1).pause().stop().saveInstanceState(state).destroy();
        EntryActivity entry = org.robolectric.Robolectric.buildActivity(EntryActivity.class, before.getIntent()).setup(state).get();
        // The network is restored only after the new activity is set up, so the restore itself
        // runs offline.
        shadowOf(network).setActiveNetworkInfo(online);
        PrepaymentFragment pay = AppHarness.fragment(entry, PrepaymentFragment.class);

        // The WebView's part: load the acquiring page and follow it to where it sends the payer.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        android.webkit.WebView web = (android.webkit.WebView) pay.requireView();
        android.net.Uri next = android.net.Uri.parse(link.group(1).replace("&amp;", "&"));
        // Calls the client's shouldOverrideUrlLoading the way WebView would. The request is
        // presented as a main-frame GET with no gesture and no redirect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return next; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        String unpaid = entry.getString(R.string.entry_prepayment_failed);
        // Waits for the latest dialog to be showing with R.string.entry_prepayment_failed as its
        // message. contentEquals compares the String with the CharSequence the TextView holds.
        assertTrue(AppHarness.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && unpaid.contentEquals(((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        Booking held = AppHarness.server().store().bookings(1001).stream().filter(b -> b.serviceIds.contains(1203)).findFirst().orElse(null);
        assertNotNull(held);
        // The booking for service 1203 exists but is still held, and the wizard stays open.
        assertTrue(held.held);
        assertFalse(entry.isFinishing());
    }
}
