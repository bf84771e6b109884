package com.jalsara;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.telvanex.CloudStub;
import com.telvanex.http.ZwrPost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a genuine install would, against the cloud stand-in. */
final class App {
	static CloudStub cloud;
	private static Application cached;

	/** The cloud stand-in, started once, offering nothing newer than this build. */
	static CloudStub cloud() throws Exception {
		if (cloud == null)
			cloud = new CloudStub("1.0", "");
		System.setProperty("zwr.server", cloud.origin());
		if (cached != RuntimeEnvironment.getApplication()) {
			// ZwrPost keeps the first context's preferences for the process, and the test before
			// may still be answered: each test begins once those answers are in, on an empty cache.
			cached = RuntimeEnvironment.getApplication();
			SharedPreferences prefs = cached.getSharedPreferences("wt_cc", Context.MODE_PRIVATE);
			ReflectionHelpers.setStaticField(ZwrPost.class, "cache", prefs);
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			prefs.edit().clear().commit();
		}
		return cloud;
	}

	/** MainActivity past the signature check, which a genuine install passes. */
	static MainActivity main() throws Exception {
		cloud();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ReflectionHelpers.callInstanceMethod(main, "init");
		return main;
	}

	/** Presses a dialog's button as a finger would. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, as the phone does, until done or twenty seconds have passed. */
	static boolean until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}
}
