package com.sydelia;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Local pushes of the game: each one is an alarm that posts a notification with the same id, so a
 * new push with an id replaces the earlier one.
 */
public class TrainLocalPushOpter {
	private static final String CHANNEL_ID = "train_local_push";
	private static final String EXTRA_ID = "msg_id";
	private static final String EXTRA_MSG = "msg";

	private static TrainLocalPushOpter sOpter = null;
	public static TrainLocalPushOpter shared(){
		if(sOpter == null){
			sOpter = new TrainLocalPushOpter();
		}
		return sOpter;
	}

	/**
	 * A positive tDelta schedules notification msgId with text msg, tDelta seconds from now; zero
	 * or less cancels the one scheduled with msgId.
	 */
	public void operate(int msgId, long tDelta, String msg){
		Context context = Cocos2dxActivity.getContext().getApplicationContext();
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, PushReceiver.class);
		if(tDelta > 0){
			intent.putExtra(EXTRA_ID, msgId);
			intent.putExtra(EXTRA_MSG, msg);
			PendingIntent pending = PendingIntent.getBroadcast(context, msgId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + tDelta * 1000, pending);
		}else{
			PendingIntent pending = PendingIntent.getBroadcast(context, msgId, intent,
					PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if(pending != null){
				alarmManager.cancel(pending);
				pending.cancel();
			}
		}
	}

	/**
	 * Posts the notification of an alarm; declared in the manifest.
	 */
	public static class PushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "本地推送", NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(context, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.ic_dialog_info)
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(intent.getStringExtra(EXTRA_MSG))
					.setAutoCancel(true)
					.build();
			manager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
		}
	}
}
