/*
 * Process-wide uncaught exception handler that collects package version and Build fields into a
 * map, formats the throwable with a timestamp and its cause chain, and appends the report to a log
 * file before killing the process. init sets the static directory and file name and must come
 * before install, which saves the Context and the previous default handler. A CrashToastThread
 * shows a notice while the report is written. The log file is recreated once it grows past 50 KB.
 */
package com.ralrinex.library.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ralrinex.library.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 * */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single shared instance; init returns it, so the configuration is static and there is one per
     * process.
     */
    private static CrashHandler INSTANCE = new CrashHandler();// CrashHandler实例
    /**
     * Package-visible so that CrashToastThread can read it for its toast; set by install.
     */
    Context context;// 程序的Context对象
    /**
     * The handler that was current before install; it is only called when the throwable is null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类

    /** 保存设备的信息 */
    private Map<String, String> infos = new HashMap<String, String>();
    /** 错误文件路径 */
    private static String logDir;
    /**
     * Tag used for Logger output of the log directory and of the Build fields.
     */
    private final String logTag = "NorrisInfo";
    /** 错误文件名 */
    private static String logFileName;

    private CrashHandler() {
    }

    /**
     * Returns the log file size in whole kilobytes from available() on a fresh stream, so 51199
     * bytes gives 49 and 51200 gives 50. A missing file is created and 0 is returned; any
     * exception also yields 0.
     */
    private static float getLogFileSize() {
        float fileSize = 0;
        try {
            File file = new File(logDir + "/" + logFileName);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                int bufSize = fis.available();
                // Integer division happens before the conversion to float, so the fraction is
                // already dropped.
                fileSize = bufSize / 1024;
            } else {
                file.createNewFile();
                System.out.println("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;

    }

    /**
     * Stores the directory and file name in static fields shared by every call; a later call
     * replaces them.
     */
    public static CrashHandler init(String LogDir, String LogFileName) {
        logDir = LogDir;
        logFileName = LogFileName;
        return INSTANCE;
    }

    /**
     * Builds the report text and writes it, returning the file name when a write path was taken
     * and null when external storage is not mounted or a file error escapes.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        File file = new File(logDir);
        // Device info is written only when a new file is about to start: either the directory does
        // not exist yet, or the file is over 50 KB and will be recreated below. When the directory
        // exists, getLogFileSize also creates the file if it is missing.
        if (!file.exists() || (getLogFileSize() > 50)) {
            sb.append("");
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key + "=" + value + "\r\n");
            }
        }

        sb.append("");
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        Date d = new Date();
        // The timestamp comes before the stack trace of the throwable; each cause is then printed
        // in turn, separated by CRLF.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String time = sdf.format(d);
        pw.append("" + time + "");
        ex.printStackTrace(pw);
        ex.printStackTrace();
        Throwable cause = ex.getCause();
        pw.append("\r\n");
        // Walks the cause chain until getCause returns null.
        while (cause != null) {
            cause.printStackTrace(pw);
            pw.append("\r\n");
            cause = cause.getCause();
        }
        pw.close();
        String result = writer.toString();

        sb.append(result);
        // Nothing is written, and null is returned, unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                Logger.d(logTag, file.toString());
                // A missing directory means this is the first report: create the directories and
                // write the whole report to a new file.
                if (!file.exists()) {
                    file.mkdirs();
                    FileOutputStream fos = new FileOutputStream(file + "/"
                            + logFileName);
                    fos.write(sb.toString().getBytes());
                    fos.close();
                    return logFileName;
                } else {
                    try {

                        // 超过50KB则清空重建,然后追加到文件末尾
                        if (getLogFileSize() > 50) {
                            // Recreating the file empties it, so the report appended below starts
                            // a fresh file that already got the device info above.
                            File delFilNamlFile = new File(logDir + "/"
                                    + logFileName);
                            delFilNamlFile.delete();
                            delFilNamlFile.createNewFile();
                        }

                        // Appends by seeking to the current end before writing.
                        RandomAccessFile randomFile = new RandomAccessFile(
                                file + "/" + logFileName, "");
                        randomFile.seek(randomFile.length());
                        randomFile.write(sb.toString().getBytes());
                        randomFile.close();
                    } catch (IOException e) {
                        System.out.println("文件写入失败--------");
                        e.printStackTrace();
                    }
                }
                // The file name is returned even when the append failed, because that IOException
                // is caught inside.
                return logFileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化
     */
    public final void install(Context ctx) {
        // Must run after init. Saves the Context for the toast and the package lookup, remembers
        // the previous default handler, then replaces it for all threads.
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // A non-null throwable is handled here: start the toast thread, record version info and
        // every Build field, and save the report. The process then sleeps one second and is
        // killed.
        boolean handle = false;
        if (ex != null) {
            handle = true;
            new CrashToastThread(this).start();
            Context ctx = context;
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null"
                            : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    infos.put("versionName", versionName);
                    infos.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Reads each declared field of Build by reflection; for static fields, field.get
            // ignores its argument.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    infos.put(field.getName(), field.get("").toString());
                    Logger.i(logTag,field.getName() + ":" + field.get(""));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            saveCrashInfo(ex);
        }

        // The previous handler only receives null throwables; every real crash ends with the sleep
        // and the process kill below.
        if (!handle && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The one-second pause gives the toast thread time to show its message before the
                // process is killed.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
