/*
 * Tests the ringtones screen: 24 sound buttons, each backed by its own player, a storage
 * permission request that closes the screen when refused, tap-to-toggle playback, saving a sound
 * as a system sound through a long-press dialog, the help item, and the release of players on
 * close. setUp builds and resumes a fresh activity for every test. A test can act on it at once or
 * drive its lifecycle through controller.
 */
package com.tellelia.policelightsandsiren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoliceSirenProRingtonesTest {

	private ActivityController<PoliceSirenProRingtones> controller;
	private PoliceSirenProRingtones ringtones;

	@Before
	public void setUp() {
		// Every prepared player reports a 60000 ms length, so taps can start playback.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(PoliceSirenProRingtones.class).setup();
		ringtones = controller.get();
	}

	private Button sound(int index) {
		// The buttons are the children of the Sounds group, in order, with index 0 first.
		return (Button) ((ViewGroup) ringtones.findViewById(R.id.Sounds)).getChildAt(index);
	}

	private MediaPlayer player(int number) {
		// Player numbers run one above button indexes: sound(17), ZAP, plays mPlayer18, which
		// holds zap.
		return ReflectionHelpers.getField(ringtones, "mPlayer" + number);
	}

	@Test
	public void opensWith24LabelledSoundsAndAsksForStorage() {
		ViewGroup sounds = (ViewGroup) ringtones.findViewById(R.id.Sounds);
		assertEquals(24, sounds.getChildCount());
		assertEquals("HILO 1", sound(0).getText().toString());
		assertEquals("ZAP", sound(17).getText().toString());
		assertEquals("RINGTONE 24", sound(23).getText().toString());
		assertEquals(R.raw.zap, shadowOf(player(18)).getSourceResId());
		assertEquals(R.raw.ringtone24, shadowOf(player(24)).getSourceResId());

		ShadowActivity.PermissionsRequest request = shadowOf(ringtones).getLastRequestedPermission();
		// The screen requests WRITE_EXTERNAL_STORAGE first, under request code 111.
		assertEquals(111, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

		ringtones.onRequestPermissionsResult(111, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertTrue(ringtones.isFinishing());
	}

	@Test
	public void grantedStorageKeepsTheScreenOpen() {
		ShadowActivity.PermissionsRequest request = shadowOf(ringtones).getLastRequestedPermission();
		// A grant of the first permission alone is enough to keep the screen open.
		ringtones.onRequestPermissionsResult(111, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertFalse(ringtones.isFinishing());
	}

	@Test
	public void aTapPlaysTheSoundAndTheNextStopsIt() {
		// Button 11 plays mPlayer12, which holds wail. Successive taps alternate between play and
		// stop.
		sound(11).performClick();
		assertTrue(player(12).isPlaying());
		assertEquals(R.raw.wail, shadowOf(player(12)).getSourceResId());
		sound(11).performClick();
		assertFalse(player(12).isPlaying());
		sound(11).performClick();
		assertTrue(player(12).isPlaying());
	}

	/**
	 * The media store of a phone as the app's target 28 has it: rows name their file by path, and a
	 * delete that finds no row deletes none. Robolectric's own refuses both.
	 */
	public static class MediaStoreOfTarget28 extends ContentProvider {
		/**
		 * Each insert appends its values. The row's id is its 1-based position, and inserted keeps
		 * the last URI handed out.
		 */
		final List<ContentValues> rows = new ArrayList<>();
		Uri inserted;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			inserted = ContentUris.withAppendedId(uri, rows.size());
			return inserted;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			int before = rows.size();
			// Removes every row whose DATA equals the first selection argument and returns how
			// many went.
			rows.removeIf(row -> selectionArgs[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)));
			return before - rows.size();
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports audio/ogg.
			return "audio/ogg";
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void longPressSavesTheSoundAsTheNotification() throws Exception {
		// Registered under the MediaStore authority, so the screen's inserts and deletes land in
		// this store.
		MediaStoreOfTarget28 store = Robolectric.setupContentProvider(MediaStoreOfTarget28.class, MediaStore.AUTHORITY);
		sound(1).performLongClick();
		assertEquals("Apply Sound:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Row 1 of Apply Sound is Notification. The raw hilo2 must be copied byte for byte to
		// audio/HILO 2.ogg under the app's external data folder. Its path and title go into one
		// store row, and the notification setting holds that row's URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		File saved = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.tellelia.policelightsandsirenultimate/audio/HILO 2.ogg");
		byte[] expected;
		try (InputStream raw = ringtones.getResources().openRawResource(R.raw.hilo2)) {
			expected = raw.readAllBytes();
		}
		assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
		assertEquals(1, store.rows.size());
		assertEquals(saved.getAbsolutePath(), store.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("HILO 2", store.rows.get(0).getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals(store.inserted.toString(),
				Settings.System.getString(ringtones.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
		assertEquals("Sound saved as Notification", ShadowToast.getTextOfLatestToast());

		// Saving it again as the alarm replaces its row.
		sound(1).performLongClick();
		// Row 2 is Alarm. The store still holds one row, and ALARM_ALERT holds the newest inserted
		// URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(1, store.rows.size());
		assertEquals(store.inserted.toString(), Settings.System.getString(ringtones.getContentResolver(), Settings.System.ALARM_ALERT));
		assertEquals("Sound saved as Alarm", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpShowsTheRingtonesHelp() {
		shadowOf(ringtones).clickMenuItem(1);
		assertEquals(ringtones.getString(R.string.ringtones_help),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void closingWhileASoundPlaysReleasesThePlayers() {
		sound(0).performClick();
		MediaPlayer first = player(1);
		// Destroying the screen while a sound plays must release the players, leaving the one that
		// was playing in the END state.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void closingWithNothingPlayingDoesNotFail() {
		// With nothing playing, the lifecycle must still run to destroyed without throwing.
		controller.pause().stop().destroy();
		assertTrue(ringtones.isDestroyed());
	}
}
