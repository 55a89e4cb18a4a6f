/*
 * Checks a first start in a single test: the start activity leads to LoginActivity and, by then,
 * has saved the server's host and its country list.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.garnetix.activity.LoginActivity;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.data.preferences.PreferencesImpl;
import ru.garnetix.migration.entity.MobileCode;
import stub.server.Model;
import stub.server.StubServer;

/** The start runs its host check, stores the stand-in's country codes and asks for the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void firstStartChecksHostStoresCodesAndOpensLogin() throws Exception {
        StubServer server = AppHarness.server();
        AppHarness app = new AppHarness();
        Activity next = app.next(app.start());

        // The stored DNS must equal the server's own host.
        assertEquals(server.host(), PreferencesImpl.getInstance().getDns());
        assertTrue(next instanceof LoginActivity);
        List<String> stored = new ArrayList<>();
        for (MobileCode code : RepositoryImpl.getInstance().getMobileCodes()) stored.add(code.getIso());
        List<String> served = new ArrayList<>();
        for (Model.Country country : server.store().countries()) served.add(country.iso);
        // The lists are compared in order, so the codes must be stored in the order the server
        // gave them.
        assertEquals(served, stored);
    }
}
