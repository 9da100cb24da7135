/*
 * Runtime exception that, every time it is constructed, writes its own stack trace and those of
 * its cause chain to a new log file in the directory from SysSDCardCacheDir.getLogDir(). All four
 * constructors call the same private writer right after super(). Errors while writing are passed
 * to LogUtil.e rather than thrown.
 */
package com.tormerix.base.exception;

import com.tormerix.log.LogUtil;
import com.tormerix.utils.SysSDCardCacheDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BwBaseException extends RuntimeException {
    private static final long serialVersionUID = 6180145043550885558L;

    //内部定义
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private File        exceptionDir = SysSDCardCacheDir.getLogDir();

    public BwBaseException() {
        super();
        // Field initializers run after super() returns and before this call, so formatter and
        // exceptionDir are already set.
        saveCrashInfo2File(this);
    }

    public BwBaseException(String message) {
        super(message);
        saveCrashInfo2File(this);
    }

    public BwBaseException(String message, Throwable cause) {
        super(message, cause);
        saveCrashInfo2File(this);
    }

    public BwBaseException(Throwable cause) {
        super(cause);
        saveCrashInfo2File(this);
    }

    private String saveCrashInfo2File(RuntimeException ex) {

        StringBuffer sb = new StringBuffer();
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        Throwable                   cause = ex.getCause();
        // The printed trace already lists causes; this loop also prints each cause's trace on its
        // own after it.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String                      logs  = result.toString();
        sb.append(logs);
        try {
            long timestamp = System.currentTimeMillis();
            // The file name uses second-precision time plus epoch milliseconds, so two exceptions
            // in the same second still get distinct files.
            String fileName = "bw-exception-" + formatter.format(new Date())
                    + "-" + timestamp + ".log";
            File fileLog = new File(exceptionDir.getAbsoluteFile()
                    + File.separator + fileName);
            if (!fileLog.exists()) {
                fileLog.createNewFile();
            }
            FileOutputStream fos;
            if (exceptionDir != null) {
                fos = new FileOutputStream(fileLog);
                try {
                    // getBytes() encodes with the platform default charset.
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            LogUtil.e(getClass(), e);
        }
        // Reached only when a step above throws; constructors ignore the returned file name.
        return null;

    }
}
