package com.ralrinex.library.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private final List<Integer> whats = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            whats.add(m.what);
        }
    };

    @Test
    public void newerVersionDownloadsAndInstallsOlderOneIsLatest() throws Exception {
        final byte[] apk = new byte[5000];
        new Random(3).nextBytes(apk);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            OutputStream os = ex.getResponseBody();
            os.write(apk);
            os.close();
        });
        server.start();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File dir = new File(Files.createTempDirectory("up").toFile(), "shuobar/version/");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            UpdateManager manager = UpdateManager.getInstance();
            manager.setSavePath(dir.getPath() + "/");
            UpdateInfo info = new UpdateInfo();
            info.setVersionCode(2); // the manifest's versionCode is 1
            info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            info.setDescription("new");

            manager.checkUpdate(activity, handler, info, false);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (whats.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Arrays.asList(100000), whats);
            File saved = new File(dir, "2.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("file://" + saved.getPath(), install.getDataString());

            info.setVersionCode(0);
            manager.checkUpdate(activity, handler, info, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(100000, 100003), whats);
        } finally {
            server.stop(0);
        }
    }
}
