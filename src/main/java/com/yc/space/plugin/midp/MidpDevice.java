/*
 * One object serves as microemu's Device, DeviceDisplay, FontManager and UIFactory, so the getters
 * for those roles return this. The game thread's repaint paints the current Displayable into the
 * shared screen image through a fresh MidpGraphics and then invalidates the Canvas's MidpView,
 * which scales that Bitmap onto the Android screen in onDraw. Both paths lock this object, so a
 * frame is never read while it is being painted. Text is measured and drawn with one cached Paint
 * per Font.
 */
package com.yc.space.plugin.midp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;

import com.yc.space.core.YCActivity;
import com.yc.space.plugin.Device;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.ui.AlertUI;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.device.ui.FormUI;
import org.microemu.device.ui.ListUI;
import org.microemu.device.ui.TextBoxUI;
import org.microemu.device.ui.UIFactory;

/**
 * The Android MIDP device: a 640 x 384 screen (an offscreen Bitmap the current Canvas is painted
 * into), images as Bitmaps, fonts as Paints, the Canvas's view, and the application's files as
 * assets. The game shows only Canvases and makes images from streams and sizes, so the other
 * screens and image forms are not provided (null).
 */
public final class MidpDevice implements Device, DeviceDisplay, FontManager, UIFactory {
	public static final int WIDTH = 640;
	public static final int HEIGHT = 384;

	/**
	 * Filled on first use by paint and never emptied; static, so every device and every graphics
	 * share one Paint per Font.
	 */
	private static final Hashtable paints = new Hashtable();

	/**
	 * Allocated once at 640 x 384 ARGB; repaint writes it and MidpView.onDraw reads it, each while
	 * holding this device's lock.
	 */
	final MidpImage screen = new MidpImage(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
	/**
	 * Null until setProperties runs, so getAppProperty throws NullPointerException before then; a
	 * key the JAD lacks gives null.
	 */
	private Properties properties;

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public String getAppProperty(String key) {
		return properties.getProperty(key);
	}

	public InputStream openFile(String name) throws IOException {
		// Goes through the static YCActivity.instance, which must be set first; AssetManager.open
		// throws IOException for a name not in the assets.
		return YCActivity.instance.getAssets().open(name);
	}

	/** The display of the running MIDlet: it paints the current screen and takes its input. */
	static DisplayAccess displayAccess() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** The text Paint of a font: 16, 20 or 24 pixels for small, medium and large. */
	static Paint paint(Font font) {
		Paint paint = (Paint) paints.get(font);
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Only SIZE_SMALL and SIZE_LARGE are tested, so any other size, medium included, gets
			// 20.
			paint.setTextSize(font.getSize() == Font.SIZE_SMALL ? 16 : font.getSize() == Font.SIZE_LARGE ? 24 : 20);
			paint.setFakeBoldText(font.isBold());
			paints.put(font, paint);
		}
		return paint;
	}

	// Device (init is also FontManager's)

	public void init() {
	}

	public void destroy() {
	}

	public String getName() {
		return "MIDPDevice";
	}

	public InputMethod getInputMethod() {
		// Keys reach the game through MidpView and InputController instead of a microemu input
		// method.
		return null;
	}

	public FontManager getFontManager() {
		return this;
	}

	public DeviceDisplay getDeviceDisplay() {
		return this;
	}

	public UIFactory getUIFactory() {
		return this;
	}

	public Image getNormalImage() {
		return null;
	}

	public Image getOverImage() {
		return null;
	}

	public Image getPressedImage() {
		return null;
	}

	public Vector getSoftButtons() {
		return new Vector();
	}

	public Vector getButtons() {
		return new Vector();
	}

	/**
	 * MidpView.onTouchEvent delivers presses and releases only, matching the false from
	 * hasPointerMotionEvents.
	 */
	public boolean hasPointerEvents() {
		return true;
	}

	public boolean hasPointerMotionEvents() {
		return false;
	}

	public boolean hasRepeatEvents() {
		return false;
	}

	public boolean vibrate(int duration) {
		return false;
	}

	public Map getSystemProperties() {
		return new HashMap();
	}

	// DeviceDisplay

	public MutableImage getDisplayImage() {
		return screen;
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public int getFullWidth() {
		return WIDTH;
	}

	public int getFullHeight() {
		return HEIGHT;
	}

	public boolean isColor() {
		return true;
	}

	public boolean isFullScreenMode() {
		return true;
	}

	public int numAlphaLevels() {
		return 256;
	}

	public int numColors() {
		return 1 << 24;
	}

	/**
	 * Paints the current screen into the offscreen Bitmap, on the calling thread (see
	 * createEventDispatcher), and has its view drawn again. One paint at a time.
	 */
	public synchronized void repaint(int x, int y, int width, int height) {
		DisplayAccess access = displayAccess();
		// A fresh Graphics each frame, so colour, font and clip never carry over from the last
		// paint: it starts black with the default font.
		MidpGraphics g = new MidpGraphics(screen.bitmap);
		g.setClip(x, y, width, height);
		// Runs the Displayable's paint on this thread while the lock is held; the next line casts
		// the current UI to a View, which holds for the MidpView that createCanvasUI makes, and
		// postInvalidate may be called off the UI thread.
		access.paint(g);
		((View) access.getCurrentUI()).postInvalidate();
	}

	public void setScrollDown(boolean state) {
	}

	public void setScrollUp(boolean state) {
	}

	/** A new mutable image is white. */
	public Image createImage(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A new ARGB Bitmap starts transparent; 0xFFFFFFFF fills it with opaque white.
		bitmap.eraseColor(0xFFFFFFFF);
		return new MidpImage(bitmap);
	}

	public Image createImage(String name) {
		return null;
	}

	public Image createImage(Image source) {
		return null;
	}

	public Image createImage(byte[] data, int offset, int length) {
		return null;
	}

	public Image createImage(InputStream is) throws IOException {
		// decodeStream answers null for data it cannot read, so that case is turned into the
		// IOException this method declares.
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (bitmap == null) {
			throw new IOException("No image");
		}
		return new MidpImage(bitmap);
	}

	public Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return null;
	}

	public Image createImage(Image image, int x, int y, int width, int height, int transform) {
		return null;
	}

	// FontManager

	public int charWidth(Font font, char ch) {
		// Widths are truncated: a glyph measured at 7.8 pixels reports 7, so summed char widths
		// can fall short of stringWidth.
		return (int) paint(font).measureText(String.valueOf(ch));
	}

	public int charsWidth(Font font, char[] ch, int offset, int length) {
		return (int) paint(font).measureText(ch, offset, length);
	}

	public int stringWidth(Font font, String str) {
		return (int) paint(font).measureText(str);
	}

	public int getHeight(Font font) {
		Paint.FontMetricsInt metrics = paint(font).getFontMetricsInt();
		// ascent is negative and descent positive: ascent -19 and descent 5 give a height of 24.
		return metrics.descent - metrics.ascent;
	}

	public int getBaselinePosition(Font font) {
		return -paint(font).getFontMetricsInt().ascent;
	}

	// UIFactory

	/**
	 * Display events run at once on the thread that raises them: setCurrent's showNotify and paint
	 * on the caller's thread, the game thread's repaint paints there, and serviceRepaints has
	 * nothing left to wait for.
	 */
	public EventDispatcher createEventDispatcher(Display display) {
		// No queue and no thread: an exception thrown by an event reaches the code that raised it.
		return new EventDispatcher() {
			public void put(Event event) {
				event.run();
			}
		};
	}

	public CanvasUI createCanvasUI(Canvas canvas) {
		return new MidpView(YCActivity.instance, this);
	}

	public AlertUI createAlertUI(Alert alert) {
		return null;
	}

	public CommandUI createCommandUI(Command command) {
		return null;
	}

	public FormUI createFormUI(Form form) {
		return null;
	}

	public ListUI createListUI(List list) {
		return null;
	}

	public TextBoxUI createTextBoxUI(TextBox textBox) {
		return null;
	}
}
