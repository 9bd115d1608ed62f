/*
 * Robolectric tests drive the StunGun activity with synthetic touches, then check the static
 * fields of GameEngineView, the private media players and the pixels the window draws. Before each
 * test, setUp builds and starts a fresh activity. It first makes every media source report a 60
 * 000 ms length with no preparation delay, so the shadow players can be prepared and started. The
 * helpers below send touches through the activity's own dispatch, render the whole window into a
 * bitmap and read private fields by name.
 */
package com.tellelia.policelightsandsiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * On Robolectric's 320x470 screen the power button is drawn 80 px square from x 120 and y 218
 * (centred, then down by 470/20), and the bolt from x 80, y -5, 160 px wide. The word POWER
 * covers the button's middle rows, so its colour is read above the word, at y 232.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StunGunTest {

	/**
	 * getPixel returns ARGB ints, so each colour has a leading FF for full alpha and matches only
	 * opaque pixels of exactly that shade.
	 */
	private static final int GREY = 0xFF808080;
	private static final int GREEN = 0xFF20C020;
	private static final int BACKGROUND = 0xFF1C2A3A;
	private static final int BOLT = 0xFFFFF060;

	private ActivityController<StunGun> controller;
	private StunGun gun;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(StunGun.class).setup();
		gun = controller.get();
	}

	/**
	 * Down time and event time are both now and meta state is 0, so each call is a single fresh
	 * event routed as a device touch would be.
	 */
	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		gun.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Down and up land on the same point with no move between them, so the release counts on the
	 * same spot as the press.
	 */
	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Drawing the decor view captures everything the window shows, and NATIVE graphics mode makes
	 * those pixels real.
	 */
	private Bitmap screen() {
		View view = gun.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Columns 80 to 239 cover the bolt's 160 px width. Rows stop at 194, above the button's top at
	 * 218, so button pixels never count as bolt.
	 */
	private static boolean boltShows(Bitmap screen) {
		for (int x = 80; x < 240; x++) {
			for (int y = 0; y < 195; y++) {
				if (screen.getPixel(x, y) == BOLT) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The result is cast to MediaPlayer through getField's generic return type.
	 */
	private MediaPlayer player(String name) {
		return ReflectionHelpers.getField(gun, name);
	}

	@Test
	public void opensWithThePowerOffPictureWhereOnDrawPutsIt() {
		assertEquals(320, gun.getWindow().getDecorView().getWidth());
		Bitmap screen = screen();
		// The button spans rows 218 to 297, so 214 lies just above it, 296 inside it and 302 below
		// it.
		assertEquals(BACKGROUND, screen.getPixel(160, 214));
		assertEquals(GREY, screen.getPixel(160, 232));
		assertEquals(GREY, screen.getPixel(160, 296));
		assertEquals(BACKGROUND, screen.getPixel(160, 302));
		assertFalse(boltShows(screen));
	}

	@Test
	public void aTapOnTheButtonBottomEdgeIncludedSwitchesPower() {
		// Row 296 is the button's second-to-last row, and a tap there must still switch the power
		// and start powerSound.
		tap(160, 296);
		assertTrue(GameEngineView.isPowerOn);
		assertFalse(GameEngineView.drawBolt);
		assertTrue(player("powerSound").isPlaying());
		assertEquals(GREEN, screen().getPixel(160, 232));

		// A tap near the top edge, at 218 + 2, switches the power back off.
		tap(160, 220);
		assertFalse(GameEngineView.isPowerOn);
		assertEquals(GREY, screen().getPixel(160, 232));
	}

	@Test
	public void poweredOnAPressOutsideFiresTheBoltUntilRelease() {
		// Row 258 is the button's middle (218 + 40), so this switches the power on before the
		// press outside.
		tap(160, 258);
		touch(MotionEvent.ACTION_DOWN, 160, 214);
		assertTrue(GameEngineView.drawBolt);
		assertTrue(GameEngineView.isPowerOn);
		assertTrue(player("zap").isPlaying());
		assertTrue(player("zap").isLooping());
		Bitmap frame = screen();
		assertTrue(boltShows(frame));
		// Each draw steps to the sprite's next frame, so the bolt flickers.
		assertFalse(frame.sameAs(screen()));

		touch(MotionEvent.ACTION_UP, 160, 214);
		assertFalse(GameEngineView.drawBolt);
		assertFalse(player("zap").isPlaying());
		assertFalse(boltShows(screen()));

		// A press outside dragged onto the button before release stops the zap as well.
		touch(MotionEvent.ACTION_DOWN, 160, 214);
		touch(MotionEvent.ACTION_UP, 160, 258);
		assertFalse(GameEngineView.drawBolt);
		assertFalse(player("zap").isPlaying());
	}

	@Test
	public void theViewsPlayZapsOnANewPlayerAndReleasesTheLast() {
		// The activity keeps its GameEngineView in the private field stv.
		GameEngineView view = ReflectionHelpers.getField(gun, "stv");
		view.play();
		MediaPlayer first = GameEngineView.myMediaPlayer;
		assertTrue(first.isPlaying());
		view.play();
		// After release() the shadow player reaches END, which shows the second play() freed the
		// first player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(GameEngineView.myMediaPlayer.isPlaying());
	}

	@Test
	public void poweredOffATouchOutsideDoesNothing() {
		// Row 400 is below the button, yet with the power off it fires nothing.
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		assertFalse(GameEngineView.drawBolt);
		assertFalse(player("zap").isPlaying());
		assertFalse(GameEngineView.isPowerOn);
	}

	@Test
	public void closingUnloadsTheViewAndTheSprite() {
		tap(160, 258);
		touch(MotionEvent.ACTION_DOWN, 160, 214);
		// Tearing down while the bolt is still held shows the static fields are cleared even
		// mid-zap.
		controller.pause().stop().destroy();
		assertNull(GameEngineView.backgroundImg);
		assertNull(GameEngineView.powerOff);
		assertNull(GameEngineView.myMediaPlayer);
		assertNull(GameEngineView.st);
		assertNull(ReflectionHelpers.getStaticField(SpriteTile.class, "sheet"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player("zap")).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player("powerSound")).getState());
		// Closed mid-zap, the next screen opens without the bolt.
		Robolectric.buildActivity(StunGun.class).setup();
		assertFalse(GameEngineView.drawBolt);
	}
}
