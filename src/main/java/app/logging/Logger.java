/*
 * Thin static wrapper around android.util.Log that filters by one global level and prefixes each
 * message with " >>> ". Each output method compares level with its own threshold: error up to 5,
 * info up to 3, debug up to 2. The default of 6 therefore prints nothing, and level 3 prints info
 * and error. When showLocation is on, buildMessage also appends the caller's class, method, file
 * and line.
 */
package app.logging;

import android.util.Log;

public class Logger {

	public static boolean showLocation = false;
	public static int level = 6;

	public static void setLevel(int level) {
		Logger.level = level;
	}

	public static String callerLocation() {
		StackTraceElement[] elements = (new Exception()).getStackTrace();
		// Frame 0 is callerLocation, frame 1 is buildMessage and frame 2 is the level-checking
		// method, so frame 3 is whoever called that method.
		StackTraceElement element = elements[3];
		StringBuilder locationInfo = new StringBuilder();
		locationInfo.append("\n\tat ").append(element.getClassName()).append('.')
				.append(element.getMethodName()).append("(").append(element.getFileName()).append(':')
				.append(element.getLineNumber()).append(")");
		return locationInfo.toString();
	}
	
	public static String buildMessage(String msg, boolean showLocation) {
		StringBuilder builder = new StringBuilder();
		builder.append(" >>> ");
		if (showLocation) {
			builder.append(msg);
			builder.append(callerLocation());
		} else {
			builder.append(msg);
		}
		return builder.toString();
	}

	public static void logError(String tag, String msg) {
		if (level <= 5) {
			Log.e(tag, buildMessage(msg, showLocation));
		}
	}

	public static void logInfo(String tag, String msg) {
		if (level <= 3) {
			Log.i(tag, buildMessage(msg, showLocation));
		}
	}

	public static void info(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	/**
	 * Debug output needs level 2 or less, so it shows only when the custom log is on (level 1).
	 */
	public static void debug(String tag, String msg) {
		if (level <= 2) {
			Log.d(tag, buildMessage(msg, showLocation));
		}
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logError(Throwable throwable) {
		if (level <= 5) {
			Log.e("Logger", throwable.getMessage(), throwable);
		}
	}
}
