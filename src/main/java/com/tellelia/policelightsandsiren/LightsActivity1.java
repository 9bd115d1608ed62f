/*
 * Shows four full-width image cells stacked down the screen and lights them through a repeating
 * eight-step pattern, with an optional looping siren sound. A java.util.Timer fires at a user-set
 * rate, and each tick is posted to the UI thread, where Timer_Tick draws one step row of the 32
 * stepNSlotMActive booleans onto the four ImageViews. Built-in patterns (pattern1 to pattern9),
 * four saved banks in default SharedPreferences (readPresetN and writePresetN) and the customize
 * dialogs all read and write that same grid of fields. Taps and long-presses on the cells show the
 * speed seek bar, start or cycle the siren, open the options menu, or pick a texture for one cell.
 * onCreate must run first, because it creates the players, views, preferences and timer that every
 * other method uses; the activity finishes itself on pause or stop, and onDestroy cancels the
 * timer and releases the players.
 */
package com.tellelia.policelightsandsiren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All state lives in instance fields. Dialog callbacks and Timer_Tick both run on the UI thread,
 * so they never touch the fields at the same time, even though the timer itself runs on a
 * background thread.
 */
public class LightsActivity1 extends Activity {

AnimationDrawable animation1;
AnimationDrawable animation2;
AnimationDrawable animation3;
AnimationDrawable animation4;
/**
 * The default SharedPreferences are assigned in onCreate. The readPresetN and writePresetN methods
 * dereference this field, so they can only run after onCreate has set it.
 */
public SharedPreferences prefs;
/**
 * The editor is made once in onCreate. commit and the writePresetN methods each open their own
 * local editor instead of using this field.
 */
public SharedPreferences.Editor ed;
/**
 * Both values are loaded from preferences in onCreate and written back through commit. The freebie
 * value goes up by one on each onCreate.
 */
public float lightsOfferCompleted=0;
public float lightsOfferFreebie=0;
/**
 * One drawable per cell, drawn whenever that cell's slot is active in the current step. A
 * long-press on the cell replaces it, and the new picture appears from the next tick on.
 */
Drawable image1;
Drawable image2;
Drawable image3;
Drawable image4;
Drawable bfull;
Drawable rfull;
/**
 * Timer_Tick draws this field into any cell whose slot is inactive in the current step.
 */
Drawable black;
public ImageView imageAnim1;
public ImageView imageAnim2;
public ImageView imageAnim3;
public ImageView imageAnim4;
public  String texture;
/**
 * Siren choice read from the "sounds" preference in onCreate. Only "wail", "yelp" and "phaser"
 * start a looping sound at launch, and only when checkboxLights is false.
 */
public String sound="off";
/**
 * The next siren that a tap on cell 3 selects, from 1 to 12. Values 1 to 11 pick a sound resource,
 * 12 stops the sound, and the value wraps from 12 back to 1 after each use.
 */
public int soundSwitch=1;
public Animation fadeIn;
public Animation fadeOut;
/**
 * Speed control, hidden until cell 1 is tapped; its progress (0 to 25) becomes fps.
 */
public SeekBar seekbar;
/**
 * Short click sound that plays on menu and dialog actions.
 */
private MediaPlayer selectSound;
/**
 * The single siren player. Each time it is replaced, the old instance is released first, so at
 * most one siren player is held.
 */
private MediaPlayer mPlayer;
private SpeechRecognizer recognizer;
/**
 * Read from the "checkboxLights" preference. When true, none of the siren branches in the cell 3
 * handler start a sound, and onDestroy also tears down the recognizer.
 */
public boolean checkboxLights;

/**
 * Menu item ids 1 to 7, which are also passed as the sort order, so the menu lists them in this
 * order under group 1.
 */
private int previousSequence=1;
private int nextSequence=2;
private int customizeMenu=3;
private int loadPreset=4;
private int saveCurrent=5;
private int helpMe=6;
private int homeMenu=7;
private int group1Id=1;

/**
 * Scratch copies of one step row, used only to preselect the checkboxes in innerLightsMenu.
 */
public boolean state1;
public boolean state2;
public boolean state3;
public boolean state4;

/**
 * Replaced by each startTimer call. Callers cancel the old instance before calling it.
 */
private Timer myTimer;

/**
 * Ticks per second, which is also the number of steps shown per second. The seek bar sets it to
 * any value from 0 to 25.
 */
public int fps=10;
public int x=2;
public int z=1;
/**
 * Which step row the next tick draws, always 1 to 8 when a tick starts.
 */
public int stepCount=1;
/**
 * Ticks since the activity started. It is never reset and drives the seek bar auto-hide countdown.
 */
public int timeClock=0;
/**
 * Tick value the auto-hide countdown is measured from. Timer_Tick hides the seek bar when
 * timeClock reaches timeChange plus 2*fps.
 */
public int timeChange=0;

/**
 * The grid is named stepNSlotMActive: N is the step row (1 to 8) and M is the cell (1 to 4, shown
 * by imageAnimM). These starting values match pattern1 exactly.
 */
public boolean step1Slot1Active=true;
public boolean step1Slot2Active=true;
public boolean step1Slot3Active=false;
public boolean step1Slot4Active=false;

public boolean step2Slot1Active=false;
public boolean step2Slot2Active=false;
public boolean step2Slot3Active=false;
public boolean step2Slot4Active=false;

public boolean step3Slot1Active=false;
public boolean step3Slot2Active=false;
public boolean step3Slot3Active=true;
public boolean step3Slot4Active=true;

public boolean step4Slot1Active=false;
public boolean step4Slot2Active=false;
public boolean step4Slot3Active=false;
public boolean step4Slot4Active=false;

public boolean step5Slot1Active=true;
public boolean step5Slot2Active=true;
public boolean step5Slot3Active=false;
public boolean step5Slot4Active=false;

public boolean step6Slot1Active=false;
public boolean step6Slot2Active=false;
public boolean step6Slot3Active=false;
public boolean step6Slot4Active=false;

public boolean step7Slot1Active=false;
public boolean step7Slot2Active=false;
public boolean step7Slot3Active=true;
public boolean step7Slot4Active=true;


public boolean step8Slot1Active=false;
public boolean step8Slot2Active=false;
public boolean step8Slot3Active=false;
public boolean step8Slot4Active=false;

/**
 * Number of the built-in pattern last chosen through the Sequence menu items, from 1 to 9.
 */
public int activeSequence=1;

 /**
  * Setup order matters here. Window flags come before the content view, the views are looked up
  * before their size is set, and the timer starts before the textures are assigned. That last step
  * is harmless because runOnUiThread from the timer thread only posts the tick, and the post
  * cannot run until onCreate has returned on the UI thread.
  */
 @Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // requestWindowFeature must be called before setContentView; Android throws if content has
  // already been added.
  this.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		     WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //forces the screen to stay on, rather than letting it dim and shut off
  
  // The layout has to be inflated before any findViewById call below, or those lookups return
  // null.
  setContentView(R.layout.lights); 	
  
  // Later methods read from this prefs field, which is why it is set before readPreset1 runs
  // further down.
  prefs = PreferenceManager.getDefaultSharedPreferences(this);
  ed = prefs.edit();
  
  // MediaPlayer.create returns a player that is already prepared, so start() can be called on it
  // directly.
  selectSound = MediaPlayer.create(LightsActivity1.this, R.raw.selectsound);
  
  //Animation
  // load the animation
  fadeIn = AnimationUtils.loadAnimation(this,R.anim.fadein);
  fadeOut = AnimationUtils.loadAnimation(this,R.anim.fadeout);
  
  // The seek bar whose progress becomes fps. It is configured further down, after the timer
  // starts.
  seekbar=(SeekBar)findViewById(R.id.sbBetVal);
  // Default siren player, created with the wail sound but not started. The sound selection below
  // may release it and build another one.
  mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail);
  
  //Image views
  imageAnim1 = (ImageView)findViewById(R.id.LightsView1);
  imageAnim2 = (ImageView)findViewById(R.id.LightsView2);
  imageAnim3 = (ImageView)findViewById(R.id.LightsView3);
  imageAnim4 = (ImageView)findViewById(R.id.LightsView4);
  
  /*
   * Setup screen
   */
	Display display = getWindowManager().getDefaultDisplay(); 
	// Raw display size in pixels. On a 1080 by 1920 screen, each of the four cells below gets 1080
	// by 480.
	int width = display.getWidth();
	int height = display.getHeight();
	ViewGroup.LayoutParams params1 = imageAnim1.getLayoutParams();
	// set the layout parameters on your image view 
	params1.width = width; 
	// Integer division drops any remainder, so four cells can fall up to three pixels short of the
	// full height: 1923/4 gives 480, and 4 times 480 is 1920.
	params1.height = height/4;
	// apply the layout parameters 
	imageAnim1.setLayoutParams(params1);
	imageAnim1.setScaleType(ImageView.ScaleType.FIT_XY); //will make the image view take the layout parameters you set on it
	
	ViewGroup.LayoutParams params2 = imageAnim2.getLayoutParams();
	// set the layout parameters on your image view 
	params2.width = width; 
	params2.height = height/4;
	// apply the layout parameters 
	imageAnim2.setLayoutParams(params2);
	imageAnim2.setScaleType(ImageView.ScaleType.FIT_XY); //will make the image view take the layout parameters you set on it
	
	ViewGroup.LayoutParams params3 = imageAnim3.getLayoutParams();
	// set the layout parameters on your image view 
	params3.width = width; 
	params3.height = height/4;
	// apply the layout parameters 
	imageAnim3.setLayoutParams(params3);
	imageAnim3.setScaleType(ImageView.ScaleType.FIT_XY); //will make the image view take the layout parameters you set on it
	
	ViewGroup.LayoutParams params4 = imageAnim4.getLayoutParams();
	// set the layout parameters on your image view 
	params4.width = width; 
	params4.height = height/4;
	// apply the layout parameters 
	imageAnim4.setLayoutParams(params4);
	imageAnim4.setScaleType(ImageView.ScaleType.FIT_XY); //will make the image view take the layout parameters you set on it
  
	// With fps 10 the period is 1000/10 = 100 ms. The catch only matters if fps were 0, because
	// startTimer then throws before creating a timer.
	try{
		startTimer(fps);}
		catch(Exception err)
    	{
			startTimer(1);
    	}
    

	//Load a preset on start
	readPreset1();
	// Each readPreset call assigns all 32 step fields from one bank, with keys missing from
	// storage read as false.
	readPreset2();
	readPreset3();
	readPreset4();
	// pattern1 assigns all 32 step fields again, so the grid that shows at launch is pattern1's,
	// which matches activeSequence 1.
	pattern1();
	

	/*
	 * Offers
	 */
	  lightsOfferCompleted = prefs.getFloat("lightsOfferCompleted", 0);
	  // The freebie value defaults to 1 when it has never been stored, and it is increased and
	  // saved further down in onCreate.
	  lightsOfferFreebie = prefs.getFloat("lightsOfferFreebie", 1);
	
	//Texture selection
	  texture = prefs.getString("lights", "2");
	  // A missing "sounds" preference gives "off", so on first launch no siren plays.
	  sound = prefs.getString("sounds", "off");
	  checkboxLights = prefs.getBoolean("checkboxLights", false);
	  
	  // Default textures: cells 1 and 2 blue, cells 3 and 4 red, until the user long-presses a
	  // cell to change it.
	  image1=getResources().getDrawable(R.drawable.blue);
	  image2=getResources().getDrawable(R.drawable.blue);
	  image3=getResources().getDrawable(R.drawable.red);
	  image4=getResources().getDrawable(R.drawable.red);
	  
	  
	// With "off", the wail player is created but not started, so mPlayer is set before the cell 3
	// handler calls isPlaying. Any other value, or checkboxLights set, keeps the idle player
	// created earlier; the branches release it before replacing it.
	if (sound.equals("off"))
	{
	mPlayer.release();
	  mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail);
	}
	else if (sound.equals("wail") && (checkboxLights==false))
	{
	mPlayer.release();
	mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail);
	mPlayer.setLooping(true);
	mPlayer.start();
	}
	else if (sound.equals("yelp") && (checkboxLights==false))
	{
	mPlayer.release();
	mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp);
	mPlayer.setLooping(true);
	mPlayer.start();
	}
	else if (sound.equals("phaser") && (checkboxLights==false))
	{
	mPlayer.release();
	mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser);
	mPlayer.setLooping(true);
	mPlayer.start();
	}	  
	 
	  // The seek bar starts hidden. A tap on cell 1 shows it, and either Timer_Tick or the end of
	  // a drag hides it again.
	  seekbar.setVisibility(View.GONE);

	// Progress ranges from 0 to 25. The progress is set before the listener is attached, so this
	// initial value does not trigger a timer restart.
	seekbar.setMax(25);
	seekbar.setProgress(fps);
	seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	 @Override 
	 public void onStopTrackingTouch(SeekBar seekBar) { 
		 // Releasing the thumb hides the bar at once, without waiting for the tick countdown.
		 seekbar.startAnimation(fadeOut);
		  seekbar.setVisibility(View.GONE);
	 } 

	 @Override 
	 public void onStartTrackingTouch(SeekBar seekBar) { 
		 // Squaring the clock moves the countdown target forward. For example, with timeClock 40
		 // and fps 10, timeChange becomes 1600, so the tick-based hide now waits until tick 1620
		 // instead of firing while the user is still dragging.
		 timeChange=timeClock*timeClock;
		 System.out.println("PROGRESS SEEK START!!!---->>"); 
	 } 

	 @Override 
	 public void onProgressChanged(SeekBar seekBar, int progress, 
	   boolean fromUser) { 
	  System.out.println("PROGRESS SEEK!!!---->>"+progress); 
	  // fromUser is not checked, so any progress change restarts the timer at the new rate. For
	  // example, progress 20 gives 1000/20 = 50 ms per step. Progress 0 makes startTimer throw,
	  // the catch runs at 1 tick per second, and fps itself stays 0.
	  fps=progress;
	  // The old timer must be cancelled here, because startTimer overwrites the myTimer field.
	  // Without the cancel, two timers would advance stepCount and the steps would run at double
	  // speed.
	  myTimer.cancel();
	  try{
		startTimer(fps);}
		catch(Exception err)
    	{
			startTimer(1);
    	}
	 } 
	}); 
	
	// A tap on cell 1 reveals the speed seek bar with a fade-in. Timer_Tick hides it again about
	// two seconds later unless a drag is in progress.
	imageAnim1.setOnClickListener(new View.OnClickListener()
	
		
		{
			public void onClick(View v)
			{

				  seekbar.setVisibility(View.VISIBLE);
				  seekbar.startAnimation(fadeIn);
				  // Tapping cell 1 starts the two-second auto-hide countdown from the current
				  // tick.
				  timeChange=timeClock;
			}
		});

// Tapping cell 3 controls the siren. When nothing is playing, it asks for confirmation first; when
// a siren is playing, it switches straight to the next sound in the twelve-value cycle.
imageAnim3.setOnClickListener(new View.OnClickListener()
		
		{
			public void onClick(View v)
			{
				
				// isPlaying is read on the current mPlayer, which onCreate always sets, so this
				// check is valid from the first tap.
				if(mPlayer.isPlaying()==false)
				{
					// ask before switching the siren on
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					// The dialog only opens while nothing is playing, but the siren could have
					// been started by the other tap branch before Yes was pressed, so it is
					// stopped before being replaced.
					if(mPlayer.isPlaying())
					{
						mPlayer.stop();
					}
					// soundSwitch selects the resource: 1 wail, 2 yelp, 3 phaser, 4 hilo, 5 wail2,
					// 6 yelp2, 7 phaser2, 8 wail3, 9 yelp3, 10 phaser3, 11 hilo3, and 12 stop
					// only. Every sound branch releases the old player, creates a looping one,
					// then stops, re-prepares, rewinds and starts it.
					if(soundSwitch==1 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail);
					mPlayer.setLooping(true);
					 System.out.println("sound");
					// Any exception from stop, prepare or start is swallowed. The siren then stays
					// silent, but soundSwitch still advances below.
					try{
		    			   mPlayer.stop();
		    			   
		    			   mPlayer.prepare();
		    			   mPlayer.seekTo(0);
		    			   mPlayer.start();
		    			   }
		    			   catch (Exception e) {
		    				   
		    			   } }
					// Same sequence as the wail branch, with the yelp resource. Only one of these
					// blocks matches, because soundSwitch has a single value.
					if(soundSwitch==2 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==3 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					// Value 4 builds the hilo player. The numbering is not grouped by sound
					// family: 4 and 11 are the two hilo sounds.
					if(soundSwitch==4 && (checkboxLights==false))
					{
					
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.hilo);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					
					if(soundSwitch==5 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   
		    			   mPlayer.prepare();
		    			   mPlayer.seekTo(0);
		    			   mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==6 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==7 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==8 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					if(soundSwitch==9 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					if(soundSwitch==10 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					if(soundSwitch==11 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.hilo3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					// Confirming while soundSwitch is 12 plays nothing and only stops a player
					// that is already silent. The value then wraps to 1, so the next confirmation
					// plays wail.
					if(soundSwitch==12 && (checkboxLights==false))
					{
					mPlayer.stop();
					
					}
					// The counter advances even when checkboxLights blocked every branch above, so
					// the sound cycle moves on without playing anything.
					soundSwitch++;
					if(soundSwitch>12)
						soundSwitch=1;
					            break;

					        // The negative choice leaves both the player and soundSwitch as they
					        // were.
					        case DialogInterface.BUTTON_NEGATIVE:
					            break;
					        }
					    }
					};

					// The dialog is modal but does not block. onClick returns right away, and the
					// player change happens later in the listener.
					AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
					builder.setMessage("Turn on siren?").setPositiveButton("Yes", dialogClickListener)
					    .setNegativeButton("No", dialogClickListener).show();
				   
			    } else if (mPlayer.isPlaying())
			    {
			    	
			    	// The siren is stopped before release, so the old sound cannot overlap the new
			    	// one.
			    	if(mPlayer.isPlaying())
					{
						mPlayer.stop();
					}
					// Same twelve-way mapping as the dialog path, with the same swallowed
					// exceptions.
					if(soundSwitch==1 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==2 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==3 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==4 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.hilo);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					
					if(soundSwitch==5 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==6 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==7 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser2);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==8 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.wail3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==9 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.yelp3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==10 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.phaser3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					if(soundSwitch==11 && (checkboxLights==false))
					{
					mPlayer.release();
					mPlayer = MediaPlayer.create(LightsActivity1.this, R.raw.hilo3);
					mPlayer.setLooping(true);
					try{
		    			   mPlayer.stop();
		    			   	mPlayer.prepare();
		    			   	mPlayer.seekTo(0);
		    			   	mPlayer.start();
		    			   } catch (Exception e) {
		    				   
		    			   } }
					// At 12, a tap while playing just stops the siren. The next tap finds nothing
					// playing and shows the confirmation dialog again, with soundSwitch already
					// back at 1.
					if(soundSwitch==12 && (checkboxLights==false))
					{
					mPlayer.stop();
					
					}
					// The value wraps from 12 to 1, so soundSwitch stays within 1 to 12.
					soundSwitch++;
					if(soundSwitch>12)
						soundSwitch=1;
					

				
			    }
				

			}
		});
// A short tap on cell 4 opens the same options menu as the device menu key.
imageAnim4.setOnClickListener(new View.OnClickListener()
{
	public void onClick(View v)
	{
		openOptionsMenu();
	}
});
	
	  
		// Counts launches: with no stored value the default is 1, so the first run stores 2, the
		// next stores 3, and so on. The completed value is written back unchanged alongside it.
		lightsOfferFreebie += 1;
		commit(lightsOfferCompleted, lightsOfferFreebie);
	  
	  // 28 labels. The icon array below must stay the same length and in the same order, because a
	  // dialog position indexes both the label and the drawable chosen in the handlers.
	  String[] items = new String[] {"Blue", "Red", "Yellow", "Green", "Pink", "Orange", "White", "Blue (Burst)", "Red (Burst)", "Blue (Flash)", "Red (Flash)", "Yellow (Flash)", "Green (Flash)", "White (Flash)", "Blue (Fuzz)", "Red (Fuzz)", "Blue (Beam)", "Red (Beam)", "Blue (Boxes)", "Red (Boxes)", "Blue Flash (Split1)", "Blue Flash (Split2)", "Red Flash (Split1)", "Red Flash (Split2)", "Blue (LED)", "Red (LED)", "Blue (Panel)", "Red (Panel)"};
	  Integer[] icons = new Integer[] {R.drawable.blue_small, R.drawable.red_small, R.drawable.yellow_small, R.drawable.green_small, R.drawable.pink_small, R.drawable.orange_small, R.drawable.white_small, R.drawable.burstblue_small, R.drawable.burstred_small, R.drawable.flashblue_small, R.drawable.flashred_small, R.drawable.flashyellow_small, R.drawable.flashgreen_small, R.drawable.flashwhite_small, R.drawable.bluefuzz_small, R.drawable.redfuzz_small, R.drawable.bluebeam_small, R.drawable.redbeam_small, R.drawable.checkeredblue_small, R.drawable.checkeredred_small, R.drawable.blueflashsplit1_small, R.drawable.blueflashsplit2_small, R.drawable.redflashsplit1_small, R.drawable.redflashsplit2_small, R.drawable.bfull2_small, R.drawable.rfull2_small, R.drawable.bluepanel_small, R.drawable.redpanel_small};
	  
	  
	  // A long-press on cell 1 hides the seek bar, restarts the timer, then opens the texture
	  // picker for that cell.
	  imageAnim1.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View v) {

      		  // Hiding the bar here means a long-press that started as a tap does not leave it
      		  // showing behind the dialog.
      		  seekbar.setVisibility(View.GONE);
				// Cancel and restart at the current speed. The new timer's first run is at delay
				// 0, so stepping resumes at once, and fps 0 falls back to 1 tick per second.
				myTimer.cancel();
		    	try{
					startTimer(fps);}
					catch(Exception err)
				    	{
						startTimer(1);
				    	}

        	  // The adapter is built from the two parallel arrays declared above in onCreate.
        	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
        	    new AlertDialog.Builder(LightsActivity1.this)
        	        .setTitle("Select A Texture For Cell 1")
        	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
        	            // The position in the 28-entry list picks the full-size drawable that
        	            // matches the small icon. The choice takes effect on the next tick in
        	            // which cell 1 is active.
        	            public void onClick(DialogInterface dialog, int item) {
        	                if (item == 0) {
        	                    image1=getResources().getDrawable(R.drawable.blue);
        	                }
        	                if (item == 1) {
            	                image1=getResources().getDrawable(R.drawable.red);
        	                }
        	                if (item == 2) {
            	                image1=getResources().getDrawable(R.drawable.yellow);
        	                }
        	                if (item == 3) {
            	                image1=getResources().getDrawable(R.drawable.green);
        	                }
        	                if (item == 4) {
            	                image1=getResources().getDrawable(R.drawable.pink);
        	                }
        	                if (item == 5) {
            	                image1=getResources().getDrawable(R.drawable.orange);
        	                }
        	                if (item == 6) {
            	                image1=getResources().getDrawable(R.drawable.white);
        	                }
        	                if (item == 7) {
            	                image1=getResources().getDrawable(R.drawable.burstblue);
        	                }
        	                if (item == 8) {
            	                image1=getResources().getDrawable(R.drawable.burstred);
        	                }
        	                if (item == 9) {
            	                image1=getResources().getDrawable(R.drawable.flashblue);
        	                }
        	                if (item == 10) { 
            	                image1=getResources().getDrawable(R.drawable.flashred);
        	                }
        	                if (item == 11) {
            	                image1=getResources().getDrawable(R.drawable.flashyellow);
        	                }
        	                if (item == 12) {
            	                image1=getResources().getDrawable(R.drawable.flashgreen);
        	                }
        	                if (item == 13) {
            	                image1=getResources().getDrawable(R.drawable.flashwhite);
        	                }
        	                if (item == 14) {
            	                image1=getResources().getDrawable(R.drawable.bluefuzz);
        	                }
        	                if (item == 15) {
            	                image1=getResources().getDrawable(R.drawable.redfuzz);
        	                }
        	                if (item == 16) {
            	                image1=getResources().getDrawable(R.drawable.bluebeam);
        	                }
        	                if (item == 17) {
            	                image1=getResources().getDrawable(R.drawable.redbeam);
        	                }
        	                if (item == 18) {
            	                image1=getResources().getDrawable(R.drawable.checkeredblue);
        	                }
        	                if (item == 19) {
            	                image1=getResources().getDrawable(R.drawable.checkeredred);
        	                }
        	                if (item == 20) {
            	                image1=getResources().getDrawable(R.drawable.blueflashsplit1);
        	                }
        	                if (item == 21) {
            	                image1=getResources().getDrawable(R.drawable.blueflashsplit2);
        	                }
        	                if (item == 22) {
            	                image1=getResources().getDrawable(R.drawable.redflashsplit1);
        	                }
        	                if (item == 23) {
            	                image1=getResources().getDrawable(R.drawable.redflashsplit2);
        	                }
        	                if (item == 24) {
            	                image1=getResources().getDrawable(R.drawable.bfull2);
        	                }
        	                if (item == 25) {
            	                image1=getResources().getDrawable(R.drawable.rfull2);
        	                }
        	                if (item == 26) {
            	                image1=getResources().getDrawable(R.drawable.bluepanel);
        	                }
        	                if (item == 27) {
            	                image1=getResources().getDrawable(R.drawable.redpanel);
        	                }
        	                
        	                
        	            }
        	        }).show();

              // Returning true consumes the long-press, so the tap listener on cell 1 does not
              // also run and show the seek bar.
              return true;
          }
      });
	  
	  // The same texture picker for cell 2, which has no tap listener of its own.
	  imageAnim2.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View v) {

      		  seekbar.setVisibility(View.GONE);
				myTimer.cancel();
		    	try{
					// fps 0 makes startTimer throw, and the catch restarts at 1 tick per second.
					startTimer(fps);}
					catch(Exception err)
				    	{
						startTimer(1);
				    	}

        	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
        	    new AlertDialog.Builder(LightsActivity1.this)
        	        .setTitle("Select A Texture For Cell 2")
        	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
        	            // Index mapping is identical to the cell 1 picker, but the result goes
        	            // into image2.
        	            public void onClick(DialogInterface dialog, int item) {
        	                if (item == 0) {
        	                    image2=getResources().getDrawable(R.drawable.blue);
        	                }
        	                if (item == 1) {
            	                image2=getResources().getDrawable(R.drawable.red);
        	                }
        	                if (item == 2) {
            	                image2=getResources().getDrawable(R.drawable.yellow);
        	                }
        	                if (item == 3) {
            	                image2=getResources().getDrawable(R.drawable.green);
        	                }
        	                if (item == 4) {
            	                image2=getResources().getDrawable(R.drawable.pink);
        	                }
        	                if (item == 5) {
            	                image2=getResources().getDrawable(R.drawable.orange);
        	                }
        	                if (item == 6) {
            	                image2=getResources().getDrawable(R.drawable.white);
        	                }
        	                if (item == 7) {
            	                image2=getResources().getDrawable(R.drawable.burstblue);
        	                }
        	                if (item == 8) {
            	                image2=getResources().getDrawable(R.drawable.burstred);
        	                }
        	                if (item == 9) {
            	                image2=getResources().getDrawable(R.drawable.flashblue);
        	                }
        	                if (item == 10) { 
            	                image2=getResources().getDrawable(R.drawable.flashred);
        	                }
        	                if (item == 11) {
            	                image2=getResources().getDrawable(R.drawable.flashyellow);
        	                }
        	                if (item == 12) {
            	                image2=getResources().getDrawable(R.drawable.flashgreen);
        	                }
        	                if (item == 13) {
            	                image2=getResources().getDrawable(R.drawable.flashwhite);
        	                }
        	                if (item == 14) {
            	                image2=getResources().getDrawable(R.drawable.bluefuzz);
        	                }
        	                if (item == 15) {
            	                image2=getResources().getDrawable(R.drawable.redfuzz);
        	                }
        	                if (item == 16) {
            	                image2=getResources().getDrawable(R.drawable.bluebeam);
        	                }
        	                if (item == 17) {
            	                image2=getResources().getDrawable(R.drawable.redbeam);
        	                }
        	                if (item == 18) {
            	                image2=getResources().getDrawable(R.drawable.checkeredblue);
        	                }
        	                if (item == 19) {
            	                image2=getResources().getDrawable(R.drawable.checkeredred);
        	                }
        	                if (item == 20) {
            	                image2=getResources().getDrawable(R.drawable.blueflashsplit1);
        	                }
        	                if (item == 21) {
            	                image2=getResources().getDrawable(R.drawable.blueflashsplit2);
        	                }
        	                if (item == 22) {
            	                image2=getResources().getDrawable(R.drawable.redflashsplit1);
        	                }
        	                if (item == 23) {
            	                image2=getResources().getDrawable(R.drawable.redflashsplit2);
        	                }
        	                if (item == 24) {
            	                image2=getResources().getDrawable(R.drawable.bfull2);
        	                }
        	                if (item == 25) {
            	                image2=getResources().getDrawable(R.drawable.rfull2);
        	                }
        	                if (item == 26) {
            	                image2=getResources().getDrawable(R.drawable.bluepanel);
        	                }
        	                if (item == 27) {
            	                image2=getResources().getDrawable(R.drawable.redpanel);
        	                }
        	                
        	                
        	            }
        	        }).show();

              return true;
          }
      });
	  
	  // The texture picker for cell 3. Because the long-press is consumed, holding cell 3 does not
	  // also trigger the siren tap handler.
	  imageAnim3.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View v) {
    		  seekbar.setVisibility(View.GONE);
				myTimer.cancel();
		    	try{
					startTimer(fps);}
					catch(Exception err)
				    	{
						startTimer(1);
				    	}

        	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
        	    new AlertDialog.Builder(LightsActivity1.this)
        	        .setTitle("Select A Texture For Cell 3")
        	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
        	            // Same 28-way mapping, stored in image3.
        	            public void onClick(DialogInterface dialog, int item) {
        	                if (item == 0) {
        	                    image3=getResources().getDrawable(R.drawable.blue);
        	                }
        	                if (item == 1) {
            	                image3=getResources().getDrawable(R.drawable.red);
        	                }
        	                if (item == 2) {
            	                image3=getResources().getDrawable(R.drawable.yellow);
        	                }
        	                if (item == 3) {
            	                image3=getResources().getDrawable(R.drawable.green);
        	                }
        	                if (item == 4) {
            	                image3=getResources().getDrawable(R.drawable.pink);
        	                }
        	                if (item == 5) {
            	                image3=getResources().getDrawable(R.drawable.orange);
        	                }
        	                if (item == 6) {
            	                image3=getResources().getDrawable(R.drawable.white);
        	                }
        	                if (item == 7) {
            	                image3=getResources().getDrawable(R.drawable.burstblue);
        	                }
        	                if (item == 8) {
            	                image3=getResources().getDrawable(R.drawable.burstred);
        	                }
        	                if (item == 9) {
            	                image3=getResources().getDrawable(R.drawable.flashblue);
        	                }
        	                if (item == 10) { 
            	                image3=getResources().getDrawable(R.drawable.flashred);
        	                }
        	                if (item == 11) {
            	                image3=getResources().getDrawable(R.drawable.flashyellow);
        	                }
        	                if (item == 12) {
            	                image3=getResources().getDrawable(R.drawable.flashgreen);
        	                }
        	                if (item == 13) {
            	                image3=getResources().getDrawable(R.drawable.flashwhite);
        	                }
        	                if (item == 14) {
            	                image3=getResources().getDrawable(R.drawable.bluefuzz);
        	                }
        	                if (item == 15) {
            	                image3=getResources().getDrawable(R.drawable.redfuzz);
        	                }
        	                if (item == 16) {
            	                image3=getResources().getDrawable(R.drawable.bluebeam);
        	                }
        	                if (item == 17) {
            	                image3=getResources().getDrawable(R.drawable.redbeam);
        	                }
        	                if (item == 18) {
            	                image3=getResources().getDrawable(R.drawable.checkeredblue);
        	                }
        	                if (item == 19) {
            	                image3=getResources().getDrawable(R.drawable.checkeredred);
        	                }
        	                if (item == 20) {
            	                image3=getResources().getDrawable(R.drawable.blueflashsplit1);
        	                }
        	                if (item == 21) {
            	                image3=getResources().getDrawable(R.drawable.blueflashsplit2);
        	                }
        	                if (item == 22) {
            	                image3=getResources().getDrawable(R.drawable.redflashsplit1);
        	                }
        	                if (item == 23) {
            	                image3=getResources().getDrawable(R.drawable.redflashsplit2);
        	                }
        	                if (item == 24) {
            	                image3=getResources().getDrawable(R.drawable.bfull2);
        	                }
        	                if (item == 25) {
            	                image3=getResources().getDrawable(R.drawable.rfull2);
        	                }
        	                if (item == 26) {
            	                image3=getResources().getDrawable(R.drawable.bluepanel);
        	                }
        	                if (item == 27) {
            	                image3=getResources().getDrawable(R.drawable.redpanel);
        	                }
        	            }
        	        }).show();

              return true;
          }
      });
	  
	  // The texture picker for cell 4. Consuming the long-press keeps the tap handler from also
	  // opening the options menu.
	  imageAnim4.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View v) {
      		  seekbar.setVisibility(View.GONE);
				myTimer.cancel();
		    	try{
					startTimer(fps);}
					catch(Exception err)
				    	{
						startTimer(1);
				    	}

        	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
        	    new AlertDialog.Builder(LightsActivity1.this)
        	        .setTitle("Select A Texture For Cell 4")
        	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
        	            // Same 28-way mapping, stored in image4.
        	            public void onClick(DialogInterface dialog, int item) {
        	            	
        	                if (item == 0) {
        	                    image4=getResources().getDrawable(R.drawable.blue);
        	                }
        	                if (item == 1) {
            	                image4=getResources().getDrawable(R.drawable.red);
        	                }
        	                if (item == 2) {
            	                image4=getResources().getDrawable(R.drawable.yellow);
        	                }
        	                if (item == 3) {
            	                image4=getResources().getDrawable(R.drawable.green);
        	                }
        	                if (item == 4) {
            	                image4=getResources().getDrawable(R.drawable.pink);
        	                }
        	                if (item == 5) {
            	                image4=getResources().getDrawable(R.drawable.orange);
        	                }
        	                if (item == 6) {
            	                image4=getResources().getDrawable(R.drawable.white);
        	                }
        	                if (item == 7) {
            	                image4=getResources().getDrawable(R.drawable.burstblue);
        	                }
        	                if (item == 8) {
            	                image4=getResources().getDrawable(R.drawable.burstred);
        	                }
        	                if (item == 9) {
            	                image4=getResources().getDrawable(R.drawable.flashblue);
        	                }
        	                if (item == 10) { 
            	                image4=getResources().getDrawable(R.drawable.flashred);
        	                }
        	                if (item == 11) {
            	                image4=getResources().getDrawable(R.drawable.flashyellow);
        	                }
        	                if (item == 12) {
            	                image4=getResources().getDrawable(R.drawable.flashgreen);
        	                }
        	                if (item == 13) {
            	                image4=getResources().getDrawable(R.drawable.flashwhite);
        	                }
        	                if (item == 14) {
            	                image4=getResources().getDrawable(R.drawable.bluefuzz);
        	                }
        	                if (item == 15) {
            	                image4=getResources().getDrawable(R.drawable.redfuzz);
        	                }
        	                if (item == 16) {
            	                image4=getResources().getDrawable(R.drawable.bluebeam);
        	                }
        	                if (item == 17) {
            	                image4=getResources().getDrawable(R.drawable.redbeam);
        	                }
        	                if (item == 18) {
            	                image4=getResources().getDrawable(R.drawable.checkeredblue);
        	                }
        	                if (item == 19) {
            	                image4=getResources().getDrawable(R.drawable.checkeredred);
        	                }
        	                if (item == 20) {
            	                image4=getResources().getDrawable(R.drawable.blueflashsplit1);
        	                }
        	                if (item == 21) {
            	                image4=getResources().getDrawable(R.drawable.blueflashsplit2);
        	                }
        	                if (item == 22) {
            	                image4=getResources().getDrawable(R.drawable.redflashsplit1);
        	                }
        	                if (item == 23) {
            	                image4=getResources().getDrawable(R.drawable.redflashsplit2);
        	                }
        	                if (item == 24) {
            	                image4=getResources().getDrawable(R.drawable.bfull2);
        	                }
        	                if (item == 25) {
            	                image4=getResources().getDrawable(R.drawable.rfull2);
        	                }
        	                if (item == 26) {
            	                image4=getResources().getDrawable(R.drawable.bluepanel);
        	                }
        	                if (item == 27) {
            	                image4=getResources().getDrawable(R.drawable.redpanel);
        	                }
        	                        	                
        	            }
        	        }).show();

              return true;
          }
      });
}

/**
 * speed is ticks per second, and the period is 1000/speed ms in integer division. fps 10 gives 100
 * ms, and fps 25 gives 40 ms. Speed 0 throws ArithmeticException before a timer is made, which
 * every caller catches by restarting at 1 tick per second. The field is replaced each call, so
 * callers cancel the old timer first or two timers would drive the grid.
 */
private void startTimer(int speed) {
    // With speeds from 1 to 25, which is all the seek bar can produce apart from 0, the period
    // ranges from 1000 ms down to 40 ms.
    long period = 1000/speed;
    //set a new Timer
    myTimer = new Timer();
    //schedule the timer to run at once, then every 1000/speed ms
    myTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        TimerMethod();
      }
    }, 0, period);
  }

  /**
   * Views may only be changed on the UI thread, so each tick is posted there. As a result, the
   * grid fields, stepCount and timeClock are only touched on the UI thread, the same thread the
   * dialogs write them from.
   */
  private void TimerMethod()
  {
    //This method is called directly by the timer
    //and runs in the same thread as the timer.

    //We call the method that will work with the
    //UI through the runOnUiThread method.
    this.runOnUiThread(Timer_Tick);
  }
  /**
   * One call draws one step and advances stepCount. Eight calls make a full cycle: at fps 10 that
   * takes 800 ms, and at fps 25 it takes 320 ms.
   */
  private Runnable Timer_Tick = new Runnable() {
	  public void run() {
		  timeClock++;
		  // 2*fps ticks last about two seconds at any nonzero speed. At fps 10 that is 20 ticks of
		  // 100 ms, and at fps 25 it is 50 ticks of 40 ms. The test is for equality, so it fires
		  // only on the exact tick.
		  if(timeClock == (timeChange + (2*fps)))
		  {
			  // The countdown base is cleared once the bar has been hidden.
			  timeChange=0;
			  seekbar.startAnimation(fadeOut);
	    		  seekbar.setVisibility(View.GONE);
		  }
		  // Only one of the eight blocks runs per tick. Each block sets all four cells, so no cell
		  // keeps a stale picture from the previous step.
		  if(stepCount==1)
		  {
			  // Slot 1 of the row drives cell 1, slot 2 cell 2, and so on, in every step block.
			  if(step1Slot1Active==true)
			  {
				  
				 imageAnim1.setImageDrawable(image1);
				    }
			  else
			  {
					  imageAnim1.setImageDrawable(black);
				  	    }
			  
	    	   if(step1Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
				    }
			  else
			  {
				  imageAnim2.setImageDrawable(black);
				  
			  }
			  
			  if(step1Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
				    }
			  else
			  {
				  
				imageAnim3.setImageDrawable(black);
				  
			  }
			  
			  if(step1Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
				    }
			  else
			  {
		 			  
			imageAnim4.setImageDrawable(black);
				  
			  }
		  }
		  else if(stepCount==2)
		  {
			  // Step 2 uses the same per-cell rule as step 1, with the step2 fields.
			  if(step2Slot1Active==true)
			  {
				  imageAnim1.setImageDrawable(image1);
			      }
			  else
			  {
				  imageAnim1.setImageDrawable(black);
			  }
			  
	    	   if(step2Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
				    }
			  else
			  {
				  imageAnim2.setImageDrawable(black);
				    
			  }
			  
			  if(step2Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
				    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
				    
			  }
			  
			  if(step2Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
				    }
			  else
			  {
				    imageAnim4.setImageDrawable(black);
				  
			  }
		  }
		  else if(stepCount==3)
		  {
			  if(step3Slot1Active==true)
			  {
				  
				  imageAnim1.setImageDrawable(image1);
			      }
			  else
			  {
				  imageAnim1.setImageDrawable(black);
				 
			  }
			  
	    	   if(step3Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
			    }
			  else
			  {
				  imageAnim2.setImageDrawable(black);
			  }
			  
			  if(step3Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
			    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
				  
			  }
			  
			  if(step3Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
			    }
			  else
			  {
			  		  imageAnim4.setImageDrawable(black);
				  
			  }
		  }
		  else if(stepCount==4)
		  {
			  if(step4Slot1Active==true)
			  {
				  
				  imageAnim1.setImageDrawable(image1);
			    }
			  else
			  {
				  imageAnim1.setImageDrawable(black);
			  }
			  
	    	   if(step4Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
			    }
			  else
			  {
				  imageAnim2.setImageDrawable(black);
			  }
			  
			  if(step4Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
			    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
				  
			  }
			  
			  if(step4Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
			    }
			  else
			  {
			  		  imageAnim4.setImageDrawable(black);
				  
			  }
		  }
		  else if(stepCount==5)
		  {
			  if(step5Slot1Active==true)
			  {
				  
					  imageAnim1.setImageDrawable(image1);
			      }
			  else
			  {
				  
					  imageAnim1.setImageDrawable(black);
				  	  
			  }
			  
	    	   if(step5Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
			    }
			  else
			  {
				  imageAnim2.setImageDrawable(black);
				  
			  }
			  
			  if(step5Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
			    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
				 
			  }
			  
			  if(step5Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
			    }
			  else
			  {
					  imageAnim4.setImageDrawable(black);
				  	  
			  }
		  }
		  else if(stepCount==6)
		  {
			  if(step6Slot1Active==true)
			  {
				  
				  imageAnim1.setImageDrawable(image1);
				    }
			  else
			  {
				  imageAnim1.setImageDrawable(black);
				  
				  
			  }
			    
			  
	    	   if(step6Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
				    }
			  else
			  {

			  	  imageAnim2.setImageDrawable(black);
			  	  
				  
			  }
			  
			  if(step6Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
				    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
			  }
			  
			  if(step6Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
				    }
			  else
			  {
					 imageAnim4.setImageDrawable(black); 
				  
				  
			  }
		  }
		  else if(stepCount==7)
		  {
			  if(step7Slot1Active==true)
			  {
				  
				  imageAnim1.setImageDrawable(image1);
				    }
			  else
			  {

				  imageAnim1.setImageDrawable(black);
				  
			  }
			    
			  
	    	   if(step7Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
				    }
			  else
			  {

					 imageAnim2.setImageDrawable(black);
					 
			  }
			  
			  if(step7Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
				    }
			  else
			  {
				  imageAnim3.setImageDrawable(black);
				  
			  }
			  
			  if(step7Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
				    }
			  else
			  {
					  imageAnim4.setImageDrawable(black); 
				  
				  
			  }
		  }
		  else if(stepCount==8)
		  {
			  if(step8Slot1Active==true)
			  {
				  
				  imageAnim1.setImageDrawable(image1);
				    }
			  else
			  {
				  imageAnim1.setImageDrawable(black);
				  
				  
			  }
			    
			  
	    	   if(step8Slot2Active==true)
			  {
				  
				  imageAnim2.setImageDrawable(image2);
				    }
			  else
			  {
				  
				  
				  imageAnim2.setImageDrawable(black);
			  }
			  
			  if(step8Slot3Active==true)
			  {
				  
				  imageAnim3.setImageDrawable(image3);
				    }
			  else
			  {
				  
				  imageAnim3.setImageDrawable(black);
				 
			  }
			  
			  if(step8Slot4Active==true)
			  {
				  
				  imageAnim4.setImageDrawable(image4);
				    }
			  else
			  {
				  imageAnim4.setImageDrawable(black);
				  
				  
			  }
			  // Setting 0 here means the increment below brings stepCount back to 1, so the row
			  // after step 8 is step 1.
			  stepCount=0;
		  }
		
		// This is reached on every tick, so the value runs 1, 2, ..., 8, 1.
		stepCount++;
	  }
 }; 

 /**
  * Writes both values in one editor and commits them synchronously on the calling thread. The
  * Float parameters are unboxed by putFloat, so a null argument would throw; the onCreate call
  * passes float fields, which autobox.
  */
 public void commit(Float offer, Float freebie)
 	{
   		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
   		SharedPreferences.Editor ed = prefs.edit();
   		ed.putFloat("lightsOfferCompleted",offer);
   		ed.putFloat("lightsOfferFreebie", freebie);
   		ed.commit();
 	}
 
/**
 * Seven entries in one group. The id doubles as the order, so the menu reads Sequence -, Sequence
 * +, Customize, Load, Save, Help, Home.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	
			menu.add(group1Id, previousSequence, previousSequence, "Sequence -");
			menu.add(group1Id, nextSequence, nextSequence, "Sequence +");
			menu.add(group1Id, customizeMenu, customizeMenu, "Customize");
			menu.add(group1Id, loadPreset, loadPreset, "Load");
			menu.add(group1Id, saveCurrent, saveCurrent, "Save");
			menu.add(group1Id, helpMe, helpMe, "Help");
			menu.add(group1Id, homeMenu, homeMenu, "Home");
			
			return super.onCreateOptionsMenu(menu);
}

/**
 * Each item id is tested separately. Only Help returns true; every other path, including the
 * handled ones, reaches the final return false.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {

	if (item.getItemId() == previousSequence) {
		   selectSound.start();
    		// Stepping down wraps from 1 to 9. For example, activeSequence 1 becomes 0, is reset
    		// to 9, and pattern9 runs.
    		activeSequence=activeSequence-1;
        	   if(activeSequence==0)
        	   {
        		   activeSequence=9;
        	   }
        	   
        	   // Each patternN replaces all 32 grid fields, so switching patterns also discards
        	   // any unsaved customisation.
        	   if(activeSequence==1)
        	   		pattern1();
        	   else if(activeSequence==2)
        		   pattern2();
         		   else if(activeSequence==3)
        			   pattern3();
        		   else if(activeSequence==4)
        			pattern4();
        		   else if(activeSequence==5)
        			pattern5();
        		   else if(activeSequence==6)
        			pattern6();
        		   else if(activeSequence==7)
        			pattern7();
        		   else if(activeSequence==8)
        			pattern8();
        		   else if(activeSequence==9)
        			pattern9();
        
		   }
		   if (item.getItemId() == nextSequence) {
			   selectSound.start();
	    		// Stepping up wraps from 9 to 1. For example, activeSequence 9 becomes 10, is
	    		// reset to 1, and pattern1 runs.
	    		activeSequence=activeSequence+1;
	        	   if(activeSequence==10)
	        	   {
	        		   activeSequence=1;
	        	   }
	        	   
	        	   if(activeSequence==1)
	        	   		pattern1();
	        	   else if(activeSequence==2)
	        		   pattern2();
	         		   else if(activeSequence==3)
	        			   pattern3();
	        		   else if(activeSequence==4)
	        			pattern4();
	        		   else if(activeSequence==5)
	        			pattern5();
	        		   else if(activeSequence==6)
	        			pattern6();
	        		   else if(activeSequence==7)
	        			pattern7();
	        		   else if(activeSequence==8)
	        			pattern8();
	        		   else if(activeSequence==9)
	        			pattern9();
                
    }
	   // The step list dialog opens without blocking, so the click sound plays while it appears.
	   if (item.getItemId() == customizeMenu) {
		   outerLightsMenu();
		   selectSound.start();
	   
	   }
	
	   // Loading a bank changes the grid but not activeSequence, so the next Sequence + or -
	   // continues from the last built-in pattern number.
	   if (item.getItemId() == loadPreset) {
		   presetsMenu();
		   selectSound.start();
	
	   }
	
	   if (item.getItemId() == saveCurrent) {
		   savePreset();
		   selectSound.start();
   
	   }
	
	   // Help goes straight to the lights help text and returns true here.
	   if (item.getItemId() == helpMe) {
		   helpTextLights();
		   selectSound.start();
       return true;
  
	   }
	
	   // Home stops any playing siren and then finishes. Finishing leads to onDestroy, which
	   // cancels the timer and releases both players.
	   if (item.getItemId() == homeMenu) {
		   selectSound.start();
		   if(mPlayer.isPlaying()){
			    mPlayer.stop();
		}
		finish();
	   
	   }
	
	   return false;
}
 
/**
 * Cancels and destroys the recognizer, then launches a fresh copy of this activity and finishes
 * the current one. It dereferences recognizer, so it requires that field to be set.
 */
public void start1()
{
	recognizer.cancel();
    recognizer.destroy();
    Intent StartIntent1 = new Intent(this, LightsActivity1.class);
	  startActivity(StartIntent1);
	  finish();
}

/**
 * start2 through start5 only cancel and destroy the recognizer, and each needs it non-null.
 */
public void start2()
{
	recognizer.cancel();
    recognizer.destroy();
}
public void start3()
{
	recognizer.cancel();
    recognizer.destroy();
}
public void start4()
{
	recognizer.cancel();
    recognizer.destroy();
	
}
public void start5()
{
	recognizer.cancel();
    recognizer.destroy();
	
}


/**
 * Lists the eight steps. Choosing position p opens innerLightsMenu for step p+1, and that menu
 * returns here after Ok or Cancel, so the user can edit steps one after another.
 */
public void outerLightsMenu()
{
	String[] items = new String[] {"Step 1", "Step 2", "Step 3", "Step 4", "Step 5", "Step 6", "Step 7", "Step 8"};
	  Integer[] icons = new Integer[] {R.drawable.step, R.drawable.step, R.drawable.step, R.drawable.step, 
			  R.drawable.step, R.drawable.step, R.drawable.step, R.drawable.step};
	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
	    new AlertDialog.Builder(LightsActivity1.this)
	        .setTitle("Customize Light Sequence")
	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                if (item == 0) {
	                	
	                	innerLightsMenu(1);
	                	selectSound.start();
	                }
	                if (item == 1) {
	                	
	                	innerLightsMenu(2);
	                	selectSound.start();
	                }
	                if (item == 2) {
	                	
	                	innerLightsMenu(3);
	                	selectSound.start();
	                }
	                if (item == 3) {
	                	
	                	innerLightsMenu(4);
	                	selectSound.start();
	                }
	                if (item == 4) {
	                	
	                	innerLightsMenu(5);
	                	selectSound.start();
	                }
	                if (item == 5) {
	                	
	                	innerLightsMenu(6);
	                	selectSound.start();
	                }
	                if (item == 6) {
	                	
	                	innerLightsMenu(7);
	                	selectSound.start();
	                }
	                if (item == 7) {
	                	
	                	innerLightsMenu(8);
	                	selectSound.start();
	                }
	                
	            }
	        }).show();
}

/**
 * Shows four checkboxes for the given step, preset from its current row, and on Ok writes the
 * checked states back into that row. stepSequence must be 1 to 8: any other value shows the
 * checkboxes with the previous state values and changes nothing.
 */
public void innerLightsMenu(int stepSequence)
{
	
	  if(stepSequence==1){
		  selectSound.start();
		  // The four values are copied into the state fields so the dialog can open with the
		  // step's current on and off cells already ticked.
		  state1=step1Slot1Active;
		  state2=step1Slot2Active;
		  state3=step1Slot3Active;
		  state4=step1Slot4Active;
	  }
	  else if(stepSequence==2){
		  selectSound.start();
		  state1=step2Slot1Active;
		  state2=step2Slot2Active;
		  state3=step2Slot3Active;
		  state4=step2Slot4Active;
	  }
	  else if(stepSequence==3){
		  selectSound.start();
		  state1=step3Slot1Active;
		  state2=step3Slot2Active;
		  state3=step3Slot3Active;
		  state4=step3Slot4Active;
	  }
	  else if(stepSequence==4){
		  selectSound.start();
		  state1=step4Slot1Active;
		  state2=step4Slot2Active;
		  state3=step4Slot3Active;
		  state4=step4Slot4Active;
	  }
	  else if(stepSequence==5){
		  selectSound.start();
		  state1=step5Slot1Active;
		  state2=step5Slot2Active;
		  state3=step5Slot3Active;
		  state4=step5Slot4Active;
	  }
	  else if(stepSequence==6){
		  selectSound.start();
		  state1=step6Slot1Active;
		  state2=step6Slot2Active;
		  state3=step6Slot3Active;
		  state4=step6Slot4Active;
	  }
	  else if(stepSequence==7){
		  selectSound.start();
		  state1=step7Slot1Active;
		  state2=step7Slot2Active;
		  state3=step7Slot3Active;
		  state4=step7Slot4Active;
	  }
	  else if(stepSequence==8){
		  selectSound.start();
		  state1=step8Slot1Active;
		  state2=step8Slot2Active;
		  state3=step8Slot3Active;
		  state4=step8Slot4Active;
	  }
		
	 final CharSequence[] items = {"Cell 1","Cell 2","Cell 3","Cell 4"}; 
	 // The array is built from the copies at this moment. Later toggles in the dialog change the
	 // list view's checked state, not these fields.
	 boolean[] states={state1, state2,state3,state4};
	 
	 AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this); 
	 builder.setTitle("Select active cells for this step.");
	
	  // The listener does nothing because the checked positions are read from the list view when
	  // Ok is pressed, not tracked toggle by toggle.
	  builder.setMultiChoiceItems(items, states,
	          new DialogInterface.OnMultiChoiceClickListener() {
	  public void onClick(DialogInterface dialogInterface, int item, boolean state) {
	     
	  }
	});
	  builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int id) {
		  
	  // SparseBooleanArray.get returns false for a position that was never recorded, so a cell
	  // with no entry is treated as unticked.
	  SparseBooleanArray checked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
	          
			
	  // Positions 0..3 are cells 1..4. Each block writes only the row for stepSequence, and
	  // unknown step numbers change nothing.
	  if (checked.get(0) == true)
	  {
		  // The click sound is started in every branch, ticked or not, so it plays on each Ok.
		  selectSound.start();
		  if(stepSequence==1)
			{step1Slot1Active=true;
			
			}
		  else if(stepSequence==2)
			{step2Slot1Active=true;
			
			}
		  else if(stepSequence==3)
			{step3Slot1Active=true;
			
			}
		  else if(stepSequence==4)
			{step4Slot1Active=true;
			
			}
		  else if(stepSequence==5)
			{step5Slot1Active=true;
			
			}
		  else if(stepSequence==6)
			{step6Slot1Active=true;
			
			}
		  else if(stepSequence==7)
			{step7Slot1Active=true;
			
			}
		  else if(stepSequence==8)
			{step8Slot1Active=true;
			
			}
	  	   }
		 else{
			 selectSound.start();
			  if(stepSequence==1)
				{step1Slot1Active=false;
				}
			  else if(stepSequence==2)
				{step2Slot1Active=false;
				}
			  else if(stepSequence==3)
				{step3Slot1Active=false;
				}
			  else if(stepSequence==4)
				{step4Slot1Active=false;
				}
			  else if(stepSequence==5)
				{step5Slot1Active=false;
				}
			  else if(stepSequence==6)
				{step6Slot1Active=false;
				}
			  else if(stepSequence==7)
				{step7Slot1Active=false;
				}
			  else if(stepSequence==8)
				{step8Slot1Active=false;
				}
			}
		// Position 1 is cell 2. The same true or false write to the chosen step row follows for
		// positions 2 and 3.
		if (checked.get(1) == true)
			{
			selectSound.start();
			  if(stepSequence==1)
				{step1Slot2Active=true;
				}
			  else if(stepSequence==2)
				{step2Slot2Active=true;
				}
			  else if(stepSequence==3)
				{step3Slot2Active=true;
				}
			  else if(stepSequence==4)
				{step4Slot2Active=true;
				}
			  else if(stepSequence==5)
				{step5Slot2Active=true;
				}
			  else if(stepSequence==6)
				{step6Slot2Active=true;
				}
			  else if(stepSequence==7)
				{step7Slot2Active=true;
				}
			  else if(stepSequence==8)
				{step8Slot2Active=true;
				}
			}
			else{
				selectSound.start();
				  if(stepSequence==1)
					{step1Slot2Active=false;
					}
				  else if(stepSequence==2)
					{step2Slot2Active=false;
					}
				  else if(stepSequence==3)
					{step3Slot2Active=false;
					}
				  else if(stepSequence==4)
					{step4Slot2Active=false;
					}
				  else if(stepSequence==5)
					{step5Slot2Active=false;
					}
				  else if(stepSequence==6)
					{step6Slot2Active=false;
					}
				  else if(stepSequence==7)
					{step7Slot2Active=false;
					}
				  else if(stepSequence==8)
					{step8Slot2Active=false;
					}
        	   }
		if (checked.get(2) == true)
			{
			selectSound.start();
			  if(stepSequence==1)
				{step1Slot3Active=true;
				}
			  else if(stepSequence==2)
				{step2Slot3Active=true;
				}
			  else if(stepSequence==3)
				{step3Slot3Active=true;
				}
			  else if(stepSequence==4)
				{step4Slot3Active=true;
				}
			  else if(stepSequence==5)
				{step5Slot3Active=true;
				}
			  else if(stepSequence==6)
				{step6Slot3Active=true;
				}
			  else if(stepSequence==7)
				{step7Slot3Active=true;
				}
			  else if(stepSequence==8)
				{step8Slot3Active=true;
				}
			}
			else{
				selectSound.start();
				  if(stepSequence==1)
					{step1Slot3Active=false;
					}
				  else if(stepSequence==2)
					{step2Slot3Active=false;
					}
				  else if(stepSequence==3)
					{step3Slot3Active=false;
					}
				  else if(stepSequence==4)
					{step4Slot3Active=false;
					}
				  else if(stepSequence==5)
					{step5Slot3Active=false;
					}
				  else if(stepSequence==6)
					{step6Slot3Active=false;
					}
				  else if(stepSequence==7)
					{step7Slot3Active=false;
					}
				  else if(stepSequence==8)
					{step8Slot3Active=false;
					}
			}
		if (checked.get(3) == true)
			{
			selectSound.start();
			  if(stepSequence==1)
				{step1Slot4Active=true;
				}
			  else if(stepSequence==2)
				{step2Slot4Active=true;
				}
			  else if(stepSequence==3)
				{step3Slot4Active=true;
				}
			  else if(stepSequence==4)
				{step4Slot4Active=true;
				}
			  else if(stepSequence==5)
				{step5Slot4Active=true;
				}
			  else if(stepSequence==6)
				{step6Slot4Active=true;
				}
			  else if(stepSequence==7)
				{step7Slot4Active=true;
				}
			  else if(stepSequence==8)
				{step8Slot4Active=true;
				}
			}
			else{
				selectSound.start();
				  if(stepSequence==1)
					{step1Slot4Active=false;
					}
				  else if(stepSequence==2)
					{step2Slot4Active=false;
					}
				  else if(stepSequence==3)
					{step3Slot4Active=false;
					}
				  else if(stepSequence==4)
					{step4Slot4Active=false;
					}
				  else if(stepSequence==5)
					{step5Slot4Active=false;
					}
				  else if(stepSequence==6)
					{step6Slot4Active=false;
					}
				  else if(stepSequence==7)
					{step7Slot4Active=false;
					}
				  else if(stepSequence==8)
					{step8Slot4Active=false;
					}
			}
		
			// Reopens the step list, so the user can edit another step. The changes already affect
			// the next tick, but they reach storage only through Save.
			outerLightsMenu();
	  }
	});

	// Cancel leaves the grid fields untouched and returns to the step list.
	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int id) {
	        	dialog.cancel();
	        	outerLightsMenu();
	    
	    }
	         });


	 AlertDialog alert = builder.create(); 
	 alert.show(); 

}

/**
 * Four banks. Choosing one overwrites the entire grid from storage; a bank that was never saved
 * has no keys and reads back as all false, so every cell goes dark.
 */
public void presetsMenu()
{
	String[] items = new String[] {"Bank 1", "Bank 2", "Bank 3", "Bank 4"};
	  Integer[] icons = new Integer[] {R.drawable.preset, R.drawable.preset, R.drawable.preset, R.drawable.preset};
	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
	    new AlertDialog.Builder(LightsActivity1.this)
	        .setTitle("Load A Saved Light Sequence")
	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	            	
	                if (item == 0) {
	                	readPreset1();
	                	selectSound.start();
	                }
	                if (item == 1) {
	                	readPreset2();
	                	selectSound.start();
	                }
	                if (item == 2) {
	                	readPreset3();
	                	selectSound.start();
	                }
	                if (item == 3) {
	                	readPreset4();
	                	selectSound.start();
	                }
	            }
	        }).show();
}

/**
 * Each bank asks "Are you sure?" first, and only Yes writes the current grid into that bank's 32
 * keys, replacing whatever was stored there.
 */
public void savePreset()
{
	String[] items = new String[] {"Bank 1", "Bank 2", "Bank 3", "Bank 4"};
	  Integer[] icons = new Integer[] {R.drawable.preset, R.drawable.preset, R.drawable.preset, R.drawable.preset};
	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
	    new AlertDialog.Builder(LightsActivity1.this)
	        .setTitle("Save This Light Sequence")
	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                if (item == 0) {
	                	selectSound.start();
	                	// A separate listener is built per bank so the Yes button knows which
	                	// writePreset method to call.
	                	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                	    @Override
	                	    public void onClick(DialogInterface dialog, int which) {
	                	        switch (which){
	                	        case DialogInterface.BUTTON_POSITIVE:
	                	            //Yes button clicked
	                	        	selectSound.start();
	                	        	writePreset1();
	                	            break;

	                	        case DialogInterface.BUTTON_NEGATIVE:
	                	            //No button clicked
	                	            break;
	                	        }
	                	    }
	                	};

	                	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	                	builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
	                	    .setNegativeButton("No", dialogClickListener).show();
	                }
	                if (item == 1) {
	                	selectSound.start();
	                	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                	    @Override
	                	    public void onClick(DialogInterface dialog, int which) {
	                	        switch (which){
	                	        case DialogInterface.BUTTON_POSITIVE:
	                	            //Yes button clicked
	                	        	selectSound.start();
	                	        	writePreset2();
	                	            break;

	                	        case DialogInterface.BUTTON_NEGATIVE:
	                	            //No button clicked
	                	            break;
	                	        }
	                	    }
	                	};

	                	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	                	builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
	                	    .setNegativeButton("No", dialogClickListener).show();
	                }
	                if (item == 2) {
	                	selectSound.start();
	                	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                	    @Override
	                	    public void onClick(DialogInterface dialog, int which) {
	                	        switch (which){
	                	        case DialogInterface.BUTTON_POSITIVE:
	                	            //Yes button clicked
	                	        	selectSound.start();
	                	        	writePreset3();
	                	            break;

	                	        case DialogInterface.BUTTON_NEGATIVE:
	                	            //No button clicked
	                	            break;
	                	        }
	                	    }
	                	};

	                	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	                	builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
	                	    .setNegativeButton("No", dialogClickListener).show();
	                }
	                if (item == 3) {
	                	selectSound.start();
	                	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                	    @Override
	                	    public void onClick(DialogInterface dialog, int which) {
	                	        switch (which){
	                	        case DialogInterface.BUTTON_POSITIVE:
	                	            //Yes button clicked
	                	        	selectSound.start();
	                	        	writePreset4();
	                	            break;

	                	        case DialogInterface.BUTTON_NEGATIVE:
	                	            //No button clicked
	                	            break;
	                	        }
	                	    }
	                	};

	                	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	                	builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
	                	    .setNegativeButton("No", dialogClickListener).show();
	                }
	            }
	        }).show();
}

/**
 * Cells 1 and 2 light on steps 1 and 5, cells 3 and 4 light on steps 3 and 7, and every even step
 * is dark.
 */
public void pattern1()
{
	// ALTERNATE 1
	step1Slot1Active=true;
	step1Slot2Active=true;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=false;
	step3Slot3Active=true;
	step3Slot4Active=true;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=true;
	step5Slot3Active=false;
	step5Slot4Active=false;
	
	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=false;
	step7Slot3Active=true;
	step7Slot4Active=true;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=false;
	
}
/**
 * Cells 1 and 2 light on steps 1 and 3, then cells 3 and 4 on steps 5 and 7, with every even step
 * dark.
 */
public void pattern2()
{
	// ALTERNATE 2
	
	step1Slot1Active=true;
	step1Slot2Active=true;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=true;
	step3Slot2Active=true;
	step3Slot3Active=false;
	step3Slot4Active=false;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=false;
	
	step5Slot1Active=false;
	step5Slot2Active=false;
	step5Slot3Active=true;
	step5Slot4Active=true;
	
	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=false;
	step7Slot3Active=true;
	step7Slot4Active=true;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=false;
	
	
	
	
}
/**
 * Lights one cell per step, moving from cell 1 down to cell 4 and then repeating, so the cycle
 * passes twice per eight ticks.
 */
public void pattern3()
{
	// WIPES
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=true;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=false;
	step3Slot3Active=true;
	step3Slot4Active=false;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=true;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=false;
	
	step6Slot1Active=false;
	step6Slot2Active=true;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=false;
	step7Slot3Active=true;
	step7Slot4Active=false;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=true;
	
	
}

/**
 * The outer cells 1 and 4 light on steps 1 and 5, the inner cells 2 and 3 on steps 3 and 7, and
 * even steps are dark.
 */
public void pattern4()
{
	// ALTERNATE 3
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=false;
	step1Slot4Active=true;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=true;
	step3Slot3Active=true;
	step3Slot4Active=false;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=true;
	
	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=true;
	step7Slot3Active=true;
	step7Slot4Active=false;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=false;
	
}
/**
 * Cells 1 and 3 light on steps 1 and 5, cells 2 and 4 on steps 3 and 7, and even steps are dark.
 */
public void pattern5()
{
	// SMALL MIDDLE T
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=true;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=true;
	step3Slot3Active=false;
	step3Slot4Active=true;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=true;
	step5Slot4Active=false;
	
	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=true;
	step7Slot3Active=false;
	step7Slot4Active=true;

	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=false;
	
}
/**
 * One cell per step, going down 1, 2, 3, 4 and back up 4, 3, 2, 1. Cell 4 stays on for steps 4 and
 * 5, and cell 1 for steps 8 and 1.
 */
public void pattern6()
{
	// MISC
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=true;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=false;
	step3Slot3Active=true;
	step3Slot4Active=false;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=false;
	step4Slot4Active=true;
	
	step5Slot1Active=false;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=true;

	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=true;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=true;
	step7Slot3Active=false;
	step7Slot4Active=false;
	
	step8Slot1Active=true;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=false;
	
}

/**
 * One cell per step in the order 1, 4, 2, 3, repeated twice across the eight steps.
 */
public void pattern7()
{
	// MISC
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=false;
	step2Slot4Active=true;
	
	step3Slot1Active=false;
	step3Slot2Active=true;
	step3Slot3Active=false;
	step3Slot4Active=false;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=true;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=false;

	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=true;
	
	step7Slot1Active=false;
	step7Slot2Active=true;
	step7Slot3Active=false;
	step7Slot4Active=false;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=true;
	step8Slot4Active=false;
	
}

/**
 * One cell per step in the order 1, 2, 4, 3, repeated twice.
 */
public void pattern8()
{
	// MISC
	
	step1Slot1Active=true;
	step1Slot2Active=false;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=true;
	step2Slot3Active=false;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=false;
	step3Slot3Active=false;
	step3Slot4Active=true;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=true;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=false;

	step6Slot1Active=false;
	step6Slot2Active=true;
	step6Slot3Active=false;
	step6Slot4Active=false;
	
	step7Slot1Active=false;
	step7Slot2Active=false;
	step7Slot3Active=false;
	step7Slot4Active=true;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=true;
	step8Slot4Active=false;
	
}
/**
 * Mostly one cell per step in the order 2, 3, then 2 and 4 together, then 3, 1, 4, 1, 4; step 3 is
 * the only step with two cells lit.
 */
public void pattern9()
{
	// MISC
	
	step1Slot1Active=false;
	step1Slot2Active=true;
	step1Slot3Active=false;
	step1Slot4Active=false;
	
	step2Slot1Active=false;
	step2Slot2Active=false;
	step2Slot3Active=true;
	step2Slot4Active=false;
	
	step3Slot1Active=false;
	step3Slot2Active=true;
	step3Slot3Active=false;
	step3Slot4Active=true;
	
	step4Slot1Active=false;
	step4Slot2Active=false;
	step4Slot3Active=true;
	step4Slot4Active=false;
	
	step5Slot1Active=true;
	step5Slot2Active=false;
	step5Slot3Active=false;
	step5Slot4Active=false;

	step6Slot1Active=false;
	step6Slot2Active=false;
	step6Slot3Active=false;
	step6Slot4Active=true;
	
	step7Slot1Active=true;
	step7Slot2Active=false;
	step7Slot3Active=false;
	step7Slot4Active=false;
	
	step8Slot1Active=false;
	step8Slot2Active=false;
	step8Slot3Active=false;
	step8Slot4Active=true;
	
}

/**
 * Keys follow the form "step" + N + "Slot" + M + "ActivePreset" + bank, matching writePreset1
 * exactly. Any key that was never written reads back as false.
 */
public void readPreset1()
{
	step1Slot1Active=prefs.getBoolean("step1Slot1ActivePreset1", false);
	step1Slot2Active=prefs.getBoolean("step1Slot2ActivePreset1", false);
	step1Slot3Active=prefs.getBoolean("step1Slot3ActivePreset1", false);
	step1Slot4Active=prefs.getBoolean("step1Slot4ActivePreset1", false);
	
	step2Slot1Active=prefs.getBoolean("step2Slot1ActivePreset1", false);
	step2Slot2Active=prefs.getBoolean("step2Slot2ActivePreset1", false);
	step2Slot3Active=prefs.getBoolean("step2Slot3ActivePreset1", false);
	step2Slot4Active=prefs.getBoolean("step2Slot4ActivePreset1", false);
	
	step3Slot1Active=prefs.getBoolean("step3Slot1ActivePreset1", false);
	step3Slot2Active=prefs.getBoolean("step3Slot2ActivePreset1", false);
	step3Slot3Active=prefs.getBoolean("step3Slot3ActivePreset1", false);
	step3Slot4Active=prefs.getBoolean("step3Slot4ActivePreset1", false);
	
	step4Slot1Active=prefs.getBoolean("step4Slot1ActivePreset1", false);
	step4Slot2Active=prefs.getBoolean("step4Slot2ActivePreset1", false);
	step4Slot3Active=prefs.getBoolean("step4Slot3ActivePreset1", false);
	step4Slot4Active=prefs.getBoolean("step4Slot4ActivePreset1", false);
	
	step5Slot1Active=prefs.getBoolean("step5Slot1ActivePreset1", false);
	step5Slot2Active=prefs.getBoolean("step5Slot2ActivePreset1", false);
	step5Slot3Active=prefs.getBoolean("step5Slot3ActivePreset1", false);
	step5Slot4Active=prefs.getBoolean("step5Slot4ActivePreset1", false);
	
	step6Slot1Active=prefs.getBoolean("step6Slot1ActivePreset1", false);
	step6Slot2Active=prefs.getBoolean("step6Slot2ActivePreset1", false);
	step6Slot3Active=prefs.getBoolean("step6Slot3ActivePreset1", false);
	step6Slot4Active=prefs.getBoolean("step6Slot4ActivePreset1", false);
	
	step7Slot1Active=prefs.getBoolean("step7Slot1ActivePreset1", false);
	step7Slot2Active=prefs.getBoolean("step7Slot2ActivePreset1", false);
	step7Slot3Active=prefs.getBoolean("step7Slot3ActivePreset1", false);
	step7Slot4Active=prefs.getBoolean("step7Slot4ActivePreset1", false);
	
	step8Slot1Active=prefs.getBoolean("step8Slot1ActivePreset1", false);
	step8Slot2Active=prefs.getBoolean("step8Slot2ActivePreset1", false);
	step8Slot3Active=prefs.getBoolean("step8Slot3ActivePreset1", false);
	step8Slot4Active=prefs.getBoolean("step8Slot4ActivePreset1", false);
}

/**
 * Same 32 reads as readPreset1, with the bank suffix 2.
 */
public void readPreset2()
{
	step1Slot1Active=prefs.getBoolean("step1Slot1ActivePreset2", false);
	step1Slot2Active=prefs.getBoolean("step1Slot2ActivePreset2", false);
	step1Slot3Active=prefs.getBoolean("step1Slot3ActivePreset2", false);
	step1Slot4Active=prefs.getBoolean("step1Slot4ActivePreset2", false);
	
	step2Slot1Active=prefs.getBoolean("step2Slot1ActivePreset2", false);
	step2Slot2Active=prefs.getBoolean("step2Slot2ActivePreset2", false);
	step2Slot3Active=prefs.getBoolean("step2Slot3ActivePreset2", false);
	step2Slot4Active=prefs.getBoolean("step2Slot4ActivePreset2", false);
	
	step3Slot1Active=prefs.getBoolean("step3Slot1ActivePreset2", false);
	step3Slot2Active=prefs.getBoolean("step3Slot2ActivePreset2", false);
	step3Slot3Active=prefs.getBoolean("step3Slot3ActivePreset2", false);
	step3Slot4Active=prefs.getBoolean("step3Slot4ActivePreset2", false);
	
	step4Slot1Active=prefs.getBoolean("step4Slot1ActivePreset2", false);
	step4Slot2Active=prefs.getBoolean("step4Slot2ActivePreset2", false);
	step4Slot3Active=prefs.getBoolean("step4Slot3ActivePreset2", false);
	step4Slot4Active=prefs.getBoolean("step4Slot4ActivePreset2", false);
	
	step5Slot1Active=prefs.getBoolean("step5Slot1ActivePreset2", false);
	step5Slot2Active=prefs.getBoolean("step5Slot2ActivePreset2", false);
	step5Slot3Active=prefs.getBoolean("step5Slot3ActivePreset2", false);
	step5Slot4Active=prefs.getBoolean("step5Slot4ActivePreset2", false);
	
	step6Slot1Active=prefs.getBoolean("step6Slot1ActivePreset2", false);
	step6Slot2Active=prefs.getBoolean("step6Slot2ActivePreset2", false);
	step6Slot3Active=prefs.getBoolean("step6Slot3ActivePreset2", false);
	step6Slot4Active=prefs.getBoolean("step6Slot4ActivePreset2", false);
	
	step7Slot1Active=prefs.getBoolean("step7Slot1ActivePreset2", false);
	step7Slot2Active=prefs.getBoolean("step7Slot2ActivePreset2", false);
	step7Slot3Active=prefs.getBoolean("step7Slot3ActivePreset2", false);
	step7Slot4Active=prefs.getBoolean("step7Slot4ActivePreset2", false);
	
	step8Slot1Active=prefs.getBoolean("step8Slot1ActivePreset2", false);
	step8Slot2Active=prefs.getBoolean("step8Slot2ActivePreset2", false);
	step8Slot3Active=prefs.getBoolean("step8Slot3ActivePreset2", false);
	step8Slot4Active=prefs.getBoolean("step8Slot4ActivePreset2", false);
}
/**
 * Same 32 reads, bank suffix 3.
 */
public void readPreset3()
{
	step1Slot1Active=prefs.getBoolean("step1Slot1ActivePreset3", false);
	step1Slot2Active=prefs.getBoolean("step1Slot2ActivePreset3", false);
	step1Slot3Active=prefs.getBoolean("step1Slot3ActivePreset3", false);
	step1Slot4Active=prefs.getBoolean("step1Slot4ActivePreset3", false);
	
	step2Slot1Active=prefs.getBoolean("step2Slot1ActivePreset3", false);
	step2Slot2Active=prefs.getBoolean("step2Slot2ActivePreset3", false);
	step2Slot3Active=prefs.getBoolean("step2Slot3ActivePreset3", false);
	step2Slot4Active=prefs.getBoolean("step2Slot4ActivePreset3", false);
	
	step3Slot1Active=prefs.getBoolean("step3Slot1ActivePreset3", false);
	step3Slot2Active=prefs.getBoolean("step3Slot2ActivePreset3", false);
	step3Slot3Active=prefs.getBoolean("step3Slot3ActivePreset3", false);
	step3Slot4Active=prefs.getBoolean("step3Slot4ActivePreset3", false);
	
	step4Slot1Active=prefs.getBoolean("step4Slot1ActivePreset3", false);
	step4Slot2Active=prefs.getBoolean("step4Slot2ActivePreset3", false);
	step4Slot3Active=prefs.getBoolean("step4Slot3ActivePreset3", false);
	step4Slot4Active=prefs.getBoolean("step4Slot4ActivePreset3", false);
	
	step5Slot1Active=prefs.getBoolean("step5Slot1ActivePreset3", false);
	step5Slot2Active=prefs.getBoolean("step5Slot2ActivePreset3", false);
	step5Slot3Active=prefs.getBoolean("step5Slot3ActivePreset3", false);
	step5Slot4Active=prefs.getBoolean("step5Slot4ActivePreset3", false);
	
	step6Slot1Active=prefs.getBoolean("step6Slot1ActivePreset3", false);
	step6Slot2Active=prefs.getBoolean("step6Slot2ActivePreset3", false);
	step6Slot3Active=prefs.getBoolean("step6Slot3ActivePreset3", false);
	step6Slot4Active=prefs.getBoolean("step6Slot4ActivePreset3", false);
	
	step7Slot1Active=prefs.getBoolean("step7Slot1ActivePreset3", false);
	step7Slot2Active=prefs.getBoolean("step7Slot2ActivePreset3", false);
	step7Slot3Active=prefs.getBoolean("step7Slot3ActivePreset3", false);
	step7Slot4Active=prefs.getBoolean("step7Slot4ActivePreset3", false);
	
	step8Slot1Active=prefs.getBoolean("step8Slot1ActivePreset3", false);
	step8Slot2Active=prefs.getBoolean("step8Slot2ActivePreset3", false);
	step8Slot3Active=prefs.getBoolean("step8Slot3ActivePreset3", false);
	step8Slot4Active=prefs.getBoolean("step8Slot4ActivePreset3", false);
}
/**
 * Same 32 reads, bank suffix 4.
 */
public void readPreset4()
{
	step1Slot1Active=prefs.getBoolean("step1Slot1ActivePreset4", false);
	step1Slot2Active=prefs.getBoolean("step1Slot2ActivePreset4", false);
	step1Slot3Active=prefs.getBoolean("step1Slot3ActivePreset4", false);
	step1Slot4Active=prefs.getBoolean("step1Slot4ActivePreset4", false);
	
	step2Slot1Active=prefs.getBoolean("step2Slot1ActivePreset4", false);
	step2Slot2Active=prefs.getBoolean("step2Slot2ActivePreset4", false);
	step2Slot3Active=prefs.getBoolean("step2Slot3ActivePreset4", false);
	step2Slot4Active=prefs.getBoolean("step2Slot4ActivePreset4", false);
	
	step3Slot1Active=prefs.getBoolean("step3Slot1ActivePreset4", false);
	step3Slot2Active=prefs.getBoolean("step3Slot2ActivePreset4", false);
	step3Slot3Active=prefs.getBoolean("step3Slot3ActivePreset4", false);
	step3Slot4Active=prefs.getBoolean("step3Slot4ActivePreset4", false);
	
	step4Slot1Active=prefs.getBoolean("step4Slot1ActivePreset4", false);
	step4Slot2Active=prefs.getBoolean("step4Slot2ActivePreset4", false);
	step4Slot3Active=prefs.getBoolean("step4Slot3ActivePreset4", false);
	step4Slot4Active=prefs.getBoolean("step4Slot4ActivePreset4", false);
	
	step5Slot1Active=prefs.getBoolean("step5Slot1ActivePreset4", false);
	step5Slot2Active=prefs.getBoolean("step5Slot2ActivePreset4", false);
	step5Slot3Active=prefs.getBoolean("step5Slot3ActivePreset4", false);
	step5Slot4Active=prefs.getBoolean("step5Slot4ActivePreset4", false);
	
	step6Slot1Active=prefs.getBoolean("step6Slot1ActivePreset4", false);
	step6Slot2Active=prefs.getBoolean("step6Slot2ActivePreset4", false);
	step6Slot3Active=prefs.getBoolean("step6Slot3ActivePreset4", false);
	step6Slot4Active=prefs.getBoolean("step6Slot4ActivePreset4", false);
	
	step7Slot1Active=prefs.getBoolean("step7Slot1ActivePreset4", false);
	step7Slot2Active=prefs.getBoolean("step7Slot2ActivePreset4", false);
	step7Slot3Active=prefs.getBoolean("step7Slot3ActivePreset4", false);
	step7Slot4Active=prefs.getBoolean("step7Slot4ActivePreset4", false);
	
	step8Slot1Active=prefs.getBoolean("step8Slot1ActivePreset4", false);
	step8Slot2Active=prefs.getBoolean("step8Slot2ActivePreset4", false);
	step8Slot3Active=prefs.getBoolean("step8Slot3ActivePreset4", false);
	step8Slot4Active=prefs.getBoolean("step8Slot4ActivePreset4", false);
}

/**
 * All 32 values go through one editor and a single synchronous commit, so the bank is stored as a
 * whole, not step by step.
 */
public void writePreset1()
{
	SharedPreferences.Editor ed = prefs.edit();
	
	ed.putBoolean("step1Slot1ActivePreset1", step1Slot1Active);
	ed.putBoolean("step1Slot2ActivePreset1", step1Slot2Active);
	ed.putBoolean("step1Slot3ActivePreset1", step1Slot3Active);
	ed.putBoolean("step1Slot4ActivePreset1", step1Slot4Active);
	
	ed.putBoolean("step2Slot1ActivePreset1", step2Slot1Active);
	ed.putBoolean("step2Slot2ActivePreset1", step2Slot2Active);
	ed.putBoolean("step2Slot3ActivePreset1", step2Slot3Active);
	ed.putBoolean("step2Slot4ActivePreset1", step2Slot4Active);
	
	ed.putBoolean("step3Slot1ActivePreset1", step3Slot1Active);
	ed.putBoolean("step3Slot2ActivePreset1", step3Slot2Active);
	ed.putBoolean("step3Slot3ActivePreset1", step3Slot3Active);
	ed.putBoolean("step3Slot4ActivePreset1", step3Slot4Active);
	
	ed.putBoolean("step4Slot1ActivePreset1", step4Slot1Active);
	ed.putBoolean("step4Slot2ActivePreset1", step4Slot2Active);
	ed.putBoolean("step4Slot3ActivePreset1", step4Slot3Active);
	ed.putBoolean("step4Slot4ActivePreset1", step4Slot4Active);
	
	ed.putBoolean("step5Slot1ActivePreset1", step5Slot1Active);
	ed.putBoolean("step5Slot2ActivePreset1", step5Slot2Active);
	ed.putBoolean("step5Slot3ActivePreset1", step5Slot3Active);
	ed.putBoolean("step5Slot4ActivePreset1", step5Slot4Active);
	
	ed.putBoolean("step6Slot1ActivePreset1", step6Slot1Active);
	ed.putBoolean("step6Slot2ActivePreset1", step6Slot2Active);
	ed.putBoolean("step6Slot3ActivePreset1", step6Slot3Active);
	ed.putBoolean("step6Slot4ActivePreset1", step6Slot4Active);
	
	ed.putBoolean("step7Slot1ActivePreset1", step7Slot1Active);
	ed.putBoolean("step7Slot2ActivePreset1", step7Slot2Active);
	ed.putBoolean("step7Slot3ActivePreset1", step7Slot3Active);
	ed.putBoolean("step7Slot4ActivePreset1", step7Slot4Active);
	
	ed.putBoolean("step8Slot1ActivePreset1", step8Slot1Active);
	ed.putBoolean("step8Slot2ActivePreset1", step8Slot2Active);
	ed.putBoolean("step8Slot3ActivePreset1", step8Slot3Active);
	ed.putBoolean("step8Slot4ActivePreset1", step8Slot4Active);
	
	ed.commit();
}

/**
 * Same layout as writePreset1 with suffix 2, so readPreset2 restores exactly these values.
 */
public void writePreset2()
{
	SharedPreferences.Editor ed = prefs.edit();
	
	ed.putBoolean("step1Slot1ActivePreset2", step1Slot1Active);
	ed.putBoolean("step1Slot2ActivePreset2", step1Slot2Active);
	ed.putBoolean("step1Slot3ActivePreset2", step1Slot3Active);
	ed.putBoolean("step1Slot4ActivePreset2", step1Slot4Active);
	
	ed.putBoolean("step2Slot1ActivePreset2", step2Slot1Active);
	ed.putBoolean("step2Slot2ActivePreset2", step2Slot2Active);
	ed.putBoolean("step2Slot3ActivePreset2", step2Slot3Active);
	ed.putBoolean("step2Slot4ActivePreset2", step2Slot4Active);
	
	ed.putBoolean("step3Slot1ActivePreset2", step3Slot1Active);
	ed.putBoolean("step3Slot2ActivePreset2", step3Slot2Active);
	ed.putBoolean("step3Slot3ActivePreset2", step3Slot3Active);
	ed.putBoolean("step3Slot4ActivePreset2", step3Slot4Active);
	
	ed.putBoolean("step4Slot1ActivePreset2", step4Slot1Active);
	ed.putBoolean("step4Slot2ActivePreset2", step4Slot2Active);
	ed.putBoolean("step4Slot3ActivePreset2", step4Slot3Active);
	ed.putBoolean("step4Slot4ActivePreset2", step4Slot4Active);
	
	ed.putBoolean("step5Slot1ActivePreset2", step5Slot1Active);
	ed.putBoolean("step5Slot2ActivePreset2", step5Slot2Active);
	ed.putBoolean("step5Slot3ActivePreset2", step5Slot3Active);
	ed.putBoolean("step5Slot4ActivePreset2", step5Slot4Active);
	
	ed.putBoolean("step6Slot1ActivePreset2", step6Slot1Active);
	ed.putBoolean("step6Slot2ActivePreset2", step6Slot2Active);
	ed.putBoolean("step6Slot3ActivePreset2", step6Slot3Active);
	ed.putBoolean("step6Slot4ActivePreset2", step6Slot4Active);
	
	ed.putBoolean("step7Slot1ActivePreset2", step7Slot1Active);
	ed.putBoolean("step7Slot2ActivePreset2", step7Slot2Active);
	ed.putBoolean("step7Slot3ActivePreset2", step7Slot3Active);
	ed.putBoolean("step7Slot4ActivePreset2", step7Slot4Active);
	
	ed.putBoolean("step8Slot1ActivePreset2", step8Slot1Active);
	ed.putBoolean("step8Slot2ActivePreset2", step8Slot2Active);
	ed.putBoolean("step8Slot3ActivePreset2", step8Slot3Active);
	ed.putBoolean("step8Slot4ActivePreset2", step8Slot4Active);
	
	ed.commit();
}
/**
 * Bank 3 writer, paired with readPreset3.
 */
public void writePreset3()
{
	SharedPreferences.Editor ed = prefs.edit();
	
	ed.putBoolean("step1Slot1ActivePreset3", step1Slot1Active);
	ed.putBoolean("step1Slot2ActivePreset3", step1Slot2Active);
	ed.putBoolean("step1Slot3ActivePreset3", step1Slot3Active);
	ed.putBoolean("step1Slot4ActivePreset3", step1Slot4Active);
	
	ed.putBoolean("step2Slot1ActivePreset3", step2Slot1Active);
	ed.putBoolean("step2Slot2ActivePreset3", step2Slot2Active);
	ed.putBoolean("step2Slot3ActivePreset3", step2Slot3Active);
	ed.putBoolean("step2Slot4ActivePreset3", step2Slot4Active);
	
	ed.putBoolean("step3Slot1ActivePreset3", step3Slot1Active);
	ed.putBoolean("step3Slot2ActivePreset3", step3Slot2Active);
	ed.putBoolean("step3Slot3ActivePreset3", step3Slot3Active);
	ed.putBoolean("step3Slot4ActivePreset3", step3Slot4Active);
	
	ed.putBoolean("step4Slot1ActivePreset3", step4Slot1Active);
	ed.putBoolean("step4Slot2ActivePreset3", step4Slot2Active);
	ed.putBoolean("step4Slot3ActivePreset3", step4Slot3Active);
	ed.putBoolean("step4Slot4ActivePreset3", step4Slot4Active);
	
	ed.putBoolean("step5Slot1ActivePreset3", step5Slot1Active);
	ed.putBoolean("step5Slot2ActivePreset3", step5Slot2Active);
	ed.putBoolean("step5Slot3ActivePreset3", step5Slot3Active);
	ed.putBoolean("step5Slot4ActivePreset3", step5Slot4Active);
	
	ed.putBoolean("step6Slot1ActivePreset3", step6Slot1Active);
	ed.putBoolean("step6Slot2ActivePreset3", step6Slot2Active);
	ed.putBoolean("step6Slot3ActivePreset3", step6Slot3Active);
	ed.putBoolean("step6Slot4ActivePreset3", step6Slot4Active);
	
	ed.putBoolean("step7Slot1ActivePreset3", step7Slot1Active);
	ed.putBoolean("step7Slot2ActivePreset3", step7Slot2Active);
	ed.putBoolean("step7Slot3ActivePreset3", step7Slot3Active);
	ed.putBoolean("step7Slot4ActivePreset3", step7Slot4Active);
	
	ed.putBoolean("step8Slot1ActivePreset3", step8Slot1Active);
	ed.putBoolean("step8Slot2ActivePreset3", step8Slot2Active);
	ed.putBoolean("step8Slot3ActivePreset3", step8Slot3Active);
	ed.putBoolean("step8Slot4ActivePreset3", step8Slot4Active);
	
	ed.commit();
}

/**
 * Bank 4 writer, paired with readPreset4.
 */
public void writePreset4()
{
	SharedPreferences.Editor ed = prefs.edit();
	
	ed.putBoolean("step1Slot1ActivePreset4", step1Slot1Active);
	ed.putBoolean("step1Slot2ActivePreset4", step1Slot2Active);
	ed.putBoolean("step1Slot3ActivePreset4", step1Slot3Active);
	ed.putBoolean("step1Slot4ActivePreset4", step1Slot4Active);
	
	ed.putBoolean("step2Slot1ActivePreset4", step2Slot1Active);
	ed.putBoolean("step2Slot2ActivePreset4", step2Slot2Active);
	ed.putBoolean("step2Slot3ActivePreset4", step2Slot3Active);
	ed.putBoolean("step2Slot4ActivePreset4", step2Slot4Active);
	
	ed.putBoolean("step3Slot1ActivePreset4", step3Slot1Active);
	ed.putBoolean("step3Slot2ActivePreset4", step3Slot2Active);
	ed.putBoolean("step3Slot3ActivePreset4", step3Slot3Active);
	ed.putBoolean("step3Slot4ActivePreset4", step3Slot4Active);
	
	ed.putBoolean("step4Slot1ActivePreset4", step4Slot1Active);
	ed.putBoolean("step4Slot2ActivePreset4", step4Slot2Active);
	ed.putBoolean("step4Slot3ActivePreset4", step4Slot3Active);
	ed.putBoolean("step4Slot4ActivePreset4", step4Slot4Active);
	
	ed.putBoolean("step5Slot1ActivePreset4", step5Slot1Active);
	ed.putBoolean("step5Slot2ActivePreset4", step5Slot2Active);
	ed.putBoolean("step5Slot3ActivePreset4", step5Slot3Active);
	ed.putBoolean("step5Slot4ActivePreset4", step5Slot4Active);
	
	ed.putBoolean("step6Slot1ActivePreset4", step6Slot1Active);
	ed.putBoolean("step6Slot2ActivePreset4", step6Slot2Active);
	ed.putBoolean("step6Slot3ActivePreset4", step6Slot3Active);
	ed.putBoolean("step6Slot4ActivePreset4", step6Slot4Active);
	
	ed.putBoolean("step7Slot1ActivePreset4", step7Slot1Active);
	ed.putBoolean("step7Slot2ActivePreset4", step7Slot2Active);
	ed.putBoolean("step7Slot3ActivePreset4", step7Slot3Active);
	ed.putBoolean("step7Slot4ActivePreset4", step7Slot4Active);
	
	ed.putBoolean("step8Slot1ActivePreset4", step8Slot1Active);
	ed.putBoolean("step8Slot2ActivePreset4", step8Slot2Active);
	ed.putBoolean("step8Slot3ActivePreset4", step8Slot3Active);
	ed.putBoolean("step8Slot4ActivePreset4", step8Slot4Active);
	
	ed.commit();
}


/**
 * A list of four tutorial entries. Position p calls the matching help method and plays the click
 * sound.
 */
public void helpMenu()
{
	String[] items = new String[] {"Lights", "Siren", "Ringtones", "More great apps"};
	  Integer[] icons = new Integer[] {R.drawable.help, R.drawable.help, R.drawable.help, R.drawable.help};
	  ListAdapter adapter = new ArrayAdapterWithIcon(LightsActivity1.this, items, icons);
	    new AlertDialog.Builder(LightsActivity1.this)
	        .setTitle("Select A Tutorial")
	        .setAdapter(adapter, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                if (item == 0) {
	                	helpTextLights();
	                	selectSound.start();
	                }
	                if (item == 1) {
	                	helpTextSiren();
	                	selectSound.start();
	                }
	                if (item == 2) {
	                	helpTextRingtones();
	                	selectSound.start();
	                }
	                if (item == 3) {
	                	helpTextMoreApps();
	                	selectSound.start();
	                }
	            }
	        }).show();
    	
}

/**
 * Shows the lights help string resource with one "Got It!" button, which only plays the click
 * sound when pressed.
 */
public void helpTextLights()
{
	String mess = getResources().getString(R.string.lights_help);
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:

	        	selectSound.start();
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:

	            break;
	        }
	    }
	};

	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
}
/**
 * Same dialog as the lights help, built from the siren help string.
 */
public void helpTextSiren()

{
	String mess = getResources().getString(R.string.siren_help);
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:

	        	selectSound.start();
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:

	            break;
	        }
	    }
	};

	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
}
/**
 * Same dialog, built from the ringtones help string.
 */
public void helpTextRingtones()

{
	String mess = getResources().getString(R.string.ringtones_help);
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:

	        	selectSound.start();
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:

	            break;
	        }
	    }
	};

	AlertDialog.Builder builder = new AlertDialog.Builder(LightsActivity1.this);
	builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
}
public void helpTextMoreApps()

{

}

/**
 * Finishing here means the activity does not survive leaving the foreground; reopening it runs
 * onCreate again, which reloads pattern1 and restarts the timer.
 */
@Override
public void onPause(){
	super.onPause();
    finish();
}
 
 /**
  * Finishing on stop as well ends the activity even in cases where the activity stops without
  * first pausing through the override above.
  */
 @Override
public void onStop(){
super.onStop();
    finish();
}
 

/**
 * Releases what onCreate acquired: the click player, the timer, the recognizer when it was used,
 * and the current siren player. Players replaced earlier were already released at the moment they
 * were replaced.
 */
@Override
public void onDestroy(){
	
	image1=null;
	image2=null;
	image3=null;
	image4=null;
	bfull=null;
	rfull=null;
	black=null;
	// The click sound player is released and then nulled, so any callback that reached
	// selectSound.start after this point would throw.
	selectSound.release();
	selectSound=null;
	// Cancelling stops further ticks from being scheduled, so Timer_Tick no longer redraws cells
	// on the finished activity.
	myTimer.cancel();
	super.onDestroy();

// The recognizer is torn down only when checkboxLights is set and a recognizer exists; the null
// check prevents a crash otherwise.
if(checkboxLights==true && recognizer!=null)
{
recognizer.cancel();
recognizer.destroy();
}
// The current siren is stopped if it is playing and then released. The isPlaying check keeps stop
// from running on a player that has already finished.
if(mPlayer.isPlaying()){
    mPlayer.stop();
}
mPlayer.release();
    finish();
	}	
}
