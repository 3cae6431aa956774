/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. It logs the
 * sender and payloads, reads the message, image and AnotherActivity values from the data map,
 * downloads the image on the calling thread, and posts a big-picture notification that opens
 * AndroidLauncher. AnotherActivity travels as an extra on the launch intent. Every notification
 * uses ID 0, so a new one replaces the one before.
 */
package com.quatelio.fireice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quatelio.redbluestickman.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the most recent downloaded bitmap; each message overwrites it, and it is null when the
     * download fails.
     */
    public Bitmap imgbitmap;
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Keys missing from the data map give null; a null image URL makes new URL throw inside
        // downloadImage, which then returns null.
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");
        
        imgbitmap = downloadImage(image);
        sendNotification(message, imgbitmap, anotherActivity);
    }

    /**
     * Blocks until the whole body is read and decoded. It returns null for a malformed URL, a
     * connection error, or data BitmapFactory can't decode; exceptions are printed and not
     * rethrown.
     */
    public Bitmap downloadImage(String imgUrl) {
        Bitmap bm = null;

        try {
            URL url = new URL(imgUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);

            conn.connect();

            InputStream is = conn.getInputStream();

            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return bm;
    }

    public final void sendNotification(String message,
                                  Bitmap image,
                                  String anotherActivity) {

        // With CLEAR_TOP, activities above an existing launcher in the task are removed when the
        // notification is tapped.
        Intent intent = new Intent(this, AndroidLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", anotherActivity);

        PendingIntent pendingIntent;

        // From Android 12 a pending intent must declare its mutability, so this branch sets
        // FLAG_MUTABLE, while older versions use a one-shot intent; UPDATE_CURRENT replaces the
        // extras of an existing request-code-0 intent, so the latest AnotherActivity value wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null image leaves both the large icon and the big picture empty.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setLargeIcon(image)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, builder.build());
    }
}
