/*
 * Opens the tutorial chooser on each of the three screens in turn with helpMenu() and hands the
 * dialog to pick(). pick() checks the title, checks that the row carries a left icon, clicks it
 * and compares the next dialog's message with the help string expected. Prepared MediaPlayers
 * report a length because the media info provider is set first. The lights screen is paused,
 * stopped and destroyed before the siren screen opens.
 */
package com.tellelia.policelightsandsiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The tutorial chooser that Lights, Siren and Ringtones each hold as helpMenu(). */
@RunWith(RobolectricTestRunner.class)
public class HelpMenuTest {

	/**
	 * Relies on getLatestAlertDialog() returning the chooser just opened and, after the click, the
	 * help dialog. item is the row position and help the string resource expected.
	 */
	private static void pick(Activity screen, int item, int help) {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select A Tutorial", shadowOf(chooser).getTitle());
		ListView list = chooser.getListView();
		TextView row = (TextView) list.getAdapter().getView(item, null, list);
		assertNotNull(row.getCompoundDrawables()[0]);
		shadowOf(chooser).clickOnItem(item);
		assertEquals(screen.getString(help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void eachScreensChooserOpensTheHelpTextPicked() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<LightsActivity1> controller = Robolectric.buildActivity(LightsActivity1.class).setup();
		LightsActivity1 lights = controller.get();
		lights.helpMenu();
		pick(lights, 1, R.string.siren_help);
		controller.pause().stop().destroy();

		PoliceSirenProActivity siren = Robolectric.buildActivity(PoliceSirenProActivity.class).setup().get();
		siren.helpMenu();
		pick(siren, 2, R.string.ringtones_help);

		PoliceSirenProRingtones ringtones = Robolectric.buildActivity(PoliceSirenProRingtones.class).setup().get();
		ringtones.helpMenu();
		pick(ringtones, 0, R.string.lights_help);
	}
}
