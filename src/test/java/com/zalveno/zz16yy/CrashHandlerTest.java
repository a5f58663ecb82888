/*
 * Checks that CustomApplication.onCreate installs the CrashHandler singleton as the default
 * uncaught-exception handler. An exception escaping a worker thread must be written to crash.log
 * in the files directory, with the thread name and exception text, and then passed to the handler
 * that was the default before onCreate, which records what it receives. The original default
 * handler is restored in finally.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The application's CrashHandler records an uncaught exception, then hands it to the default handler. */
public class CrashHandlerTest extends AppTestBase {

	@Test
	public void recordsThenHandsOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		try {
			// The platform's handler, as a device has it before the application starts.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
			CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
			// Called explicitly after the recording handler is set, so the handler it installs
			// captures that one as the handler to pass exceptions to.
			app.onCreate();
			assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

			Thread worker = new Thread(() -> {
				throw new IllegalStateException("挂号数据异常");
			}, "worker-1");
			worker.start();
			// The uncaught handler runs on the dying thread, so join returns only after the log is
			// written and the exception has been passed on.
			worker.join();

			String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), StandardCharsets.UTF_8);
			assertTrue(log, log.contains("worker-1") && log.contains("IllegalStateException: 挂号数据异常"));
			assertTrue(handedOn.get() instanceof IllegalStateException);
		} finally {
			// Restored so later tests do not run with the CrashHandler or the recording lambda as
			// the default.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
