/*
 * Robolectric tests drive the More screen and the profile against a StubServer, checking what the
 * screens show and what the server's in-memory store records. Each test gets the server from
 * AppHarness, signs a user in, starts GarnetixActivity and reaches MoreFragment or
 * ProfileFragment. The helpers split the shared steps: profileOf handles sign-in and navigation,
 * type handles form input, shown finds a child dialog once it is ready, and picture writes a real
 * image file. Checks poll through AppHarness.waitFor because network replies and fragment
 * transactions finish later on the loopers. The theme test puts back the theme preferences and
 * night mode it changes, and the cancellation test resets the RxJava error handler in a finally
 * block.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.dialog.ChangeStartOfWeekDialog;
import ru.garnetix.fragment.HelpFragment;
import ru.garnetix.fragment.wrapper.BalanceWrapper;
import ru.garnetix.fragment.wrapper.BonusesWrapper;
import ru.garnetix.fragment.wrapper.DialogsWrapper;
import ru.garnetix.fragment.wrapper.DiscountsWrapper;
import ru.garnetix.migration.common.DeleteDialog;
import ru.garnetix.migration.data.Api;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.data.network.AuthService;
import ru.garnetix.migration.data.network.RetrofitManager;
import ru.garnetix.migration.entity.retrofit.request.LoginRequest;
import ru.garnetix.migration.entity.retrofit.response.UserResponse;
import ru.garnetix.migration.module.auth.lang.ChangeLangFragment;
import ru.garnetix.migration.module.navigation.more.MoreFragment;
import ru.garnetix.migration.module.navigation.more.profile.DeleteProfileDialog;
import ru.garnetix.migration.module.navigation.more.profile.ProfileFragment;
import ru.garnetix.migration.module.navigation.more.profile.info.UserBottomDialog;
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordBottomDialog;
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.util.DateUtil;
import ru.garnetix.view.CalendarChooseView;
import stub.server.Model;
import stub.server.StubServer;

/** More and the profile. Tests that change an account use a client of their own. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Signs in as a new client of the stand-in and opens their profile from More. */
    static ProfileFragment profileOf(Model.User u, String password, AppHarness app) throws Exception {
        AppHarness.signIn(u.number, password);
        GarnetixActivity main = app.startMain();
        AppHarness.openFromMore(main, R.id.clientInfoArea);
        ProfileFragment profile = AppHarness.fragment(main, ProfileFragment.class);
        // Waits until the fragment is resumed and its view shows the user's name, which proves the
        // profile data has arrived. assertTrue fails the test if the wait runs out, so callers
        // always get a loaded profile.
        assertTrue(AppHarness.waitFor(() -> profile.isResumed() && AppHarness.texts(profile.requireView()).contains(u.name)));
        return profile;
    }

    /**
     * Writes into the EditText held by the TextInputLayout with this id. A ClassCastException
     * follows if the id names some other kind of view.
     */
    static void type(View screen, int field, String text) {
        ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Polls the owner's child fragment manager and returns the first fragment of the requested
     * type once it is usable: a plain fragment needs its view, and a DialogFragment needs its
     * dialog. The one-element array lets the lambda keep what it found, because a lambda can only
     * capture effectively final locals.
     */
    static <T extends Fragment> T shown(Fragment owner, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        // && binds tighter than ||, so the condition reads as (found and has a view) or (found is
        // a DialogFragment with a dialog). instanceof is false for null, which covers the case
        // where nothing has been found yet.
        AppHarness.waitFor(() -> (found[0] = owner.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && ((Fragment) found[0]).getView() != null
                || found[0] instanceof DialogFragment && ((DialogFragment) found[0]).getDialog() != null);
        // The wait's result is not checked, so on a timeout this returns whatever was last seen,
        // possibly null, and the caller meets it on its next call.
        return type.cast(found[0]);
    }

    /**
     * Writes a 64 by 48 ARGB_8888 bitmap as a PNG at quality 100 into the app's cache directory
     * and returns the file. The picker result can then point at a file URI that really holds an
     * image.
     */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void moreShowsTheUserWithBalanceAndBonusesAndOpensEachItem() throws Exception {
        StubServer server = AppHarness.server();
        AppHarness.signIn();
        Model.User anna = server.store().userByNumber("79990000001");
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.tab(main, R.id.nav_more);
        MoreFragment more = AppHarness.fragment(main, MoreFragment.class);
        // Only the RUB entries are summed, for both balance and bonuses. The screen text is
        // matched through float-to-string concatenation, so a sum of 1500.0 is expected as "1500.0
        // RUB".
        double balance = anna.balances.stream().filter(a -> a.iso.equals("RUB")).mapToDouble(a -> a.value).sum();
        double bonuses = anna.bonuses.stream().filter(a -> a.iso.equals("RUB")).mapToDouble(a -> a.value).sum();
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(more.requireView()).containsAll(List.of(
                anna.name, anna.email, (float) balance + " RUB", (float) bonuses + " RUB"))));

        // Each row pairs the view id of a More item with the fragment class it must open. The loop
        // opens each one, waits for it to resume, goes back, and waits until it is detached, so
        // every item starts again from More.
        Object[][] items = {{R.id.clientInfoArea, ProfileFragment.class}, {R.id.btnBalance, BalanceWrapper.class},
                {R.id.btnBonuses, BonusesWrapper.class}, {R.id.btnChats, DialogsWrapper.class},
                {R.id.btnDiscounts, DiscountsWrapper.class},
                {R.id.btnLanguage, ChangeLangFragment.class}, {R.id.btnHelp, HelpFragment.class}};
        for (Object[] item : items) {
            AppHarness.openFromMore(main, (Integer) item[0]);
            @SuppressWarnings("unchecked") Fragment opened = AppHarness.fragment(main, (Class<Fragment>) item[1]);
            assertTrue(item[1].toString(), AppHarness.waitFor(opened::isResumed));
            // The help screen's email button must start an ACTION_VIEW intent with a mailto URI.
            // Robolectric records the intent instead of launching anything.
            if (opened instanceof HelpFragment) {
                opened.requireView().findViewById(R.id.send_email_button).performClick();
                Intent mail = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, mail.getAction());
                assertEquals("mailto", mail.getData().getScheme());
            }
            main.onBackPressed();
            AppHarness.waitFor(() -> !opened.isAdded());
        }
    }

    @Test
    public void profileChangesNameEmailPasswordAndPictureAndTheyLastAfterAReload() throws Exception {
        StubServer server = AppHarness.server();
        Model.User boris = server.store().addUser("Борис Новиков", "79990000077", "borispass1", "boris@example.test");
        // The email starts out confirmed so the test can see the server reset emailConfirmed to 0
        // once the email changes.
        boris.emailConfirmed = 1;
        AppHarness app = new AppHarness();
        ProfileFragment profile = profileOf(boris, "borispass1", app);
        GarnetixActivity main = (GarnetixActivity) profile.requireActivity();

        // Name and email.
        profile.requireView().findViewById(R.id.clientInfoArea).performClick();
        UserBottomDialog user = shown(profile, UserBottomDialog.class);
        type(user.requireView(), R.id.name_field, "Борис Орлов");
        type(user.requireView(), R.id.email_field, "orlov@example.test");
        user.requireView().findViewById(R.id.btnChangeProfile).performClick();
        // The change is first checked in the server's store, and then on the profile screen once
        // the reply has been applied there.
        assertTrue(AppHarness.waitFor(() -> "Борис Орлов".equals(boris.name)));
        assertEquals("orlov@example.test", boris.email);
        assertEquals(0, boris.emailConfirmed);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(profile.requireView()).containsAll(List.of("Борис Орлов", "orlov@example.test"))));

        // Password.
        profile.requireView().findViewById(R.id.btnSend).performClick();
        PasswordBottomDialog password = shown(profile, PasswordBottomDialog.class);
        type(password.requireView(), R.id.new_password_field, "orlovpass2");
        type(password.requireView(), R.id.repeat_password_field, "orlovpass2");
        password.requireView().findViewById(R.id.btnSend).performClick();
        assertTrue(AppHarness.waitFor(() -> "orlovpass2".equals(boris.password)));
        // The success toast is the app's sign that it handled the server's reply, not just that it
        // sent the request.
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.successful_password).equals(ShadowToast.getTextOfLatestToast())));

        // Picture: picked, cropped, uploaded to the file host, then saved as the user's icon.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoPickerAvailabilityChecker.getPhotoReadPermission());
        profile.requireView().findViewById(R.id.cvIcon).performClick();
        // The picker is started for a result, and the test answers it with the PNG written by
        // picture().
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("boris.png"))));
        // app.next returns the next activity the app started, here the uCrop screen. It is already
        // finishing, so its result code and intent are handed back to the main activity by hand.
        Activity crop = app.next(main);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getClass().getName());
        assertTrue(crop.isFinishing());
        shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload is done once the user has a non-zero icon id. That id must name an upload in
        // the server's store and must also be saved in the locally stored user.
        assertTrue(AppHarness.waitFor(() -> boris.iconId != 0));
        assertNotNull(server.store().upload(boris.iconId));
        assertTrue(AppHarness.waitFor(() -> Preferences.getInstance().getUser().getIcon() != null
                && Preferences.getInstance().getUser().getIcon().getId() == boris.iconId));

        // A new start of the app shows the saved name; the new password signs in.
        GarnetixActivity again = new AppHarness().startMain();
        AppHarness.tab(again, R.id.nav_more);
        MoreFragment more = AppHarness.fragment(again, MoreFragment.class);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(more.requireView()).contains("Борис Орлов")));
        // Signing in through the repository with the new password proves the server holds it, not
        // just the app. blockingGet waits for the single reply.
        UserResponse signIn = RepositoryImpl.getInstance().apiLogin(new LoginRequest("79990000077", "orlovpass2")).blockingGet();
        assertFalse(signIn.isError());
    }

    @Test
    public void deletedAccountIsSignedOutAndItsNumberNoLongerSignsIn() throws Exception {
        StubServer server = AppHarness.server();
        // A null email means the account has no address at all.
        Model.User vera = server.store().addUser("Вера Смирнова", "79990000078", "verapass1", null);
        ProfileFragment profile = profileOf(vera, "verapass1", new AppHarness());

        // Deletion takes two confirmations: DeleteDialog's positive button opens
        // DeleteProfileDialog, whose positive button sends the deactivation.
        profile.requireView().findViewById(R.id.btnProfileRemove).performClick();
        DeleteDialog warning = shown(profile, DeleteDialog.class);
        warning.getDialog().findViewById(R.id.positive_button).performClick();
        DeleteProfileDialog delete = shown(profile, DeleteProfileDialog.class);
        delete.getDialog().findViewById(R.id.positive_button).performClick();

        // After deactivation the app must clear its own authentication, and the server must hold
        // no session for the user's id.
        assertTrue(AppHarness.waitFor(() -> vera.deactivated));
        assertTrue(AppHarness.waitFor(() -> !Preferences.getInstance().isUserAuthenticated()));
        assertTrue(server.store().sessions().stream().noneMatch(s -> s.userId == vera.id));
        UserResponse signIn = RepositoryImpl.getInstance().apiLogin(new LoginRequest("79990000078", "verapass1")).blockingGet();
        assertTrue(signIn.isError());
        // The refused sign-in must carry error code 22, compared as a string.
        assertEquals("22", String.valueOf(signIn.getError().getCode()));
    }

    @Test
    public void deletionCancelledBeforeItsAnswerLeavesTheAppRunning() throws Exception {
        StubServer server = AppHarness.server();
        Model.User ilya = server.store().addUser("Илья Орлов", "79990000080", "ilyapass1", null);
        ProfileFragment profile = profileOf(ilya, "ilyapass1", new AppHarness());
        // The deactivation is on its way when the dialog is cancelled, and reaches the stand-in only once the dialog is gone.
        java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch gone = new java.util.concurrent.CountDownLatch(1);
        // over records that the interceptor has returned or thrown, whichever way the call ended.
        java.util.concurrent.atomic.AtomicBoolean over = new java.util.concurrent.atomic.AtomicBoolean();
        RetrofitManager.INSTANCE.setOkHttpClient(RetrofitManager.INSTANCE.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only requests whose path ends in user/deactivate are held back; every other request
            // passes straight through.
            if (!chain.request().url().encodedPath().endsWith("user/deactivate")) return chain.proceed(chain.request());
            sent.countDown();
            try {
                gone.await();
                return chain.proceed(chain.request());
            } catch (InterruptedException e) {
                // An interruption becomes an InterruptedIOException, so OkHttp treats it as an I/O
                // failure of the call.
                throw new java.io.InterruptedIOException();
            } finally {
                over.set(true);
            }
        }).build());
        // The AuthService is rebuilt after the client is replaced, so that its calls run through
        // the interceptor.
        RetrofitManager.INSTANCE.setAuthService(RetrofitManager.INSTANCE.createRetrofit(Api.INSTANCE.getAuth()).create(AuthService.class));

        profile.requireView().findViewById(R.id.btnProfileRemove).performClick();
        shown(profile, DeleteDialog.class).getDialog().findViewById(R.id.positive_button).performClick();
        DeleteProfileDialog delete = shown(profile, DeleteProfileDialog.class);
        List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors that RxJava cannot deliver to any subscriber go into this list instead of the
        // default handler. A reply landing after the dialog is gone would end up here.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            delete.getDialog().findViewById(R.id.positive_button).performClick();
            // Cancelling only counts if the request is already in flight, so the test waits up to
            // ten seconds for it to reach the interceptor.
            assertTrue(sent.await(10, java.util.concurrent.TimeUnit.SECONDS));
            delete.getDialog().findViewById(R.id.cancel_button).performClick();
            // The dialog counts as gone once it has no activity, and only then is the request let
            // through to the server.
            assertTrue(AppHarness.waitFor(() -> delete.getActivity() == null));
            gone.countDown();
            assertTrue(AppHarness.waitFor(over::get));
            // settle gives the late reply time to be handled before the error list is checked.
            AppHarness.settle();
            assertEquals(List.of(), crashes);
        } finally {
            // reset restores the default RxJava handlers even when an assertion has failed.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void firstDayOfWeekIsFollowedByTheCalendarsThenLogoutAndTheTheme() throws Exception {
        StubServer server = AppHarness.server();
        // The session token is kept so the logout check can look it up in the server's store.
        String token = AppHarness.signIn();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.clientInfoArea);
        ProfileFragment profile = AppHarness.fragment(main, ProfileFragment.class);
        AppHarness.waitFor(profile::isResumed);

        // Sunday first: stored, shown in the profile and followed by the booking calendar.
        profile.requireView().findViewById(R.id.btnBonuses).performClick();
        ChangeStartOfWeekDialog week = AppHarness.fragment(main, ChangeStartOfWeekDialog.class);
        AppHarness.waitFor(week::isResumed);
        week.requireView().findViewById(R.id.cb_menu_sunday).performClick();
        // The choice is stored as soon as it is clicked, before the dialog closes.
        assertEquals(2, Preferences.getInstance().getCurrentStartDayOfWeek());
        main.onBackPressed();
        ProfileFragment back = AppHarness.fragment(main, ProfileFragment.class);
        assertTrue(AppHarness.waitFor(() -> back.getView() != null
                && AppHarness.texts(back.requireView()).contains(main.getString(R.string.start_day_of_week_sunday))));
        // A freshly inflated calendar reads the stored start day, so the name in its first day
        // cell must be Sunday's.
        View calendar = LayoutInflater.from(main).inflate(R.layout.dialog_calendar, null);
        CalendarChooseView view = calendar.findViewById(R.id.calendar_view);
        // The day list is reached by position, as the second child of the view's first child, so
        // this line depends on how CalendarChooseView lays out its children.
        RecyclerView days = (RecyclerView) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(1);
        // Creating and binding the holder for position 0 by hand renders the first cell without
        // needing a layout pass.
        RecyclerView.ViewHolder first = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(first, 0);
        assertEquals(DateUtil.getDayName(Calendar.SUNDAY), ((TextView) first.itemView.findViewById(R.id.week_day)).getText().toString());
        Preferences.getInstance().setStartDayOfWeek(0);
        main.onBackPressed();

        // Logout ends the session; More then offers to sign in.
        MoreFragment more = AppHarness.fragment(main, MoreFragment.class);
        AppHarness.waitFor(() -> more.isResumed() && more.requireView().findViewById(R.id.btnLogout).isShown());
        more.requireView().findViewById(R.id.btnLogout).performClick();
        // Logout must both remove the token from the server's sessions and clear local
        // authentication.
        assertTrue(AppHarness.waitFor(() -> server.store().userByToken(token) == null
                && !Preferences.getInstance().isUserAuthenticated()));
        // After logout, More is looked up again rather than reusing the earlier reference.
        MoreFragment guest = AppHarness.fragment(main, MoreFragment.class);
        assertTrue(AppHarness.waitFor(() -> guest.requireView().findViewById(R.id.btnAuth).isShown()));

        // Theme: following the system is switched off, then the dark theme restarts the screen in dark.
        boolean followed = Preferences.getInstance().isFollowSystemTheme();
        androidx.appcompat.widget.SwitchCompat follow = guest.requireView().findViewById(R.id.theme_switch);
        // The switch is clicked only when it is checked, so following is off afterwards whatever
        // state the test started in.
        if (follow.isChecked()) follow.performClick();
        assertFalse(Preferences.getInstance().isFollowSystemTheme());
        View dark = guest.requireView().findViewById(R.id.dark_theme_button);
        assertTrue(dark.isShown());
        dark.performClick();
        assertTrue(Preferences.getInstance().isDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Choosing dark finishes this activity and starts a new GarnetixActivity, which
        // Robolectric records without launching.
        assertTrue(main.isFinishing());
        assertEquals(GarnetixActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Preferences.getInstance().setLightTheme();
        Preferences.getInstance().setFollowSystemTheme(followed);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void aNameIsSavedWithoutAnEmail() throws Exception {
        // The user has no email, and the form is sent with only the name changed; the name must
        // still reach the server.
        Model.User olga = AppHarness.server().store().addUser("Ольга Лебедева", "79990000079", "olgapass1", null);
        ProfileFragment profile = profileOf(olga, "olgapass1", new AppHarness());
        profile.requireView().findViewById(R.id.clientInfoArea).performClick();
        UserBottomDialog user = shown(profile, UserBottomDialog.class);
        type(user.requireView(), R.id.name_field, "Ольга Соколова");
        user.requireView().findViewById(R.id.btnChangeProfile).performClick();
        assertTrue(AppHarness.waitFor(() -> "Ольга Соколова".equals(olga.name)));
    }

    @Test
    public void profileFormsCheckTheirFieldsBeforeSavingAndTheStandInRejectsAShortPassword() throws Exception {
        StubServer server = AppHarness.server();
        AppHarness.signIn();
        Model.User anna = server.store().userByNumber("79990000001");
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.clientInfoArea);
        ProfileFragment profile = AppHarness.fragment(main, ProfileFragment.class);
        AppHarness.waitFor(profile::isResumed);
        // This is the number of requests the server has logged so far. Only requests from this
        // index on are checked later for user/save.
        int calls = server.store().requests().size();

        profile.requireView().findViewById(R.id.clientInfoArea).performClick();
        UserBottomDialog user = shown(profile, UserBottomDialog.class);
        // An empty name is stopped in the form, and the error shows on the name field.
        type(user.requireView(), R.id.name_field, "");
        user.requireView().findViewById(R.id.btnChangeProfile).performClick();
        assertEquals(main.getString(R.string.error_field_must_not_be_empty),
                ((TextInputLayout) user.requireView().findViewById(R.id.name_field)).getError().toString());
        type(user.requireView(), R.id.name_field, "Анна");
        // A value with nothing after the @ must give the email field an error.
        type(user.requireView(), R.id.email_field, "anna@");
        user.requireView().findViewById(R.id.btnChangeProfile).performClick();
        assertNotNull(((TextInputLayout) user.requireView().findViewById(R.id.email_field)).getError());
        // dismissAllowingStateLoss closes the dialog without throwing even if the state has
        // already been saved.
        user.dismissAllowingStateLoss();

        profile.requireView().findViewById(R.id.btnSend).performClick();
        PasswordBottomDialog password = shown(profile, PasswordBottomDialog.class);
        type(password.requireView(), R.id.new_password_field, "newpass42");
        type(password.requireView(), R.id.repeat_password_field, "newpass24");
        password.requireView().findViewById(R.id.btnSend).performClick();
        assertEquals(main.getString(R.string.error_password_not_equals),
                ((TextInputLayout) password.requireView().findViewById(R.id.repeat_password_field)).getError().toString());
        // The condition never holds, so the wait runs its full length and queued work can finish
        // before the request log is read.
        AppHarness.waitFor(() -> false);
        // None of the requests sent since the count contains user/save, so no invalid form reached
        // the server.
        assertTrue(server.store().requests().subList(calls, server.store().requests().size()).stream().noneMatch(r -> r.contains("user/save")));

        // Equal but too short: the app sends it, the stand-in refuses and the password stays.
        type(password.requireView(), R.id.new_password_field, "abc");
        type(password.requireView(), R.id.repeat_password_field, "abc");
        password.requireView().findViewById(R.id.btnSend).performClick();
        // The server's refusal comes back as a toast whose text contains "6".
        assertTrue(AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("6")));
        assertEquals("secret123", anna.password);
        // The dialog stays open after the refusal, so the user can try again.
        assertTrue(password.isAdded());
    }
}
