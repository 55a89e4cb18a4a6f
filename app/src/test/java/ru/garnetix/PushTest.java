/*
 * Robolectric tests pass FCM tokens and messages straight to FCMService and check the resulting
 * notifications, snackbars and opened screens, along with the StubServer's device, booking and
 * session records. push builds a RemoteMessage holding the data keys the service reads. newUser
 * signs in a fresh user with one booking and one chat message. notifications, text, tap and badge
 * read back what the app posted or shows. Frames are paused before each test so the main looper
 * can go idle. Whether an activity is in the foreground matters: a bonus push reaches the open
 * screen as a snackbar, and pushes become system notifications once the activities are paused and
 * stopped.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNotificationManager;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.firebase.FCMService;
import ru.garnetix.fragment.chat.ChatFragment;
import ru.garnetix.fragment.wrapper.BonusesWrapper;
import ru.garnetix.fragment.wrapper.DiscountWrapper;
import ru.garnetix.fragment.wrapper.EntriesWrapper;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.service.BadgesService;
import stub.server.Chat;
import stub.server.Model;
import stub.server.StubServer;

/** Push notifications and the device token; badges and the session check. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** Frames run only as the clock moves, so the loader's endless animation can't hold up the main looper. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** A message as FCM hands it to the app: data "params" (the push JSON) and "message" (its text). */
    static RemoteMessage push(String params, String message) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("garnetix@fcm.googleapis.com");
        // A null argument leaves its key out, which lets tests send a push without params or
        // without text.
        if (params != null) b.addData("params", params);
        if (message != null) b.addData("message", message);
        return b.build();
    }

    /** A new user of the stand-in, signed in, with a coming entry and a chat the salon of company 101 wrote in. */
    static Model.User newUser(StubServer server, String number) throws Exception {
        Model.User u = server.store().addUser("Мария Пушкина", number, "secret123", null);
        AppHarness.signIn(number, "secret123");
        Model.Booking entry = new Model.Booking();
        entry.userId = u.id;
        entry.companyId = 101;
        entry.workerId = 501;
        entry.serviceIds.add(1001);
        // A start date in 2031 keeps the booking in the future.
        entry.start = "2031-03-01 10:00";
        server.store().addBooking(entry);
        Chat.Dialog d = server.store().chat().open(101, u.id, u.name);
        // The salon's message is posted by sender 2101 with status "active". The tests then find
        // it through dialogs(...).get(0) and last(...).
        server.store().chat().post(d.id, 2101, "Ждём вас в субботу", List.of(), "active");
        return u;
    }

    static ShadowNotificationManager notifications() {
        // This is the shadow of the application's NotificationManager, which keeps the posted
        // notifications by id.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static String text(int id) {
        // String.valueOf turns a missing text into "null" instead of throwing, but an id with no
        // notification still throws.
        return String.valueOf(notifications().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification: its PendingIntent's intent started as an activity. */
    static GarnetixActivity tap(AppHarness app, int id) {
        return (GarnetixActivity) app.launch(shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent());
    }

    /** The count badge on the bottom-navigation item of this menu id, or null. */
    static String badge(Activity activity, int itemId) {
        View v = activity.findViewById(R.id.bottomNavigation).findViewById(itemId).findViewById(R.id.notification_badge);
        // A null view means the item has no badge, and the method returns null for that case.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void pushesShowNotificationsOrReachTheOpenScreenAndTheTokenIsSent() throws Exception {
        StubServer server = AppHarness.server();
        Model.User user = newUser(server, "79991414001");
        Chat.Dialog dialog = server.store().chat().dialogs(user.id).get(0);
        Chat.Message salon = server.store().chat().last(dialog);
        AppHarness app = new AppHarness();
        GarnetixActivity main = app.startMain();
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering messages.
        FCMService fcm = Robolectric.setupService(FCMService.class);

        fcm.onNewToken("fcm-token-7f3a");
        // The new token must reach the server's device list, tied to the signed-in user's id.
        assertTrue(AppHarness.waitFor(() -> server.store().devices().stream()
                .anyMatch(d -> "fcm-token-7f3a".equals(d.deviceToken) && d.userId == user.id)));

        // In the foreground a bonus push reaches the open screen as a snackbar; its action opens the bonuses.
        fcm.onMessageReceived(push("{\"t\":\"bn\"}", "Начислено 150 бонусов"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(main).contains("Начислено 150 бонусов")));
        // While the screen is open, the bonus push posts no system notification.
        assertTrue(notifications().getAllNotifications().isEmpty());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertNotNull(AppHarness.fragment(main, BonusesWrapper.class));

        // In the background each type shows its notification; tapping one opens the screen it names.
        for (int i = app.controllers.size() - 1; i >= 0; i--) app.controllers.get(i).pause().stop();
        // This shared JSON fragment opens the "d" object. Each push that uses it closes that
        // object and the outer one with "}}".
        String d = "\"d\":{\"dialog\":" + dialog.id;
        // A notification's intent is told apart by the millisecond it is made in, so the pushes come a moment apart.
        for (RemoteMessage m : List.of(
                push("{\"t\":\"ir\",\"r\":" + server.store().bookings(user.id).get(0).id + "}", "Вы записаны на 1 марта"),
                push("{\"t\":\"msg\"," + d + ",\"id\":" + salon.id + "}}", "Ждём вас в субботу"),
                push("{\"t\":\"dialog_create\"," + d + ",\"id\":" + salon.id + "}}", "Салон начал диалог"),
                push("{\"t\":\"rvn\"}", "Оцените визит в салон"),
                push("{\"t\":\"shares\",\"r\":301}", "Скидка 20%"),
                push("{\"t\":\"bn\"}", "Начислено 50 бонусов"))) {
            fcm.onMessageReceived(m);
            Thread.sleep(2);
        }
        // Read receipts and typing events carry no text. The count of 6 below shows they add no
        // notification.
        fcm.onMessageReceived(push("{\"t\":\"msg_read\"," + d + ",\"msg\":[" + salon.id + "],\"reader\":2101}}", null));
        fcm.onMessageReceived(push("{\"t\":\"writing\",\"p\":\"101\"," + d + ",\"user\":2101}}", null));
        // Each push type posts under a fixed id of its own, so the six texts are read back by id
        // and no two of them share an id.
        assertEquals("Вы записаны на 1 марта", text(1));
        assertEquals("Ждём вас в субботу", text(3));
        assertEquals("Салон начал диалог", text(4));
        assertEquals("Оцените визит в салон", text(7));
        assertEquals("Скидка 20%", text(5));
        assertEquals("Начислено 50 бонусов", text(6));
        assertEquals(6, notifications().size());

        // Tapping a notification starts its saved intent as a new activity, which must open the
        // fragment for that push.
        assertNotNull(AppHarness.fragment(tap(app, 1), EntriesWrapper.class));
        assertNotNull(AppHarness.fragment(tap(app, 5), DiscountWrapper.class));
        assertNotNull(AppHarness.fragment(tap(app, 6), BonusesWrapper.class));
        GarnetixActivity chat = tap(app, 3);
        assertNotNull(AppHarness.fragment(chat, ChatFragment.class));
        // The chat opened from the notification loads the salon's message.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(chat).contains("Ждём вас в субботу")));

        // The salon removes that message: the push reaches the open chat, which drops it.
        salon.status = "removed";
        fcm.onMessageReceived(push("{\"t\":\"msg_remove\"," + d + ",\"id\":" + salon.id + "}}", null));
        assertTrue(AppHarness.waitFor(() -> !AppHarness.texts(chat).contains("Ждём вас в субботу")));
        // The removal changes the open chat without adding a notification.
        assertEquals(6, notifications().size());
    }

    @Test
    public void hostSwitchesArriveByPushAndAreStoredAndPlainNoticesShowInTheForeground() throws Exception {
        StubServer server = AppHarness.server();
        AppHarness.signIn();
        new AppHarness().startMain();
        FCMService fcm = Robolectric.setupService(FCMService.class);

        // A dnsf push carries a list of config file URLs with priorities. The first URL must end
        // up in the repository's global configs.
        fcm.onMessageReceived(push("{\"t\":\"dnsf\",\"dnsf\":[{\"url\":\"https://cfg.example/a.json\",\"priority\":1}]}", null));
        AppHarness.waitFor(() -> false);
        assertEquals("https://cfg.example/a.json", RepositoryImpl.getInstance().getFile().getGlobalConfigs().get(0).getUrl());
        // A dns push carries a host name, which the repository then returns from getDns.
        fcm.onMessageReceived(push("{\"t\":\"dns\",\"dns\":\"mirror." + server.host() + "\"}", null));
        AppHarness.waitFor(() -> false);
        assertEquals("mirror." + server.host(), RepositoryImpl.getInstance().getDns());
        // Neither host switch shows anything to the user.
        assertTrue(notifications().getAllNotifications().isEmpty());

        // A plain notice ("n") and one without params show even in the foreground.
        fcm.onMessageReceived(push("{\"t\":\"n\"}", "Салон закрыт 1 мая"));
        fcm.onMessageReceived(push(null, "Обновите приложение"));
        // The plain notice posts under id 2 and the push without params under id 0, both while the
        // activity is in the foreground.
        assertEquals("Салон закрыт 1 мая", text(2));
        assertEquals("Обновите приложение", text(0));
    }

    @Test
    public void tokenOfASignedOutUserAndUnknownPushTypesAreLeftAlone() throws Exception {
        StubServer server = AppHarness.server();
        // Marking the app started without signing in gives an app with no user.
        Preferences.getInstance().setStarted(true);
        GarnetixActivity main = new AppHarness().startMain();
        FCMService fcm = Robolectric.setupService(FCMService.class);
        fcm.onNewToken("fcm-token-guest");
        fcm.onMessageReceived(push("{\"t\":\"unknown\"}", "Что-то новое"));
        AppHarness.waitFor(() -> false);
        // A guest's token is kept locally but never sent to the server, and a push of an unknown
        // type shows nothing at all.
        assertEquals("fcm-token-guest", Preferences.getInstance().getDeviceToken());
        assertTrue(server.store().devices().stream().noneMatch(d -> "fcm-token-guest".equals(d.deviceToken)));
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertFalse(AppHarness.texts(main).contains("Что-то новое"));
    }

    @Test
    public void badgesFetchedFromTheStandInShowOnTheTabsAndSeenEntriesDropOff() throws Exception {
        StubServer server = AppHarness.server();
        Model.User user = newUser(server, "79991414002");
        GarnetixActivity main = new AppHarness().startMain();

        // The app queued BadgesService; the test does the job scheduler's part.
        Robolectric.setupService(BadgesService.class).onHandleWork(new Intent());
        // The counts fetched from the server put "1" on both the entries tab and the More tab.
        assertTrue(AppHarness.waitFor(() -> "1".equals(badge(main, R.id.nav_entries)) && "1".equals(badge(main, R.id.nav_more))));

        // Opening the entries tab marks the entries seen: the badge goes, and the next fetch reads 0 back.
        main.findViewById(R.id.nav_entries).performClick();
        assertTrue(AppHarness.waitFor(() -> badge(main, R.id.nav_entries) == null));
        // Opening the tab also flags the booking as seen in the server's store.
        assertTrue(server.store().bookings(user.id).get(0).seen);
        Robolectric.setupService(BadgesService.class).onHandleWork(new Intent());
        AppHarness.waitFor(() -> false);
        // After the second fetch the entries tab stays without a badge, while More keeps its
        // count.
        assertNull(badge(main, R.id.nav_entries));
        assertEquals("1", badge(main, R.id.nav_more));
    }

    @Test
    public void aSessionTheStandInRefusesSignsTheUserOut() throws Exception {
        StubServer server = AppHarness.server();
        // The session is closed on the server right after sign-in, so the app starts with a token
        // the server no longer accepts.
        server.store().closeSession(AppHarness.signIn());
        new AppHarness().startMain();
        assertTrue(AppHarness.waitFor(() -> !Preferences.getInstance().isUserAuthenticated()));
    }
}
