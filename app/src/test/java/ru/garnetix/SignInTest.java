/*
 * Drives the sign-in screens under Robolectric against StubServer: each test starts the app
 * through AppHarness, taps and types into views by id, and checks what ends up in Preferences and
 * in the server's recorded requests. The private helpers split the work. welcome and reopen bring
 * up the welcome screen, and on and shown wait for a fragment to be resumed. acceptSms and
 * confirmPage play the SMS dialog and the WebView, answer plays an outside provider's activity,
 * and assertOpensMain waits for GarnetixActivity to be started. Preferences and RepositoryImpl are
 * reached through getInstance, so tests set the country and region they rely on before starting.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.fragment;
import static ru.garnetix.AppHarness.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.vk.api.sdk.VK;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.activity.LoginActivity;
import ru.garnetix.migration.module.auth.AuthorizationFragment;
import ru.garnetix.migration.module.auth.ConfirmPhoneFragment;
import ru.garnetix.migration.module.auth.CreatePasswordFragment;
import ru.garnetix.migration.module.auth.EnterPasswordFragment;
import ru.garnetix.migration.module.auth.RegistrationFragment;
import ru.garnetix.migration.module.auth.SmsAcceptDialog;
import ru.garnetix.migration.module.auth.city.ChooseCityFragment;
import ru.garnetix.migration.module.auth.country.ChooseCountryFragment;
import ru.garnetix.migration.module.auth.lang.ChangeLangFragment;
import ru.garnetix.migration.module.auth.phone.PhoneFragment;
import ru.garnetix.migration.module.auth.welcome.WelcomeFragment;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.preferences.Preferences;
import stub.server.Model;
import stub.server.StubServer;

/** First start, language, and every way of signing in, from StartActivity on. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** Frames come only as the clock moves: the app's endless loader would otherwise keep the looper busy. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The first start asks for a city (country picked first); it is stored and sent, then the welcome screen. */
    @Test
    public void firstStartChoosesCountryAndCity() throws Exception {
        // The server is kept so its recorded requests can be read at the end.
        StubServer server = AppHarness.server();
        // US is stored first so the country picker has something to change from; the test then
        // expects RU.
        Preferences.getInstance().setCheckedCountry("US");
        AppHarness app = new AppHarness();
        // app.start() gives the start activity and next() the activity it asked for, here a
        // LoginActivity that opens on the city choice.
        LoginActivity login = (LoginActivity) app.next(app.start());
        on(login, ChooseCityFragment.class);
        // The city list follows the country, so the country screen is opened from the city screen
        // before a city is picked.
        login.findViewById(R.id.country_layout).performClick();
        on(login, ChooseCountryFragment.class);
        // Rows are found by their visible text; Казань must be a city of Россия in the server's
        // data, with id 3, as checked below.
        tap(login, "Россия");
        tap(login, "Казань");

        // Picking the city asks for another LoginActivity, this time showing the welcome fragment.
        Activity welcome = app.next(login);
        assertNotNull(fragment((LoginActivity) welcome, WelcomeFragment.class));
        assertEquals("RU", Preferences.getInstance().getCheckedCountryCode());
        assertEquals(3, Preferences.getInstance().getCity().getId());
        // The city change is sent in the background, so the request log is polled rather than read
        // once; the path carries the chosen id 3.
        assertTrue(waitFor(() -> server.store().requests().stream().anyMatch(r -> r.contains("city/change/3"))));
    }

    /** The language screen switches the app to English and restarts the screen in it. */
    @Test
    public void changesLanguage() throws Exception {
        // A signed-in user is needed for the main screen and its More tab.
        AppHarness.signIn();
        AppHarness app = new AppHarness();
        GarnetixActivity main = app.startMain();
        AppHarness.openFromMore(main, R.id.btnLanguage);
        // Row 1 is expected to be English, as the stored "en" checked below shows.
        AppHarness.clickRow(AppHarness.list(main, ChangeLangFragment.class, R.id.rv_langs), 1);
        // The choice takes effect through the toolbar's change-language action, run directly on
        // the menu rather than by tapping.
        main.getToolbar().getMenu().performIdentifierAction(R.id.menu_change_lang, 0);

        // Applying the language finishes the main activity and starts it again, so the locale is
        // checked on the new one.
        Activity again = app.next(main);
        assertTrue(main.isFinishing());
        assertEquals("en", Preferences.getInstance().getAppLang());
        // The restarted activity's configuration must carry en_US, not just the stored preference.
        assertEquals(new Locale("en", "US"), again.getResources().getConfiguration().getLocales().get(0));
    }

    /** Phone and password on the welcome path open the main screen signed in; a wrong password is refused. */
    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        LoginActivity login = welcome(new AppHarness(), "RU");
        login.findViewById(R.id.btn_phone).performClick();
        on(login, AuthorizationFragment.class);
        type(login, R.id.login, "9990000001");
        login.findViewById(R.id.btn_continue).performClick();
        on(login, EnterPasswordFragment.class);
        type(login, R.id.password_text, "wrong-one");
        login.findViewById(R.id.login_button).performClick();
        // A wrong password keeps the same screen and shows a toast; the toast is polled because
        // the answer comes back asynchronously.
        assertTrue(waitFor(() -> "Неверный пароль".equals(ShadowToast.getTextOfLatestToast())));

        // setText replaces the field's earlier text, so the same screen is reused for the right
        // password.
        type(login, R.id.password_text, "secret123");
        login.findViewById(R.id.login_button).performClick();
        assertOpensMain(login);
        // The name comes from the server's record for this number and is stored in Preferences on
        // sign-in.
        assertEquals("Анна Тестова", Preferences.getInstance().getUser().getName());
    }

    /** A new number goes to registration, the SMS dialog, the confirmation page, and user/create. */
    @Test
    public void registersWithSmsConfirmation() throws Exception {
        StubServer server = AppHarness.server();
        LoginActivity login = welcome(new AppHarness(), "RU");
        login.findViewById(R.id.btn_phone).performClick();
        on(login, AuthorizationFragment.class);
        // A number the server does not know leads to registration instead of the password screen.
        type(login, R.id.login, "9995550011");
        login.findViewById(R.id.btn_continue).performClick();
        on(login, RegistrationFragment.class);
        // Submitting the empty form must show the empty-field error and go no further.
        login.findViewById(R.id.registration_button).performClick();
        assertTrue(texts(login).contains(Garnetix.getStr(R.string.error_field_must_not_be_empty)));

        type(login, R.id.tvName, "Борис Новый");
        // Five characters is too short and gives the length error; newpass1, with eight, passes
        // below.
        type(login, R.id.etPassword, "12345");
        login.findViewById(R.id.registration_button).performClick();
        assertTrue(texts(login).contains(Garnetix.getStr(R.string.error_secure_password_length)));
        type(login, R.id.etPassword, "newpass1");
        type(login, R.id.email, "boris@example.test");
        login.findViewById(R.id.registration_button).performClick();
        // acceptSms comes first because the dialog is shown before the confirmation page.
        acceptSms(login);
        confirmPage(login);

        assertOpensMain(login);
        // The RU prefix 7 is added to the typed 9995550011, so the new user is looked up as
        // 79995550011.
        Model.User made = server.store().userByNumber("79995550011");
        assertEquals("Борис Новый", made.name);
        assertEquals("Борис Новый", Preferences.getInstance().getUser().getName());
    }

    /** "Remind password" confirms the phone, takes a new password, signs in; the new one works after. */
    @Test
    public void restoresPassword() throws Exception {
        StubServer server = AppHarness.server();
        // The user must exist beforehand so the number leads to the password screen rather than to
        // registration; the last argument is left null.
        server.store().addUser("Вера Забывчивая", "79995550033", "oldpass1", null);
        LoginActivity login = welcome(new AppHarness(), "RU");
        login.findViewById(R.id.btn_phone).performClick();
        on(login, AuthorizationFragment.class);
        type(login, R.id.login, "9995550033");
        login.findViewById(R.id.btn_continue).performClick();
        on(login, EnterPasswordFragment.class);
        login.findViewById(R.id.remind_password).performClick();
        acceptSms(login);
        confirmPage(login);
        on(login, CreatePasswordFragment.class);
        type(login, R.id.new_password, "fresh-pass");
        // The repeat differs only in the case of its last letter, so the not-equal error is
        // expected: the comparison is case-sensitive.
        type(login, R.id.etPassword, "fresh-pasS");
        login.findViewById(R.id.save_button).performClick();
        assertTrue(texts(login).contains(Garnetix.getStr(R.string.error_password_not_equals)));

        type(login, R.id.etPassword, "fresh-pass");
        login.findViewById(R.id.save_button).performClick();
        assertOpensMain(login);
        assertEquals("Вера Забывчивая", Preferences.getInstance().getUser().getName());
        // A fresh sign-in with the new password shows the server stored it, beyond the restore
        // flow itself signing in.
        AppHarness.signIn("79995550033", "fresh-pass");
        assertEquals("79995550033", Preferences.getInstance().getUser().getNumber());
    }

    /** VK, Facebook and Google hand back a token; a linked one signs its user in. */
    @Test
    public void signsInThroughEachProvider() throws Exception {
        StubServer server = AppHarness.server();
        // Google and Facebook ids are linked to user 1001, expected to be Анна Тестова; VK is not
        // linked here, so vk-anna-1001 must reach her through the server's own data.
        server.store().linkSocial("google", "google-anna-2", 1001);
        server.store().linkSocial("facebook", "fb-anna-3", 1001);
        AppHarness app = new AppHarness();
        LoginActivity login = welcome(app, "RU");
        login.findViewById(R.id.btnVk).performClick();
        // The VK button starts an activity for a result; answer returns the token in the
        // access_token extra.
        answer(login, new Intent().putExtra("access_token", "vk-anna-1001"));
        assertOpensMain(login);
        assertEquals("Анна Тестова", Preferences.getInstance().getUser().getName());

        // reopen clears the stored user and switches to UA, so each provider starts signed out,
        // launched through the same AppHarness.
        login = reopen(app, "UA");
        login.findViewById(R.id.btnGoogle).performClick();
        // The account carries google-anna-2, the id linked above, and goes back in the
        // googleSignInAccount extra.
        GoogleSignInAccount account = GoogleSignInAccount.zab("g-1", "google-anna-2", "anna@example.test", "Anna", null, null,
                null, 0L, "anna", Collections.emptySet());
        answer(login, new Intent().putExtra("googleSignInAccount", account));
        assertOpensMain(login);
        assertEquals("Анна Тестова", Preferences.getInstance().getUser().getName());

        login = reopen(app, "UA");
        // performClick runs even on a hidden view, so visibility is checked first to keep the tap
        // a real one.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnFacebook).getVisibility());
        login.findViewById(R.id.btnFacebook).performClick();
        // The Facebook result extra holds a LoginClient.Result built around fb-anna-3, the id
        // linked above.
        answer(login, new Intent().putExtra("com.facebook.LoginFragment:Result", facebookResult("fb-anna-3")));
        assertOpensMain(login);
        assertEquals("Анна Тестова", Preferences.getInstance().getUser().getName());
    }

    /** An unknown social id asks for a phone, which is confirmed and linked (a user is made for a new number). */
    @Test
    public void linksNewSocialAccountToPhone() throws Exception {
        StubServer server = AppHarness.server();
        LoginActivity login = welcome(new AppHarness(), "RU");
        login.findViewById(R.id.btnVk).performClick();
        // vk-new-2002 has no link on the server, so the app asks for a phone instead of signing
        // in.
        answer(login, new Intent().putExtra("access_token", "vk-new-2002"));
        on(login, PhoneFragment.class);
        // 9995550044 is a new number, so the server makes user 79995550044 during confirmation.
        type(login, R.id.login, "9995550044");
        login.findViewById(R.id.btn_continue).performClick();
        acceptSms(login);
        confirmPage(login);

        assertOpensMain(login);
        Model.User made = server.store().userByNumber("79995550044");
        assertEquals(made.id, Preferences.getInstance().getUser().getId());
        // The new link must join the VK id to the newly made user's id.
        assertTrue(server.store().socialLinks().stream().anyMatch(l -> l.providerUserId.equals("vk-new-2002") && l.userId == made.id));
    }

    /** A first start in that country's region up to the welcome screen, taking the country's first city. */
    private static LoginActivity welcome(AppHarness app, String country) throws Exception {
        // Only the call is needed here, not the returned server; it comes before the region and
        // country are set.
        AppHarness.server();
        // The repository's region and the stored country get the same code before the app is
        // started.
        RepositoryImpl.getInstance().setRegion(country);
        Preferences.getInstance().setCheckedCountry(country);
        LoginActivity first = (LoginActivity) app.next(app.start());
        // Row 0 is the country's first city; clicking it ends the city step.
        AppHarness.clickRow(AppHarness.list(first, ChooseCityFragment.class, R.id.rvCities), 0);
        return shown((LoginActivity) app.next(first));
    }

    /** Signed out, the sign-in screen opened again (as More's login row does) for another country. */
    private static LoginActivity reopen(AppHarness app, String country) throws Exception {
        // Clearing the stored user response signs out locally, with no server call.
        Preferences.getInstance().setUserResponse(null);
        Preferences.getInstance().setCheckedCountry(country);
        // The intent comes from LoginActivity.getStartIntent, so its extras match what the app
        // sends itself.
        return shown((LoginActivity) app.launch(LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())));
    }

    /**
     * Waits for the welcome fragment and then for its phone button to become visible, which may
     * come later than the fragment; returns the same activity for chaining.
     */
    private static LoginActivity shown(LoginActivity login) throws Exception {
        on(login, WelcomeFragment.class);
        assertTrue(waitFor(() -> login.findViewById(R.id.btn_phone).getVisibility() == View.VISIBLE));
        return login;
    }

    /** Waits until the screen is shown. */
    private static void on(LoginActivity activity, Class<? extends Fragment> screen) throws Exception {
        // A missing fragment fails at once; otherwise it must be resumed and have a view.
        Fragment shown = fragment(activity, screen);
        // The failure message lists the activity's texts and the last toast, to show which screen
        // came up instead.
        assertTrue(screen.getSimpleName() + " not shown: " + AppHarness.texts(activity) + " " + ShadowToast.getTextOfLatestToast(),
                shown != null && waitFor(() -> shown.isResumed() && shown.getView() != null));
    }

    /**
     * setText fires the field's text watchers but no key events, and replaces any earlier text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static java.util.List<String> texts(Activity activity) throws InterruptedException {
        // The condition is never true, so waitFor runs out its whole wait and its result is
        // ignored; this gives error texts time to appear before they are read.
        waitFor(() -> false);
        return AppHarness.texts(activity);
    }

    /** Taps the clickable view holding the text, once it is shown. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        // A one-element array lets the lambda keep the view it finds, as a lambda cannot assign a
        // local.
        View[] found = new View[1];
        assertTrue(text, waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null));
        found[0].performClick();
    }

    private static View find(View root, String text) {
        // contentEquals compares with any CharSequence, including styled text held by the
        // TextView.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // Depth-first in child order, so the first match in layout order wins; null when no
        // TextView in the tree holds the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Confirms the SMS dialog the screen shows. */
    private static void acceptSms(LoginActivity login) throws InterruptedException {
        // The dialog's Dialog exists only once it is shown, so the wait comes before the click.
        SmsAcceptDialog dialog = fragment(login, SmsAcceptDialog.class);
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.install_button).performClick();
    }

    /** The WebView's part: loads the confirmation page, follows its link, hands that request to the app's client. */
    private static void confirmPage(LoginActivity login) throws Exception {
        Fragment confirm = fragment(login, ConfirmPhoneFragment.class);
        WebView web = confirm.requireView().findViewById(R.id.view_web);
        // Robolectric's WebView renders nothing, so the page at the last loaded URL is fetched
        // here directly.
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The element with id continue carries the next URL in its href; the test fails and prints
        // the page if it is missing.
        Matcher link = Pattern.compile("id=\"continue\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        Uri next = Uri.parse(link.group(1));
        // Only the app's shouldInterceptRequest is called, with a main-frame GET to that link,
        // marked as a redirect with no gesture.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return next; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /** The provider's part: answers the activity the app started for a result. */
    private static void answer(Activity activity, Intent data) throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Polls for the activity started for a result and keeps it in the array; receiveResult
        // then delivers RESULT_OK with data for that intent's request.
        assertTrue(waitFor(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, data);
    }

    /** Waits for the app to ask for its main screen (other intents, such as a location prompt, are passed over). */
    private static void assertOpensMain(Activity from) throws InterruptedException {
        assertTrue(waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll moves past one
            // intent; that is how other intents are skipped.
            Intent asked = shadowOf(from).getNextStartedActivity();
            return asked != null && asked.getComponent() != null
                    && asked.getComponent().getClassName().equals(GarnetixActivity.class.getName());
        }));
    }

    /** What Facebook's login screen hands back: a LoginClient.Result with the token (the classes are package-private). */
    private static Parcelable facebookResult(String token) throws Exception {
        // The six-argument constructor is looked up by its parameter types; if the SDK's signature
        // differs, this throws NoSuchMethodException.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Constructor<?> request = requestClass.getDeclaredConstructor(LoginBehavior.class, Set.class, DefaultAudience.class,
                String.class, String.class, String.class);
        // setAccessible is needed because the class and its members are not public.
        request.setAccessible(true);
        Object asked = request.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, Set.of("email"), DefaultAudience.FRIENDS,
                "rerequest", "1234", "auth-1");
        // The token's application id 1234 and permission email match the request built above.
        AccessToken accessToken = new AccessToken(token, "1234", "fb-user", Set.of("email"), null, null, null, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        result.setAccessible(true);
        // createTokenResult is static, so it is invoked with a null target.
        return (Parcelable) result.invoke(null, asked, accessToken);
    }
}
