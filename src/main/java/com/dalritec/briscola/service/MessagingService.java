/*
 * Turns each incoming push message that carries a notification part into a local notification
 * through NotificationManager, with the service as context; messages without one post nothing.
 */
package com.dalritec.briscola.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and posts their notification part.
 */
public class MessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		if (remoteMessage.getNotification() != null) {
			NotificationManager.getInstance().sendNotification(remoteMessage.getNotification().getTitle(),
					remoteMessage.getNotification().getBody(), this);
		}
	}

}
