/*
 * Tests the flashing lights screen: four cells drawn as quarter-height rows, a timer that steps
 * through one of nine patterns, a speed bar, the siren cycle on cell 3, texture picking, and the
 * menu items that change, customise, save and load patterns. Each test builds a fresh activity
 * through start(), and tearDown shuts it down afterwards. The private fields mPlayer and
 * Timer_Tick are read by reflection, so a test can inspect the siren player or run a tick by hand
 * instead of waiting. Preferences come from the test application's default store, so a test can
 * seed them before start().
 */
package com.tellelia.policelightsandsiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LightsActivity1Test {

	private SharedPreferences prefs;
	private ActivityController<LightsActivity1> controller;

	@Before
	public void setUp() {
		// Every MediaPlayer prepared in these tests reports a 60000 ms length at position 0, so
		// players can start and loop.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// The check keeps the lifecycle from being driven a second time on an activity that is
		// already destroyed.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private LightsActivity1 start() {
		controller = Robolectric.buildActivity(LightsActivity1.class).setup();
		return controller.get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so posted ticks and dialog handlers take
		// effect before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		// Clicks a button on the latest dialog, then idles so any work the click queues on the
		// main looper has run.
		dialog().getButton(button).performClick();
		idle();
	}

	private static MediaPlayer siren(LightsActivity1 lights) {
		return ReflectionHelpers.getField(lights, "mPlayer");
	}

	private static void tick(LightsActivity1 lights) {
		// Runs exactly one step on the test thread, with no wait for the timer.
		ReflectionHelpers.<Runnable>getField(lights, "Timer_Tick").run();
	}

	@Test
	public void opensFullScreenAndFlashesPattern1TenStepsASecond() throws Exception {
		LightsActivity1 lights = start();
		// The window must be full screen, and each cell must span the decor view's width with
		// FIT_XY scaling and a quarter of the display height; a 1600-pixel display, for example,
		// gives 400-pixel cells.
		assertTrue((lights.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int height = lights.getWindowManager().getDefaultDisplay().getHeight();
		for (ImageView cell : new ImageView[] {lights.imageAnim1, lights.imageAnim2, lights.imageAnim3, lights.imageAnim4}) {
			assertEquals(height / 4, cell.getHeight());
			assertEquals(ImageView.ScaleType.FIT_XY, cell.getScaleType());
			assertEquals(lights.getWindow().getDecorView().getWidth(), cell.getWidth());
		}

		// After a real second of sleep, idle runs the ticks that are due. The accepted count of 5
		// to 20 allows for timing jitter around the expected ten.
		Thread.sleep(1000);
		idle();
		assertTrue("ticks in a second: " + lights.timeClock, lights.timeClock >= 5 && lights.timeClock <= 20);
		// The last step drawn shows pattern 1: cells 1+2 on steps 1 and 5, cells 3+4 on 3 and 7.
		int drawn = lights.stepCount == 1 ? 8 : lights.stepCount - 1;
		// With stepCount 4, drawn is 3, so bottom is true and only cells 3 and 4 must hold their
		// images. A null drawable means a dark cell.
		boolean top = drawn == 1 || drawn == 5;
		boolean bottom = drawn == 3 || drawn == 7;
		assertSame(top ? lights.image1 : null, lights.imageAnim1.getDrawable());
		assertSame(top ? lights.image2 : null, lights.imageAnim2.getDrawable());
		assertSame(bottom ? lights.image3 : null, lights.imageAnim3.getDrawable());
		assertSame(bottom ? lights.image4 : null, lights.imageAnim4.getDrawable());
	}

	@Test
	public void tickDrawsEachStepOfThePatternInTurnAndWraps() {
		LightsActivity1 lights = start();
		// With stepCount set to 1, the first tick draws step 1. Nine ticks cover steps 1 to 8 and
		// wrap back to step 1, which the last group of the expected string shows. Each group reads
		// cells 1 to 4, with X for lit and . for dark.
		lights.stepCount = 1;
		String shown = "";
		for (int step = 1; step <= 9; step++) {
			tick(lights);
			shown += (lights.imageAnim1.getDrawable() != null ? "X" : ".") + (lights.imageAnim2.getDrawable() != null ? "X" : ".")
					+ (lights.imageAnim3.getDrawable() != null ? "X" : ".") + (lights.imageAnim4.getDrawable() != null ? "X" : ".") + " ";
		}
		assertEquals("XX.. .... ..XX .... XX.. .... ..XX .... XX.. ", shown);
	}

	@Test
	public void speedBarShowsOnCell1SetsTheSpeedAndHides() throws Exception {
		LightsActivity1 lights = start();
		lights.imageAnim1.performClick();
		assertEquals(View.VISIBLE, lights.seekbar.getVisibility());

		// The progress becomes fps unchanged, here 25.
		lights.seekbar.setProgress(25);
		assertEquals(25, lights.fps);
		// It hides by itself 2*fps ticks after the tap.
		lights.timeClock = lights.timeChange + 2 * lights.fps - 1;
		// timeClock is placed one tick short of 2*fps ticks past timeChange, so one tick within
		// the 100 ms sleep is enough to hide the bar.
		Thread.sleep(100);
		idle();
		assertEquals(View.GONE, lights.seekbar.getVisibility());

		// Speed 0 runs at one step a second.
		lights.imageAnim1.performClick();
		lights.seekbar.setProgress(0);
		assertEquals(0, lights.fps);
		// At one step a second, 1.5 s should add one or two ticks; the accepted range of 1 to 3
		// allows for jitter.
		int before = lights.timeClock;
		Thread.sleep(1500);
		idle();
		assertTrue("ticks: " + (lights.timeClock - before), lights.timeClock - before >= 1 && lights.timeClock - before <= 3);

		// Ending a drag on the bar hides it at once, without waiting for the timeout.
		shadowOf(lights.seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(lights.seekbar);
		assertEquals(View.GONE, lights.seekbar.getVisibility());
	}

	@Test
	public void cell3AsksThenCyclesTheSiren() {
		LightsActivity1 lights = start();
		// The first tap on cell 3 asks before any sound plays. No leaves the player silent and
		// soundSwitch at 1.
		lights.imageAnim3.performClick();
		assertEquals("Turn on siren?", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(siren(lights).isPlaying());
		assertEquals(1, lights.soundSwitch);

		lights.imageAnim3.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.raw.wail, shadowOf(siren(lights)).getSourceResId());
		assertTrue(siren(lights).isPlaying());
		assertTrue(siren(lights).isLooping());

		// Once the siren is on, further taps skip the dialog (the latest dialog is still the
		// earlier one) and move to the next sound: wail, then yelp.
		AlertDialog asked = dialog();
		lights.imageAnim3.performClick();
		assertSame(asked, dialog());
		assertEquals(R.raw.yelp, shadowOf(siren(lights)).getSourceResId());
		assertTrue(siren(lights).isPlaying());
	}

	@Test
	public void sirenCycleEndsInSilenceThenStartsOver() {
		LightsActivity1 lights = start();
		lights.imageAnim3.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// This is the order expected after wail and yelp. One more tap after hilo3 silences the
		// siren, and the next tap asks again and restarts at wail.
		int[] cycle = {R.raw.yelp, R.raw.phaser, R.raw.hilo, R.raw.wail2, R.raw.yelp2, R.raw.phaser2, R.raw.wail3,
				R.raw.yelp3, R.raw.phaser3, R.raw.hilo3};
		for (int sound : cycle) {
			lights.imageAnim3.performClick();
			assertEquals(sound, shadowOf(siren(lights)).getSourceResId());
			assertTrue(siren(lights).isPlaying());
		}
		lights.imageAnim3.performClick();
		assertFalse(siren(lights).isPlaying());

		lights.imageAnim3.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.raw.wail, shadowOf(siren(lights)).getSourceResId());
		assertTrue(siren(lights).isPlaying());
	}

	@Test
	public void checkboxLightsKeepsTheSirenSilent() {
		// With checkboxLights set, neither the saved sound at start-up nor a Yes on cell 3 starts
		// the player.
		prefs.edit().putString("sounds", "yelp").putBoolean("checkboxLights", true).commit();
		LightsActivity1 lights = start();
		assertFalse(siren(lights).isPlaying());

		lights.imageAnim3.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(siren(lights).isPlaying());
	}

	@Test
	public void longPressPicksACellTextureShownOnTheNextTick() {
		LightsActivity1 lights = start();
		// A long press on cell 2 opens a 28-row texture list. Row 27, the last, is the red panel;
		// picking it loads that resource into image2, which the tick for step 1 then shows in cell
		// 2.
		lights.imageAnim2.performLongClick();
		AlertDialog picker = dialog();
		assertEquals("Select A Texture For Cell 2", shadowOf(picker).getTitle());
		ListView list = picker.getListView();
		assertEquals(28, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(27, null, list);
		assertEquals("Red (Panel)", row.getText().toString());
		assertNotNull(row.getCompoundDrawables()[0]);

		shadowOf(picker).clickOnItem(27);
		assertEquals(R.drawable.redpanel, shadowOf(lights.image2).getCreatedFromResId());
		lights.stepCount = 1;
		tick(lights);
		assertSame(lights.image2, lights.imageAnim2.getDrawable());
	}

	@Test
	public void sequenceMinusAndPlusWrapBetween1And9() {
		LightsActivity1 lights = start();
		// Menu item 1 is sequence minus and item 2 is plus. Minus from pattern 1 wraps to 9, and
		// plus from 9 wraps to 1.
		shadowOf(lights).clickMenuItem(1);
		assertEquals(9, lights.activeSequence);
		// Pattern 9 opens with cell 2 alone, then cells 2+4 on step 3.
		assertFalse(lights.step1Slot1Active);
		assertTrue(lights.step1Slot2Active);
		assertTrue(lights.step3Slot2Active && lights.step3Slot4Active);

		shadowOf(lights).clickMenuItem(2);
		assertEquals(1, lights.activeSequence);
		assertTrue(lights.step1Slot1Active && lights.step1Slot2Active);
		assertFalse(lights.step3Slot2Active);

		shadowOf(lights).clickMenuItem(2);
		assertEquals(2, lights.activeSequence);
		assertTrue(lights.step3Slot1Active);
	}

	@Test
	public void customizeSetsAStepsCellsOnOkAndKeepsThemOnCancel() {
		LightsActivity1 lights = start();
		// Item 3 customises a pattern, and choosing row 2 (step 3) opens a checklist of its four
		// cells, ticked from the current pattern (here cells 3 and 4). Ticking cell 1, unticking
		// cell 4 and pressing OK leaves cells 1 and 3 lit, and the step list opens again.
		shadowOf(lights).clickMenuItem(3);
		shadowOf(dialog()).clickOnItem(2);
		idle();
		ListView cells = dialog().getListView();
		assertFalse(cells.isItemChecked(0));
		assertTrue(cells.isItemChecked(2) && cells.isItemChecked(3));
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(dialog()).clickOnItem(3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(lights.step3Slot1Active && lights.step3Slot3Active);
		assertFalse(lights.step3Slot2Active || lights.step3Slot4Active);
		assertEquals("Customize Light Sequence", shadowOf(dialog()).getTitle());

		// Cancel drops the toggle of cell 1, so the step keeps cell 1 lit, and the step list opens
		// again either way.
		shadowOf(dialog()).clickOnItem(2);
		idle();
		shadowOf(dialog()).clickOnItem(0);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(lights.step3Slot1Active);
		assertEquals("Customize Light Sequence", shadowOf(dialog()).getTitle());
	}

	@Test
	public void saveToABankAndLoadItBack() {
		LightsActivity1 lights = start();
		// Item 5 saves, and it asks for confirmation before writing. Rows count from 0 and banks
		// from 1, so row 1 writes keys ending in Preset2, such as step1Slot1ActivePreset2.
		shadowOf(lights).clickMenuItem(5);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("Are you sure?", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("step1Slot1ActivePreset2", false));

		// Pattern 2 lights cell 1 on step 3. Item 4, loading bank 2, must undo that by restoring
		// the saved pattern 1.
		shadowOf(lights).clickMenuItem(2);
		assertTrue(lights.step3Slot1Active);
		shadowOf(lights).clickMenuItem(4);
		shadowOf(dialog()).clickOnItem(1);
		assertFalse(lights.step3Slot1Active);
		assertTrue(lights.step3Slot3Active && lights.step1Slot1Active);

		// Bank 3 was never saved: every cell goes dark.
		shadowOf(lights).clickMenuItem(4);
		shadowOf(dialog()).clickOnItem(2);
		assertFalse(lights.step1Slot1Active || lights.step3Slot3Active || lights.step7Slot4Active);
	}

	@Test
	public void saveAnsweredNoLeavesTheBankUnsaved() {
		LightsActivity1 lights = start();
		shadowOf(lights).clickMenuItem(5);
		shadowOf(dialog()).clickOnItem(0);
		press(DialogInterface.BUTTON_NEGATIVE);
		// A No answer writes nothing, so even the first key of bank 1 is absent.
		assertFalse(prefs.contains("step1Slot1ActivePreset1"));
	}

	@Test
	public void helpShowsTheLightsHelp() {
		LightsActivity1 lights = start();
		shadowOf(lights).clickMenuItem(6);
		assertEquals(lights.getString(R.string.lights_help), shadowOf(dialog()).getMessage());
	}

	@Test
	public void homeStopsTheSirenAndCloses() {
		LightsActivity1 lights = start();
		lights.imageAnim3.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		MediaPlayer playing = siren(lights);
		// Item 7 stops the player that was running and finishes the activity.
		shadowOf(lights).clickMenuItem(7);
		assertFalse(playing.isPlaying());
		assertTrue(lights.isFinishing());
	}

	@Test
	public void startUpPlaysTheSavedSirenAndCountsTheStart() {
		// Seeds the saved sound and the start count. One start plays yelp looped and raises
		// lightsOfferFreebie from 5 to 6.
		prefs.edit().putString("sounds", "yelp").putFloat("lightsOfferFreebie", 5).commit();
		LightsActivity1 lights = start();
		assertEquals(R.raw.yelp, shadowOf(siren(lights)).getSourceResId());
		assertTrue(siren(lights).isPlaying());
		assertTrue(siren(lights).isLooping());
		assertEquals(6f, prefs.getFloat("lightsOfferFreebie", 0), 0);
	}
}
