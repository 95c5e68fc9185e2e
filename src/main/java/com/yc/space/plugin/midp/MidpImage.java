/*
 * getData returns the pixels as packed ARGB ints, row after row with a stride equal to the width;
 * getGraphics makes a fresh MidpGraphics on each call, so no colour or clip carries between calls.
 */
package com.yc.space.plugin.midp;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

import org.microemu.device.MutableImage;

/**
 * A MIDP image over a Bitmap. Decoded images are immutable Bitmaps, so getGraphics throws
 * IllegalStateException for them (from android.graphics.Canvas) as MIDP asks.
 */
final class MidpImage extends MutableImage {
	final Bitmap bitmap;

	MidpImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Graphics getGraphics() {
		return new MidpGraphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
	}

	public int[] getData() {
		// One int per pixel, so a 20 x 10 image gives 200.
		int[] data = new int[getWidth() * getHeight()];
		getRGB(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		return data;
	}
}
