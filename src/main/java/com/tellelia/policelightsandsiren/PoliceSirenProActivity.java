/*
 * Runs a full-screen siren board: four looping siren slots, a hold-to-sound manual button that
 * replays the last chosen slot, a hold-to-sound horn, a toggled looping radio clip, and a power
 * switch that enables the board and silences everything. Each slot owns one MediaPlayer; a tap
 * starts or stops it, and a long press opens a dialog that swaps the slot's sound resource,
 * releases the old player and starts the new one. The shared field rumble picks the mode: at 0,
 * starting a slot first stops the other three so only one plays; at 1, slots start without
 * touching each other and can sound together. The shared field manualDown remembers the last slot
 * chosen and decides what the manual and rumble buttons play. Stopped players are brought back
 * with stop, prepare and seekTo(0) so that a later start works, and every player is released in
 * onDestroy, which the activity reaches early because it finishes itself on pause or stop.
 */
package com.tellelia.policelightsandsiren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;

public class PoliceSirenProActivity extends Activity  {

	/**
	 * Its selected state means the board is powered on; the power click listener flips it and
	 * enables or disables the other controls to match.
	 */
	public  Button PowerBtn;
	private Button RumbleBtn;
	private Button hornButton, manualButton;
	/**
	 * mPlayer1 to mPlayer4 are the four siren slots, which the long-press dialogs replace with new
	 * instances. mPlayer6 is the held horn, mPlayer7 the toggled radio clip, and mToggle the click
	 * played on each power tap.
	 */
	private MediaPlayer mPlayer1, mPlayer2, mPlayer3, mPlayer4, mPlayer6, mToggle, mPlayer7;
	private Button mPlaySound1Button, mPlaySound2Button, mPlaySound3Button, mPlaySound4Button, mPlaySound7Button;
	/**
	 * Holds the choice dialog opened by the most recent long press, so that the item handler
	 * inside it can dismiss it once a sound is picked.
	 */
	public  AlertDialog levelDialog;
	/**
	 * Default shared preferences, read once in onCreate for the two persisted float values below.
	 */
	public  SharedPreferences prefs;
	public  SharedPreferences.Editor ed ;
	private Handler zHandler = new Handler();
	/**
	 * Serves as both the item id and the order of the single Help menu entry;
	 * onOptionsItemSelected compares against it.
	 */
	private  int helpMe = 1;
	/**
	 * Group id given to the Help menu entry.
	 */
	private  int group1Id = 1;
	/**
	 * Persisted under the key of the same name; onAdCompleted sets it to 1 and writes it back
	 * through commit.
	 */
	public   float sirenOfferCompleted = 0.0f;  
	/**
	 * Persisted under the key of the same name and raised by one on every onCreate, so it counts
	 * launches on top of its default.
	 */
	public   float sirenOfferFreebie = 0.0f; 
	private Handler mHandler = new Handler();


	// Repeats every 100 ms while the manual or horn button is held down
	private Runnable mUpdateTask = new Runnable() {
		public void run() {
			Log.i("repeatBtn", "repeat click");
			
			// Reposts itself 100 ms ahead on every run. It stops only when
			// mHandler.removeCallbacks(mUpdateTask) runs, which the manual and horn ACTION_UP and
			// ACTION_CANCEL branches and onDestroy do.
			mHandler.postAtTime(this, SystemClock.uptimeMillis() + 100);
		}
	};
	/**
	 * Last slot chosen, 1 to 4, set by each slot's tap and by opening its long-press dialog. It
	 * stays 0 until the first choice, and while it is 0 the manual and rumble buttons start no
	 * siren.
	 */
	private  int manualDown = 0;
	/**
	 * Mode flag, only ever 0 or 1, flipped by the rumble button and reset to 0 by the power
	 * button. At 0 the slot handlers stop the other three sirens before starting one; at 1 they
	 * start their own player alone.
	 */
	private int rumble = 0; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so this title-less, full-screen
		// setup has to stay ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.siren);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ed = prefs.edit();
		// A missing key reads as 1, so on a first launch the counter becomes 2 after the increment
		// below.
		sirenOfferFreebie = prefs.getFloat("sirenOfferFreebie", 1);
		sirenOfferCompleted = prefs.getFloat("sirenOfferCompleted",1);
		
		Runnable r = new Runnable() {  

			@Override
			public void run() {
			}
		};
		
		zHandler.postDelayed(r, 100);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  // deprecated
		display.getHeight();  // deprecated


		// Trace: stored value 2 is read as 2, becomes 3 here and is written back at once, so the
		// count survives even if the activity finishes right away.
		sirenOfferFreebie = sirenOfferFreebie + 1;
		commit(sirenOfferCompleted,sirenOfferFreebie);


		RumbleBtn = (Button) findViewById(R.id.RumbleBtn);
		PowerBtn = (Button) findViewById(R.id.PowerBtn);
		hornButton = (Button) findViewById(R.id.PlaySound6);
		manualButton = (Button) findViewById(R.id.PlaySound5);

		// MediaPlayer.create returns a player that is already prepared, so each of these can be
		// started without a prepare call.
		mToggle = MediaPlayer.create(this, R.raw.toggle);
		mPlayer1 = MediaPlayer.create(this, R.raw.hilo); 
		mPlayer2 = MediaPlayer.create(this, R.raw.phaser);
		mPlayer3 = MediaPlayer.create(this, R.raw.yelp);
		mPlayer4 = MediaPlayer.create(this, R.raw.wail);
		mPlayer6 = MediaPlayer.create(this, R.raw.horn);
		mPlayer7 = MediaPlayer.create(this, R.raw.radio3);

		mPlaySound1Button = (Button) findViewById(R.id.PlaySound1);
		mPlaySound2Button = (Button) findViewById(R.id.PlaySound2);
		mPlaySound3Button = (Button) findViewById(R.id.PlaySound3);
		mPlaySound4Button = (Button) findViewById(R.id.PlaySound4);




		// Sizes the round buttons and slot buttons as squares one fifth of the display width,
		// using integer division in pixels; a 1080-pixel-wide screen gives 216 by 216 and a
		// 720-pixel one gives 144 by 144.
		ViewGroup.LayoutParams paramsRound = hornButton.getLayoutParams();

		paramsRound.width = width/5;
		paramsRound.height = width/5;

		// paramsRound is one object shared by the horn and manual buttons, and paramsBanner is
		// shared by the slot, radio and rumble buttons, so editing one of them resizes every
		// button that uses it.
		ViewGroup.LayoutParams paramsPower = PowerBtn.getLayoutParams();

		paramsPower.width = width/5;
		paramsPower.height = width/5;

		ViewGroup.LayoutParams paramsBanner = mPlaySound1Button.getLayoutParams();

		paramsBanner.width = width/5;
		paramsBanner.height = width/5;


		mPlaySound1Button.setLayoutParams(paramsBanner);

		PowerBtn.setLayoutParams(paramsPower);

		hornButton.setLayoutParams(paramsRound);
		manualButton.setLayoutParams(paramsRound);


		// Long press on slot 1 offers three sound variants; picking one rebuilds mPlayer1 from the
		// matching raw resource and starts it under the current mode.
		mPlaySound1Button.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {

				// Index 0 maps to R.raw.hilo, 1 to R.raw.hilo2 and 2 to R.raw.hilo3, and the
				// button text is set to the trimmed label.
				final CharSequence[] items = { " HILO 1 "," HILO 2 "," HILO 3 "};
				AlertDialog.Builder builder = new AlertDialog.Builder(PoliceSirenProActivity.this);
				builder.setTitle("Select A HILO Sound");
				// -1 opens the list with no item checked, so any tap, even on the variant already
				// loaded, runs its case.
				builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch(item)
						{
						case 0:
							mPlaySound1Button.setText("HILO 1");
							// The old instance is stopped and released before the field is
							// reassigned; without the release its native resources would stay held
							// after the reference is dropped.
							mPlayer1.stop();
							mPlayer1.seekTo(0);
							mPlayer1.release();
							mPlayer1 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.hilo);
							// A newly created player does not loop by default, so looping has to
							// be set again on each new instance.
							mPlayer1.setLooping(true);
							// In layering mode the new sound starts at once without touching the
							// other slots.
							if(rumble == 1){
								mPlayer1.start();
							}
							else{
								// In exclusive mode all four slots are reset to
								// stopped-and-prepared at position 0 before this slot starts. If
								// any call throws, the rest of the block, including the start, is
								// skipped with no sign to the user.
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer1.start();
								} catch (Exception e) {

								}
							}
							// Unlike a tap, picking a variant never deselects: in both modes the
							// slot's button ends up selected, and in exclusive mode the other
							// three are cleared.
							if(rumble == 0){
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);

								}
							}
							break;
						case 1:
							mPlaySound1Button.setText("HILO 2");
							mPlayer1.stop();
							mPlayer1.seekTo(0);
							mPlayer1.release();
							mPlayer1 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.hilo2);
							mPlayer1.setLooping(true);
							if(rumble == 1){
								mPlayer1.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer1.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);

								}
							}

							break;
						case 2:
							mPlaySound1Button.setText("HILO 3");

							mPlayer1.stop();
							mPlayer1.seekTo(0);
							mPlayer1.release();
							mPlayer1 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.hilo3);
							mPlayer1.setLooping(true);
							if(rumble == 1){
								mPlayer1.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer1.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound1Button.isSelected()){
									mPlaySound1Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(true);

								}
							}

							break;



						}


						// Dismissing here closes the list once a choice is applied; a choice that
						// matches no case still dismisses.
						levelDialog.dismiss();
					}
				});
				// levelDialog is reassigned before show, so the handler above always dismisses the
				// dialog it belongs to.
				levelDialog = builder.create();
				levelDialog.show();
				// manualDown is set when the dialog opens, not when an item is chosen, so
				// cancelling the dialog still makes slot 1 the target of the manual and rumble
				// buttons.
				manualDown=1;

				// Returning false reports the long press as not consumed.
				return false;
			}

		}
		);

		// Long press on slot 2 works like slot 1 with four variants: index 0 loads R.raw.phaser
		// and indexes 1 to 3 load phaser2 to phaser4, always into mPlayer2.
		mPlaySound2Button.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {

				final CharSequence[] items = { " PHASER 1 "," PHASER 2 "," PHASER 3 "," PHASER 4 "};
				AlertDialog.Builder builder = new AlertDialog.Builder(PoliceSirenProActivity.this);
				builder.setTitle("Select A PHASER Sound");
				builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch(item)
						{
						// Each case repeats the same release, recreate, start and select steps,
						// and differs only in the label and raw resource.
						case 0:
							mPlaySound2Button.setText("PHASER 1");
							mPlayer2.stop();
							mPlayer2.seekTo(0);
							mPlayer2.release();
							mPlayer2 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.phaser);
							mPlayer2.setLooping(true);
							if(rumble == 1){
								mPlayer2.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer2.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(true);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound2Button.setSelected(true);

								}
							}
							break;
						case 1:
							mPlaySound2Button.setText("PHASER 2");
							mPlayer2.stop();
							mPlayer2.seekTo(0);
							mPlayer2.release();
							mPlayer2 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.phaser2);
							mPlayer2.setLooping(true);
							if(rumble == 1){
								mPlayer2.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer2.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(true);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound2Button.setSelected(true);

								}
							}


							break;
						case 2:
							mPlaySound2Button.setText("PHASER 3");

							mPlayer2.stop();
							mPlayer2.seekTo(0);
							mPlayer2.release();
							mPlayer2 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.phaser3);
							mPlayer2.setLooping(true);
							if(rumble == 1){
								mPlayer2.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer2.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(true);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound2Button.setSelected(true);

								}
							}

							break;

						case 3:
							mPlaySound2Button.setText("PHASER 4");

							mPlayer2.stop();
							mPlayer2.seekTo(0);
							mPlayer2.release();
							mPlayer2 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.phaser4);
							mPlayer2.setLooping(true);
							if(rumble == 1){
								mPlayer2.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer2.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(true);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound2Button.isSelected()){
									mPlaySound2Button.setSelected(true);
								}
								else{
									mPlaySound2Button.setSelected(true);

								}
							}


							break;


						}


						levelDialog.dismiss();
					}
				});
				levelDialog = builder.create();
				levelDialog.show();
				// Makes slot 2 the manual and rumble target as soon as the dialog opens.
				manualDown=2;

				return false;
			}
		}
		);

		// Long press on slot 3: index 0 loads R.raw.yelp and indexes 1 to 3 load yelp2 to yelp4
		// into mPlayer3, following the same steps as slot 1.
		mPlaySound3Button.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {

				final CharSequence[] items = { " YELP 1 "," YELP 2 "," YELP 3 "," YELP 4 "};
				AlertDialog.Builder builder = new AlertDialog.Builder(PoliceSirenProActivity.this);
				builder.setTitle("Select A YELP Sound");
				builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch(item)
						{
						case 0:
							mPlaySound3Button.setText("YELP 1");
							mPlayer3.stop();
							mPlayer3.seekTo(0);
							mPlayer3.release();
							mPlayer3 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.yelp);
							mPlayer3.setLooping(true);
							if(rumble == 1){
								mPlayer3.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer3.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(true);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound3Button.setSelected(true);

								}
							}

							break;
						case 1:
							mPlaySound3Button.setText("YELP 2");
							mPlayer3.stop();
							mPlayer3.seekTo(0);
							mPlayer3.release();
							mPlayer3 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.yelp2);
							mPlayer3.setLooping(true);
							if(rumble == 1){
								mPlayer3.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer3.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(true);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound3Button.setSelected(true);

								}
							}
							break;
						case 2:
							mPlaySound3Button.setText("YELP 3");

							mPlayer3.stop();
							mPlayer3.seekTo(0);
							mPlayer3.release();
							mPlayer3 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.yelp3);
							mPlayer3.setLooping(true);
							if(rumble == 1){
								mPlayer3.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer3.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(true);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound3Button.setSelected(true);

								}
							}

							break;

						case 3:
							mPlaySound3Button.setText("YELP 4");

							mPlayer3.stop();
							mPlayer3.seekTo(0);
							mPlayer3.release();
							mPlayer3 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.yelp4);
							mPlayer3.setLooping(true);
							if(rumble == 1){
								mPlayer3.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer3.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(true);
									mPlaySound4Button.setSelected(false);
								}
							}
							else{
								if(mPlaySound3Button.isSelected()){
									mPlaySound3Button.setSelected(true);
								}
								else{
									mPlaySound3Button.setSelected(true);

								}
							}

							break;

						}


						levelDialog.dismiss();
					}
				});
				levelDialog = builder.create();
				levelDialog.show();
				// Makes slot 3 the manual and rumble target as soon as the dialog opens.
				manualDown=3;

				return false;
			}
		}
		);

		// Long press on slot 4: index 0 loads R.raw.wail and indexes 1 to 3 load wail2 to wail4
		// into mPlayer4, following the same steps as slot 1.
		mPlaySound4Button.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {

				final CharSequence[] items = { " WAIL 1 "," WAIL 2 "," WAIL 3 "," WAIL 4 "};
				AlertDialog.Builder builder = new AlertDialog.Builder(PoliceSirenProActivity.this);
				builder.setTitle("Select A WAIL Sound");
				builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch(item)
						{
						case 0:
							mPlaySound4Button.setText("WAIL 1");
							mPlayer4.stop();
							mPlayer4.seekTo(0);
							mPlayer4.release();
							mPlayer4 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.wail);
							mPlayer4.setLooping(true);
							if(rumble == 1){
								mPlayer4.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer4.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(true);
								}
							}
							else{
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound4Button.setSelected(true);

								}
							}

							break;
						case 1:
							mPlaySound4Button.setText("WAIL 2");
							mPlayer4.stop();
							mPlayer4.seekTo(0);
							mPlayer4.release();
							mPlayer4 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.wail2);
							mPlayer4.setLooping(true);
							if(rumble == 1){
								mPlayer4.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer4.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(true);
								}
							}
							else{
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound4Button.setSelected(true);

								}
							}
							break;
						case 2:
							mPlaySound4Button.setText("WAIL 3");
							mPlayer4.stop();
							mPlayer4.seekTo(0);
							mPlayer4.release();
							mPlayer4 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.wail3);
							mPlayer4.setLooping(true);
							if(rumble == 1){
								mPlayer4.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer4.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(true);
								}
							}
							else{
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound4Button.setSelected(true);

								}
							}
							break;
						case 3:
							mPlaySound4Button.setText("WAIL 4");
							mPlayer4.stop();
							mPlayer4.seekTo(0);
							mPlayer4.release();
							mPlayer4 = MediaPlayer.create(PoliceSirenProActivity.this, R.raw.wail4);
							mPlayer4.setLooping(true);
							if(rumble == 1){
								mPlayer4.start();
							}
							else{
								try {
									mPlayer1.stop();
									mPlayer1.prepare();
									mPlayer1.seekTo(0);
									mPlayer2.stop();
									mPlayer2.prepare();
									mPlayer2.seekTo(0);
									mPlayer3.stop();
									mPlayer3.prepare();
									mPlayer3.seekTo(0);
									mPlayer4.stop();
									mPlayer4.prepare();
									mPlayer4.seekTo(0);
									mPlayer4.start();
								} catch (Exception e) {

								}
							}
							if(rumble == 0){
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound1Button.setSelected(false);
									mPlaySound2Button.setSelected(false);
									mPlaySound3Button.setSelected(false);
									mPlaySound4Button.setSelected(true);
								}
							}
							else{
								if(mPlaySound4Button.isSelected()){
									mPlaySound4Button.setSelected(true);
								}
								else{
									mPlaySound4Button.setSelected(true);

								}
							}

							break;
						}


						levelDialog.dismiss();
					}
				});
				levelDialog = builder.create();
				levelDialog.show();
				// Makes slot 4 the manual and rumble target as soon as the dialog opens.
				manualDown=4;

				return false;
			}
		}
		);


		// Tap on slot 1 toggles its highlight and its sound separately: the highlight flips by
		// selection state, while the sound flips by whether mPlayer1 is playing.
		mPlaySound1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				// Exclusive mode keeps at most one slot highlighted. Example: slot 3 lit and slot
				// 1 tapped gives slot 1 lit and slot 3 cleared. In layering mode only this
				// button's highlight flips.
				if(rumble == 0){
					if(mPlaySound1Button.isSelected()){
						mPlaySound1Button.setSelected(false);
					}
					else{
						mPlaySound1Button.setSelected(true);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
					}
				}
				else{
					if(mPlaySound1Button.isSelected()){
						mPlaySound1Button.setSelected(false);
					}
					else{
						mPlaySound1Button.setSelected(true);

					}
				}

				// A playing slot is turned off by stop, then prepare, so that the next start works
				// and begins at position 0; the other slots are left as they are.
				if (mPlayer1.isPlaying()){ 
					manualDown=1;
					mPlayer1.setLooping(true);
					try 	{   			
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
					} catch (Exception e) {

					}
				}
				else {


					// Turning the slot on also makes it the manual and rumble target.
					manualDown=1;
					mPlayer1.setLooping(true);
					if(rumble == 1){
						mPlayer1.start();
					}
					else{
						try {
							mPlayer1.stop();
							mPlayer1.prepare();
							mPlayer1.seekTo(0);
							mPlayer2.stop();
							mPlayer2.prepare();
							mPlayer2.seekTo(0);
							mPlayer3.stop();
							mPlayer3.prepare();
							mPlayer3.seekTo(0);
							mPlayer4.stop();
							mPlayer4.prepare();
							mPlayer4.seekTo(0);
							mPlayer1.start();   
						} catch (Exception e) {
						}
					}
				}
			}
		});

		mPlaySound2Button = (Button) findViewById(R.id.PlaySound2);

		// Applies the shared square size computed from the display width.
		mPlaySound2Button.setLayoutParams(paramsBanner); 
		mPlaySound2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 


				if(rumble == 0){
					if(mPlaySound2Button.isSelected()){
						mPlaySound2Button.setSelected(false);
					}
					else{
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(true);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
					}
				}
				else{
					if(mPlaySound2Button.isSelected()){
						mPlaySound2Button.setSelected(false);
					}
					else{
						mPlaySound2Button.setSelected(true);

					}
				}



				// Off branch for slot 2, same as slot 1: stop and re-prepare so that the next
				// start works.
				if (mPlayer2.isPlaying()) {
					manualDown=2;
					mPlayer2.setLooping(true);
					try     
					{   			
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
					} catch (Exception e) {

					}

				}
				else {
					manualDown=2;
					mPlayer2.setLooping(true);
					if(rumble == 1){
						mPlayer2.start();
					}
					else{
						try     
						{   			
							mPlayer1.stop();
							mPlayer1.prepare();
							mPlayer1.seekTo(0);
							mPlayer2.stop();
							mPlayer2.prepare();
							mPlayer2.seekTo(0);
							mPlayer3.stop();
							mPlayer3.prepare();
							mPlayer3.seekTo(0);
							mPlayer4.stop();
							mPlayer4.prepare();
							mPlayer4.seekTo(0);
							mPlayer2.start();   
						} catch (Exception e) {
						} 
					}
				}
			}
		});

		mPlaySound3Button = (Button) findViewById(R.id.PlaySound3);
		mPlaySound3Button.setLayoutParams(paramsBanner);
		mPlaySound3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if(rumble == 0){
					if(mPlaySound3Button.isSelected()){
						mPlaySound3Button.setSelected(false);
					}
					else{
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(true);
						mPlaySound4Button.setSelected(false);
					}
				}
				else{
					if(mPlaySound3Button.isSelected()){
						mPlaySound3Button.setSelected(false);
					}
					else{
						mPlaySound3Button.setSelected(true);

					}
				}




				// Off branch for slot 3; unlike the other slots, it does not set looping here,
				// since the on branch sets it before every start.
				if (mPlayer3.isPlaying()){  
					manualDown=3;
					try        
					{   			
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);

					} catch (Exception e) {

					}
				}
				else {
					manualDown=3;
					mPlayer3.setLooping(true);
					if(rumble == 1){
						mPlayer3.start();
					}
					else{
						try        
						{   			  			
							mPlayer1.stop();
							mPlayer1.prepare();
							mPlayer1.seekTo(0);
							mPlayer2.stop();
							mPlayer2.prepare();
							mPlayer2.seekTo(0);
							mPlayer3.stop();
							mPlayer3.prepare();
							mPlayer3.seekTo(0);
							mPlayer4.stop();
							mPlayer4.prepare();
							mPlayer4.seekTo(0);
							mPlayer3.start();                 
						} catch (Exception e) {
						}
					}
				}

			}
		});

		mPlaySound4Button = (Button) findViewById(R.id.PlaySound4);
		mPlaySound4Button.setLayoutParams(paramsBanner); 
		mPlaySound4Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				if(rumble == 0){
					if(mPlaySound4Button.isSelected()){
						mPlaySound4Button.setSelected(false);
					}
					else{
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(true);
					}
				}
				else{
					if(mPlaySound4Button.isSelected()){
						mPlaySound4Button.setSelected(false);
					}
					else{
						mPlaySound4Button.setSelected(true);

					}
				}




				// Off branch for slot 4, same as slot 1.
				if (mPlayer4.isPlaying()){                  		                    

					manualDown=4;
					mPlayer4.setLooping(true);
					try 		{   			
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);
					} catch (Exception e) {

					}
				}
				else {

					manualDown=4;
					mPlayer4.setLooping(true);
					if(rumble == 1){
						mPlayer4.start();
					}
					else{
						try 		{   			
							mPlayer1.stop();
							mPlayer1.prepare();
							mPlayer1.seekTo(0);
							mPlayer2.stop();
							mPlayer2.prepare();
							mPlayer2.seekTo(0);
							mPlayer3.stop();
							mPlayer3.prepare();
							mPlayer3.seekTo(0);
							mPlayer4.stop();
							mPlayer4.prepare();
							mPlayer4.seekTo(0);
							mPlayer4.start();   
						} catch (Exception e) {
						}
					}

				}

			}
		});

		// The radio clip is independent of the siren modes: no slot handler stops it, and only the
		// power button resets it.
		mPlaySound7Button = (Button) findViewById(R.id.PlaySound7);
		mPlaySound7Button.setLayoutParams(paramsBanner);
		mPlaySound7Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mPlaySound7Button.isSelected()){
					mPlaySound7Button.setSelected(false);
				}
				else{

					mPlaySound7Button.setSelected(true);

				}


				// pause keeps mPlayer7 prepared, so the next tap can call start without prepare,
				// and seekTo(0) makes that start begin from the top.
				if (mPlayer7.isPlaying()){      	              

					mPlayer7.setLooping(true);
					mPlayer7.pause();
					mPlayer7.seekTo(0);
				}
				else {
					mPlayer7.setLooping(true);
					mPlayer7.start();
				}
			}
		});




		// Holding the manual button plays the slot in manualDown only while the finger is down,
		// alone in either mode; the repeat task runs alongside.
		manualButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				// Only ACTION_DOWN, and ACTION_UP or ACTION_CANCEL, are handled. Other actions,
				// such as a move, leave the sound and the repeat task as they are.
				if (action == MotionEvent.ACTION_DOWN) {

					manualButton.setBackgroundResource(R.drawable.on);

					// All four slots and the horn are stopped and re-prepared first, so whatever
					// was playing, including layered sirens, falls silent before the held siren
					// starts. A throw skips the remaining resets.
					try        
					{   			
						mPlayer1.stop();
						mPlayer1.prepare();

						mPlayer2.stop();
						mPlayer2.prepare();

						mPlayer3.stop();
						mPlayer3.prepare();

						mPlayer4.stop();
						mPlayer4.prepare();  

						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);


					} catch (Exception e) {

					}

					// Selects the slot to sound and highlights only it. With manualDown still 0,
					// nothing plays, but the repeat task is still posted below.
					if (manualDown == 4) {


						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(true);

						mPlayer4.setLooping(true);   
						mPlayer4.start();
					}

					else if (manualDown == 3) {


						mPlayer3.setLooping(true);   
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(true);
						mPlaySound4Button.setSelected(false);
						mPlayer3.seekTo(0);
						mPlayer3.start();
					}
					else if (manualDown == 2) {

						mPlayer2.setLooping(true);
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(true);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
						mPlayer2.seekTo(0);
						mPlayer2.start();
					}
					else if (manualDown == 1) {

						mPlayer1.setLooping(true);
						mPlaySound1Button.setSelected(true);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
						mPlayer1.seekTo(0);
						mPlayer1.start();
					}
					// Removing before posting keeps a single pending copy of the task even if two
					// DOWN events arrive without an UP between them.
					mHandler.removeCallbacks(mUpdateTask);	
					mHandler.postAtTime(mUpdateTask, SystemClock.uptimeMillis() + 100);
				}
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

					// UP and CANCEL are handled the same way, so a touch taken over by a parent
					// view still silences the siren.
					manualButton.setBackgroundResource(R.drawable.toggle);

					// pause leaves the player in a state that the next DOWN's stop and prepare can
					// handle; all four highlights are cleared whichever slot was held.
					if (manualDown==4){																	
						mPlayer4.setLooping(false);
						mPlayer4.pause();


						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);

					}
					else if (manualDown==3){																	
						mPlayer3.setLooping(false);
						mPlayer3.pause();

						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);

					}
					else if (manualDown==2){																	
						mPlayer2.setLooping(false);
						mPlayer2.pause();
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
					}
					else if (manualDown==1){																	
						mPlayer1.setLooping(false);
						mPlayer1.pause();
						mPlaySound1Button.setSelected(false);
						mPlaySound2Button.setSelected(false);
						mPlaySound3Button.setSelected(false);
						mPlaySound4Button.setSelected(false);
					}


					mHandler.removeCallbacks(mUpdateTask);
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling,
				// such as its pressed state, still runs.
				return false;	    
			}
		});


		// Holding the horn plays mPlayer6 looped from the start and stops on release. Unlike the
		// manual button, it does not silence the sirens, so the horn sounds over them.
		hornButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {

					hornButton.setBackgroundResource(R.drawable.on);

					// stop and prepare return the horn to position 0 from any earlier paused point
					// before it is started again.
					try 
					{ 

						mPlayer6.stop();
						mPlayer6.prepare();  
						mPlayer6.seekTo(0);

					} catch (Exception e) {

					}
					mPlayer6.setLooping(true);
					mPlayer6.start(); 


					mHandler.removeCallbacks(mUpdateTask);	
					mHandler.postAtTime(mUpdateTask, SystemClock.uptimeMillis() + 100);

				}
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

					hornButton.setBackgroundResource(R.drawable.toggle);

					// Clearing looping before the pause means that, even if the pause were
					// skipped, the clip would end on its own.
					mPlayer6.setLooping(false);
					mPlayer6.pause(); 



					mHandler.removeCallbacks(mUpdateTask);
				}
				return false;	    
			}
		});

		// Toggles layering mode. Leaving it cuts the board back to the single slot in manualDown;
		// entering it changes only the highlight and the flag.
		RumbleBtn.setLayoutParams(paramsBanner); 
		RumbleBtn.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				// Leaving layering mode. Example: slots 1 and 2 layered with manualDown 2, so
				// slots 1, 3 and 4 are reset and mPlayer2 is started, or keeps playing if it
				// already is, and slot 2 alone is highlighted.
				if(RumbleBtn.isSelected()){
					RumbleBtn.setSelected(false);
					mPlaySound1Button.setSelected(false);
					mPlaySound2Button.setSelected(false);
					mPlaySound3Button.setSelected(false);
					mPlaySound4Button.setSelected(false);

				if(manualDown == 1){
					try {

						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);            
					} catch (Exception e) {
					}


					mPlayer1.start();
					mPlaySound1Button.setSelected(true);
				}
				else if(manualDown == 2){
					try  
					{   			
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);                   
					} catch (Exception e) {
					}
					mPlayer2.start();
					mPlaySound2Button.setSelected(true);
				}
				else if(manualDown == 3){
					try        
					{   			
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);                   
					} catch (Exception e) {
					}
					mPlayer3.start();
					mPlaySound3Button.setSelected(true);
				}
				else if(manualDown == 4){
					try 
					{   			
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);  
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);  
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);                  
					} catch (Exception e) {
					}
					mPlayer4.start();
					mPlaySound4Button.setSelected(true);
				}


				}
				else{
					// Entering layering mode touches no player; slots already playing keep
					// playing.
					RumbleBtn.setSelected(true);

				}



				// The flag flips after the branch above has used its old value. Since power-on
				// sets both the flag and the highlight off, rumble is 1 exactly when RumbleBtn is
				// selected while the board is on.
				if (rumble==0){ 
					rumble = 1;
				}
				else if (rumble==1) {
					rumble = 0;
				} 				



			}
		});



		// Power tap: plays the click, then turns the board off or on by flipping PowerBtn's
		// selected state; both directions reset every player and clear layering mode.
		PowerBtn.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {

				// Seeking to 0 before start replays the click from its beginning even if the
				// previous click is still playing.
				mToggle.seekTo(0);

				mToggle.start();


				// Powered on, so turn off: controls are disabled and drawn selected, and every
				// player is stopped and re-prepared.
				if(PowerBtn.isSelected()){



					PowerBtn.setSelected(false);

					mPlaySound1Button.setEnabled(false);
					mPlaySound2Button.setEnabled(false);
					mPlaySound3Button.setEnabled(false);
					mPlaySound4Button.setEnabled(false);
					mPlaySound7Button.setEnabled(false);
					RumbleBtn.setEnabled(false);
					manualButton.setEnabled(false);

					mPlaySound1Button.setSelected(true);
					mPlaySound2Button.setSelected(true);
					mPlaySound3Button.setSelected(true);
					mPlaySound4Button.setSelected(true);
					mPlaySound7Button.setSelected(true);
					RumbleBtn.setSelected(true);
					manualButton.setEnabled(false);

				// rumble is cleared before any player call, so it is reset even if a stop or
				// prepare throws; a throw skips the remaining player resets.
				try 
				{ 			  
					
					rumble = 0;
					mPlayer1.stop();
					mPlayer1.prepare();
					mPlayer1.seekTo(0);
					mPlayer2.stop();
					mPlayer2.prepare();
					mPlayer2.seekTo(0);
					mPlayer3.stop();
					mPlayer3.prepare();
					mPlayer3.seekTo(0);
					mPlayer4.stop();
					mPlayer4.prepare();
					mPlayer4.seekTo(0);      
					mPlayer6.stop();
					mPlayer6.prepare();
					mPlayer6.seekTo(0);   					
					mPlayer7.stop();
					mPlayer7.prepare();
					mPlayer7.seekTo(0);   
				} catch (Exception e) {
				}	
				}
				else{

					// Powered off, so turn on: controls are enabled and unhighlighted, and the
					// same full reset gives a silent start with every player at position 0.
					PowerBtn.setSelected(true);

					mPlaySound1Button.setEnabled(true);
					mPlaySound2Button.setEnabled(true);
					mPlaySound3Button.setEnabled(true);
					mPlaySound4Button.setEnabled(true);
					mPlaySound7Button.setEnabled(true);
					RumbleBtn.setEnabled(true);
					manualButton.setEnabled(true);

					mPlaySound1Button.setSelected(false);
					mPlaySound2Button.setSelected(false);
					mPlaySound3Button.setSelected(false);
					mPlaySound4Button.setSelected(false);
					mPlaySound7Button.setSelected(false);
					RumbleBtn.setSelected(false);

					try { 

						rumble = 0;
						mPlayer1.stop();
						mPlayer1.prepare();
						mPlayer1.seekTo(0);
						mPlayer2.stop();
						mPlayer2.prepare();
						mPlayer2.seekTo(0);
						mPlayer3.stop();
						mPlayer3.prepare();
						mPlayer3.seekTo(0);
						mPlayer4.stop();
						mPlayer4.prepare();
						mPlayer4.seekTo(0);      
						mPlayer6.stop();
						mPlayer6.prepare();
						mPlayer6.seekTo(0);   					
						mPlayer7.stop();
						mPlayer7.prepare();
						mPlayer7.seekTo(0); 
					} catch (Exception e) {
					}
				}
			}
		});

		// The board starts with these six controls disabled until the first power tap enables
		// them.
		mPlaySound1Button.setEnabled(false);
		mPlaySound2Button.setEnabled(false);
		mPlaySound3Button.setEnabled(false);
		mPlaySound4Button.setEnabled(false);
		mPlaySound7Button.setEnabled(false);
		RumbleBtn.setEnabled(false);

	}


	/**
	 * Writes both values to default shared preferences with a synchronous commit. The parameters
	 * are boxed Floats unboxed by putFloat, so passing null would throw NullPointerException; the
	 * callers shown pass primitive floats.
	 */
	public void commit(Float offer,Float freebie){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putFloat("sirenOfferCompleted",offer);
		ed.putFloat("sirenOfferFreebie",freebie);
		ed.commit();
	}


	public void onAdLoaded() 
	{
	}

	public void onAdHidden() 
	{
	}

	public void onAdAlreadyCompleted() 
	{
	}

	public void onAdClicked() 
	{
	}

	public void onAdClosed() 
	{
	}

	/**
	 * When called, marks the offer completed, persists it together with the current launch count,
	 * and shows a one-button confirmation dialog.
	 */
	public void onAdCompleted() 
	{
		sirenOfferCompleted = 1;
		commit(sirenOfferCompleted,sirenOfferFreebie);
		new AlertDialog.Builder(this).setTitle("Siren Unlocked!") 
		.setMessage("You now have full access to the siren.")
		.setPositiveButton(android.R.string.ok, null).show();

	}

	public void onAdFailed() 
	{
		runOnUiThread(new Runnable() {
			public void run() {

			}});
	}


	public void onAdProgress() 
	{
	}


	/**
	 * Shows a list of four tutorial topics, each with the same help icon; the item index chosen
	 * picks the matching help method.
	 */
	public void helpMenu() {


		final String[] items = { "Lights", "Siren", "Ringtones", "More great apps"};            
		// Must have the same length and order as items, since the adapter pairs them by position.
		final Integer[] imageIDs={
				R.drawable.help,
				R.drawable.help,
				R.drawable.help,
				R.drawable.help
		};
		ListAdapter adapter = new ArrayAdapterWithIcon(PoliceSirenProActivity.this, items, imageIDs); 

		AlertDialog.Builder dialog1 = new AlertDialog.Builder(PoliceSirenProActivity.this)
		.setTitle("Select A Tutorial")
		.setAdapter(adapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {

				// Indexes 0 to 3 map to the lights, siren, ringtones and more-apps help in that
				// order.
				if (item==0){
					helpTextLights();
				}

				if (item==1){
					helpTextSiren();
				}

				if (item==2){
					helpTextRingtones();
				}

				if (item==3){
					helpTextMoreApps();
				}


			}
		});                             
		dialog1.show();
	} 

	/**
	 * Shows the lights help text from a string resource in a dialog with a single button.
	 */
	public void helpTextLights() {

		// setup button actions 
		String mess = getResources().getString(R.string.lights_help);

		// Both cases are empty; the AlertDialog closes itself when its button is pressed, so
		// nothing else is needed.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:

					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();



	}

	/**
	 * Shows the siren help text; this is also what the options-menu Help entry opens.
	 */
	public void helpTextSiren() {

		// setup button actions 
		String mess = getResources().getString(R.string.siren_help);

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:

					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();



	}

	/**
	 * Shows the ringtones help text in the same one-button dialog form.
	 */
	public void helpTextRingtones() {

		// setup button actions 
		String mess = getResources().getString(R.string.ringtones_help);
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:

					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();



	}

	public void helpTextMoreApps() {
	}
	
	/**
	 * Adds one Help entry whose id and order both come from helpMe, then lets the base class
	 * finish building the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(group1Id, helpMe, helpMe, "Help");
		return (super.onCreateOptionsMenu(menu));
	}
	
	/**
	 * Returning false, even after showing the help, lets normal menu processing continue.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == helpMe)
		{
			helpTextSiren();
		}
		
		return (false);
	}
	 
	/**
	 * Finishing on pause means the activity never survives leaving the foreground: it proceeds to
	 * onDestroy, which releases every player, so no sound keeps playing behind another screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		finish();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		finish();
	}
	
	/**
	 * Releases all seven players and drops any pending repeat task, so that the task does not keep
	 * reposting itself after the activity is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mPlayer1.release();
		mPlayer2.release();
		mPlayer3.release();
		mPlayer4.release();
		mPlayer6.release();
		mPlayer7.release();
		mToggle.release();
		mHandler.removeCallbacks(mUpdateTask);
		finish();
	}


	
}
