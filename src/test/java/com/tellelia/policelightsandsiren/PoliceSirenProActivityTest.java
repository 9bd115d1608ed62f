/*
 * Tests the siren panel: a power switch that enables the tone buttons, tones that play one at a
 * time unless rumble layers them, long-press variants, a manual button and a horn that sound while
 * held, a radio toggle, the help item and the unlock after an ad. Buttons are found by id on the
 * current activity, and players are read by field name through reflection. touch() sends raw
 * MotionEvents, so a held button sees its down and up as separate events.
 */
package com.tellelia.policelightsandsiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoliceSirenProActivityTest {

	/** The buttons that power switches: HILO, PHASER, YELP, WAIL, RADIO and RUMBLE. */
	private static final int[] POWERED = {R.id.PlaySound1, R.id.PlaySound2, R.id.PlaySound3, R.id.PlaySound4, R.id.PlaySound7, R.id.RumbleBtn};

	/**
	 * Set by start(); button() and player() read it, so they work only after start().
	 */
	private PoliceSirenProActivity siren;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private PoliceSirenProActivity start() {
		siren = Robolectric.buildActivity(PoliceSirenProActivity.class).setup().get();
		return siren;
	}

	private Button button(int id) {
		return (Button) siren.findViewById(id);
	}

	private MediaPlayer player(String name) {
		return ReflectionHelpers.getField(siren, name);
	}

	private void powerOn() {
		button(R.id.PowerBtn).performClick();
	}

	private static void touch(Button button, int action) {
		long now = SystemClock.uptimeMillis();
		// Sends a single event at point (5,5) with the given action; a press and its release need
		// two calls.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void opensPoweredOffAndCountsTheStart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		start();
		for (int id : POWERED) {
			assertFalse(button(id).isEnabled());
		}
		assertFalse(button(R.id.PowerBtn).isSelected());
		// The count reads 2 after one start and 3 after the next, so each start adds one.
		assertEquals(2f, prefs.getFloat("sirenOfferFreebie", 0), 0);
		start();
		assertEquals(3f, prefs.getFloat("sirenOfferFreebie", 0), 0);
	}

	@Test
	public void powerSwitchesTheControlsAndStopsEverything() {
		start();
		powerOn();
		// Powering on plays mToggle and enables all six powered buttons, none of them selected.
		assertTrue(player("mToggle").isPlaying());
		for (int id : POWERED) {
			assertTrue(button(id).isEnabled());
			assertFalse(button(id).isSelected());
		}
		// Starts a tone, the radio and the held horn, so the power-off below can be checked to
		// stop all three.
		button(R.id.PlaySound1).performClick();
		button(R.id.PlaySound7).performClick();
		touch(button(R.id.PlaySound6), MotionEvent.ACTION_DOWN);

		button(R.id.PowerBtn).performClick();
		for (int id : POWERED) {
			assertFalse(button(id).isEnabled());
			// Off disables the powered buttons and marks them selected, and it disables the manual
			// button too.
			assertTrue(button(id).isSelected());
		}
		assertFalse(button(R.id.PlaySound5).isEnabled());
		for (String name : new String[] {"mPlayer1", "mPlayer6", "mPlayer7"}) {
			assertFalse(name, player(name).isPlaying());
		}
	}

	@Test
	public void aToneTappedPlaysAloneAndASecondTapStopsIt() {
		start();
		powerOn();
		button(R.id.PlaySound1).performClick();
		assertTrue(player("mPlayer1").isPlaying());
		assertTrue(player("mPlayer1").isLooping());

		// Without rumble, a second tone stops the first and takes the selection. Tapping the
		// playing tone again stops it and clears its selection.
		button(R.id.PlaySound3).performClick();
		assertTrue(player("mPlayer3").isPlaying());
		assertFalse(player("mPlayer1").isPlaying());
		assertTrue(button(R.id.PlaySound3).isSelected());
		assertFalse(button(R.id.PlaySound1).isSelected());

		button(R.id.PlaySound3).performClick();
		assertFalse(player("mPlayer3").isPlaying());
		assertFalse(button(R.id.PlaySound3).isSelected());
	}

	@Test
	public void rumbleLayersTonesAndOffLeavesTheLastChosen() {
		start();
		powerOn();
		// With rumble on, tones play together. Turning rumble off stops all but the last one
		// chosen, here WAIL.
		button(R.id.RumbleBtn).performClick();
		button(R.id.PlaySound1).performClick();
		button(R.id.PlaySound4).performClick();
		assertTrue(player("mPlayer1").isPlaying() && player("mPlayer4").isPlaying());
		assertTrue(button(R.id.PlaySound1).isSelected() && button(R.id.PlaySound4).isSelected());

		button(R.id.RumbleBtn).performClick();
		assertFalse(player("mPlayer1").isPlaying());
		assertTrue(player("mPlayer4").isPlaying());
		assertFalse(button(R.id.PlaySound1).isSelected());
		assertTrue(button(R.id.PlaySound4).isSelected());
	}

	@Test
	public void longPressPicksAVariant() {
		start();
		powerOn();
		// A long press on PHASER opens a variant picker. Row 2 relabels the button PHASER 3, loads
		// phaser3 into mPlayer2 and plays it selected.
		button(R.id.PlaySound2).performLongClick();
		assertEquals("Select A PHASER Sound", shadowOf(dialog()).getTitle());
		shadowOf(dialog()).clickOnItem(2);
		assertEquals("PHASER 3", button(R.id.PlaySound2).getText().toString());
		assertEquals(R.raw.phaser3, shadowOf(player("mPlayer2")).getSourceResId());
		assertTrue(player("mPlayer2").isPlaying());
		assertTrue(button(R.id.PlaySound2).isSelected());
	}

	@Test
	public void manualPlaysTheLastToneWhileHeld() {
		start();
		powerOn();
		// Two taps leave YELP as the last tone chosen, though silent. Holding manual plays it and
		// releasing pauses it rather than stopping it.
		button(R.id.PlaySound3).performClick();
		button(R.id.PlaySound3).performClick();
		assertFalse(player("mPlayer3").isPlaying());

		touch(button(R.id.PlaySound5), MotionEvent.ACTION_DOWN);
		assertTrue(player("mPlayer3").isPlaying());
		assertTrue(button(R.id.PlaySound3).isSelected());
		touch(button(R.id.PlaySound5), MotionEvent.ACTION_UP);
		assertFalse(player("mPlayer3").isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player("mPlayer3")).getState());
	}

	@Test
	public void hornLoopsWhileHeld() {
		start();
		// The horn sounds even with the power off.
		touch(button(R.id.PlaySound6), MotionEvent.ACTION_DOWN);
		assertTrue(player("mPlayer6").isPlaying());
		assertTrue(player("mPlayer6").isLooping());
		touch(button(R.id.PlaySound6), MotionEvent.ACTION_UP);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player("mPlayer6")).getState());
	}

	@Test
	public void radioStartsAndPauses() {
		start();
		powerOn();
		button(R.id.PlaySound7).performClick();
		assertTrue(player("mPlayer7").isPlaying());
		assertTrue(player("mPlayer7").isLooping());
		// A second tap pauses the radio rather than stopping it.
		button(R.id.PlaySound7).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player("mPlayer7")).getState());
	}

	@Test
	public void helpShowsTheSirenHelp() {
		start();
		shadowOf(siren).clickMenuItem(1);
		assertEquals(siren.getString(R.string.siren_help), shadowOf(dialog()).getMessage());
	}

	@Test
	public void adCompletedUnlocksTheSiren() {
		start();
		siren.onAdCompleted();
		// Idle lets any work queued on the main looper run. The unlock then stores
		// sirenOfferCompleted as 1 and shows the unlocked dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, PreferenceManager.getDefaultSharedPreferences(siren).getFloat("sirenOfferCompleted", 0), 0);
		assertEquals("Siren Unlocked!", shadowOf(dialog()).getTitle());
	}
}
