/*
 * Handles Firebase Cloud Messaging callbacks. A message with a notification payload is logged and
 * shown as a system notification that opens login_new when tapped. A new token starts
 * FCMRegistrationService with "refreshed" set, so the token is stored again. Each notification's
 * id comes from the current time in seconds and also serves as its PendingIntent request code.
 */
package com.obvinor.gold.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvinor.gold.R;
import com.obvinor.gold.login_new;

import java.util.Date;

public class MyFCMService extends FirebaseMessagingService{

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);



        // A data-only message carries no notification payload, and shows nothing.
        if (message.getNotification() == null) return;
        Log.d("Message", message.getNotification().getBody());
        sendNotification(message.getNotification().getTitle(), message.getNotification().getBody());
    }


    @Override
    public void onNewToken(String token) {
        // The "refreshed" extra makes FCMRegistrationService reset "token_sent" before saving, so
        // the new token overwrites the stored one.
        startService(new Intent(this, FCMRegistrationService.class).putExtra("refreshed", true));
    }

    /**
     * Build a notification to display on the notification center and display it.
     */
    private void sendNotification(String title, String body) {
        //id of the notification, derived from the current time in seconds

        int id_not = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);


        Intent intent = new Intent(this, login_new.class);
        // Because the id has whole-second resolution (5,000 ms gives 5), two messages within the
        // same second share an id, and the later one replaces the earlier notification.
        intent.putExtra("EXTRA_DETAILS_ID",id_not);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP reuses a
        // login_new already in the task by finishing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent pIntent;

        // Using the notification id as the request code keeps PendingIntents for different ids
        // separate. FLAG_UPDATE_CURRENT overwrites the extras of one that shares an id.
        if (Build.VERSION.SDK_INT < 24) {
            pIntent = PendingIntent.getActivity(this, id_not, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pIntent = PendingIntent.getActivity(this, id_not, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The empty channel id only stands below Android O, where channels are ignored. From O on,
        // the block below sets "10001" and creates that channel before the notification is built.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("10001",
                    "gold", NotificationManager.IMPORTANCE_HIGH);

            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 100});
            notificationBuilder.setChannelId("10001");
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder.setContentIntent(pIntent);


        //Set notification priority
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);

        notificationManager.notify(id_not /* ID of notification */, notificationBuilder.build());


    }
}
