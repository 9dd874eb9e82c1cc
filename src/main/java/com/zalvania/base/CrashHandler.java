/*
 * Installs itself as the process-wide default handler. When any thread throws an uncaught
 * exception, it writes the stack trace to a "crash-<millis>.log" file under the app's files
 * directory. It then passes the exception to whichever handler was the default before. init must
 * run before a crash so that mFolder is set; calling it again changes only the folder.
 */
package com.zalvania.base;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 异常捕获器：未捕获的异常写入报告文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/** 报告所在的目录 */
	private File mFolder;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * @param folder
	 *            报告目录名，建在应用的文件目录下
	 */
	public void init(Context context, String folder) {
		mFolder = new File(context.getFilesDir(), folder);
		// 再次初始化时不把自己当作原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			mFolder.mkdirs();
			PrintWriter writer = new PrintWriter(new FileWriter(new File(mFolder,
					"crash-" + System.currentTimeMillis() + ".log")));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Handing over to the earlier handler keeps the platform's normal crash handling after the
		// report is written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
