/*
 * Each instance owns an Android Canvas over one Bitmap; MidpDevice.repaint makes one per frame for
 * the screen, and MidpImage.getGraphics makes one per call for an image. Colour and font go into
 * two Paints, one for shapes and one for text, and left and top turn MIDP anchors into top-left
 * positions for drawString, drawImage and regionMatrix.
 */
package com.yc.space.plugin.midp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MIDP Graphics on an android.graphics.Canvas over a Bitmap (the screen or a mutable image), with
 * what the game draws: images, regions, RGB data, rectangles and text, in a colour and a clip.
 */
final class MidpGraphics extends Graphics {
	/** Per MIDP transform (Sprite.TRANS_*): the turn, in degrees clockwise, after the mirroring. */
	private static final int[] ROTATION = {0, 180, 0, 180, 270, 90, 270, 90};
	/** Per MIDP transform: whether the region is first mirrored left to right. */
	private static final boolean[] MIRROR = {false, true, true, false, true, false, false, true};

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint text = new Paint();
	private int color;
	private Font font;

	MidpGraphics(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
		// The first level stays as it is, so setClip can go back to it and widen the clip.
		canvas.save();
		setFont(null);
	}

	public void setColor(int rgb) {
		// Alpha is dropped, as MIDP colours are RGB, and put back opaque: setColor(0x80FF0000)
		// paints opaque red.
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
		text.setColor(0xFF000000 | color);
	}

	public void setFont(Font font) {
		this.font = font != null ? font : Font.getDefaultFont();
		text.set(MidpDevice.paint(this.font));
		// text.set copies the shared Paint's colour too, so the current colour is applied again
		// after it.
		text.setColor(0xFF000000 | color);
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int width, int height) {
		// Each call replaces the clip rather than narrowing it: setClip(0, 0, 10, 10) followed by
		// setClip(0, 0, 50, 50) leaves a 50 x 50 clip.
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void drawString(String str, int x, int y, int anchor) {
		if ((anchor & BASELINE) == 0) {
			// Android draws text at its baseline: TOP adds the baseline position and BOTTOM adds
			// baseline minus height, so with baseline 19 and height 24 a string at y 100 goes to
			// 119 for TOP and 95 for BOTTOM; with no vertical flag it is placed as TOP.
			y += (anchor & BOTTOM) != 0 ? font.getBaselinePosition() - font.getHeight() : font.getBaselinePosition();
		}
		canvas.drawText(str, left(x, font.stringWidth(str), anchor), y, text);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(((MidpImage) img).bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
	}

	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
		canvas.save();
		canvas.concat(regionMatrix(width, height, transform, xDest, yDest, anchor));
		canvas.drawBitmap(((MidpImage) src).bitmap, new Rect(xSrc, ySrc, xSrc + width, ySrc + height), new Rect(0, 0, width, height), null);
		canvas.restore();
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
	}

	/**
	 * Where drawRegion puts a width x height region: mirrored and turned about its centre, then
	 * moved so that the turned region lies at the anchor point.
	 */
	static Matrix regionMatrix(int width, int height, int transform, int x, int y, int anchor) {
		// The transforms from TRANS_MIRROR_ROT270 (4) on turn a quarter, so the sides swap.
		int w = transform >= 4 ? height : width;
		int h = transform >= 4 ? width : height;
		Matrix matrix = new Matrix();
		// Mirroring about the region's centre keeps it in place: for width 30, x 0 maps to 30 and
		// 30 maps to 0.
		matrix.setScale(MIRROR[transform] ? -1 : 1, 1, width / 2f, height / 2f);
		matrix.postRotate(ROTATION[transform], width / 2f, height / 2f);
		// A 30 x 10 region turned 90 degrees about (15, 5) spans from left 10 and top -10; adding
		// (10 - 30) / 2 = -10 and (30 - 10) / 2 = 10 brings it to 0, 0, and left and top then put
		// the 10 x 30 box at the anchor.
		matrix.postTranslate((w - width) / 2f + left(x, w, anchor), (h - height) / 2f + top(y, h, anchor));
		return matrix;
	}

	private static int left(int x, int width, int anchor) {
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int top(int y, int height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height : y;
	}
}
