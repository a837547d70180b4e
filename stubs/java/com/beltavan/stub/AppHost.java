/*
 * Plays the Android host's part under Robolectric, for the start command (AppStart) and the tests:
 * it launches the manifest's launcher activity, starts each activity that the app asks for, runs
 * the main looper until a condition holds, reads the texts on a screen and saves a picture of it.
 * It only starts and shows things; the app does the rest.
 */
package com.beltavan.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public class AppHost {

	/** Starts the activity that the manifest names as MAIN/LAUNCHER. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		return start(main.setClassName(main.getPackage(), found.get(0).activityInfo.name));
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// As Android does when it binds an app that targets SDK 12 or lower: its AsyncTasks run in
		// the thread pool, not one after another.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= 12) {
			AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the given one asked to start, started; null when it asked for none. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Unlike Android, the activity that asked is not paused or stopped and stays resumed.
		// Every intent also gets a new instance, with flags such as FLAG_ACTIVITY_CLEAR_TOP and
		// any result for startActivityForResult ignored.
		return next == null || next.getComponent() == null ? null : start(next);
	}

	/** Follows the activities that the app starts, from the given one on, until one of the type is reached (at most the seconds given); returns the last one reached. */
	public static Activity runUntil(Activity from, Class<? extends Activity> type, int seconds) throws Exception {
		Activity[] screen = { from };
		waitFor(seconds, () -> {
			try {
				Activity next = follow(screen[0]);
				screen[0] = next == null ? screen[0] : next;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return type.isInstance(screen[0]);
		});
		return screen[0];
	}

	/**
	 * Runs the main looper, its clock moving on with real time so that delayed messages come due, and
	 * lets the app's worker threads run, until the condition holds (at most the seconds given).
	 */
	public static boolean waitFor(int seconds, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}

	/** The texts of the visible text views under the view, in screen order, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window to a PNG file. */
	public static File screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
