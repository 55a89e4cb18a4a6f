/*
 * Drives the app under Robolectric against a stub server whose store seeds a signed-in user and a
 * beauty salon, checking what each company screen shows and what it writes back to the store. Each
 * test builds a started main activity through signedInMain, reaches the salon's page through
 * openCompany, then reaches the page's widgets with shownWidget and the further screens they lead
 * to. Screen checks poll with AppHarness.waitFor, because loading runs asynchronously and a text
 * or list count appears only after the stub server answers. Launches the app asks for with
 * startActivityForResult are read back through asked, and popup menus through clickPopupItem.
 * Server effects such as favourites, complaints, reviews, deal view counts and logged requests are
 * read directly from the Store.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.clickText;
import static ru.garnetix.AppHarness.fragment;
import static ru.garnetix.AppHarness.texts;
import static ru.garnetix.AppHarness.waitFor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.dialog.CallDialog;
import ru.garnetix.entity.catalog.CatalogCompany;
import ru.garnetix.entity.core.RecyclerItem;
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment;
import ru.garnetix.migration.module.navigation.catalog.list.ListAdapter;
import ru.garnetix.dialog.DeleteDialog;
import ru.garnetix.fragment.CompanyFragmentV2;
import ru.garnetix.fragment.dashboard.ExampleListFragment;
import ru.garnetix.fragment.dashboard.ExamplesFragment;
import ru.garnetix.fragment.discount.DiscountFragment;
import ru.garnetix.fragment.discount.DiscountsFragment;
import ru.garnetix.fragment.review.AddReviewFragment;
import ru.garnetix.fragment.review.ComplaintFragment;
import ru.garnetix.fragment.review.ReviewsFragment;
import ru.garnetix.fragment.service.ServiceDescriptionFragment;
import ru.garnetix.fragment.service.ServicesFragment;
import ru.garnetix.fragment.worker.WorkerFragment;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker;
import ru.garnetix.view.company.DiscountsWidget;
import ru.garnetix.view.company.ExamplesWidget;
import ru.garnetix.view.company.ReviewsWidget;
import ru.garnetix.view.company.ServicesWidget;
import ru.garnetix.view.company.WorkersWidget;
import stub.server.Model;
import stub.server.Store;

/** The company page, opened from the catalog, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    /**
     * Shown name of the salon that has id 101 in the seeded store; openCompany taps the catalog
     * row carrying this text.
     */
    static final String SALON = "Салон красоты «Гранат»";

    /** Scrolls the company page to its widget of this class and returns it once shown. */
    static <T extends View> T shownWidget(GarnetixActivity main, Class<T> type) throws InterruptedException {
        // The page's RecyclerView exists only once the company fragment has inflated, so both its
        // presence and its visibility are awaited before its adapter is read.
        waitFor(() -> main.findViewById(R.id.company_widgets) != null && main.findViewById(R.id.company_widgets).isShown());
        RecyclerView page = main.findViewById(R.id.company_widgets);
        // The adapter's items are the widgets themselves, so an item's class tells which position
        // holds the wanted widget.
        List<?> items = ((ru.garnetix.adapter.CompanyInfoAdapter) page.getAdapter()).getItems();
        // Scrolls to every matching position in turn, so with several matches the last one ends up
        // laid out.
        for (int i = 0; i < items.size(); i++) if (type.isInstance(items.get(i))) page.scrollToPosition(i);
        // A one-slot array lets the polling lambda hand the found view back, since a lambda cannot
        // assign a local variable; Array.newInstance gives it the element type T.
        T[] found = (T[]) java.lang.reflect.Array.newInstance(type, 1);
        // The search is repeated on each poll, because the widget's view is bound only after the
        // scroll has been laid out.
        if (!waitFor(() -> (found[0] = widget(page, type)) != null && found[0].isShown())) throw new AssertionError("no shown " + type.getSimpleName());
        return found[0];
    }

    /** Signs in as the seeded user, opens the catalog tab and taps the salon: its page with its widgets. */
    static CompanyFragmentV2 openCompany(GarnetixActivity main) throws Exception {
        // The company page is reached through the catalog tab, so its list fragment must be the
        // current one.
        AppHarness.tab(main, R.id.nav_catalog);
        RecyclerView catalog = AppHarness.list(main, CatalogFragment.class, R.id.companies);
        // Holds the row index found inside the lambda, with -1 meaning the salon has not loaded
        // yet.
        int[] row = {-1};
        waitFor(() -> {
            // The catalog mixes item kinds, so only CatalogCompany rows are compared by id; the
            // list may still be null while loading.
            List<? extends RecyclerItem> items = ((ListAdapter) catalog.getAdapter()).getItems();
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.get(i) instanceof CatalogCompany && ((CatalogCompany) items.get(i)).getId() == 101) row[0] = i;
            }
            return row[0] >= 0;
        });
        // The row is scrolled into view first, because clickText can only tap a row that has been
        // laid out.
        catalog.scrollToPosition(row[0]);
        clickText(catalog, SALON);
        CompanyFragmentV2 page = fragment(main, CompanyFragmentV2.class);
        // Waits for the salon's description text, which appears only once the company's details
        // have loaded.
        assertTrue(waitFor(() -> texts(main).contains("Стрижки, окрашивание, маникюр и уход за лицом в центре Москвы.")));
        return page;
    }

    /** Waits until the screen shows all the texts; fails with what it shows. */
    static void shows(Activity screen, String... expected) throws InterruptedException {
        // Every expected text must appear together on the same poll; on a timeout the message
        // lists what the screen showed instead.
        if (!waitFor(() -> texts(screen).containsAll(List.of(expected)))) throw new AssertionError("shown: " + texts(screen));
    }

    /**
     * Order matters: the stub server is started first, then the session is seeded, and only then
     * is the main activity launched, so the activity finds a signed-in user.
     */
    static GarnetixActivity signedInMain() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        return new AppHarness().startMain();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T widget(View root, Class<T> type) {
        // Depth-first and root first: the root itself counts, and the first match in child order
        // wins.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T in = widget(((ViewGroup) root).getChildAt(i), type);
                if (in != null) return in;
            }
        }
        // Null means nothing under this root is of the asked type; callers poll until it is
        // non-null.
        return null;
    }

    /** The activity the app asked for with startActivityForResult. */
    static ShadowActivity.IntentForResult asked(Activity from) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Robolectric queues each startActivityForResult call, and each read takes one entry off
        // the queue, so a second read returns the next launch.
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return found[0];
    }

    /**
     * Collects the ids of the Service parcelables in the booking intent's "services" list, in
     * their order, so that a test can compare them with List.of.
     */
    static List<Integer> serviceIds(Intent booking) {
        List<Integer> ids = new ArrayList<>();
        for (Service s : booking.<Service>getParcelableArrayListExtra("services")) ids.add(s.getId());
        return ids;
    }

    /** Taps the row of a shown popup menu (androidx PopupMenu: a ListView in a window of its own). */
    @SuppressWarnings("unchecked")
    static void clickPopupItem(String text) throws Exception {
        // Popup menus live in their own windows outside the activity's view tree, so the root
        // views of all windows are read from the framework's private window list by reflection.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        ListView[] list = new ListView[1];
        waitFor(() -> {
            try {
                // The window list is copied before it is walked, because windows may be added or
                // removed while the poll runs.
                for (View root : new ArrayList<>((List<View>) views.get(global))) {
                    ListView l = widget(root, ListView.class);
                    // A ListView with children is taken as the popup's menu; if several windows
                    // hold one, the last one in the list wins.
                    if (l != null && l.getChildCount() > 0) list[0] = l;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return list[0] != null;
        });
        // Only rows that currently exist as child views are searched, so the wanted item must be
        // visible in the popup.
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (texts(list[0].getChildAt(i)).contains(text)) {
                // performItemClick passes the row's view, its position and its adapter id, which
                // is the path the popup's item listener receives.
                list[0].performItemClick(list[0].getChildAt(i), i, list[0].getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no " + text + " in the popup");
    }

    @Test
    public void companyPageShowsItsWidgetsAndTakesFavouriteCallAndComplaint() throws Exception {
        // The store is read directly throughout, to check the favourite, complaint and user state
        // on the server side.
        Store store = AppHarness.server().store();
        Model.User anna = store.user(1001);
        GarnetixActivity main = signedInMain();
        CompanyFragmentV2 page = openCompany(main);
        // Waits for the address and the two counters shown in the page header.
        assertTrue(waitFor(() -> texts(main).containsAll(List.of("ул. Тверская, 12", "1,500", "250"))));
        assertTrue(texts(shownWidget(main, WorkersWidget.class)).contains("Ольга Смирнова"));
        assertTrue(texts(shownWidget(main, ServicesWidget.class)).contains("Женская стрижка"));
        assertTrue(texts(shownWidget(main, ReviewsWidget.class)).contains("Хороший маникюр, но пришлось подождать."));
        assertTrue(texts(shownWidget(main, DiscountsWidget.class)).contains("−20% на окрашивание"));

        // Favourite: the heart binds the company, a second tap unbinds it.
        waitFor(() -> page.getFavMenu() != null);
        // The current menu item is kept so that its replacement can be detected after the tap.
        android.view.MenuItem heart = page.getFavMenu();
        main.getToolbar().getMenu().performIdentifierAction(R.id.like, 0);
        // Success needs both the server-side favourite and a rebuilt menu item, which shows that
        // the toolbar refreshed after the bind.
        assertTrue(waitFor(() -> anna.favoriteCompanies.contains(101) && page.getFavMenu() != heart));
        main.getToolbar().getMenu().performIdentifierAction(R.id.like, 0);
        assertTrue(waitFor(() -> !anna.favoriteCompanies.contains(101)));

        // Call: the phone popup, then the call dialog, which dials the number.
        main.findViewById(R.id.btnCall).performClick();
        // The call button first opens a popup of the company's phones; picking a number then opens
        // the confirming dialog.
        clickPopupItem("+7 (495) 000-00-11");
        CallDialog call = fragment(main, CallDialog.class);
        waitFor(() -> call.getDialog() != null && call.getDialog().isShowing());
        assertTrue(texts(call.getDialog().getWindow().getDecorView()).contains("+7 (495) 000-00-11"));
        call.getDialog().findViewById(R.id.positive_button).performClick();
        // The dialog's confirm button starts a dial intent, with the phone number as text in the
        // tel: URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+7 (495) 000-00-11", dial.getDataString());

        // Complaint about the company.
        shownWidget(main, ReviewsWidget.class).findViewById(R.id.add_complaint).performClick();
        ComplaintFragment complaint = fragment(main, ComplaintFragment.class);
        waitFor(() -> complaint.getView() != null);
        ((EditText) complaint.requireView().findViewById(R.id.complaint_text)).setText("Администратор нагрубил на ресепшене");
        complaint.requireView().findViewById(R.id.send_button).performClick();
        // The complaint must reach the store as a company-type complaint that names the company,
        // the signed-in user and the typed text.
        assertTrue(waitFor(() -> store.complaints().stream().anyMatch(c -> c.companyId == 101 && "company".equals(c.type)
                && c.userId == 1001 && "Администратор нагрубил на ресепшене".equals(c.text))));
    }

    @Test
    public void servicesListAndServiceDescriptionLeadToBooking() throws Exception {
        GarnetixActivity main = signedInMain();
        openCompany(main);

        // A service of the widget: its description with the workers who do it; "record" books it.
        clickText(shownWidget(main, ServicesWidget.class), "Женская стрижка");
        ServiceDescriptionFragment info = fragment(main, ServiceDescriptionFragment.class);
        // The description line combines the name, category and duration; the price is shown with
        // its currency sign.
        shows(main, "Женская стрижка (Волосы), 60 мин.", "2,500 ₽");
        RecyclerView masters = info.requireView().findViewById(R.id.workers_list);
        // Exactly one worker performs this service in the seed.
        assertTrue(waitFor(() -> masters.getAdapter().getItemCount() == 1));
        info.requireView().findViewById(R.id.record_button).performClick();
        ShadowActivity.IntentForResult one = asked(main);
        assertEquals(EntryActivity.class.getName(), one.intent.getComponent().getClassName());
        // Booking from a single service's description sends just that service's id to the booking
        // activity.
        assertEquals(List.of(1001), serviceIds(one.intent));

        // Back on the page, "all services": the company's services in its four categories; two chosen, then "next" books them.
        main.onBackPressed();
        ServicesWidget widget = shownWidget(main, ServicesWidget.class);
        widget.findViewById(R.id.more_button).performClick();
        ServicesFragment list = fragment(main, ServicesFragment.class);
        RecyclerView categories = AppHarness.list(main, ServicesFragment.class, R.id.all_services_list);
        // Four category groups are expected, and both services that are tapped next must be
        // visible among them.
        assertTrue(waitFor(() -> categories.getAdapter().getItemCount() == 4 && texts(categories).containsAll(List.of("Женская стрижка", "Укладка"))));
        clickText(list.requireView(), "Женская стрижка");
        clickText(list.requireView(), "Укладка");
        // The "next" action exists only once at least one service is chosen, so its presence is
        // awaited.
        waitFor(() -> main.findViewById(R.id.action_next) != null);
        main.findViewById(R.id.action_next).performClick();
        ShadowActivity.IntentForResult booking = asked(main);
        assertEquals(EntryActivity.class.getName(), booking.intent.getComponent().getClassName());
        assertEquals(2002, booking.requestCode);
        assertEquals(101, booking.intent.<Company>getParcelableExtra("beauty_shop").getId());
        // Both chosen ids arrive in the order they were tapped, together with the company as a
        // parcelable.
        assertEquals(List.of(1001, 1003), serviceIds(booking.intent));
    }

    @Test
    public void workerPageShowsTheWorkerAndBooksTheirService() throws Exception {
        GarnetixActivity main = signedInMain();
        openCompany(main);
        // Offline, the worker's page offers a retry, which shows the worker once the network is back.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that going back online restores the same connection.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection when the worker's page
        // loads, which brings up the retry button.
        shadowOf(network).setActiveNetworkInfo(null);
        clickText(shownWidget(main, WorkersWidget.class), "Ольга Смирнова");
        WorkerFragment worker = fragment(main, WorkerFragment.class);
        assertTrue(waitFor(() -> worker.getView() != null && worker.requireView().findViewById(R.id.retry_button) != null
                && worker.requireView().findViewById(R.id.retry_button).isShown()));
        shadowOf(network).setActiveNetworkInfo(online);
        worker.requireView().findViewById(R.id.retry_button).performClick();
        // After the retry, the worker's name, role and services must all load.
        shows(main, "Ольга Смирнова", "Парикмахер-стилист", "Женская стрижка", "Окрашивание в один тон");
        RecyclerView services = worker.requireView().findViewById(R.id.services_list);
        // The worker offers three services, although only two of them are named above.
        assertEquals(3, services.getAdapter().getItemCount());

        clickText(worker.requireView(), "Окрашивание в один тон");
        ShadowActivity.IntentForResult booking = asked(main);
        assertEquals(EntryActivity.class.getName(), booking.intent.getComponent().getClassName());
        // Tapping a service on the worker's page books it with that worker's id as an extra, and
        // only that service's id.
        assertEquals(501, booking.intent.getIntExtra("master_id", 0));
        assertEquals(List.of(1002), serviceIds(booking.intent));
    }

    @Test
    public void workExamplesMarkedFavouriteComeBackInTheFavouritesFilter() throws Exception {
        Model.User anna = AppHarness.server().store().user(1001);
        // Clearing the user's favourite examples first makes the final filter count depend only on
        // the tap made in this test.
        anna.favoriteExamples.clear();
        GarnetixActivity main = signedInMain();
        openCompany(main);
        RecyclerView strip = shownWidget(main, ExamplesWidget.class).findViewById(R.id.rvExamples);
        AppHarness.clickRow(strip, 0);
        RecyclerView grid = AppHarness.list(main, ExamplesFragment.class, R.id.rvExamples);
        // The examples grid starts with two works.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2));

        AppHarness.clickRow(grid, 0);
        RecyclerView one = AppHarness.list(main, ExampleListFragment.class, R.id.rvExamples);
        assertTrue(waitFor(() -> texts(main).contains("Окрашивание в медный оттенок")));
        waitFor(() -> one.findViewHolderForAdapterPosition(0) != null);
        // The first row's like counter doubles as the favourite toggle.
        TextView likes = one.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorites_count);
        likes.performClick();
        // Both the server-side favourite and the updated counter text must appear.
        assertTrue(waitFor(() -> anna.favoriteExamples.contains(701) && likes.getText().toString().equals("13")));

        // Back on the grid, the favourites filter loads again: only the marked work.
        main.onBackPressed();
        ExamplesFragment examples = fragment(main, ExamplesFragment.class);
        // The toolbar menu belongs to the examples screen only once it has resumed after the back
        // press.
        waitFor(examples::isResumed);
        main.getToolbar().getMenu().performIdentifierAction(R.id.unfavorite, 0);
        RecyclerView favourites = AppHarness.list(main, ExamplesFragment.class, R.id.rvExamples);
        // With the favourites filter on, only the work marked above remains.
        assertTrue(waitFor(() -> favourites.getAdapter().getItemCount() == 1));
    }

    @Test
    public void reviewWithStarsTextAndPhotoIsSavedListedAndDeleted() throws Exception {
        Store store = AppHarness.server().store();
        GarnetixActivity main = signedInMain();
        openCompany(main);
        shownWidget(main, ReviewsWidget.class).findViewById(R.id.add_review).performClick();
        AddReviewFragment add = fragment(main, AddReviewFragment.class);
        waitFor(() -> add.getView() != null);

        // A photo from the picker is uploaded to the file host first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoPickerAvailabilityChecker.getPhotoReadPermission());
        add.requireView().findViewById(R.id.ivAddIcon).performClick();
        ShadowActivity.IntentForResult pick = asked(main);
        File photo = new File(main.getCacheDir(), "haircut.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real JPEG is written, so that the picked file holds decodable image data for the
            // upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent picked = new Intent();
        // The photo is returned as clip data, the way a picker returns multiple selected items.
        picked.setClipData(ClipData.newRawUri("photo", Uri.fromFile(photo)));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        RecyclerView attached = add.requireView().findViewById(R.id.images_list);
        // One attached thumbnail shows that the picked photo was taken in.
        assertTrue(waitFor(() -> attached.getAdapter().getItemCount() == 1));

        ((EditText) add.requireView().findViewById(R.id.review_edit)).setText("Стрижка удалась, но ждала 15 минут");
        ((RatingBar) add.requireView().findViewById(R.id.rating_bar)).setRating(4);
        add.requireView().findViewById(R.id.send_button).performClick();
        // The saved review must carry the user, the rating, the text and one photo.
        assertTrue(waitFor(() -> store.reviews(101).stream().anyMatch(r -> r.userId == 1001 && r.rating == 4
                && r.text.equals("Стрижка удалась, но ждала 15 минут") && r.photos.size() == 1)));
        // The add-review screen closes itself after a successful save.
        assertTrue(waitFor(() -> !add.isAdded()));

        // The reviews list shows it as the user's own, above the others; its delete removes it.
        clickText(shownWidget(main, ReviewsWidget.class), "Хороший маникюр, но пришлось подождать.");
        ReviewsFragment reviews = fragment(main, ReviewsFragment.class);
        assertTrue(waitFor(() -> texts(reviews.requireView()).containsAll(List.of("Стрижка удалась, но ждала 15 минут", "Хороший маникюр, но пришлось подождать."))));
        RecyclerView rows = reviews.requireView().findViewById(R.id.rvReviews);
        View mine = null;
        // Finds the row of this user's review among the laid-out rows; it must be on screen for
        // its delete button to be tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("Стрижка удалась, но ждала 15 минут")) mine = rows.getChildAt(i);
        }
        mine.findViewById(R.id.iv_delete).performClick();
        DeleteDialog confirm = fragment(main, DeleteDialog.class);
        waitFor(() -> confirm.getDialog() != null && confirm.getDialog().isShowing());
        confirm.getDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(waitFor(() -> store.reviews(101).stream().noneMatch(r -> r.userId == 1001)));
        // The deletion must also clear the row from the list being shown.
        assertTrue(waitFor(() -> !texts(reviews.requireView()).contains("Стрижка удалась, но ждала 15 минут")));
    }

    @Test
    public void dealsOfTheCityAndOfOneCompany() throws Exception {
        Store store = AppHarness.server().store();
        GarnetixActivity main = signedInMain();
        AppHarness.tab(main, R.id.nav_discounts);
        RecyclerView city = AppHarness.list(main, DiscountsFragment.class, R.id.discount_list);
        // Moscow's four deals; the St Petersburg one is not there.
        waitFor(() -> city.getAdapter().getItemCount() == 4);
        assertEquals(4, city.getAdapter().getItemCount());

        // The deal's view count is read before opening it, because opening a deal raises the count
        // on the server.
        int views = store.deals().stream().filter(d -> d.id == 301).findFirst().get().view;
        clickText(city, "−20% на окрашивание");
        fragment(main, DiscountFragment.class);
        shows(main, "Скидка 20% на окрашивание в один тон.");
        // Exactly one view was added by opening the deal once.
        assertEquals(views + 1, store.deals().stream().filter(d -> d.id == 301).findFirst().get().view);

        // The salon's own deals: its page's deals widget, "more".
        openCompany(main);
        shownWidget(main, DiscountsWidget.class).findViewById(R.id.more_button).performClick();
        DiscountsFragment own = fragment(main, DiscountsFragment.class);
        waitFor(own::isResumed);
        RecyclerView ownList = own.requireView().findViewById(R.id.discount_list);
        // The salon's own list holds three deals, among them the one seen in the city list.
        waitFor(() -> ownList.getAdapter().getItemCount() == 3);
        assertEquals(3, ownList.getAdapter().getItemCount());
        assertTrue(texts(ownList).contains("−20% на окрашивание"));
    }

    @Test
    public void shortReviewTextIsRefusedBelowFiveStars() throws Exception {
        Store store = AppHarness.server().store();
        GarnetixActivity main = signedInMain();
        openCompany(main);
        shownWidget(main, ReviewsWidget.class).findViewById(R.id.add_review).performClick();
        AddReviewFragment add = fragment(main, AddReviewFragment.class);
        waitFor(() -> add.getView() != null);
        // The request count is recorded so that only the requests made after this point are
        // checked.
        int calls = store.requests().size();
        ((EditText) add.requireView().findViewById(R.id.review_edit)).setText("Ок");
        ((RatingBar) add.requireView().findViewById(R.id.rating_bar)).setRating(3);
        add.requireView().findViewById(R.id.send_button).performClick();
        // The condition never holds, so this waits out the full span and gives the app time to
        // show its toast or send a request.
        waitFor(() -> false);
        // The refusal toast is the message formatted with "5" as its argument.
        assertEquals(main.getString(R.string.must_be_over_symbols, "5"), ShadowToast.getTextOfLatestToast());
        // No save request was sent for the short text below five stars.
        assertTrue(store.requests().subList(calls, store.requests().size()).stream().noneMatch(r -> r.contains("reviews/save")));

        // Five stars need no text.
        ((RatingBar) add.requireView().findViewById(R.id.rating_bar)).setRating(5);
        add.requireView().findViewById(R.id.send_button).performClick();
        // With five stars the short text is saved as it is.
        assertTrue(waitFor(() -> store.reviews(101).stream().anyMatch(r -> r.userId == 1001 && r.rating == 5 && r.text.equals("Ок"))));
    }
}
