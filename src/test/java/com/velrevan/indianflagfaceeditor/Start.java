package com.velrevan.indianflagfaceeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the Android host: resolves the manifest's MAIN/LAUNCHER
 * intent, starts that activity and prints which screen is up. Run it with
 * mvn test -Dtest=Start (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the launcher activity, as tapping the app's icon does. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		System.out.println("Screen up: " + screen.getClass().getSimpleName() + " ("
				+ screen.getString(R.string.app_name) + ")");
	}
}
