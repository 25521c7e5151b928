/*
 * Shows centered toasts through a single static Toast that every method writes. makeToast always
 * builds a fresh toast and stores it without showing it. The show methods build one only while the
 * field is null, and otherwise reuse it with setText and setDuration, so a new message replaces
 * the one on screen. showToastWithDelay also schedules a ToastCancelTask, and showError shows an
 * ErrorPair's description as a short toast.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.logging.Logger;

import frame.gaia.error.ErrorPair;

public class ToastHelper {

	/**
	 * Once set, it is reused by later show calls, which keep the Context and centered gravity of
	 * whichever toast was stored last.
	 */
	public static Toast toast;

	@SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	public static Toast makeToast(Context context, int resId, int duration) {
		toast = Toast.makeText(context, resId, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	public static Toast makeToast(final Context context, final CharSequence content, final int duration) {
		toast = Toast.makeText(context, content, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
	
	@SuppressWarnings("deprecation")
	public static void showToastWithDelay(final Context context, final String content, final int duration) {
		if (toast == null) {
			Logger.log("CustomLog", "CustomLog makeText");
			toast = Toast.makeText(context, content, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			Logger.log("CustomLog", "CustomLog setText");
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
		// The same duration value is used as the cancel delay in milliseconds. new Handler() binds
		// to the calling thread's Looper and throws on a thread that has none.
		new Handler().postDelayed(new ToastCancelTask(), duration);
	}

	@SuppressWarnings("deprecation")
	public static void showToast(final Context context, final int resId, final int duration) {
		if (toast == null) {
			Logger.log("CustomLog", "CustomLog makeText");
			toast = Toast.makeText(context, resId, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			Logger.log("CustomLog", "CustomLog setText");
			// On reuse the toast's Context stays the first one, and the passed context is ignored.
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}
	
	@SuppressWarnings("deprecation")
	public static void showToast(final Context context, final String content, final int duration) {
		if (toast == null) {
			Logger.log("CustomLog", "CustomLog makeText");
			toast = Toast.makeText(context, content, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			Logger.log("CustomLog", "CustomLog setText");
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void showError(final Context context, final ErrorPair error) {
		// Always short, whatever the error.
		showToast(context, error.getDescription(), Toast.LENGTH_SHORT);
	}
}
