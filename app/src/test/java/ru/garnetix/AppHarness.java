package ru.garnetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.activity.StartActivity;
import ru.garnetix.migration.data.Api;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.data.network.RetrofitManager;
import ru.garnetix.migration.entity.retrofit.request.LoginRequest;
import ru.garnetix.migration.entity.retrofit.response.UserResponse;
import ru.garnetix.preferences.Preferences;
import ru.garnetix.migration.data.preferences.PreferencesImpl;
import stub.server.StubServer;

/** Runs the app as its host would: the stand-in server, StartActivity, and each activity the app asks for. */
public final class AppHarness {
    private static StubServer server;
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** The stand-in server, started once per JVM, and the app's dns preference pointed at it. */
    public static StubServer server() throws Exception {
        if (server == null) server = StubServer.start(0);
        PreferencesImpl.getInstance().setDns(server.host());
        return server;
    }

    /** Lets the main looper run, with the clock moving, until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Signs in as a user of the stand-in the way the password screen does on success: user/login, then the user is
     * stored. Returns the stored user's token.
     */
    public static String signIn(String phone, String password) throws Exception {
        Api.INSTANCE.updateDefault(server().host());
        RetrofitManager.INSTANCE.initClients();
        UserResponse user = RepositoryImpl.getInstance().apiLogin(new LoginRequest(phone, password)).blockingGet();
        Preferences.getInstance().setUserResponse(user);
        Preferences.getInstance().setStarted(true);
        return Preferences.getInstance().getToken();
    }

    /** The seeded user of stubs/server/seed.json. */
    public static String signIn() throws Exception {
        return signIn("79990000001", "secret123");
    }

    /** Starts the app and follows it to its main screen. */
    public GarnetixActivity startMain() throws InterruptedException {
        Activity screen = start();
        for (int i = 0; i < 5 && screen != null && !(screen instanceof GarnetixActivity); i++) screen = next(screen);
        if (!(screen instanceof GarnetixActivity)) throw new AssertionError("the app did not reach its main screen: " + screen);
        return (GarnetixActivity) screen;
    }

    /** The first fragment of the given class anywhere in the activity's fragment tree, once it is there. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    public Activity start() {
        installProviders();
        return launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StartActivity.class));
    }

    /** As Android does before an app runs, creates the content providers of the manifest (Facebook's SDK starts from one). */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // As on a device, Downloads lies in the external storage; FileProvider forgets the storage of an earlier test.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity to ask for another one, then starts that. Returns null if none was asked for. */
    public Activity next(Activity from) throws InterruptedException {
        Intent[] asked = new Intent[1];
        // An intent for another app's screen (settings, a picker) is not this app's to start: it is passed over.
        waitFor(() -> (asked[0] = shadowOf(from).getNextStartedActivity()) != null && asked[0].getComponent() != null);
        return asked[0] == null || asked[0].getComponent() == null ? null : launch(asked[0]);
    }

    /** Waits until the list shows the row, then taps it. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until a shown TextView under root has exactly this text, then taps it or its nearest parent listening for clicks. */
    public static void clickText(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        if (!waitFor(() -> (found[0] = withText(root, text)) != null)) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        click(found[0]);
    }

    /** Clicks the view, or the nearest of its parents that listens for clicks. */
    public static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Lets answers already on their way reach the screen. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = withText(((ViewGroup) v).getChildAt(i), text);
                if (in != null) return in;
            }
        }
        return null;
    }

    /** The list with this id on the screen of the fragment, once that fragment is shown. */
    public static androidx.recyclerview.widget.RecyclerView list(FragmentActivity activity, Class<? extends Fragment> screen, int id)
            throws InterruptedException {
        Fragment shown = fragment(activity, screen);
        waitFor(() -> shown.getView() != null && shown.getView().findViewById(id) != null);
        return shown.requireView().findViewById(id);
    }

    /** The list once it holds count rows (and, unless empty, has laid some out). */
    public static androidx.recyclerview.widget.RecyclerView rows(GarnetixActivity main, Class<? extends Fragment> screen, int id, int count)
            throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = list(main, screen, id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0));
        return list;
    }

    /** Opens the More tab and taps one of its rows (R.id.btnBalance, R.id.btnCertificates, ...). */
    public static void openFromMore(GarnetixActivity main, int row) throws InterruptedException {
        tab(main, R.id.nav_more);
        Fragment more = fragment(main, ru.garnetix.migration.module.navigation.more.MoreFragment.class);
        waitFor(() -> more.getView() != null && more.getView().findViewById(row).hasOnClickListeners());
        more.requireView().findViewById(row).performClick();
    }

    /** Selects a tab of the main screen's bottom navigation (R.id.nav_more, ...). */
    public static void tab(GarnetixActivity main, int itemId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(itemId);
    }

    /** The texts a person sees on the activity's screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts shown inside one view (a list row, a screen's root), in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
