package com.ralrinex.library.base;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Turns the handler's closing System.exit into an exception, so the test JVM lives on. */
    static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionWritesReportUnderMissingFolderTree() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File logDir = new File(Files.createTempDirectory("ext").toFile(), "shuobar/log/");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager manager = System.getSecurityManager();
        CrashHandler.init(logDir.getPath() + "/", "crash_report.log").install(RuntimeEnvironment.getApplication());
        System.setSecurityManager(new NoExit());
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join(10000);
        } finally {
            System.setSecurityManager(manager);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        String report = new String(Files.readAllBytes(new File(logDir, "crash_report.log").toPath()), "UTF-8");
        assertTrue(report, report.contains("IllegalStateException: boom") && report.contains("versionCode=1"));
    }
}
