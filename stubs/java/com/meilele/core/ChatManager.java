// Stands in for the chat core library.
package com.meilele.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meilele.core.callback.ConnectionCallback;
import com.meilele.core.callback.ServiceSearchCallback;
import com.meilele.core.exception.CheckLoginException;
import com.meilele.core.listener.ChatEventListener;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.listener.ChatServiceObserver;
import com.meilele.core.setting.MllChatSetting;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.meilele.core.vo.MllChatService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The chat client. There is no chat server: the database file the setting names plays its part and
 * keeps the profiles (seeded from contacts.tsv, the service directory), session tokens, rooms and
 * messages. Nothing answers from a remote agent.
 */
public class ChatManager {

	private static final ChatManager instance = new ChatManager();
	private final Set<ConnectionCallback> callbacks = new CopyOnWriteArraySet<>();
	private final Set<com.meilele.core.listener.ConnectionCallback> connectionListeners = new CopyOnWriteArraySet<>();
	private final Set<ChatEventListener> eventListeners = new CopyOnWriteArraySet<>();
	private final Set<ChatRoomObserver> roomObservers = new CopyOnWriteArraySet<>();
	private final Set<ChatServiceObserver> serviceObservers = new CopyOnWriteArraySet<>();
	private MllChatSetting setting;
	private SQLiteDatabase db;
	private volatile boolean connected;
	/** The directory's first contact: the service desk a guest is put in a room with. */
	private String desk;

	public static ChatManager getInstance() {
		return instance;
	}

	public void init(MllChatSetting setting) {
		login(setting);
	}

	public void initChat(MllChatSetting setting) {
		login(setting);
	}

	/** Starts a session for the setting's user; a registered user needs a token, which becomes the session's. */
	public synchronized void login(MllChatSetting s) {
		setting = s;
		connected = false;
		try {
			open(s.dbPathAndName);
			if (TextUtils.isEmpty(s.username) || !s.anonymously && TextUtils.isEmpty(s.token))
				throw new IllegalArgumentException("a user name and, unless anonymous, a token are needed");
		} catch (RuntimeException e) {
			for (ConnectionCallback c : callbacks) c.onLoginFailed(e);
			return;
		}
		db.execSQL("INSERT OR IGNORE INTO chat_service(username) VALUES(?)", new Object[]{s.username});
		db.execSQL("UPDATE chat_service SET token=? WHERE username=?", new Object[]{s.token, s.username});
		connected = true;
		if (s.anonymously && getRooms(s.username).isEmpty()) addService(desk);
		for (ConnectionCallback c : callbacks) c.onLoginSuccess();
		for (com.meilele.core.listener.ConnectionCallback l : connectionListeners) l.onConnectionSuccess();
	}

	/** Reconnects the session; a newer login of the same user elsewhere (another token) is a conflict. */
	public synchronized void connect() {
		if (setting == null || db == null) {
			Exception e = new IllegalStateException("no chat setting");
			for (ConnectionCallback c : callbacks) c.onConnectionError(e);
			for (com.meilele.core.listener.ConnectionCallback l : connectionListeners) l.onConnectionError(e);
			return;
		}
		Cursor c = db.rawQuery("SELECT token FROM chat_service WHERE username=?", new String[]{setting.username});
		String token = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		connected = TextUtils.equals(token, setting.token);
		for (com.meilele.core.listener.ConnectionCallback l : connectionListeners)
			if (connected) l.onConnectionSuccess();
			else l.onConflictError(new IllegalStateException("logged in elsewhere"));
	}

	public void disconnect() {
		connected = false;
	}

	/** Ends a registered user's session: its token is dropped. */
	public synchronized void logout() {
		if (setting != null && !setting.anonymously)
			db.execSQL("UPDATE chat_service SET token=NULL WHERE username=?", new Object[]{setting.username});
		setting = null;
		connected = false;
	}

	/** Ends a guest session; a guest's session is temporary, so its rooms and messages go with it. */
	public synchronized void logoutAnonymous() {
		if (setting != null && setting.anonymously) {
			String[] me = {"," + setting.username + ","};
			db.execSQL("DELETE FROM chat_message WHERE instr(','||room||',', ?)>0", me);
			db.execSQL("DELETE FROM chat_room WHERE instr(','||members||',', ?)>0", me);
		}
		setting = null;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isAnonymous() {
		return setting != null && setting.anonymously;
	}

	public boolean isTempSession() {
		return isAnonymous();
	}

	public boolean isTemporarySession() {
		return isAnonymous();
	}

	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	/** Messages from others in the session user's rooms that the user has not read. */
	public int getUnreadTotal() {
		if (setting == null || db == null) return 0;
		return unread("instr(','||room||',', ?)>0", "," + setting.username + ",");
	}

	/** Messages from others in one room that the session user has not read. */
	public int getUnreadCount(MllChatRoom room) {
		if (setting == null || db == null) return 0;
		return unread("room=?", room.members);
	}

	private int unread(String where, String arg) {
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM chat_message WHERE unread=1 AND sender<>? AND " + where,
				new String[]{setting.username, arg});
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The rooms the user is in, each with its last message. */
	public List<MllChatRoom> getRooms(String username) {
		return rooms("instr(','||members||',', ?)>0", "," + username + ",");
	}

	public List<MllChatRoom> getChatRooms(String username) {
		return getRooms(username);
	}

	/** A room's messages, oldest first; those from others count as read from now on. */
	public List<MllChatMessage> getMessages(MllChatRoom room) {
		db.execSQL("UPDATE chat_message SET unread=0 WHERE room=? AND sender<>?", new Object[]{room.members, setting.username});
		return messages(room.members, " ORDER BY sent");
	}

	/** Stores the message in the room as sent now by the session user, and tells listeners and observers. */
	public void sendMessage(MllChatRoom room, MllChatMessage m) {
		if (!connected) {
			for (ChatEventListener l : eventListeners) l.onMessageFailed(m, new CheckLoginException("not connected"));
			return;
		}
		m.from = setting.username;
		store(room, m);
		for (ChatEventListener l : eventListeners) l.onMessageSent(m);
		for (ChatRoomObserver o : roomObservers) o.onRoomUpdated(new MllChatRoom(room.getRoomName(), room.members, m), Collections.singletonList(m));
	}

	/** The server's push of a contact's message (m.from) into the room: stored unread, then told to listeners and observers. */
	public void receive(MllChatRoom room, MllChatMessage m) {
		store(room, m);
		for (ChatEventListener l : eventListeners) l.onMessageReceived(m);
		for (ChatRoomObserver o : roomObservers) o.onRoomUpdated(new MllChatRoom(room.getRoomName(), room.members, m), Collections.singletonList(m));
	}

	private void store(MllChatRoom room, MllChatMessage m) {
		m.messageID = UUID.randomUUID().toString();
		m.sentDate = System.currentTimeMillis();
		db.execSQL("INSERT INTO chat_message(id, room, sender, body, type, sent, unread) VALUES(?,?,?,?,?,?,1)",
				new Object[]{m.messageID, room.members, m.from, m.body, m.type, m.sentDate});
	}

	/** Adds a contact: joins (or creates) the session user's room with it and reports the room and the contact. */
	public void addService(String username) {
		MllChatService s = getService(username);
		if (!connected || s == null) {
			for (ChatServiceObserver o : serviceObservers) o.onServiceError(s, new IllegalStateException("cannot add " + username));
			return;
		}
		String members = setting.username.compareTo(username) < 0 ? setting.username + "," + username : username + "," + setting.username;
		db.execSQL("INSERT OR IGNORE INTO chat_room(members, name) VALUES(?,?)",
				new Object[]{members, TextUtils.isEmpty(s.getNickname()) ? username : s.getNickname()});
		MllChatRoom room = rooms("members=?", members).get(0);
		for (ChatRoomObserver o : roomObservers) o.onRoomJoined(room, messages(members, " ORDER BY sent"));
		for (ChatServiceObserver o : serviceObservers) o.onServiceReady(s);
	}

	public MllChatService getService(String username) {
		List<MllChatService> found = services("username=?", username);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The session user's own profile (the callers pass the device id, the name a guest logs in with). */
	public MllChatService loadChatService(String deviceId) {
		return setting == null ? null : getService(setting.username);
	}

	/** Finds contacts by user name or phone number. */
	public void searchService(String phone, ServiceSearchCallback callback) {
		if (!connected) callback.onError(new CheckLoginException("not connected"));
		else callback.onResult(services("username=? OR tel=?", phone, phone));
	}

	public void setService(MllChatService s) throws CheckLoginException {
		updateUserInfo(s);
	}

	/** Saves a profile; only a logged-in, connected user may. */
	public void updateUserInfo(MllChatService s) throws CheckLoginException {
		if (!connected || setting.anonymously) throw new CheckLoginException("not logged in");
		db.execSQL("INSERT OR IGNORE INTO chat_service(username) VALUES(?)", new Object[]{s.getUsername()});
		db.execSQL("UPDATE chat_service SET nickname=?, tel=?, sex=?, avatar=? WHERE username=?",
				new Object[]{s.getNickname(), s.getTel(), s.getSex(), s.getAvatar(), s.getUsername()});
		for (ChatServiceObserver o : serviceObservers) o.onServiceUpdated(s);
	}

	public void addCallback(ConnectionCallback c) {
		callbacks.add(c);
	}

	public void addConnectionCallback(ConnectionCallback c) {
		callbacks.add(c);
	}

	public void removeCallback(ConnectionCallback c) {
		callbacks.remove(c);
	}

	public void removeConnectionCallback(ConnectionCallback c) {
		callbacks.remove(c);
	}

	public void registerConnectionCallback(com.meilele.core.listener.ConnectionCallback l) {
		connectionListeners.add(l);
	}

	public void addChatEventListener(ChatEventListener l) {
		eventListeners.add(l);
	}

	public void registerEventListener(ChatEventListener l) {
		eventListeners.add(l);
	}

	public void removeChatEventListener(ChatEventListener l) {
		eventListeners.remove(l);
	}

	public void addObserver(ChatRoomObserver o) {
		roomObservers.add(o);
	}

	public void addRoomObserver(ChatRoomObserver o) {
		roomObservers.add(o);
	}

	public void removeObserver(ChatRoomObserver o) {
		roomObservers.remove(o);
	}

	public void removeRoomObserver(ChatRoomObserver o) {
		roomObservers.remove(o);
	}

	public void addServiceObserver(ChatServiceObserver o) {
		serviceObservers.add(o);
	}

	public void removeServiceObserver(ChatServiceObserver o) {
		serviceObservers.remove(o);
	}

	private void open(String path) {
		if (db != null && db.getPath().equals(path)) return;
		new File(path).getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(path, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_service(username TEXT PRIMARY KEY, nickname TEXT, tel TEXT, sex TEXT, avatar TEXT, token TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_room(members TEXT PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_message(id TEXT PRIMARY KEY, room TEXT, sender TEXT, body TEXT, type INTEGER, sent INTEGER, unread INTEGER)");
		try (BufferedReader r = new BufferedReader(new InputStreamReader(ChatManager.class.getResourceAsStream("contacts.tsv"), "UTF-8"))) {
			for (String line; (line = r.readLine()) != null; ) {
				if (line.startsWith("#")) continue;
				String[] f = line.split("\t");
				if (desk == null) desk = f[0];
				db.execSQL("INSERT OR IGNORE INTO chat_service(username, nickname, tel, sex) VALUES(?,?,?,?)", f);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private List<MllChatRoom> rooms(String where, String arg) {
		List<MllChatRoom> rooms = new ArrayList<>();
		if (db == null) return rooms;
		Cursor c = db.rawQuery("SELECT members, name FROM chat_room WHERE " + where, new String[]{arg});
		while (c.moveToNext()) {
			List<MllChatMessage> last = messages(c.getString(0), " ORDER BY sent DESC LIMIT 1");
			rooms.add(new MllChatRoom(c.getString(1), c.getString(0), last.isEmpty() ? null : last.get(0)));
		}
		c.close();
		return rooms;
	}

	private List<MllChatMessage> messages(String room, String order) {
		List<MllChatMessage> list = new ArrayList<>();
		Cursor c = db.rawQuery("SELECT id, sender, body, type, sent FROM chat_message WHERE room=?" + order, new String[]{room});
		while (c.moveToNext()) {
			MllChatMessage m = new MllChatMessage();
			m.messageID = c.getString(0);
			m.from = c.getString(1);
			m.body = c.getString(2);
			m.type = c.getInt(3);
			m.sentDate = c.getLong(4);
			list.add(m);
		}
		c.close();
		return list;
	}

	private List<MllChatService> services(String where, String... args) {
		List<MllChatService> list = new ArrayList<>();
		if (db == null) return list;
		Cursor c = db.rawQuery("SELECT username, nickname, tel, sex, avatar FROM chat_service WHERE " + where, args);
		while (c.moveToNext()) {
			MllChatService s = new MllChatService();
			s.setUsername(c.getString(0));
			s.setNickname(c.getString(1));
			s.setTel(c.getString(2));
			s.setSex(c.getString(3));
			s.setAvatar(c.getString(4));
			list.add(s);
		}
		c.close();
		return list;
	}
}
