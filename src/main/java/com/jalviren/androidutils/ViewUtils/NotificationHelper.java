/*
 * Builds and posts notifications on one shared channel and numbers them so each stays separate.
 */
package com.jalviren.androidutils.ViewUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts status bar notifications that open an activity when tapped.
 */
public class NotificationHelper {

	private static final String CHANNEL_ID = "messages";
	/**
	 * Incremented under the class lock by show, which gives each notification and its
	 * PendingIntent a distinct id.
	 */
	private static int nextId = 1;

	/**
	 * Each call posts a new notification; tapping it starts the intent and removes it.
	 */
	public static synchronized void show(Context context, int icon, String title, String content, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Created on every call; re-creating an existing channel id does not add a second channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		int id = nextId++;
		// Changes the caller's intent by adding the new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The distinct request code keeps FLAG_UPDATE_CURRENT from overwriting the extras of
		// earlier notifications' intents.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.build();
		manager.notify(id, notification);
	}
}
