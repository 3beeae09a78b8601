/*
 * Posts status-bar notifications that open MainScreen when tapped, through a lazily created
 * singleton. sendNotification builds each notification against a channel id made from the package
 * name plus the app name. On Android O and later it calls initChannel before notify, so that
 * channel exists when the notification is posted. The channel has default importance, no badge and
 * no sound.
 */
package com.dalritec.briscola.service;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalritec.briscola.R;
import com.dalritec.briscola.ui.activity.MainScreen;

import java.util.Random;

public class NotificationManager {

    private static final String TAG = NotificationManager.class.getSimpleName();
    /**
     * Picked once per process when the class loads; nextInt(Integer.MAX_VALUE) gives 0 to
     * MAX_VALUE-1, so the +1 keeps it in 1 to MAX_VALUE.
     */
    private static final Integer NOTIFICATION_REQUESTCODE = new Random().nextInt(Integer.MAX_VALUE) + 1;

    private static NotificationManager notificationManager;

    private NotificationManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static NotificationManager getInstance() {
        if (notificationManager == null) {
            notificationManager = new NotificationManager();
        }
        return notificationManager;
    }

    public void sendNotification(String title, String text, Context context) {
        Log.i(TAG, "Notification Received: " + title + " - " + text);

        Intent myIntent = new Intent(context, MainScreen.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every notification shares the same request code, so they share one PendingIntent; it
        // stays usable after a tap, so each notification still opens MainScreen.
        PendingIntent pIntent = PendingIntent.getActivity(context, NOTIFICATION_REQUESTCODE, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Built the same way as the id in initChannel; the two must stay equal or the notification
        // would target a channel that was never created.
        String channelID = context.getPackageName() + context.getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.ic_status)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setGroup(context.getString(R.string.app_name));
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs on every notification; creating a channel again with an existing id does not add a
        // second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            initChannel(context);
        }

        // A fresh random id per call posts each notification separately instead of replacing the
        // previous one; only an id collision would replace one.
        notificationManager.notify(new Random().nextInt(Integer.MAX_VALUE) + 1, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initChannel(Context context) {

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getPackageName() + context.getString(R.string.app_name);

        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), importance);
        channel.setShowBadge(false);
        // A null sound makes everything posted on this channel silent.
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);

    }

}
