/*
 * Finds the launcher activity of this package whose label equals the screen property and starts it
 * with that launcher intent. It then advances the main looper in step with real time for three
 * seconds and writes a PNG of the decor view. No match, which includes an unset property, ends in
 * an IllegalArgumentException.
 */
package com.tellelia.policelightsandsiren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: opens the screen that -Dscreen names through its launcher entry, as the phone would,
 * lets it run for three seconds and saves what it draws to target/SCREEN.png. Robolectric stands
 * in for the phone; MediaPlayer makes no sound there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Prepared players report a 3000 ms length, the same as the run time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		String screen = System.getProperty("screen");
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
			// The label compare is exact, so the property must match the label's case and spaces.
			if (info.loadLabel(packageManager).toString().equals(screen)) {
				Class<? extends Activity> screenClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
				// The intent names the activity class explicitly, on top of the launcher action
				// and category.
				Activity activity = Robolectric.buildActivity(screenClass,
						new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
				// Thirty rounds of a 100 ms sleep and a 100 ms looper advance move both real and
				// scheduled time on by three seconds, so timers based on either clock fire.
				for (int i = 0; i < 30; i++) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				}
				View view = activity.getWindow().getDecorView();
				Bitmap bitmap = draw(view);
				// A screen that flashes may be between flashes: wait for a picture that is not one colour.
				for (int i = 0; i < 20 && isPlain(bitmap); i++) {
					// Up to 20 redraws 50 ms apart add about a second at most. If the picture is
					// still plain after that, the plain one is saved.
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idle();
					bitmap = draw(view);
				}
				// Spaces are dropped from the file name, so a label "A B" is saved as
				// target/AB.png.
				String file = "target/" + screen.replace(" ", "") + ".png";
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Saved " + screen + " to " + file);
				return;
			}
		}
		throw new IllegalArgumentException("No launcher entry is named " + screen);
	}

	private static Bitmap draw(View view) {
		// The bitmap takes the view's laid-out size, so the view has to be measured and laid out
		// before the draw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static boolean isPlain(Bitmap bitmap) {
		// A picture is plain when it equals a same-size bitmap filled with the colour of its
		// top-left pixel, that is, when every pixel matches that one.
		Bitmap plain = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		plain.eraseColor(bitmap.getPixel(0, 0));
		return bitmap.sameAs(plain);
	}
}
