package com.tellelia.policelightsandsiren;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * An animated sprite cut from one sheet bitmap. The xml resource lists each frame's rectangle in
 * the sheet as <frame left="" top="" right="" bottom=""/>. Every draw shows the current frame,
 * half the display wide, and steps to the next, so the sprite animates while its view redraws.
 */
public class SpriteTile {

	/**
	 * Static like GameEngineView's bitmaps, so unload() can drop them. They persist until then.
	 */
	private static Bitmap sheet;
	private static ArrayList<Rect> frames;

	private int xpos;
	private int ypos;
	private int width;
	private int frame = 0;

	public static void unload() {
		sheet = null;
		frames = null;
	}

	public SpriteTile(int bitmapId, int framesId, Context context) {
		sheet = BitmapFactory.decodeResource(context.getResources(), bitmapId);
		frames = new ArrayList<Rect>();
		width = context.getResources().getDisplayMetrics().widthPixels / 2;

		XmlResourceParser parser = context.getResources().getXml(framesId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("frame")) {
					frames.add(new Rect(Integer.parseInt(parser.getAttributeValue(null, "left")),
							Integer.parseInt(parser.getAttributeValue(null, "top")),
							Integer.parseInt(parser.getAttributeValue(null, "right")),
							Integer.parseInt(parser.getAttributeValue(null, "bottom"))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
	}

	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	public void draw(Canvas canvas) {
		Rect src = frames.get(frame);
		// The frame keeps its proportions at half the display width.
		int height = src.height() * width / src.width();
		canvas.drawBitmap(sheet, src, new Rect(xpos, ypos, xpos + width, ypos + height), null);
		frame = (frame + 1) % frames.size();
	}
}
