package com.solnerio.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatEventListener;
import com.meilele.core.vo.MllChatMessage;
import com.solnerio.R;
import com.solnerio.ui.MainActivity;
import com.solnerio.utils.Logger;
import com.solnerio.utils.VibrateNotifier;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MLLCOREService extends Service {

	private ChatMessageListener listener;
	private Context appContext;
	/**
	 * Unread count per trimmed sender id, used as the notification number. It is emptied by the
	 * clear-unread broadcast.
	 */
	private HashMap<String, Integer> unreadCounts;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logDebug("MLLCOREService", "onCreate ");
		appContext = getApplicationContext();
		unreadCounts = new HashMap<String, Integer>();
		clearReceiver = new ClearUnreadReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onStartCommand can run many times. This guard keeps it to one ChatManager listener per
		// service instance.
		if (listener == null) {
			listener = new ChatMessageListener();
			ChatManager.getInstance().addChatEventListener(listener);
		}
		// This runs on every start command, so the same receiver object is registered again each
		// time.
		registerReceiver(clearReceiver, new IntentFilter(
				"com.solnerio.zx.cancleunread.action"));
		// If the process is killed, the service is not recreated until someone starts it again.
		return super.START_NOT_STICKY;
	}

	private ClearUnreadReceiver clearReceiver;

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy keeps teardown in the reverse order of setup.
		unregisterReceiver(clearReceiver);
		super.onDestroy();
		ChatManager.getInstance().removeChatEventListener(listener);
		listener = null;
	}

	private class ClearUnreadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing all counts means the next notification from any sender starts at 1.
			if ("com.solnerio.zx.cancleunread.action"
					.equals(intent.getAction())) {
				unreadCounts.clear();
			}
		}

	}

	private class ChatMessageListener implements ChatEventListener {

		@Override
		public void onMessageReceived(MllChatMessage message) {

			// Vibration happens only in foreground; background messages rely on the notification
			// defaults instead.
			if (isAppInForeground(appContext))
				VibrateNotifier.notifyOnce(appContext, message.getMessageID(),
						true);

			// "0" is the msgType extra that receivers of com.solnerio.core.msg get for an incoming
			// message.
			dispatchMessage(message, "0");

		}

		@Override
		public void onMessageSent(MllChatMessage message) {

		}

		@Override
		public void onMessageFailed(MllChatMessage message, Exception e) {

		}

	}

	/**
	 * 前台时广播消息，后台时发出通知
	 */
	private void dispatchMessage(MllChatMessage message, String msgType) {
		if (isAppInForeground(appContext)) {
			Intent intent = new Intent("com.solnerio.core.msg");
			intent.setPackage(appContext.getPackageName());
			intent.putExtra("msg", message);
			intent.putExtra("msgType", msgType);
			// This is an ordered, package-scoped broadcast, so higher-priority in-app receivers
			// see it first.
			appContext.sendOrderedBroadcast(intent, null);
		} else {
			showNotification(message);
		}
	}

	private void showNotification(MllChatMessage message) {
		// The tag is the sender and the id is fixed, so each sender keeps a single notification
		// that later messages replace.
		int notificationId = 1;
		Notification notification;
		PendingIntent pendingIntent;
		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent it = new Intent(this, MainActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, it, 0);
		int notificationNum = 1;
		// Example: with two unread from "bob", the next message shows 3. The key is trimmed, but
		// the title uses the untrimmed sender.
		if (unreadCounts.containsKey(message.getFrom().trim()))
			notificationNum = unreadCounts.get(message.getFrom().trim()) + 1;
		unreadCounts.put(message.getFrom().trim(), notificationNum);

		// Notification.Builder.build() exists only from API 16, so older versions use
		// getNotification().
		if (Build.VERSION.SDK_INT < 16) {
			notification = new Notification.Builder(this)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_launcher))
					.setSmallIcon(R.drawable.ic_launcher_notification)
					.setTicker("有新的消息!").setContentTitle(message.getFrom())
					.setContentText(getMessagePreview(message))
					.setContentIntent(pendingIntent).setDefaults(-1)
					.setNumber(notificationNum).getNotification();
		} else {
			notification = new Notification.Builder(this)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_launcher))
					.setSmallIcon(R.drawable.ic_launcher_notification)
					.setTicker("有新的消息!").setContentTitle(message.getFrom())
					.setContentText(getMessagePreview(message))
					.setContentIntent(pendingIntent).setDefaults(-1)
					.setNumber(notificationNum).build();
		}
		// Tapping the notification removes it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotifyMgr.notify(message.getFrom().trim(), notificationId,
				notification);
	}

	private boolean isAppInForeground(Context context) {
		String packageName = "";
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// This looks at the top task only. The app counts as foreground when that task's top
		// activity belongs to this package.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		packageName = tasks.get(0).topActivity.getPackageName();
		if (TextUtils.isEmpty(packageName)
				|| !packageName.equals(getPackageName()))
			return false;
		return true;
	}

	public static String getMessagePreview(MllChatMessage message) {
		String messagePreview = null;
		if (message == null)
			messagePreview = "";
		else
			switch (message.getType()) {
			case 0:
				messagePreview = message.getBody();
				break;
			case 2:
				messagePreview = "[语音]";
				break;
			case 1:
				messagePreview = "[图片]";
				break;
			case 5:
				messagePreview = "[商品]";
				break;
			case 6:
				messagePreview = message.getBody();
				break;
			}
		return messagePreview;
	}

}
