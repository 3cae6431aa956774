/*
 * Hands push messages to MyFirebaseMessagingService under Robolectric and inspects the
 * notification it posts through the shadow NotificationManager. receive fills in a sender,
 * delivers the message and checks what every notification carries: the "default" channel and its
 * title, and text equal to the message's "message" value. The image test serves a generated 6 x 4
 * PNG from a local HttpServer so the service really downloads and decodes it; the plain test
 * checks that without an image there is neither a bitmap nor a large icon.
 */
package com.quatelio.fireice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own service and
     * imgbitmap starts out empty.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /** Hands the service a push message with this data and checks what every notification carries. */
    private Notification receive(Bundle data) {
        // Every message gets a sender before it is wrapped into a RemoteMessage.
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        assertEquals("Channel human readable title", notifications.getNotificationChannel("default").getName());
        // The service is expected to post its notification under id 0.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("default", notification.getChannelId());
        assertEquals(data.getString("message"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    @Test
    public void messageWithImagePostsItsPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6 x 4 RGB image encoded to PNG in memory; its width of 6 is checked after the
        // download.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back when the image URL is
        // built; the server binds to the loopback address only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            // The response length is the PNG's exact byte count.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            Bundle data = new Bundle();
            data.putString("message", "A new level is open");
            data.putString("image", "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png");
            Notification notification = receive(data);

            // A width of 6 shows the bitmap came from the served PNG.
            assertEquals(6, service.imgbitmap.getWidth());
            assertNotNull(notification.getLargeIcon());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void messageWithoutImagePostsText() {
        Bundle data = new Bundle();
        data.putString("message", "Come back and play");
        Notification notification = receive(data);

        assertNull(service.imgbitmap);
        assertNull(notification.getLargeIcon());
    }
}
