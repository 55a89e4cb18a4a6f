/*
 * Exercises the catalog tab of GarnetixActivity against the StubServer: paging and favourites, the
 * filter's categories and sorting, text search, the city chooser, and the catalog and company
 * maps. Tests seed the Store where they need more data, sign in, and open the catalog through the
 * bottom navigation. They read the list through ListAdapter's items rather than through its views
 * alone. For the maps, playServicesMap builds reflective proxies of the maps library's delegate
 * interfaces, all answered by one InvocationHandler. That handler records markers and location and
 * camera calls into lists the tests assert on.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.entity.catalog.CatalogCompany;
import ru.garnetix.entity.core.RecyclerItem;
import ru.garnetix.fragment.CompanyFragmentV2;
import ru.garnetix.fragment.MapFragment;
import ru.garnetix.fragment.dashboard.MapCatalogFragment;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.module.auth.city.ChooseCityFragment;
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment;
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment;
import ru.garnetix.migration.module.navigation.catalog.filter.multi.SelectItemsFragment;
import ru.garnetix.migration.module.navigation.catalog.list.ListAdapter;
import stub.server.Model;
import stub.server.Store;

/** The catalog (paging, favourites), its filter and the catalog and company maps, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /** Frames come only as the clock moves (waitFor): the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        // Runs before any activity is built, so screens lay out only while waitFor idles the
        // looper.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void catalogLoadsPagesAndBindsFavourites() throws Exception {
        Store store = AppHarness.server().store();
        // A user of Kazan, where the test opens 55 salons: two pages of the catalog's 50.
        Model.User user = store.addUser("Ильдар", "79990000177", "kazan-pass", null);
        user.cityId = 3;
        // Each company gets its own point: lat is 55.79 + i/10000, so i=1 gives 55.7901 and i=55
        // gives 55.7955.
        for (int i = 1; i <= 55; i++) {
            Model.Company c = new Model.Company();
            c.name = "Салон №" + i;
            c.cityId = 3;
            c.street = "ул. Баумана";
            c.house = String.valueOf(i);
            c.phone = "78430000000";
            c.currency = "RUB";
            c.description = "Стрижки и маникюр";
            c.image = "/companies/kazan.jpg";
            c.lat = 55.79 + i / 10000.0;
            c.lng = 49.11;
            store.addCompany(c);
        }
        AppHarness.signIn("79990000177", "kazan-pass");
        GarnetixActivity main = new AppHarness().startMain();
        CatalogFragment catalog = openCatalog(main);
        RecyclerView list = catalog.requireView().findViewById(R.id.companies);
        // The first load brings 50 of the 55 rows.
        assertTrue(AppHarness.waitFor(() -> companies(list).size() == 50));
        // Scrolling to the last row asks for the next page; the wait below fails unless five more
        // rows arrive.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.waitFor(() -> companies(list).size() == 55));
        // 55 distinct ids show that no row was repeated across the two pages.
        assertEquals(55, companies(list).stream().map(CatalogCompany::getId).distinct().count());

        CatalogCompany first = companies(list).get(0);
        list.scrollToPosition(0);
        favouriteButton(list, first.getId()).performClick();
        // The favourite is checked on the server's own user object, not on the screen.
        assertTrue(AppHarness.waitFor(() -> user.favoriteCompanies.contains(first.getId())));
        // The next load (a search with an empty query) brings it back as a favourite; a second tap unbinds it.
        ((EditText) catalog.requireView().findViewById(R.id.etCatalogSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the reload only the first page is back, and its row 0 is expected to be the same
        // company, now marked favourite.
        assertTrue(AppHarness.waitFor(() -> companies(list).size() == 50 && companies(list).get(0).isFavorites()));
        favouriteButton(list, first.getId()).performClick();
        assertTrue(AppHarness.waitFor(() -> !user.favoriteCompanies.contains(first.getId())));
    }

    @Test
    public void filterByCategoryAndSortingChangesTheList() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        CatalogFragment catalog = openCatalog(main);
        RecyclerView list = catalog.requireView().findViewById(R.id.companies);
        assertTrue(AppHarness.waitFor(() -> names(list).equals(List.of("Барбершоп «Борода»", "Салон красоты «Гранат»"))));

        catalog.requireView().findViewById(R.id.btnFilter).performClick();
        FilterFragment filter = AppHarness.fragment(main, FilterFragment.class);
        // Waits until the filter's data has loaded, so the categories screen has items to show.
        assertTrue(AppHarness.waitFor(() -> filter.getViewModel().getFilter().getLoaded()));
        // Categories: the multi-select screen, tick "Барбершоп" (4th of the city's categories), apply.
        filter.requireView().findViewById(R.id.btnCategories).performClick();
        SelectItemsFragment select = AppHarness.fragment(main, SelectItemsFragment.class);
        RecyclerView items = select.requireView().findViewById(R.id.items);
        // Waits for more than three laid-out rows, so child index 3 exists. The index counts
        // laid-out children, so it is the fourth category only while the list is unscrolled.
        AppHarness.waitFor(() -> items.getChildCount() > 3);
        items.getChildAt(3).performClick();
        select.requireView().findViewById(R.id.btnFilter).performClick();
        // Applying the selection returns to the filter screen; the wait ends once it is resumed
        // again.
        AppHarness.waitFor(() -> filter.isResumed());
        // Sorting: the single-choice dialog, pick "rating".
        filter.requireView().findViewById(R.id.btnSort).performClick();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses list position 1, the second choice, which the last assertion expects to carry
        // the id "rating".
        dialog.getListView().performItemClick(null, 1, 1);
        AppHarness.waitFor(() -> !dialog.isShowing());
        filter.requireView().findViewById(R.id.btnFilter).performClick();

        // The list is looked up again from the view, and it must hold only the one company left by
        // the category filter.
        assertTrue(AppHarness.waitFor(() -> names(catalog.requireView().findViewById(R.id.companies)).equals(List.of("Барбершоп «Борода»"))));
        // get() throws if no sort type is marked selected.
        assertEquals("rating", catalog.getViewModel().getFilter().getSortTypes().getItems().stream()
                .filter(x -> x.getSelected()).findFirst().get().getId());
    }

    @Test
    public void mapShowsCatalogCompaniesAsMarkersAndCardsAndTheCompanyMapItsPlace() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        // Filled by the map handler: marker positions, and the camera and location calls.
        List<LatLng> markers = new ArrayList<>();
        List<Object> camera = new ArrayList<>();
        GoogleMap map = playServicesMap(markers, camera);
        RepositoryImpl.getInstance().setAskForLocation(false);
        GarnetixActivity main = new AppHarness().startMain();
        // The first screen with location asks for it (once per install), as LocationFragment does.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        CatalogFragment catalog = openCatalog(main);
        AppHarness.waitFor(() -> names(catalog.requireView().findViewById(R.id.companies)).size() == 2);
        AppHarness.waitFor(() -> main.getToolbar().getMenu().findItem(R.id.map) != null);
        main.getToolbar().getMenu().performIdentifierAction(R.id.map, 0);
        MapCatalogFragment mapCatalog = AppHarness.fragment(main, MapCatalogFragment.class);
        // Hands the proxied map to the fragment directly, in place of an asynchronous map
        // callback.
        mapCatalog.onMapReady(map);
        ViewPager cards = mapCatalog.requireView().findViewById(R.id.company_pager);
        assertTrue(AppHarness.waitFor(() -> cards.getAdapter().getCount() == 2));
        // The two seeded companies' coordinates.
        assertTrue(markers.containsAll(List.of(new LatLng(55.759, 37.6465), new LatLng(55.7652, 37.6054))));
        assertTrue(AppHarness.texts(main).contains("Барбершоп «Борода»"));

        // Location granted: the map shows the user's place.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grants the permission in the shadow application and then delivers the result with
        // request code 1. The handler must have recorded "setMyLocationEnabled=true" by the time
        // the call returns.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(camera.contains("setMyLocationEnabled=true"));

        // A route with no navigation app installed says so.
        AppHarness.waitFor(() -> cards.getChildCount() > 0);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the route tap finds no navigation app.
        shadowOf(main.getApplication()).checkActivities(true);
        cards.getChildAt(0).findViewById(R.id.route_button).performClick();
        assertEquals("Не установлено ни одного приложения для навигации", ShadowToast.getTextOfLatestToast());

        // A card opens the company; its map button shows the company on a map of its own.
        cards.getChildAt(0).findViewById(R.id.card_view).performClick();
        AppHarness.fragment(main, CompanyFragmentV2.class);
        AppHarness.waitFor(() -> main.findViewById(R.id.btnMap) != null && main.findViewById(R.id.btnMap).hasOnClickListeners());
        // Clears the catalog map's markers, so the check below sees only what the company map
        // adds.
        markers.clear();
        main.findViewById(R.id.btnMap).performClick();
        MapFragment companyMap = AppHarness.fragment(main, MapFragment.class);
        companyMap.onMapReady(map);
        // Exactly one marker, at the company's own point.
        assertEquals(List.of(new LatLng(55.759, 37.6465)), markers);
    }

    @Test
    public void searchKeepsCompaniesWithEveryWord() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        CatalogFragment catalog = openCatalog(main);
        RecyclerView list = catalog.requireView().findViewById(R.id.companies);
        assertTrue(AppHarness.waitFor(() -> names(list).size() == 2));
        EditText search = catalog.requireView().findViewById(R.id.etCatalogSearch);
        search.setText("стрижки маникюр");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the company matching both words stays; a word that no company matches empties the
        // list.
        assertTrue(AppHarness.waitFor(() -> names(list).equals(List.of("Салон красоты «Гранат»"))));
        search.setText("педикюр");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.waitFor(() -> names(list).isEmpty()));
    }

    @Test
    public void theCatalogFollowsACityChosenWithItsCityButton() throws Exception {
        // A Moscow user of her own: the choice is stored as the user's city.
        AppHarness.server().store().addUser("Вера", "79990021021", "secret021", null).cityId = 1;
        AppHarness.signIn("79990021021", "secret021");
        GarnetixActivity main = new AppHarness().startMain();
        CatalogFragment catalog = openCatalog(main);
        assertTrue(AppHarness.waitFor(() -> names(catalog.requireView().findViewById(R.id.companies)).size() == 2));
        catalog.requireView().findViewById(R.id.btnCity).performClick();
        AppHarness.clickText(AppHarness.list(main, ChooseCityFragment.class, R.id.rvCities), "Санкт-Петербург");
        // The wait ends only once the catalog is resumed, shows the chosen city's name, and lists
        // exactly one company.
        assertTrue(AppHarness.waitFor(() -> catalog.isResumed() && AppHarness.texts(catalog.requireView()).contains("Санкт-Петербург")
                && names(catalog.requireView().findViewById(R.id.companies)).equals(List.of("Студия ногтей «Лак»"))));
    }

    static CatalogFragment openCatalog(GarnetixActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_catalog);
        return AppHarness.fragment(main, CatalogFragment.class);
    }

    /**
     * Keeps only the CatalogCompany items among the adapter's RecyclerItems, in adapter order. A
     * null item list gives an empty result, and an adapter other than ListAdapter throws
     * ClassCastException.
     */
    static List<CatalogCompany> companies(RecyclerView list) {
        List<CatalogCompany> out = new ArrayList<>();
        List<? extends RecyclerItem> items = ((ListAdapter) list.getAdapter()).getItems();
        if (items != null) for (RecyclerItem i : items) if (i instanceof CatalogCompany) out.add((CatalogCompany) i);
        return out;
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (CatalogCompany c : companies(list)) out.add(c.getName());
        return out;
    }

    /** The card's favourite button (the app keeps it hidden: GONE; the test taps it all the same). */
    static View favouriteButton(RecyclerView list, int companyId) throws Exception {
        View[] found = new View[1];
        // Scans the laid-out rows and maps each to its adapter position. A row with no position
        // (-1) yields no item. When two rows hold the same company, the later one wins. Returns
        // null if none turns up within ten seconds.
        AppHarness.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                int pos = list.getChildAdapterPosition(list.getChildAt(i));
                RecyclerItem item = pos < 0 ? null : ((ListAdapter) list.getAdapter()).getItems().get(pos);
                if (item instanceof CatalogCompany && ((CatalogCompany) item).getId() == companyId) found[0] = list.getChildAt(i).findViewById(R.id.btnFavorites);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Google Play services' part, which these machines lack: the map factories and a map that records the markers
     * added and what it was asked to do.
     */
    static GoogleMap playServicesMap(List<LatLng> markers, List<Object> calls) {
        java.lang.reflect.InvocationHandler h = new java.lang.reflect.InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) {
                // Records the marker's position and returns a marker proxy whose getPosition
                // answers with it. The one-slot array carries the position into the lambda.
                if (m.getName().equals("addMarker")) {
                    LatLng[] at = {((MarkerOptions) args[0]).getPosition()};
                    markers.add(at[0]);
                    return proxy(zzt.class, (p, mm, a) -> mm.getName().equals("getPosition") ? at[0] : none(mm));
                }
                // Not a return: a void call falls through the checks below to none, which gives
                // null.
                if (m.getName().equals("setMyLocationEnabled")) calls.add("setMyLocationEnabled=" + args[0]);
                // A method returning IObjectWrapper wraps its first argument, or its own name when
                // it takes none. So a camera update built by the factory proxy carries what it was
                // built from.
                if (m.getReturnType() == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? m.getName() : args[0]);
                // animateCamera and moveCamera unwrap the update they receive into calls, so the
                // test sees the value the camera update was built from.
                if ((m.getName().equals("animateCamera") || m.getName().equals("moveCamera"))) calls.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                // Any other interface result is a new proxy on this same handler, so chained
                // delegates keep recording.
                if (m.getReturnType().isInterface()) return proxy(m.getReturnType(), this);
                return none(m);
            }
        };
        // The maps library's static factories are handed proxies built on the same handler, as is
        // the delegate the GoogleMap wraps.
        BitmapDescriptorFactory.zza(proxy(zze.class, h));
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, h));
        return new GoogleMap(proxy(IGoogleMapDelegate.class, h));
    }

    static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler h) {
        // Proxy.newProxyInstance only accepts interfaces; type's own class loader is used to
        // define the proxy.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
    }

    /**
     * A proxy that returns null for a primitive return type makes the call throw a
     * NullPointerException, so primitives get their zero values. For reference types and void the
     * answer is null.
     */
    static Object none(Method m) {
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        if (r == long.class) return 0L;
        if (r == double.class) return 0d;
        return null;
    }
}
