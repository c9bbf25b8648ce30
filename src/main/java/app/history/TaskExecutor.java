/*
 * Runs background work on one lazily created cached thread pool, shared through static
 * synchronized methods. It also formats messages by filling %s placeholders. Any submit method
 * creates the pool when init was not called first.
 */
package app.history;

import au.com.evnelia.graha.app.util.AppLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskExecutor {

	private static ExecutorService executor = null;

	public synchronized static void init() {
		ensureExecutor();
	}

	private synchronized static void ensureExecutor() {
		if (executor == null) {
			// A cached pool creates threads as needed and reuses idle ones.
			executor = Executors.newCachedThreadPool();
		}
	}

	public synchronized static Future submitCallable(Callable callable) {
		ensureExecutor();
		return executor.submit(callable);
	}

	public synchronized static void execute(final Runnable runnable) {
		ensureExecutor();
		try {
			executor.submit(runnable);
		} catch (RejectedExecutionException ree) {
			AppLogger.logException("AS_r", ree);
			try {
				new Thread(runnable).start();
			} catch (Exception eO) {
				AppLogger.logException("AS_rOT", eO);
			}
		}
	}

	/**
	 * Placeholders are filled left to right; extra arguments are appended in brackets, and surplus
	 * %s stay as literal text. For example, ("a %s b", 1, 2): the first %s is at index 2, giving
	 * "a 1". The next search fails, so " b" is copied, and the leftover 2 yields "a 1 b [2]".
	 */
	public static String lenientFormat(String template, Object... args) {
		for (int i = 0; i < args.length; i++) {
			// The caller's array elements are replaced in place with their string forms.
			args[i] = lenientToString(args[i]);
		}

		// start substituting the arguments into the '%s' placeholders
		StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
		int templateStart = 0;
		int i = 0;
		while (i < args.length) {
			int placeholderStart = template.indexOf("%s", templateStart);
			if (placeholderStart == -1) {
				break;
			}
			builder.append(template, templateStart, placeholderStart);
			builder.append(args[i++]);
			templateStart = placeholderStart + 2;
		}
		builder.append(template, templateStart, template.length());

		if (i < args.length) {
			builder.append(" [");
			builder.append(args[i++]);
			while (i < args.length) {
				builder.append(", ");
				builder.append(args[i++]);
			}
			builder.append(']');
		}

		return builder.toString();
	}

	private static String lenientToString(Object o) {
		if (o == null) {
			return "null";
		}
		try {
			// A toString that throws is logged and replaced by the class name, identity hash and
			// exception type, so formatting still returns a string.
			return o.toString();
		} catch (Exception e) {
			// Default toString() behavior - see Object.toString()
			String objectToString =
					o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
			Logger.getLogger("com.google.common.base.Strings")
					.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
							"Exception during lenientFormat for " + objectToString, e);
			return "<" + objectToString + " threw " + e.getClass().getName() + ">";
		}
	}

}
