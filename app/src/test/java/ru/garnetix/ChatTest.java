/*
 * Exercises the chat screens end to end against the test server's chat store. Each test signs in,
 * starts the main activity and reaches the dialogs list, a chat or its settings through the More
 * tab or a company page, then acts on views and checks both the screen and the store's dialogs and
 * messages. Events from the company side are made by writing to the store directly and then
 * delivering a Firebase push through the app's FCMService. Helpers such as openChat, openSettings,
 * messageRow, choose and confirm wait for each screen or popup to exist before acting, and until
 * turns a check that may throw into a polled condition.
 */
package ru.garnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garnetix.AppHarness.server;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import ru.garnetix.activity.GarnetixActivity;
import ru.garnetix.adapter.chat.ChatAdapter;
import ru.garnetix.adapter.chat.DialogsAdapter;
import ru.garnetix.firebase.FCMService;
import ru.garnetix.fragment.chat.ChatFragment;
import ru.garnetix.fragment.chat.DialogSettingsFragment;
import ru.garnetix.fragment.chat.DialogsFragment;
import ru.garnetix.fragment.chat.MessageInfoFragment;
import ru.garnetix.fragment.wrapper.CompanyWrapper;
import ru.garnetix.fragment.wrapper.DashboardWrapper;
import ru.garnetix.migration.data.network.RetrofitManager;
import ru.garnetix.service.DownloadService;
import ru.garnetix.util.DateUtil;
import stub.server.Chat;
import stub.server.Model;
import stub.server.StubServer;

/** The dialogs list, the chat and the dialog settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The id the tests treat as the signed-in user; dialogs, unread counts, favourites and read
     * marks are all read for this member.
     */
    static final int ME = 1001;

    /** The chat's sounds play (the platform's player knows them). */
    @Before
    public void sounds() {
        // Every media source reports a 300 ms duration with no preparation delay, so the shadow
        // player can prepare and play any sound the chat starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What a row of a list shows, once it is laid out. */
    static List<String> row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the list bind a holder for the position; until then
        // findViewHolderForAdapterPosition gives null, which the wait covers.
        list.scrollToPosition(position);
        AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return AppHarness.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Polls the check through waitFor. An exception, such as a missing row or a null holder,
     * counts as not holding instead of failing the test, and the result tells whether the check
     * held before the wait ended.
     */
    static boolean until(Check check) throws InterruptedException {
        return AppHarness.waitFor(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        });
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** A push as Firebase hands it to the app. */
    static void push(String params) {
        // Creates the app's FCMService through Robolectric and calls onMessageReceived directly
        // with a single params entry; the tests put JSON there with a type t and data d, for
        // example t msg with dialog and message ids.
        Robolectric.setupService(FCMService.class).onMessageReceived(
                new RemoteMessage.Builder("garnetix@fcm.googleapis.com").addData("params", params).build());
    }

    static String name(StubServer server, Chat.Dialog d) {
        // Company id 0 marks the support dialog, which has a fixed title; any other id is looked
        // up in the store's companies.
        return d.companyId == 0 ? "Служба поддержки" : server.store().company(d.companyId).name;
    }

    static int staff(Chat.Dialog d) {
        // The first member other than ME; get throws if there is no such member, so every dialog
        // used with it needs a second member.
        return d.members.stream().filter(m -> m.userId != ME).findFirst().get().userId;
    }

    /** Signs in, starts the app, opens More → chats and taps the dialog's row; the chat once it shows the dialog's messages. */
    static ChatFragment openChat(GarnetixActivity main, Chat.Dialog d) throws Exception {
        AppHarness.openFromMore(main, R.id.btnChats);
        RecyclerView dialogs = AppHarness.list(main, DialogsFragment.class, R.id.rvDialogs);
        DialogsAdapter adapter = (DialogsAdapter) dialogs.getAdapter();
        // A one-cell array so the lambda can record the row whose dialog id matches; the last
        // match wins, and -1 means the dialog is not listed yet.
        int[] at = {-1};
        AppHarness.waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItem(i).getId() == d.id) at[0] = i;
            return at[0] >= 0;
        });
        AppHarness.clickRow(dialogs, at[0]);
        ChatFragment chat = AppHarness.fragment(main, ChatFragment.class);
        RecyclerView messages = AppHarness.list(main, ChatFragment.class, R.id.rvMessageList);
        // The chat counts as open only when its list has as many rows as the store has messages
        // for the dialog, so later row lookups see all of them.
        int count = server().store().chat().messages(d.id).size();
        assertTrue(AppHarness.waitFor(() -> messages.getAdapter().getItemCount() == count));
        return chat;
    }

    /** Taps the open chat's toolbar; its settings screen, once shown. */
    static DialogSettingsFragment openSettings(GarnetixActivity main) throws InterruptedException {
        // The toolbar exists only once the chat screen is laid out; tapping it opens the dialog's
        // settings.
        AppHarness.waitFor(() -> main.findViewById(R.id.chat_toolbar) != null);
        main.findViewById(R.id.chat_toolbar).performClick();
        DialogSettingsFragment settings = AppHarness.fragment(main, DialogSettingsFragment.class);
        AppHarness.waitFor(() -> settings.getView() != null);
        return settings;
    }

    /** The row of the message (by its text) in the chat. */
    static View messageRow(ChatFragment chat, String text) throws InterruptedException {
        RecyclerView list = chat.requireView().findViewById(R.id.rvMessageList);
        // Searches from the newest row down, scrolling each into view through row, so the latest
        // message with that text is found; null if none matches.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            if (row(list, i).contains(text)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    /** Picks an item of the popup menu on screen. */
    static void choose(int itemId) {
        // The popup is the shadow application's latest popup window, with its items in a ListView
        // inside it. An item is picked by menu id rather than by position; if no item has the id,
        // nothing is clicked.
        ListView menu = find(shadowOf(app()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, i);
        }
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: the view itself when it matches, otherwise the first match among its
        // children in order, or null when there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Confirms the yes/cancel dialog shown by the fragment. */
    static void confirm(Fragment owner) throws InterruptedException {
        DialogFragment[] dialog = new DialogFragment[1];
        // Looks for the tag DeleteDialog in the owner's child fragments and waits until the dialog
        // has also created its Dialog, because the positive button lives there; both deleting a
        // message and leaving a dialog use this tag.
        AppHarness.waitFor(() -> (dialog[0] = (DialogFragment) owner.getChildFragmentManager().findFragmentByTag("DeleteDialog")) != null
                && dialog[0].getDialog() != null);
        dialog[0].getDialog().findViewById(R.id.positive_button).performClick();
    }

    /** A picture or document the user picks in the system chooser the chat opened. */
    static void pick(GarnetixActivity main, String fileName, byte[] content) throws Exception {
        // The file is written to the app's cache so that Uri.fromFile points at real bytes for the
        // app to read and upload.
        File file = new File(app().getCacheDir(), fileName);
        Files.write(file.toPath(), content);
        // The attach tap must have started an activity for result; taking it off the shadow's
        // queue means each pick uses up one request.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser offers files of the picked one's kind.
        String kind = (fileName.endsWith(".png") ? "image" : "application") + "/*";
        assertTrue(Arrays.asList(chooser.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains(kind));
        // The result is delivered for that same intent, as a chooser returning the picked file's
        // URI with RESULT_OK.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void dialogsListShowsUnreadCountsAndFavouritesAndANewMessageMovesItsDialogUp() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        GarnetixActivity main = new AppHarness().startMain();
        AppHarness.openFromMore(main, R.id.btnChats);
        RecyclerView list = AppHarness.list(main, DialogsFragment.class, R.id.rvDialogs);

        // Favourites first, then the others, each newest first; each row with its unread count.
        List<Chat.Dialog> expected = new ArrayList<>(chat.dialogs(ME));
        // List.sort is stable, so each group keeps the order chat.dialogs returns; false sorts
        // before true, which puts the favourites first.
        expected.sort(Comparator.comparing((Chat.Dialog d) -> !d.member(ME).favorite));
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == expected.size()));
        for (int i = 0; i < expected.size(); i++) {
            Chat.Dialog d = expected.get(i);
            List<String> shown = row(list, i);
            assertTrue(shown.toString(), shown.contains(name(server, d)));
            // The count is checked only when it is above zero, because a dialog with no unread
            // messages has no number to match.
            if (chat.unread(d, ME) > 0) assertTrue(shown.contains(String.valueOf(chat.unread(d, ME))));
        }
        // The first favourite and the first of the others each stand under their header ("Favorites", "All").
        int favourites = (int) expected.stream().filter(d -> d.member(ME).favorite).count();
        // Position 0 is the first favourite and position favourites is the first ordinary dialog
        // (with 2 favourites, rows 0 and 2). Headers are drawn as item decoration, so the space
        // above those rows must be positive.
        for (int i : new int[] {0, favourites}) {
            row(list, i);
            assertTrue(list.getLayoutManager().getTopDecorationHeight(list.findViewHolderForAdapterPosition(i).itemView) > 0);
        }

        // The salon writes in the oldest ordinary dialog: it moves up to the first ordinary row with one more unread.
        List<Chat.Dialog> ordinary = expected.stream().filter(d -> !d.member(ME).favorite).collect(Collectors.toList());
        // The last ordinary dialog is the oldest in the newest-first order; its unread count is
        // taken before posting, so the row must then show that number plus one.
        Chat.Dialog oldest = ordinary.get(ordinary.size() - 1);
        int before = chat.unread(oldest, ME);
        // The message goes straight into the store; the push that follows carries only the dialog
        // and message ids.
        Chat.Message m = chat.post(oldest.id, staff(oldest), "Ждём вас в пятницу в 18:00", List.of(), "active");
        push("{\"t\":\"msg\",\"d\":{\"dialog\":" + oldest.id + ",\"id\":" + m.id + "}}");
        // The first ordinary row comes right after all the favourites; with 5 dialogs, 3 of them
        // ordinary, that is row 2.
        int top = expected.size() - ordinary.size();
        assertTrue(until(() -> {
            List<String> first = row(list, top);
            // Times are compared in DateUtil's format; message dates are in seconds, hence the ×
            // 1000 to milliseconds.
            return first.contains(name(server, oldest)) && first.contains(String.valueOf(before + 1))
                    && first.stream().anyMatch(t -> t.contains("Ждём вас в пятницу")) && first.contains(DateUtil.createTime(m.date * 1000));
        }));

        // The salon writes in a dialog the list does not hold yet: it joins the list with the time of that message.
        Chat.Dialog fresh = chat.open(102, ME, "Анна Тестова");
        // A dialog that company 102 opens after the list has loaded, so it is absent from the list
        // until the push comes.
        Chat.Message hello = chat.post(fresh.id, staff(fresh), "Анна, для вас есть окно в четверг", List.of(), "active");
        push("{\"t\":\"msg\",\"d\":{\"dialog\":" + fresh.id + ",\"id\":" + hello.id + "}}");
        assertTrue(until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                List<String> shown = row(list, i);
                // The new dialog's row is found by its text, not by its position, and it must show
                // the time of that message.
                if (shown.stream().anyMatch(t -> t.contains("окно в четверг"))) return shown.contains(DateUtil.createTime(hello.date * 1000));
            }
            return false;
        }));
    }

    @Test
    public void chatShowsAndReadsMessagesSendsTextPhotosAndFilesAndTellsThatTheUserTypes() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        Chat.Dialog d = chat.dialogWith(ME, 101);
        GarnetixActivity main = new AppHarness().startMain();
        ChatFragment screen = openChat(main, d);

        // The messages of others are marked read as they come into view.
        assertNotNull(messageRow(screen, "Да, конечно. Суббота, 12:00 подойдёт?"));
        RecyclerView list = screen.requireView().findViewById(R.id.rvMessageList);
        // Messages from others are marked read as they scroll into view, so scrolling to the last
        // row must bring ME's unread count in the store down to zero.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.waitFor(() -> chat.unread(d, ME) == 0));

        // Typing tells the chat host; sending stores the text and shows it.
        EditText input = screen.requireView().findViewById(R.id.message_text);
        // The text holds +, & and %, and the store must get it back exactly, so none of them is
        // changed on the way.
        input.setText("Суббота подходит: маникюр + педикюр & брови, скидка 10%");
        // typedAt becomes set once the store hears that ME is typing in the dialog; changing the
        // field alone must cause this.
        assertTrue(AppHarness.waitFor(() -> chat.typedAt(d.id, ME) != null));
        screen.requireView().findViewById(R.id.sendButton).performClick();
        assertTrue(AppHarness.waitFor(() -> "Суббота подходит: маникюр + педикюр & брови, скидка 10%".equals(chat.last(d).text) && chat.last(d).userId == ME));
        assertNotNull(messageRow(screen, "Суббота подходит: маникюр + педикюр & брови, скидка 10%"));

        // A photo and a document are picked, uploaded to the file host and sent with the next message.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View attach = screen.requireView().findViewById(R.id.attach_button);
        attach.performClick();
        pick(main, "nails.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        RecyclerView attachments = screen.requireView().findViewById(R.id.rvAttachments);
        // Each pick adds a row to the attachments strip: 1 after the photo, 2 after the document.
        assertTrue(AppHarness.waitFor(() -> attachments.getAdapter().getItemCount() == 1));
        attach.performClick();
        pick(main, "price.pdf", "%PDF-1.4 price list".getBytes());
        assertTrue(AppHarness.waitFor(() -> attachments.getAdapter().getItemCount() == 2));
        input.setText("Вот пример и прайс");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        // Both uploads go with the next text, in the order they were picked, so the store's types
        // read image and then file; after sending, the strip is hidden.
        assertTrue(AppHarness.waitFor(() -> chat.last(d).files.size() == 2));
        List<String> types = chat.last(d).files.stream().map(id -> server.store().upload(id).type).collect(Collectors.toList());
        assertEquals(List.of("image", "file"), types);
        assertEquals("Вот пример и прайс", chat.last(d).text);
        assertEquals(View.GONE, attachments.getVisibility());
    }

    @Test
    public void ownMessageIsDeletedAndShowsItsReadersAndTheSalonsTypingAndFileArrive() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        Chat.Dialog d = chat.dialogWith(ME, 101);
        // Both messages are ME's and exist before the app starts. The first is marked read by the
        // company's member, which gives it exactly one reader.
        Chat.Message mine = chat.post(d.id, ME, "Можно прийти на 15 минут раньше?", List.of(), "active");
        chat.read(mine, staff(d));
        Chat.Message mistake = chat.post(d.id, ME, "Опечатка", List.of(), "active");
        GarnetixActivity main = new AppHarness().startMain();
        ChatFragment screen = openChat(main, d);

        // Who read my message: the salon's administrator.
        messageRow(screen, "Можно прийти на 15 минут раньше?").performClick();
        // Tapping a message opens its popup menu; message_info opens the readers screen, which
        // must list the staff member's name as its only row.
        choose(R.id.message_info);
        MessageInfoFragment info = AppHarness.fragment(main, MessageInfoFragment.class);
        assertTrue(until(() -> AppHarness.texts(info.requireView()).contains(chat.memberName(staff(d)))));
        assertEquals(1, ((RecyclerView) info.requireView().findViewById(R.id.readers_list)).getAdapter().getItemCount());
        main.onBackPressed();

        // Deleting my message, after the confirmation.
        ChatFragment back = AppHarness.fragment(main, ChatFragment.class);
        // The chat fragment is looked up again after back, and the wait covers both its return to
        // resumed and the row being bound.
        assertTrue(until(() -> back.isResumed() && messageRow(back, "Опечатка") != null));
        messageRow(back, "Опечатка").performClick();
        // The delete action is the item with id ivCheckbox. It asks for confirmation first; then
        // the store sets the message's status to removed and its row leaves the list.
        choose(R.id.ivCheckbox);
        confirm(back);
        assertTrue(AppHarness.waitFor(() -> "removed".equals(mistake.status)));
        assertTrue(until(() -> messageRow(back, "Опечатка") == null));

        // The salon types, then sends a file; the user downloads it.
        push("{\"t\":\"writing\",\"p\":\"101\",\"d\":{\"dialog\":" + d.id + ",\"user\":" + staff(d) + "}}");
        // A writing push names the dialog and the member who types; the indicator must show that
        // member's name followed by the typing string.
        TextView typing = back.requireView().findViewById(R.id.typing_indicator);
        assertTrue(AppHarness.waitFor(() -> typing.getVisibility() == View.VISIBLE
                && typing.getText().toString().startsWith(chat.memberName(staff(d)) + " " + main.getString(R.string.typing))));
        // The bytes are UTF-8 text, so the downloaded copy can be compared as a string at the end.
        byte[] price = "Маникюр 1500, педикюр 2800".getBytes("UTF-8");
        Model.Upload up = server.store().addUpload("prices.txt", "file", price);
        // A message with empty text and one upload id; once it is in the list, the typing
        // indicator must be hidden.
        Chat.Message file = chat.post(d.id, staff(d), "", List.of(up.id), "active");
        push("{\"t\":\"msg\",\"d\":{\"dialog\":" + d.id + ",\"id\":" + file.id + "}}");
        RecyclerView list = back.requireView().findViewById(R.id.rvMessageList);
        assertTrue(AppHarness.waitFor(() -> ((ChatAdapter) list.getAdapter()).containsMessage(file.id)));
        assertTrue(AppHarness.waitFor(() -> typing.getVisibility() != View.VISIBLE));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file message is the last row; its nested files list must bind its first item before
        // that item can be tapped.
        RecyclerView files = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.files);
        assertTrue(AppHarness.waitFor(() -> files.findViewHolderForAdapterPosition(0) != null));
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Services started by the tap come off the shadow's queue one at a time; ones without a
        // component or of another class are skipped until the DownloadService intent is found, or
        // until null when none is left.
        Intent download = shadowOf(app()).getNextStartedService();
        while (download != null && (download.getComponent() == null || !download.getComponent().getClassName().equals(DownloadService.class.getName()))) {
            download = shadowOf(app()).getNextStartedService();
        }
        assertNotNull(download);
        // The download uses RetrofitManager's OkHttp client, so the host rewrite must be in place
        // before the service runs.
        cdnIsTheStandIn(server);
        // The service runs on the test thread: create and then handleIntent process the download
        // synchronously, so the notification exists right afterwards.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // The completion notification is read by id 45 from the shadow NotificationManager; its
        // title must be the loading-completed string.
        Notification done = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(45);
        assertEquals(main.getString(R.string.loading_is_completed), done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification hands the saved file to a viewer through the app's content URI.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The URI has the content scheme rather than a file path; reading it through the content
        // resolver must give back the uploaded text.
        assertEquals("content", open.getData().getScheme());
        assertEquals("Маникюр 1500, педикюр 2800", new String(app().getContentResolver().openInputStream(open.getData()).readAllBytes(), "UTF-8"));
    }

    /** The file host's links name the media CDN; here its name leads to the stand-in, as a DNS entry would. */
    static void cdnIsTheStandIn(StubServer server) {
        // Swaps the shared client for a copy with one more interceptor. Only hosts ending in
        // .media-cdn.example are rewritten: that suffix becomes garnetix.test on the test server's
        // port, so files.media-cdn.example/a goes to files.garnetix.test:port/a. Every other
        // request passes through unchanged.
        OkHttpClient client = RetrofitManager.INSTANCE.getOkHttpClient();
        RetrofitManager.INSTANCE.setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (!url.host().endsWith(".media-cdn.example")) return chain.proceed(chain.request());
            HttpUrl local = url.newBuilder().host(url.host().replace("media-cdn.example", "garnetix.test")).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }).build());
    }

    @Test
    public void theFirstMessageToACompanyCreatesTheDialog() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        Model.Company nails = server.store().company(103);
        GarnetixActivity main = new AppHarness().startMain();
        DashboardWrapper home = AppHarness.fragment(main, DashboardWrapper.class);
        // The company page is opened directly in the home wrapper, for company 103, which is shown
        // below to have no dialog with ME yet.
        home.replaceFragment(CompanyWrapper.newInstance(nails.id, nails.name));
        // The chat button exists only once the company page is laid out, and it gets its listener
        // later, so the test waits for both.
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.btnChat) != null && main.findViewById(R.id.btnChat).hasOnClickListeners()));
        main.findViewById(R.id.btnChat).performClick();
        ChatFragment screen = AppHarness.fragment(main, ChatFragment.class);
        assertTrue(AppHarness.waitFor(() -> screen.getView() != null));
        assertEquals(null, chat.dialogWith(ME, nails.id));

        EditText input = screen.requireView().findViewById(R.id.message_text);
        input.setText("Здравствуйте! Есть окно на маникюр + педикюр & брови в субботу? Скидка 10%");
        screen.requireView().findViewById(R.id.sendButton).performClick();
        // The first send creates the dialog in the store, with two members, and stores the text as
        // its last message.
        assertTrue(AppHarness.waitFor(() -> chat.dialogWith(ME, nails.id) != null));
        Chat.Dialog created = chat.dialogWith(ME, nails.id);
        assertEquals("Здравствуйте! Есть окно на маникюр + педикюр & брови в субботу? Скидка 10%", chat.last(created).text);
        assertEquals(2, created.members.size());

        // The next message goes into the created dialog.
        input.setText("И маникюр тоже");
        // The second message lands in the same dialog, which then holds exactly two.
        screen.requireView().findViewById(R.id.sendButton).performClick();
        assertTrue(AppHarness.waitFor(() -> "И маникюр тоже".equals(chat.last(created).text)));
        assertEquals(2, chat.messages(created.id).size());
    }

    @Test
    public void dialogSettingsMarkAFavouriteSwitchNotificationsAndLeave() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        // The barbershop starts a new dialog with the client.
        Chat.Dialog d = chat.open(102, ME, "Анна Тестова");
        // A fresh dialog opened by company 102 with one message from its staff, so it starts as
        // neither favourite nor muted.
        chat.post(d.id, staff(d), "Анна, у нас открылась запись на камуфляж седины", List.of(), "active");
        GarnetixActivity main = new AppHarness().startMain();
        openChat(main, d);
        DialogSettingsFragment settings = openSettings(main);
        SwitchCompat favourite = settings.requireView().findViewById(R.id.favorites_switch);
        assertFalse(favourite.isChecked());

        favourite.performClick();
        // Each tap must flip the store's favourite flag; settle between taps lets the previous
        // answer reach the screen before the next tap.
        assertTrue(AppHarness.waitFor(() -> d.member(ME).favorite));
        // A second tap on the same screen takes it back, and a third marks it again.
        AppHarness.settle();
        favourite.performClick();
        assertTrue(AppHarness.waitFor(() -> !d.member(ME).favorite));
        AppHarness.settle();
        favourite.performClick();
        assertTrue(AppHarness.waitFor(() -> d.member(ME).favorite));
        // Back on the list, once the app has the answer, the new favourite stands first; then its settings again.
        AppHarness.settle();
        // Two backs: settings to chat, then chat to the dialogs list.
        main.onBackPressed();
        AppHarness.settle();
        main.onBackPressed();
        DialogsFragment list = AppHarness.fragment(main, DialogsFragment.class);
        assertTrue(AppHarness.waitFor(() -> list.isResumed() && list.getView() != null));
        RecyclerView shown = list.requireView().findViewById(R.id.rvDialogs);
        // As a favourite, the dialog must now be the list's first row.
        assertTrue(AppHarness.waitFor(() -> ((DialogsAdapter) shown.getAdapter()).getItem(0).getId() == d.id));
        AppHarness.clickRow(shown, 0);
        DialogSettingsFragment again = openSettings(main);
        SwitchCompat notifications = again.requireView().findViewById(R.id.notification_switch);
        // Notifications start on; one tap turns the store's notify flag off and leaves the switch
        // unchecked.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertTrue(AppHarness.waitFor(() -> !d.member(ME).notify));
        assertFalse(notifications.isChecked());

        again.requireView().findViewById(R.id.exit).performClick();
        // Leaving asks for the DeleteDialog confirmation. After it, the store marks ME as exited
        // and dialogs(ME) drops the dialog; the settings screen is removed, and no row of the
        // resumed list has the dialog's id.
        confirm(again);
        assertTrue(AppHarness.waitFor(() -> d.member(ME).exited));
        assertFalse(chat.dialogs(ME).contains(d));
        assertTrue(AppHarness.waitFor(() -> list.isResumed() && !again.isAdded()));
        DialogsAdapter rows = (DialogsAdapter) ((RecyclerView) list.requireView().findViewById(R.id.rvDialogs)).getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) assertTrue(rows.getItem(i).getId() != d.id);
    }

    @Test
    public void anEmptyMessageIsNotSentAndAFailedOneCanBeSentAgain() throws Exception {
        StubServer server = server();
        AppHarness.signIn();
        Chat chat = server.store().chat();
        // Company id 0 is the support dialog.
        Chat.Dialog d = chat.dialogWith(ME, 0);
        GarnetixActivity main = new AppHarness().startMain();
        ChatFragment screen = openChat(main, d);
        View send = screen.requireView().findViewById(R.id.sendButton);
        EditText input = screen.requireView().findViewById(R.id.message_text);

        // Counts the requests logged so far, then taps send with an empty field. A wait on a check
        // that never holds runs its whole course, and none of the requests logged since may be a
        // dialog/message call.
        int calls = server.store().requests().size();
        send.performClick();
        AppHarness.waitFor(() -> false);
        assertFalse(server.store().requests().subList(calls, server.store().requests().size()).stream().anyMatch(r -> r.contains("dialog/message")));

        // Sent while the user is out of the dialog (left on another device): the message is marked failed.
        d.member(ME).exited = true;
        // With ME marked exited in the store, the send fails: the app shows ErrorDialog and the
        // message row shows its error view.
        input.setText("Не приходит код из СМС");
        send.performClick();
        assertTrue(AppHarness.waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("ErrorDialog") != null));
        View failed = messageRow(screen, "Не приходит код из СМС");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.error_view).getVisibility());

        // Back in the dialog, the failed message is sent again from its menu.
        d.member(ME).exited = false;
        ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("ErrorDialog")).dismissAllowingStateLoss();
        // The flag is cleared and the error dialog dismissed before the retry, so the tap reaches
        // the row; retry_send from its menu sends the message again, and once stored the row's
        // error mark hides.
        failed.performClick();
        choose(R.id.retry_send);
        assertTrue(AppHarness.waitFor(() -> "Не приходит код из СМС".equals(chat.last(d).text)));
        assertTrue(until(() -> messageRow(screen, "Не приходит код из СМС").findViewById(R.id.error_view).getVisibility() != View.VISIBLE));
    }
}
