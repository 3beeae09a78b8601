/*
 * Feeds the service an intent shaped like a Firebase messaging event, with the title and body in
 * the gcm.notification extras. It then checks the posted notification: its channel, text, small
 * icon, auto-cancel flag, and a content intent aimed at MainScreen. A second push checks that both
 * posted notifications still open the menu when sent.
 */
package com.dalritec.briscola.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalritec.briscola.R;
import com.dalritec.briscola.ui.activity.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

	@Test
	public void aPushMessageIsPostedAsANotificationThatOpensTheMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.title", "New version")
				.putExtra("gcm.notification.body", "Play online with chat");
		// startCommand delivers the push intent to the service, and the assertions below read what
		// it posted.
		Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		// The channel id is the application prefix followed directly by the channel name, with no
		// separator.
		assertEquals("com.dalritec.droidbriscolafreeBriscola Free", n.getChannelId());
		assertEquals("Briscola Free", manager.getNotificationChannel(n.getChannelId()).getName().toString());
		assertEquals("New version", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Play online with chat", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_status, n.getSmallIcon().getResId());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MainScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// A tap on each of two notifications opens the menu each time.
		Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 2);
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			posted.contentIntent.send();
			// Each of the two content intents, sent one after the other, must start MainScreen.
			assertEquals(MainScreen.class.getName(), shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
