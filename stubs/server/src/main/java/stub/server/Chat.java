// Stand-in for the app's backend hosts: the chat's state (dialogs, members, messages), not the real service.
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Dialogs between a client and a company's staff, seeded from seed.json ("dialogs", "chat_messages").
 * Times are Unix seconds. Every method holds the Store's lock, as the server does during a call, so
 * tests may call them from their own thread (e.g. to write as the salon's staff).
 */
public final class Chat {
    public static final class Member {
        public int userId;
        public String name;
        /** "user" for the client, "support" for the company's staff. */
        public String role = "user";
        public boolean favorite;
        public boolean notify = true;
        public boolean exited;
    }

    public static final class Dialog {
        public int id;
        /** 0 for the app's own support. */
        public int companyId;
        public String concept = "support";
        public long created;
        public List<Member> members = new ArrayList<>();

        public Member member(int userId) {
            return members.stream().filter(m -> m.userId == userId).findFirst().orElse(null);
        }
    }

    public static final class Message {
        public int id;
        public int dialogId;
        public int userId;
        public String text;
        /** Ids of files uploaded to the file host. */
        public List<Integer> files = new ArrayList<>();
        public long date;
        /** active, removed or systems. */
        public String status = "active";
        /** Reader id -> when read. */
        public Map<Integer, Long> readBy = new LinkedHashMap<>();
    }

    private final Object lock;
    private final List<Dialog> dialogs;
    private final List<Message> messages;
    /** "dialog:user" -> when that user last said they were typing. */
    private final Map<String, Long> typing = new LinkedHashMap<>();

    Chat(Object lock, List<Dialog> dialogs, List<Message> messages) {
        this.lock = lock;
        this.dialogs = dialogs;
        this.messages = messages;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The user's dialogs (left ones excluded), the latest activity first. */
    public List<Dialog> dialogs(int userId) {
        synchronized (lock) {
            return dialogs.stream().filter(d -> d.member(userId) != null && !d.member(userId).exited)
                    .sorted(Comparator.comparingLong(this::date).reversed()).collect(Collectors.toList());
        }
    }

    public Dialog dialog(int id) {
        synchronized (lock) {
            return dialogs.stream().filter(d -> d.id == id).findFirst().orElse(null);
        }
    }

    /** The user's open support dialog with the company, or null. */
    public Dialog dialogWith(int userId, int companyId) {
        synchronized (lock) {
            return dialogs(userId).stream().filter(d -> d.companyId == companyId).findFirst().orElse(null);
        }
    }

    /** The dialog's messages, oldest first. */
    public List<Message> messages(int dialogId) {
        synchronized (lock) {
            return messages.stream().filter(m -> m.dialogId == dialogId).collect(Collectors.toList());
        }
    }

    public Message message(int id) {
        synchronized (lock) {
            return messages.stream().filter(m -> m.id == id).findFirst().orElse(null);
        }
    }

    public Message last(Dialog d) {
        List<Message> list = messages(d.id);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** When the dialog last changed: its last message, else its creation. */
    public long date(Dialog d) {
        Message m = last(d);
        return m == null ? d.created : m.date;
    }

    /** A new message by the user (read by its author); a client's message in a left dialog brings them back. */
    public Message post(int dialogId, int userId, String text, List<Integer> files, String status) {
        synchronized (lock) {
            Message m = new Message();
            m.id = messages.stream().mapToInt(x -> x.id).max().orElse(9000) + 1;
            m.dialogId = dialogId;
            m.userId = userId;
            m.text = text;
            m.files = new ArrayList<>(files);
            m.status = status;
            m.date = Math.max(now(), messages.stream().mapToLong(x -> x.date).max().orElse(0));
            m.readBy.put(userId, m.date);
            messages.add(m);
            typing.remove(dialogId + ":" + userId);
            return m;
        }
    }

    /** A support dialog of the client with the company's administrator (staff id 2000 + company id). */
    public Dialog open(int companyId, int clientId, String clientName) {
        synchronized (lock) {
            Dialog d = new Dialog();
            d.id = dialogs.stream().mapToInt(x -> x.id).max().orElse(7000) + 1;
            d.companyId = companyId;
            d.created = now();
            d.members.add(member(clientId, clientName, "user"));
            d.members.add(member(2000 + companyId, memberName(2000 + companyId), "support"));
            dialogs.add(d);
            return d;
        }
    }

    /** A member's name as the dialogs know it. */
    public String memberName(int userId) {
        synchronized (lock) {
            return dialogs.stream().map(x -> x.member(userId)).filter(x -> x != null).map(x -> x.name)
                    .findFirst().orElse("Администратор");
        }
    }

    static Member member(int userId, String name, String role) {
        Member m = new Member();
        m.userId = userId;
        m.name = name;
        m.role = role;
        return m;
    }

    public void read(Message m, int userId) {
        synchronized (lock) {
            m.readBy.putIfAbsent(userId, now());
        }
    }

    /** Messages of others the user has not read yet. */
    public int unread(Dialog d, int userId) {
        return (int) messages(d.id).stream()
                .filter(m -> m.userId != userId && !m.status.equals("removed") && !m.readBy.containsKey(userId)).count();
    }

    public void typing(int dialogId, int userId) {
        synchronized (lock) {
            typing.put(dialogId + ":" + userId, now());
        }
    }

    /** When the user last said they were typing in the dialog, or null (cleared by their next message). */
    public Long typedAt(int dialogId, int userId) {
        synchronized (lock) {
            return typing.get(dialogId + ":" + userId);
        }
    }
}
