/*
 * Shows a screen of siren and ringtone buttons, each with its own MediaPlayer: a tap toggles
 * playback and a long press opens a chooser that saves the sound as the ringtone, notification or
 * alarm. The long press goes through saveTone, which asks for the type, then saveAs, which copies
 * the raw sound to external storage, registers it in the media store and sets it as the default.
 * On creation the activity asks for storage permission if it lacks it, and a refusal closes the
 * screen. The mPlayer fields are filled in onCreate and read by onDestroy. The activity finishes
 * itself whenever it is paused or stopped.
 */
package com.tellelia.policelightsandsiren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PoliceSirenProRingtones extends Activity
{
	/**
	 * Filled in onCreate from the players array, index 0 into mPlayer1 and so on up to mPlayer24;
	 * onDestroy reads all 24, so they must be set by then.
	 */
	private MediaPlayer mPlayer1, mPlayer2,mPlayer3,mPlayer4,mPlayer5,mPlayer6,mPlayer7,mPlayer8,mPlayer9,mPlayer10,mPlayer11,mPlayer12,mPlayer13,mPlayer14,mPlayer15,mPlayer16,mPlayer17,mPlayer18,mPlayer19,mPlayer20,mPlayer21,mPlayer22,mPlayer23,mPlayer24;
     
	/**
	 * These variables meant for creating universal menu
	 */
	private int helpMe=1;
	private int group1Id=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringtones);

		// The layout's buttons are in this order, each labelled with its sound's name.
		int[] sounds = {R.raw.hilo, R.raw.hilo2, R.raw.hilo3, R.raw.phaser, R.raw.phaser2, R.raw.phaser3,
				R.raw.phaser4, R.raw.yelp, R.raw.yelp2, R.raw.yelp3, R.raw.yelp4, R.raw.wail, R.raw.wail2,
				R.raw.wail3, R.raw.wail4, R.raw.horn, R.raw.radio3, R.raw.zap, R.raw.ringtone19,
				R.raw.ringtone20, R.raw.ringtone21, R.raw.ringtone22, R.raw.ringtone23, R.raw.ringtone24};
		// players[i] belongs to sounds[i] and to the i-th child of the Sounds group, so the layout
		// must hold at least as many buttons as there are sounds, in the same order.
		MediaPlayer[] players = new MediaPlayer[sounds.length];
		ViewGroup buttons = (ViewGroup) findViewById(R.id.Sounds);
		for (int i = 0; i < sounds.length; i++) {
			// Each sound gets its own player, created once here and reused by every tap.
			final MediaPlayer player = MediaPlayer.create(this, sounds[i]);
			// Copied into finals so that each pair of listeners keeps its own resource and button.
			final int res = sounds[i];
			final Button button = (Button) buttons.getChildAt(i);
			players[i] = player;
			// A tap plays the sound; a tap while it plays stops it and rewinds it.
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (player.isPlaying()) {
						player.pause();
						player.seekTo(0);
					} else {
						player.start();
					}
				}
			});
			button.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// The button's label becomes the saved file's name; a button reading "Yelp"
					// would be saved as Yelp.ogg.
					saveTone(res, button.getText().toString());
					return true;
				}
			});
		}
		// These fields are what onDestroy checks and releases; each field takes the player at the
		// index one below its number.
		mPlayer1 = players[0]; mPlayer2 = players[1]; mPlayer3 = players[2]; mPlayer4 = players[3];
		mPlayer5 = players[4]; mPlayer6 = players[5]; mPlayer7 = players[6]; mPlayer8 = players[7];
		mPlayer9 = players[8]; mPlayer10 = players[9]; mPlayer11 = players[10]; mPlayer12 = players[11];
		mPlayer13 = players[12]; mPlayer14 = players[13]; mPlayer15 = players[14]; mPlayer16 = players[15];
		mPlayer17 = players[16]; mPlayer18 = players[17]; mPlayer19 = players[18]; mPlayer20 = players[19];
		mPlayer21 = players[20]; mPlayer22 = players[21]; mPlayer23 = players[22]; mPlayer24 = players[23];

		// Only the storage permission is checked here, though requestPermission asks for three;
		// the result handler decides on the first one alone.
		if (!checkPermission()) {
			requestPermission();
		}
	}

	/**
	 * Copies a raw sound to external storage, registers it in the media store
	 * and sets it as the default sound of the given type.
	 */
	public boolean saveAs(int ressound,String fname,int type){
		
		
		// The whole resource is read in one call into a buffer sized by available(). If reading
		// fails, nothing is written and false is returned.
		InputStream file_media=getBaseContext().getResources().openRawResource(ressound);
		byte[] buffer;
		try {
		int size=file_media.available();
		buffer= new byte[size];
		file_media.read(buffer);
		file_media.close();
		
		} catch (IOException e1) {
		return false;
		}
		
		
		String sd_main=Environment.getExternalStorageDirectory().getAbsolutePath();
		// Files go into a fixed folder under the external storage root, for example
		// <root>/Android/data/com.tellelia.policelightsandsirenultimate/audio/Yelp.ogg.
		String sd_secnd= sd_main+"/Android/data/com.tellelia.policelightsandsirenultimate/audio/";
		String repname=fname+".ogg";
		
		File mkdir = new File(sd_secnd);
		
		// mkdirs also creates any missing parent folders on the way to the audio folder.
		if ( !mkdir.exists() || !mkdir.isDirectory() )
			mkdir.mkdirs();
		
		if(!new File(sd_secnd).exists())
		new File(sd_secnd).mkdirs();

		
		
		// try-with-resources closes the stream. A write failure returns false before the media
		// store is touched.
		try (FileOutputStream save= new FileOutputStream(sd_secnd+repname)) {
			save.write(buffer);
			save.flush();
			} catch (Exception e) {
			e.printStackTrace();
			return false;
			}
		
		
	try {
		
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+  sd_secnd+repname)));
		
		
		File k = new File(sd_secnd,repname);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, fname);
		values.put(MediaStore.MediaColumns.SIZE, k.length());
		values.put("mime_type", "audio/ogg");
		
		
		values.put(MediaStore.Audio.Media.ARTIST, "Police Ringtones");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		//Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		// Any existing row for the same path is deleted first, so saving the same sound twice
		// replaces its media entry instead of adding a second one.
		getContentResolver().delete(uri,  "_data=?", new String[] {k.getAbsolutePath()});
		// newUri points at the inserted row and is the value handed to RingtoneManager below.
		Uri newUri = this.getContentResolver().insert(uri, values);
		
		try {
			
			// saveTone produces only these three types, and any other value leaves typeSound
			// empty in the toast.
			RingtoneManager.setActualDefaultRingtoneUri(this, type , newUri);
			String typeSound="";
			if(type==RingtoneManager.TYPE_RINGTONE){
				typeSound="Ringtone";
			}else if (type==RingtoneManager.TYPE_NOTIFICATION){
				typeSound="Notification";};
			if (type==RingtoneManager.TYPE_ALARM){
				typeSound="Alarm";
			}
			
		
			Toast.makeText(this,  "Sound saved as "+typeSound,Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// If setting the default throws, the user is sent to this package's write-settings
			// screen with a toast. The file and its media row stay in place.
			Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:"+getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         startActivity(intent);

			Toast.makeText(this, "Please allow write system settings to safely save ringtones to system memory.", Toast.LENGTH_LONG).show();

			
		}
	} catch (Exception e) {
	// Reached when the scan broadcast or the media store calls fail after the file was written.
	e.printStackTrace();
	Toast.makeText(this, "Sound not saved", Toast.LENGTH_LONG).show();
	}
		
		
	// False is returned on every path, success included, and saveTone ignores the result.
	return false;	
	}
	
	
	/**
	 * Operations Applied on Menu Item
	 */
	public void helpMenu()
	{	
		
		// The order of items fixes the dialog positions tested in onClick below. Each of the four
		// entries uses the same help icon.
		final String[] items =   {"Lights", "Siren", "Ringtones", "More great apps"};
		
		final Integer[] icon =
		 {	
			R.drawable.help,
			R.drawable.help,
			R.drawable.help,
			R.drawable.help,
			};		
		ListAdapter adapter = new ArrayAdapterWithIcon(this, items, icon);		
		new AlertDialog.Builder(this)	
				.setTitle("Select A Tutorial")
				.setAdapter(adapter, new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int item) 
						{											
							// Positions 0 to 3 open the lights, siren, ringtones and more-apps
							// help in that order.
							if(item ==0)
								helpTextLights();
								
							if(item ==1)
								helpTextSiren();
								
							if(item ==2)
								helpTextRingtones();
								
							if(item ==3)
								helpTextMoreApps();								
						}
					} 
				)
				.show();
					
	}
	
	
	public void helpTextLights()
	{
	    String mess = getResources().getString(R.string.lights_help);
	    
	    // The listener does nothing, so the "Got It!" button only dismisses the dialog.
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		{
	        public void onClick(DialogInterface dialog, int which)
	        {
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
		
	}
	
	
	
	public void helpTextSiren()
	{
	    String mess = getResources().getString(R.string.siren_help);
	    
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		{
	        public void onClick(DialogInterface dialog, int which)
	        {
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
		
	}
	
	public void helpTextRingtones()
	{
	    String mess = getResources().getString(R.string.ringtones_help);
	    
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		{
	        public void onClick(DialogInterface dialog, int which)
	        {
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(mess).setPositiveButton("Got It!", dialogClickListener).show();
		
	}
	public void helpTextMoreApps()
	{
		
		
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {	
        // The item's id and its order are both helpMe (1). onOptionsItemSelected matches on that
        // id.
        menu.add(group1Id, helpMe, helpMe, "Help");  
        
               
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Any menu item opens the ringtones help directly rather than the tutorial chooser in
		// helpMenu.
		if(item.getItemId()==helpMe)
		{
			helpTextRingtones();
		}
		
		
		
		// False is returned whether or not the help item was handled.
		return false;
	}	
	
	
	public void onPause()
	{
		super.onPause();
		// Leaving the foreground closes the activity, so coming back runs onCreate again and
		// builds new players.
		this.finish();
	}
	
	
	public void onStop()
	{
		super.onStop();
		this.finish();
	}
	
	
	
	
	public void onDestroy() {
        super.onDestroy();

      
         // The players are released and set to null only if at least one of them is playing at
         // this moment.
         if (mPlayer1.isPlaying()||mPlayer2.isPlaying()||mPlayer3.isPlaying()||mPlayer4.isPlaying()
        		 	||mPlayer5.isPlaying()||mPlayer6.isPlaying()||mPlayer7.isPlaying()||mPlayer8.isPlaying()
        		 	||mPlayer9.isPlaying()||mPlayer10.isPlaying()||mPlayer11.isPlaying()||mPlayer12.isPlaying()
        			||mPlayer13.isPlaying()||mPlayer14.isPlaying()||mPlayer15.isPlaying()||mPlayer16.isPlaying()
        			||mPlayer17.isPlaying()||mPlayer18.isPlaying()||mPlayer19.isPlaying()||mPlayer20.isPlaying()
        		 	||mPlayer21.isPlaying()||mPlayer22.isPlaying()||mPlayer23.isPlaying()||mPlayer24.isPlaying()
         		) 
         { 
        	 mPlayer1.release();
             mPlayer1 = null;
             
             mPlayer2.release();
             mPlayer2 = null;
             
             mPlayer3.release();
             mPlayer3 = null;
             
             mPlayer4.release();
             mPlayer4 = null;
             
             mPlayer5.release();
             mPlayer5 = null;
             
             mPlayer6.release();
             mPlayer6 = null;
       
             mPlayer7.release();
             mPlayer7 = null;
             
             mPlayer8.release();
             mPlayer8 = null;
             
             mPlayer9.release();
             mPlayer9 = null;
             
             mPlayer10.release();
             mPlayer10 = null;
             
             mPlayer11.release();
             mPlayer11 = null;
             
             mPlayer12.release();
             mPlayer12 = null;
       
             mPlayer13.release();
             mPlayer13 = null;
             
             mPlayer14.release();
             mPlayer14 = null;
             
             mPlayer15.release();
             mPlayer15 = null;
             
             mPlayer16.release();
             mPlayer16 = null;
             
             mPlayer17.release();
             mPlayer17 = null;
             
             mPlayer18.release();
             mPlayer18 = null;
       
             mPlayer19.release();
             mPlayer19 = null;
             
             mPlayer20.release();
             mPlayer20 = null;
             
             mPlayer21.release();
             mPlayer21 = null;
             
             mPlayer22.release();
             mPlayer22 = null;
             
             mPlayer23.release();
             mPlayer23 = null;
             
             mPlayer24.release();
             mPlayer24 = null;
             
             
    }
	
        
        this.finish();
   }
	
	 /**
	  * The dialog only offers the choice. The save itself runs later in the click handler, so this
	  * method returns before any file is written.
	  */
	 private boolean saveTone(final int res,final String name) {
		      

		    	final CharSequence[] types = {"Ringtone", "Notification", "Alarm"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle("Apply Sound:");
			         
			    builder.setItems(types, new DialogInterface.OnClickListener() {

			    	// The dialog positions 0, 1 and 2 map to the ringtone, notification and alarm
			    	// types in the order of the types array.
			    	public void onClick(DialogInterface dialog, int which) {
			    	  // type stays 0 if which is outside 0 to 2.
			    	  int type=0;

			    	  System.out.println("which: "+which);
			    	  if (which ==0)
			    	  {
			    		  type=RingtoneManager.TYPE_RINGTONE;
			    	  }else if (which==1)
			    	  {
			    		  type=RingtoneManager.TYPE_NOTIFICATION;
			    	  }else if (which==2)
			    	  {
			    		  type=RingtoneManager.TYPE_ALARM;
			    	  }
			    		  saveAs(res, name,type);
			    	  
			    	
			    	}
			    });

			 
			    builder.show();
				
	            return false;
	    }
	 
	 
	 private boolean checkPermission() {
		    int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

		    if (result == PackageManager.PERMISSION_GRANTED)
		       return true;
		    else
		        return false;
		        }
		    
		private void requestPermission(){
			
			// Request code 111 ties this call to the case in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CHANGE_CONFIGURATION, android.Manifest.permission.MODIFY_AUDIO_SETTINGS}, 111);
			}
	 
		    @Override
		    public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults)
		    {
		    	switch(requestCode){        	
		    	case 111:
		    		
		    		// Only the first result, write external storage, is tested; refusing it closes
		    		// the screen even if the other two were granted. An empty result array counts
		    		// as a refusal.
		    		if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
		                Log.e("value", "Permission Granted, Now you can save ringtone .");

		    		}else {
		    			Log.e("value", "Permission Denied, You cannot save ringtone.");
		    			finish();
		    		}
		    		break;
		    	}
		    }
	
}
