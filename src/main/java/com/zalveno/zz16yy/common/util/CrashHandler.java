/*
 * A process-wide singleton that, once init() installs it, writes the latest uncaught exception to
 * a file and then passes it to the handler that was the default before init.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records an uncaught exception in the app's files dir (crash.log, the last one) and then hands it
 * to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The application context is kept, so a crash log does not hold on to an activity; the
		// given context is used only when it has none.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself keeps a second init from saving this handler as its own default, which
		// would make uncaughtException call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Any failure while writing the log is printed and does not stop the hand-off below.
			PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log")));
			pw.println(new Date() + " " + thread.getName());
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Handing on lets the previous handler end the process as usual; without one the trace is
		// only printed.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
		}
	}
}
