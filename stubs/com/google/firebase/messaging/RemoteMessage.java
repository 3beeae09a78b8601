/* Stand-in for the Firebase Cloud Messaging client (its server commands other machines: not rebuilt, not served here). */
package com.google.firebase.messaging;

import android.os.Bundle;

/** The notification part of a message is in the extras "gcm.notification.title" and "gcm.notification.body". */
public class RemoteMessage {

	private final Bundle data;

	RemoteMessage(Bundle data) {
		this.data = data;
	}

	public Notification getNotification() {
		return data.containsKey("gcm.notification.title") || data.containsKey("gcm.notification.body")
				? new Notification(data.getString("gcm.notification.title"), data.getString("gcm.notification.body")) : null;
	}

	public static class Notification {
		private final String title, body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
