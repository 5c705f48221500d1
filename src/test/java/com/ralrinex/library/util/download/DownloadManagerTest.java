package com.ralrinex.library.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    static final class FileRequest implements DownloadRequest {
        final String url;
        final File dir;
        final String name;
        final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());

        FileRequest(String url, File dir, String name) {
            this.url = url;
            this.dir = dir;
            this.name = name;
        }

        public String getDownLoadUrl() { return url; }
        public String getSavedPath() { return dir.getPath(); }
        public String getSavedName() { return name; }
        public void onProgress(Number number) { }
        public void stateChanged(int state) { states.add(state); }
    }

    private final byte[] data = new byte[65536];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /** While set, a range reply stops after half its bytes until the gate opens, then breaks off. */
    private volatile boolean hold;
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private File dir;
    private final List<int[]> messages = new ArrayList<int[]>();
    private final List<Object> owners = new ArrayList<Object>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            messages.add(new int[] {m.what, m.arg1, m.arg2});
            owners.add(m.obj);
        }
    };

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(data);
        dir = Files.createTempDirectory("dl").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", (HttpExchange ex) -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int length = data.length;
            if (ex.getRequestURI().getPath().startsWith("/odd")) {
                length = 10001;
            }
            OutputStream os = ex.getResponseBody();
            if (range == null) {
                ex.sendResponseHeaders(200, length);
                os.write(data, 0, length);
            } else {
                ranges.add(ex.getRequestURI().getPath() + " " + range);
                String[] bounds = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(bounds[0]);
                int count = Integer.parseInt(bounds[1]) - start + 1;
                ex.sendResponseHeaders(206, count);
                if (hold) {
                    os.write(data, start, count / 2);
                    os.flush();
                    try {
                        gate.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    throw new java.io.IOException("broken off");
                }
                os.write(data, start, count);
            }
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadManager.getInstance().handlers.add(handler);
    }

    @After
    public void tearDown() {
        DownloadManager.getInstance().handlers.remove(handler);
        gate.countDown();
        server.stop(0);
    }

    private void awaitMessage(FileRequest request, int arg1, int arg2) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < messages.size(); i++) {
                if (owners.get(i) == request && messages.get(i)[1] == arg1 && messages.get(i)[2] == arg2) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message " + arg1 + "/" + arg2 + " in " + request.states);
    }

    @Test
    public void downloadsWithLimitCancelAndResume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance();
        hold = true;
        FileRequest main = new FileRequest(base + "/file.apk", dir, "file.apk");
        assertTrue(manager.download(context, main));
        List<FileRequest> others = new ArrayList<FileRequest>();
        for (int i = 0; i < 4; i++) {
            others.add(new FileRequest(base + "/other" + i, dir, "other" + i));
            assertTrue(manager.download(context, others.get(i)));
        }
        assertFalse(manager.download(context, new FileRequest(base + "/sixth", dir, "sixth")));

        awaitMessage(main, 200, 50);
        manager.cancel(main);
        for (FileRequest other : others) {
            manager.cancel(other);
        }
        awaitMessage(main, 100, 13);
        assertEquals(Collections.singletonMap(1, 32768), new DownloadDao(context).queryThreadLengths(main.url));

        hold = false;
        gate.countDown();
        main.states.clear();
        assertTrue(manager.download(context, main));
        awaitMessage(main, 100, 12);
        awaitMessage(main, 200, 100);
        assertTrue(ranges.contains("/file.apk bytes=32768-65535"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "file.apk").toPath()));
        assertEquals(Arrays.asList(10, 11, 12), new ArrayList<Integer>(main.states).subList(0, 3));
        assertTrue(new DownloadDao(context).queryThreadLengths(main.url).isEmpty());
    }

    @Test
    public void severalThreadsEachFetchTheirBlock() throws Exception {
        FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication(), base + "/odd.bin", dir, 3, null);
        final List<Integer> progress = new ArrayList<Integer>();
        assertEquals(10001, downloader.download(progress::add));
        assertEquals(Integer.valueOf(10001), progress.get(progress.size() - 1));
        Collections.sort(ranges);
        assertEquals(Arrays.asList("/odd.bin bytes=0-3333", "/odd.bin bytes=3334-6667", "/odd.bin bytes=6668-10000"), ranges);
        assertArrayEquals(Arrays.copyOf(data, 10001), Files.readAllBytes(new File(dir, "odd.bin").toPath()));
    }
}
