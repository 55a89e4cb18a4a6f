/*
 * Exercises the More tab's wallet screens against StubServer after a sign-in. Each test opens a
 * screen, waits for its RecyclerView rows, and checks texts, follow-on screens and started
 * intents. Request counts from the server's log, read through calls, show how many pages or loads
 * a screen asked for. The last test signs in a user whose three screens must all come up empty,
 * walking them in one loop.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.list;
import static ru.garnetix.AppHarness.rows;
import static ru.garnetix.AppHarness.settle;
import static ru.garnetix.AppHarness.texts;
import static ru.garnetix.AppHarness.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.fragment.CompanyFragmentV2;
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.ui.balance.BalanceFragment;
import ru.garnetix.ui.bonuses.BonusesFragment;
import ru.garnetix.ui.discounts.DiscountsFragment;
import ru.garnetix.ui.operations.OperationsFragment;
import stub.server.Model;
import stub.server.Store;

/** Balance and its operations, bonus cards, personal discounts, from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /** Frames come only as the clock moves (waitFor): the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Counts logged requests containing the path, so a shorter path also matches longer ones:
     * user/balance also counts user/balance_operations. The checked exception is wrapped so calls
     * can be used inside waitFor's lambdas.
     */
    static long calls(String path) {
        try {
            return AppHarness.server().store().requests().stream().filter(r -> r.contains(path)).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void balanceOpensOperationsPagedUntilTheyEnd() throws Exception {
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnBalance);
        RecyclerView balances = rows(main, BalanceFragment.class, R.id.rv_balance, 2);
        assertTrue(texts(main).containsAll(java.util.List.of("Салон красоты «Гранат»", "Студия ногтей «Лак»")));
        // The count before opening a balance lets the end check how many operation pages were
        // fetched.
        long before = calls("user/balance_operations");

        assertEquals(View.GONE, ((View) balances.getParent()).findViewById(R.id.tv_empty).getVisibility());
        AppHarness.clickRow(balances, 0);
        // The first page is expected to hold 50 rows, so position 49 is its last.
        RecyclerView operations = rows(main, OperationsFragment.class, R.id.rv_operations, 50);
        assertTrue(texts(main).containsAll(java.util.List.of("+500", "-500", "Пополнение баланса", "Оплата услуг")));
        // Scrolling to position 49 makes the list ask for the next page, which brings 7 more, 57
        // in all.
        operations.scrollToPosition(49);
        assertTrue(waitFor(() -> operations.getAdapter().getItemCount() == 57));
        // Scrolling to the end of 57 must not fetch again once a page comes back short: two
        // requests in all, and the count stays at 57.
        operations.scrollToPosition(56);
        settle();
        assertEquals(before + 2, calls("user/balance_operations"));
        assertEquals(57, operations.getAdapter().getItemCount());
    }

    @Test
    public void bonusCardShowsOperationsAndLeadsToBookingWithItsCompany() throws Exception {
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnBonuses);
        RecyclerView cards = rows(main, BonusesFragment.class, R.id.rv_bonuses, 2);
        assertTrue(texts(main).contains("Барбершоп «Борода»"));

        AppHarness.clickRow(cards, 1);
        rows(main, OperationsFragment.class, R.id.rv_operations, 1);
        assertTrue(texts(main).containsAll(java.util.List.of("+120", "Начисление за визит")));
        // Only the start and end of the card's line are matched, leaving the text between them
        // free.
        assertTrue(texts(main).stream().anyMatch(t -> t.startsWith("4000.0") && t.endsWith("/ 3.0%")));

        main.onBackPressed();
        // After going back, the card list is looked up afresh rather than reusing the earlier
        // views.
        RecyclerView again = rows(main, BonusesFragment.class, R.id.rv_bonuses, 2);
        waitFor(() -> again.findViewHolderForAdapterPosition(0) != null);
        again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEntry).performClick();
        CreateAppointmentBottomSheetFragment sheet = AppHarness.fragment(main, CreateAppointmentBottomSheetFragment.class);
        // The wait is for the services row to get its listener once the sheet has loaded;
        // performClick on a view without one does nothing.
        waitFor(() -> sheet.getView() != null && sheet.requireView().findViewById(R.id.services).hasOnClickListeners());
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.groupServices).getVisibility());
        sheet.requireView().findViewById(R.id.services).performClick();

        Intent[] entry = new Intent[1];
        waitFor(() -> (entry[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(EntryActivity.class.getName(), entry[0].getComponent().getClassName());
        // The intent must carry create_mode 33 and company 101, the company behind card 0.
        assertEquals(33, entry[0].getIntExtra("create_mode", 0));
        assertEquals(101, ((Company) entry[0].getParcelableExtra("beauty_shop")).getId());
    }

    @Test
    public void discountRowOpensItsCompany() throws Exception {
        AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnDiscounts);
        RecyclerView discounts = rows(main, DiscountsFragment.class, R.id.rv_discounts, 2);
        assertTrue(texts(main).containsAll(java.util.List.of("10%", "5%")));

        AppHarness.clickRow(discounts, 1);
        CompanyFragmentV2 company = AppHarness.fragment(main, CompanyFragmentV2.class);
        // Row 1 is expected to be company 102; the description below comes from its loaded page.
        assertEquals(102, company.requireArguments().getInt("bsID"));
        assertTrue(waitFor(() -> texts(main).contains("Мужские стрижки и уход за бородой.")));
    }

    @Test
    public void emptyWalletShowsEmptyScreens() throws Exception {
        Store store = AppHarness.server().store();
        // The user may already be in the store, so it is added only when missing.
        Model.User u = store.userByNumber("79990000277");
        if (u == null) u = store.addUser("Пётр Пустов", "79990000277", "secret777", null);
        // City 1 is set on the server record before sign-in.
        u.cityId = 1;
        AppHarness.signIn("79990000277", "secret777");
        GarnetixActivity main = new AppHarness().startMain();
        int[][] screens = {{R.id.btnBalance, R.id.rv_balance}, {R.id.btnBonuses, R.id.rv_bonuses}, {R.id.btnDiscounts, R.id.rv_discounts}};
        Class<?>[] types = {BalanceFragment.class, BonusesFragment.class, DiscountsFragment.class};
        String[] paths = {"user/balance", "user/bonuses", "user/discount"};
        // Each pass opens one screen from More, waits for its request, checks the empty text and
        // an empty adapter, then goes back so the next button can be reached.
        for (int i = 0; i < 3; i++) {
            String path = paths[i];
            // Counted before opening, so the wait ends only on a new request for this screen.
            long served = calls(path);
            AppHarness.openFromMore(main, screens[i][0]);
            @SuppressWarnings("unchecked")
            RecyclerView list = list(main, (Class<? extends androidx.fragment.app.Fragment>) types[i], screens[i][1]);
            waitFor(() -> calls(path) > served);
            // settle lets the answer be shown after the request appears in the log.
            settle();
            android.widget.TextView empty = ((View) list.getParent()).findViewById(R.id.tv_empty);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertTrue(empty.getText().length() > 0);
            assertEquals(0, list.getAdapter().getItemCount());
            main.onBackPressed();
        }
    }
}
