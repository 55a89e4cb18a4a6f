/*
 * Robolectric tests of the main shell and the dashboard, signed in as the seeded user against the
 * stub server. The first test checks which bottom tabs are visible, the screens that gotoEntries,
 * fromSnack codes and a push intent lead to. The second checks the order of the dashboard widgets
 * and what tapping each one opens, through the tap and item helpers, which find a widget by its
 * tag in the dashboard adapter. The last closes the session in the store and checks that the app
 * logs out and that back must be pressed twice to exit.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.adapter.dashboard.DashboardAdapter;
import ru.garnetix.fragment.entry.EntriesFragment;
import ru.garnetix.fragment.wrapper.CompanyWrapper;
import ru.garnetix.fragment.dashboard.ExamplesFragment;
import ru.garnetix.fragment.wrapper.DashboardWrapper;
import ru.garnetix.fragment.wrapper.DiscountWrapper;
import ru.garnetix.fragment.wrapper.EntriesWrapper;
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment;
import ru.garnetix.migration.module.navigation.catalog.CatalogWrapper;
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment;
import ru.garnetix.migration.module.navigation.more.container.MoreContainer;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.ui.certificates.certificates.CertificatesWrapper;
import ru.garnetix.view.dashboard.DashboardWidget;

/** The main shell and the dashboard, from the app's start as the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Frames come only as the clock moves (waitFor): the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void shellShowsTabsRoutesRequestCodesAndOpensPushTarget() throws Exception {
        // The stub server is started before signing in, as the other tests do.
        AppHarness.server();
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        // All five main tabs are visible; the certificates item is either absent from the menu or
        // hidden.
        for (int id : new int[]{R.id.nav_main, R.id.nav_catalog, R.id.nav_entries, R.id.nav_discounts, R.id.nav_more}) {
            assertTrue(nav.getMenu().findItem(id).isVisible());
        }
        MenuItem certificates = nav.getMenu().findItem(R.id.nav_certificates);
        assertTrue(certificates == null || !certificates.isVisible());
        assertNotNull(AppHarness.fragment(main, DashboardWrapper.class));

        nav.setSelectedItemId(R.id.nav_catalog);
        assertNotNull(AppHarness.fragment(main, CatalogWrapper.class));
        main.gotoEntries();
        assertNotNull(AppHarness.fragment(main, EntriesWrapper.class));
        // The codes are opaque here; the assertions pin 8739 to MoreContainer and 2123 to
        // DiscountWrapper.
        main.fromSnack(8739, null);
        assertNotNull(AppHarness.fragment(main, MoreContainer.class));
        main.fromSnack(2123, null);
        assertNotNull(AppHarness.fragment(main, DiscountWrapper.class));

        // A tapped notification about an entry: GarnetixActivity gets the push's params as "extra".
        Intent push = new Intent(main, GarnetixActivity.class).putExtra("extra", "{\"t\":\"ir\",\"r\":4001}").putExtra("push", 1);
        // The push is started as a fresh activity. It must land on the entries tab with
        // EntriesFragment shown.
        GarnetixActivity opened = (GarnetixActivity) new AppHarness().launch(push);
        assertNotNull(AppHarness.fragment(opened, EntriesFragment.class));
        assertEquals(R.id.nav_entries, ((BottomNavigationView) opened.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void dashboardBuildsWidgetsInServerOrderAndTheirTapsOpenScreens() throws Exception {
        AppHarness.server();
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        RecyclerView widgets = main.findViewById(R.id.widgets);
        AppHarness.waitFor(() -> widgets.getAdapter() != null && widgets.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        // Collects each widget's tag in adapter order.
        for (DashboardWidget<?> w : ((DashboardAdapter) widgets.getAdapter()).getItems()) shown.add(w.getTag());
        // remove(Object) drops only the first match and does nothing if there is none, so the
        // order check holds with or without the favorites widget.
        shown.remove("FavoritesWidget");
        assertEquals(List.of("BannerWidget", "DealsWidget", "CategoriesWidget", "PopularWidget", "VipWidget",
                "NewCompaniesWidget", "ExamplesWidget", "CertificatesWidget"), shown);

        // Category "Барбершоп" (4th of the city's categories) -> the catalog of that category.
        tap(main, "CategoriesWidget", R.id.categories, 3);
        CatalogFragment catalog = AppHarness.fragment(main, CatalogFragment.class);
        RecyclerView list = catalog.requireView().findViewById(R.id.companies);
        // The catalog then lists only that category's one company, and the view model keeps the
        // chosen category.
        assertTrue(AppHarness.waitFor(() -> CatalogTest.names(list).equals(List.of("Барбершоп «Борода»"))));
        assertEquals("Барбершоп", catalog.getViewModel().getProviderCategory().getValue().getName());
        // Each back returns to the dashboard; tap waits for it before the next widget.
        main.onBackPressed();

        // A popular or new company -> its page; all deals, work examples, certificates -> their screens.
        tap(main, "PopularWidget", R.id.popular, 0);
        assertNotNull(AppHarness.fragment(main, CompanyWrapper.class));
        main.onBackPressed();
        tap(main, "NewCompaniesWidget", R.id.new_companies, 0);
        assertNotNull(AppHarness.fragment(main, CompanyWrapper.class));
        main.onBackPressed();
        // Index -1 means the view with the id itself is tapped, not a row inside it.
        tap(main, "DealsWidget", R.id.more_button, -1);
        assertNotNull(AppHarness.fragment(main, DiscountWrapper.class));
        main.onBackPressed();
        tap(main, "ExamplesWidget", R.id.see_button, -1);
        assertNotNull(AppHarness.fragment(main, ExamplesFragment.class));
        main.onBackPressed();
        tap(main, "CertificatesWidget", R.id.btnSelect, -1);
        assertNotNull(AppHarness.fragment(main, CertificatesWrapper.class));
        main.onBackPressed();
        // The banner -> a browser tab with the banner's link.
        tap(main, "BannerWidget", R.id.iv_banner, -1);
        // The banner starts an ACTION_VIEW intent whose data string ends with the banner's path.
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.getDataString().endsWith("/promo/spring"));
    }

    @Test
    public void backTwiceExitsAndAnEndedSessionLogsOutOnTheNextDashboardLoad() throws Exception {
        // Android starts the app's content providers (Facebook's init, which logout needs) with its process.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("ru.garnetix.FacebookInitProvider").close();
        // signIn returns the session token, which is closed in the store below.
        String token = AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.fragment(main, DashboardFragment.class);
        // Signed out elsewhere: the dashboard, loaded again through code 8181, gets USER_NOT_AUTHORIZED.
        AppHarness.server().store().closeSession(token);
        main.fromSnack(8181, null);
        // The logout shows up as Preferences no longer reporting a signed-in user.
        assertTrue(AppHarness.waitFor(() -> !Preferences.getInstance().isUserAuthenticated()));

        // The first back only shows the press_again_for_exit toast; the second finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_for_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Brings the widget with the tag into view; returns its view with the id, or that list's item at index. */
    static View item(GarnetixActivity main, RecyclerView widgets, String tag, int id, int index) throws Exception {
        // Searches the adapter's widgets by tag. A tag that is not there runs pos past the end,
        // and get throws.
        List<DashboardWidget<?>> items = ((DashboardAdapter) widgets.getAdapter()).getItems();
        int pos = 0;
        while (!items.get(pos).getTag().equals(tag)) pos++;
        widgets.scrollToPosition(pos);
        DashboardWidget<?> widget = items.get(pos);
        // The dashboard's items are views, so scrolling to one is enough to wait for it to be
        // attached.
        AppHarness.waitFor(widget::isAttachedToWindow);
        View v = widget.findViewById(id);
        if (index < 0) return v;
        // For a nested list, the row at index is scrolled into view and bound first.
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(index);
            AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
            return list.findViewHolderForAdapterPosition(index).itemView;
        }
        // Any other view is taken as a ViewGroup whose children fill in later, so the wait is for
        // the child count to pass index.
        AppHarness.waitFor(() -> ((ViewGroup) v).getChildCount() > index);
        return ((ViewGroup) v).getChildAt(index);
    }

    /** Taps the dashboard widget's view (see item), once the dashboard shows its widgets again. */
    static void tap(GarnetixActivity main, String tag, int id, int index) throws Exception {
        // After a back press the dashboard fragment and its widget list must be shown again before
        // searching.
        AppHarness.fragment(main, DashboardFragment.class);
        RecyclerView widgets = main.findViewById(R.id.widgets);
        AppHarness.waitFor(() -> widgets.getAdapter() != null && widgets.getAdapter().getItemCount() > 0);
        item(main, widgets, tag, id, index).performClick();
    }
}
