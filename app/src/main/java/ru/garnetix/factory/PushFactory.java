/*
 * Turns an incoming JSON push payload into a typed Push. createPush reads the type string under
 * "t", tests it against the static is* predicates, and builds the matching Push subclass with the
 * request code that codes holds for that same type. Every type accepted by a predicate that
 * createPush uses has an entry in codes, so the lookup on those paths always finds a value. A type
 * that no predicate matches yields null. The predicates are public and static so callers can
 * classify a type string without building a push.
 */
package ru.garnetix.factory;

import java.util.HashMap;

import ru.garnetix.firebase.Push;
import ru.garnetix.firebase.message.BonusPush;
import ru.garnetix.firebase.message.DealPush;
import ru.garnetix.firebase.message.DialogPush;
import ru.garnetix.firebase.message.EntryPush;
import ru.garnetix.firebase.message.MessagePush;
import ru.garnetix.firebase.message.ReadMessagePush;
import ru.garnetix.firebase.message.RemoveMessagePush;
import ru.garnetix.firebase.message.WritingPush;
import ru.garnetix.fragment.entry.AbsEntries;
import ru.garnetix.fragment.wrapper.BonusesWrapper;
import ru.garnetix.fragment.wrapper.DialogsWrapper;
import ru.garnetix.http.json.JSON;

public class PushFactory {
    /**
     * Maps each push type string to the request code its Push later passes to onActivityResult.
     * The three dialog types share one code, so receivers tell them apart by the mode extra
     * DialogPush adds. "shares" maps to a bare 25.
     */
    private HashMap<String, Integer> codes = new HashMap<String, Integer>() {{
        put("ur", AbsEntries.UPDATE);
        put("ir", AbsEntries.INSERT);
        put("dr", AbsEntries.DELETE);

        put("msg_remove", DialogsWrapper.MESSAGE_REMOVE_CODE);
        put("msg_read", DialogsWrapper.READ_MESSAGE_CODE);
        put("writing", DialogsWrapper.WRITING);
        put("msg", DialogsWrapper.MESSAGE_PUSH_CODE);
        put("dialog_create", DialogsWrapper.DIALOG_PUSH_CODE);
        put("dialog_exit", DialogsWrapper.DIALOG_PUSH_CODE);
        put("dialog_change", DialogsWrapper.DIALOG_PUSH_CODE);
        put("bn", BonusesWrapper.BONUS_PUSH_CODE);
        put("shares", 25);
    }};

    public Push createPush(JSON json) {
        String type = json.getString("t");

        // The predicates test disjoint strings, so their order never changes the result. For
        // example, "dialog_exit" fails the first three tests, passes isDialog and becomes a
        // DialogPush carrying DialogsWrapper.DIALOG_PUSH_CODE.
        return isWriting(type)
                ? new WritingPush(json, codes.get(type))
                : isMessage(type)
                    ? new MessagePush(json, codes.get(type))
                    : isRemoveMessage(type)
                        ? new RemoveMessagePush(json, codes.get(type))
                        : isDialog(type)
                            ? new DialogPush(json, codes.get(type))
                            : isReadMessage(type)
                                ? new ReadMessagePush(json, codes.get(type))
                                : isEntry(type)
                                    ? new EntryPush(json, codes.get(type))
                                    : isBonus(type)
                                        ? new BonusPush(json, codes.get(type))
                                        : isDeal(type)
                                            ? new DealPush(json, codes.get(type))
                                            : null;
    }

    public static boolean isWriting(String modelName) {
        return modelName.equals("writing");
    }

    public static boolean isRemoveMessage(String modelName) {
        return modelName.equals("msg_remove");
    }

    public static boolean isReadMessage(String modelName) {
        return modelName.equals("msg_read");
    }

    public static boolean isDialog(String modelName) {
        return modelName.equals("dialog_create") || modelName.equals("dialog_exit") || modelName.equals("dialog_change");
    }

    public static boolean isChat(String modelName) {
        // Covers the dialog, "msg" and "msg_read" types, while "writing" and "msg_remove" return
        // false.
        return isDialog(modelName) || isMessage(modelName) || isReadMessage(modelName);
    }

    public static boolean isEntry(String modelName) {
        return modelName.equals("ir") || modelName.equals("dr") || modelName.equals("ur");
    }

    public static boolean isDeal(String modelName) {
        return modelName.equals("shares");
    }

    public static boolean isMessage(String modelName) {
        return modelName.equals("msg");
    }

    /**
     * Нужно показывать snackbar
     */
    public static boolean isNeedSnack(String modelName) {
        // True for "ir", "dr", "ur" and "bn".
        return isEntry(modelName) || isBonus(modelName);
    }

    public static boolean isBonus(String modelName) {
        return modelName.equals("bn");
    }

}
