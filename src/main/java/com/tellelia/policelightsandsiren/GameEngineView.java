/*
 * Draws a full-screen scene: a background, a centered power button in its on or off image, and a
 * bolt sprite that can be shown or hidden. The bitmaps, the power and bolt flags, the player and
 * the loop are static fields that the activity reads and changes. init measures the display,
 * decodes and scales the images, builds the sprite and runs the loop once. onDraw then reruns that
 * loop on every draw: each pass sleeps about a millisecond and posts another invalidate, so the
 * view keeps redrawing and picks up flag changes. After unload the statics are null, so nothing
 * may draw or hit-test after it.
 */
package com.tellelia.policelightsandsiren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class GameEngineView extends View {
	
	private Context _context;
	private int width;
	private int height;
	public static GameLoop gameloop;
	public static boolean isPowerOn = false;
	public static boolean drawBolt = false;
	public static MediaPlayer myMediaPlayer;

	public static Bitmap bitmapBackground;
	public static Bitmap bitmapPowerOn;
	public static Bitmap bitmapPowerOff;

	public static Bitmap backgroundImg;
	public static Bitmap powerOn;
	public static Bitmap powerOff;
	public static SpriteTile st;
	
	/**
	 * Stops the loop before releasing the player and nulling the statics. gameloop must be
	 * non-null here, so this is only valid after a view has been built.
	 */
	public static void unload(){
		gameloop.safeStop();
		myMediaPlayer.release();
		myMediaPlayer = null;
		
		bitmapBackground = null;
		bitmapPowerOn = null;
		bitmapPowerOff = null;
		backgroundImg = null;
		powerOn = null;
		powerOff = null;
		st = null;
		gameloop = null;
	}

	public GameEngineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		_context = context;
	}

	public GameEngineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameEngineView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		// Older versions only have getWidth and getHeight. Newer ones use getSize and fall back to
		// the older calls if that method is missing at run time. If the older calls are missing
		// too, size stays 0 by 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				size.x = display.getWidth();
				size.y = display.getHeight();
			} catch (java.lang.NoSuchMethodError ignore) {
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				display.getSize(size);
			} catch (java.lang.NoSuchMethodError ignore) {
				size.x = display.getWidth();
				size.y = display.getHeight();
			}
		}

		width = size.x;
		height = size.y;

		_context = context;
		myMediaPlayer = new MediaPlayer();

		bitmapBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.gunbackground);
		bitmapPowerOn = BitmapFactory.decodeResource(getResources(),
				R.drawable.poweron);
		bitmapPowerOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.poweroff);

		backgroundImg = Bitmap.createScaledBitmap(bitmapBackground, width,
				height, true);

		// The button is a square whose side is a quarter of the screen width, e.g. 180 by 180 on a
		// 720-wide display. The activity's touch test relies on it being square.
		powerOn = Bitmap.createScaledBitmap(bitmapPowerOn, width / 4,
				width / 4, true);
		powerOff = Bitmap.createScaledBitmap(bitmapPowerOff, width / 4,
				width / 4, true);

		st = new SpriteTile(R.drawable.bolt, R.xml.stungun, context);

		gameloop = new GameLoop();
		// run() is called directly, so it executes on the constructing thread. It does one 1 ms
		// sleep and one postInvalidate, then pause() ends the loop.
		gameloop.run();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The sprite's left edge sits at a quarter of the width and slightly above the top edge,
		// e.g. x 180 and y -16 on a 720 by 1280 screen.
		st.setXpos((width / 2) - (width / 4));
		st.setYpos(0 - (height / 80));

		canvas.drawBitmap(backgroundImg, 0, 0, null);

		if (isPowerOn) {
			// The button is centered horizontally and pushed down by a twentieth of the height, 64
			// px on a 1280-high screen. The activity's hit test uses the same offset.
			canvas.drawBitmap(powerOn, (width / 2) - (powerOn.getWidth() / 2),
					(height / 2) - (powerOn.getHeight() / 2) + (height / 20),
					null);

		} else if (!isPowerOn) {
			canvas.drawBitmap(powerOff, (width / 2)
					- (powerOff.getWidth() / 2),
					(height / 2) - (powerOff.getHeight() / 2) + (height / 20),
					null);
		}
		if (drawBolt)
			st.draw(canvas);
		
		// start() sets running and calls run() on this drawing thread. run() sleeps about 1 ms and
		// posts the next invalidate, so the view redraws continuously.
		gameloop.start();
	}

	public void play() {

		System.out.println(_context);
		System.out.println(myMediaPlayer);

		try {
			// create() hands back a prepared player; the last one is released first.
			myMediaPlayer.release();
			myMediaPlayer = MediaPlayer.create(_context, R.raw.zap);

			myMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private class GameLoop extends Thread {

		/**
		 * The flag is volatile so that a safeStop made from another thread is seen by the loop.
		 */
		private volatile boolean running = true;

		@Override
		public void run() {
			while (running) {
				try {
					TimeUnit.MILLISECONDS.sleep(1);
					GameEngineView.this.postInvalidate();
					pause();
				} catch (InterruptedException e) {
					running = false;
				}
			}

		}

		public void pause() {
			running = false;
		}

		@Override
		public void start() {
			running = true;
			run();
		}

		public void safeStop() {
			running = false;
			interrupt(); // Interrupts the sleep if it happens to be sleeping.
		}

	}
}
