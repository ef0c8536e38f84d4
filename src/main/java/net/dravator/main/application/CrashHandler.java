/*
 * Process-wide uncaught exception handler kept as a single instance. init stores a context and
 * installs this handler as the default, remembering the previous one. On a crash it first writes a
 * report file under the app's files directory, then passes the exception to the previous handler,
 * if there is one.
 */
package net.dravator.main.application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.os.Build;

/**
 * 程序崩溃时把错误报告写入文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second init would record this handler as its own predecessor and
		// recurse on every crash.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 报告写入 files/crash/crash-时间.log */
	private void saveCrashInfo(Throwable ex) {
		// The name has second resolution, so two crashes in the same second write to the same
		// file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
		File dir = new File(context.getFilesDir(), "crash");
		File file = new File(dir, "crash-" + time + ".log");
		try {
			dir.mkdirs();
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			writer.println("time=" + time);
			writer.println("model=" + Build.MODEL);
			writer.println("sdk=" + Build.VERSION.SDK_INT);
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// 报告写不成时照常交给原来的处理器
		}
	}
}
