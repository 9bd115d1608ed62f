/*
 * Hosts the full-screen view and turns touches into power toggles and a looping zap sound with a
 * visible bolt. The activity keeps its own poweredOn flag and mirrors it into the view's static
 * isPowerOn and drawBolt, which the view's redraw loop reads. A press inside the centered button
 * toggles power. While powered, a press outside the button starts the bolt and the sound, and the
 * release ends them. The activity finishes itself on pause or stop, and onDestroy releases the
 * players and the view's shared state.
 */
package com.tellelia.policelightsandsiren;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class StunGun extends Activity {

	private GameEngineView stv;
	Camera.Parameters params;

	public SharedPreferences prefs;
	public SharedPreferences.Editor ed;
	private MediaPlayer zap, powerSound;
	/**
	 * The activity's own copy of the power state. The view's static isPowerOn is set alongside it
	 * at each toggle.
	 */
	private boolean poweredOn = false;

	Thread thread;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		stv = new GameEngineView (this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(stv);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ed = prefs.edit();
		stv.requestFocus();

		zap = MediaPlayer.create(this, R.raw.zap);
		// Looping makes the zap repeat for as long as a press is held, until stop() ends it.
		zap.setLooping(true);
		powerSound = MediaPlayer.create(this, R.raw.toggle);
		
		// Static state outlives the activity, so power and the bolt are reset on every create.
		GameEngineView.isPowerOn = false;
		GameEngineView.drawBolt = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The hit box matches where onDraw places the button: centered on the background, then
			// shifted down by a twentieth of its height. getHeight also supplies the half-width
			// for x, which works because powerOn is square. E.g. 720 by 1280 with a 180 button
			// gives x in [270, 450) and y in [614, 794).
			if (x >= (GameEngineView.backgroundImg.getWidth() / 2)
					- (GameEngineView.powerOn.getHeight() / 2)
					&& x < (GameEngineView.backgroundImg.getWidth() / 2)
							+ (GameEngineView.powerOn.getHeight() / 2)
					&& y >= (GameEngineView.backgroundImg.getHeight() / 2)
							- (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20)
					&& y < (GameEngineView.backgroundImg.getHeight() / 2)
							+ (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20)) {
				// Toggle the power button.
				if (poweredOn) {
					// Turning off also stops the sound and hides the bolt, so no zap keeps looping
					// once power is off.
					poweredOn = false;
					GameEngineView.isPowerOn = false;
					powerSound.seekTo(0);
					powerSound.start();
					stop();
					GameEngineView.drawBolt = false;
					System.out.println("OFF...");
				} else if (!poweredOn) {
					poweredOn = true;
					GameEngineView.isPowerOn = true;
					powerSound.seekTo(0);
					powerSound.start();
					System.out.println("ON...");
				}
				
			}
			
			// This is the region outside the button, checked after the toggle. A press well inside
			// the button therefore only toggles, while a powered press elsewhere fires the bolt.
			if (poweredOn && (x <= (GameEngineView.backgroundImg.getWidth() / 2)
					- (GameEngineView.powerOn.getWidth() / 2)
					|| x > (GameEngineView.backgroundImg.getWidth() / 2)
							+ (GameEngineView.powerOn.getWidth() / 2)
					|| y <= (GameEngineView.backgroundImg.getHeight() / 2)
							- (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20)
					|| y > (GameEngineView.backgroundImg.getHeight() / 2)
							+ (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20))) {
				GameEngineView.drawBolt = true;
				play();
				getApplicationContext().getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing outside the button, or after a press outside, hides the bolt and halts the zap.
			if (poweredOn && (GameEngineView.drawBolt || x <= (GameEngineView.backgroundImg.getWidth() / 2)
					- (GameEngineView.powerOn.getWidth() / 2)
					|| x > (GameEngineView.backgroundImg.getWidth() / 2)
							+ (GameEngineView.powerOn.getWidth() / 2)
					|| y <= (GameEngineView.backgroundImg.getHeight() / 2)
							- (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20)
					|| y > (GameEngineView.backgroundImg.getHeight() / 2)
							+ (GameEngineView.powerOn.getHeight() / 2)
							+ (GameEngineView.backgroundImg.getHeight() / 20))) {
				GameEngineView.drawBolt = false;
				stop();
				getApplicationContext().getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			}
		// ACTION_UP falls through to here, which only breaks. Other actions, such as moves, change
		// nothing.
		default:
			break;
		}

		return true;
	}

	public void play() {

		zap.start();
	}

	/**
	 * A stopped MediaPlayer cannot start again until it is prepared. prepare() here lets the next
	 * play() call start the zap from the beginning, and a failure is only printed.
	 */
	public void stop() {
		zap.stop();

		try {
			zap.prepare();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * The thread sleeps in 30 ms steps until interrupted. The interrupt arrives as an
	 * InterruptedException, which is printed before the thread returns.
	 */
	void ledon() {

		thread = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						sleep(30);
						sleep(30);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		};
		thread.start();
	}

	/**
	 * If ledon has not run, thread is null, and the resulting NullPointerException is caught and
	 * printed.
	 */
	void ledoff() {
		try {
			thread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing here means that leaving the screen ends the activity, which leads to onDestroy
		// releasing the sounds and the shared state.
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		poweredOn = false;
		// Clears the statics that the view and sprite share. Only constructing a new view, as
		// onCreate does, rebuilds them.
		GameEngineView.unload();
		SpriteTile.unload();
		zap.release();
		powerSound.release();
		finish();
	}
	
	
}
