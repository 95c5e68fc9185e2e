/*
 * Declares the pointer operations a cursor implementation must provide. They cover creating and
 * hiding the cursor from a resource id or an image path, switching between d-pad and stick
 * movement, and reading its position. They also set the event mode, which stick drives it, an
 * automatic mode with its delay, origin and offset, image size, hide key, key map and movement
 * sensitivity.
 */
package com.brisato.lib.controller;

/**
 * A cursor drawn over the app that a pad's stick moves and whose click key touches the screen
 * where it stands.
 */
public interface CursorService {
	void createCursor(int resId);

	void createCursor(String cursorPath);

	void hideCursor();

	boolean isCursorShow();

	void disableDpad();

	void enableDpad();

	boolean isDpadMode();

	boolean isSupportDpad();

	int getCurrentX();

	int getCurrentY();

	int getEventMode();

	void setEventMode(int mode);

	int getMouseStick();

	void setMouseStick(int stick);

	boolean isAutoCursorMode();

	void startAutoCursorMode(int resourceId);

	void startAutoCursorMode(String cursorImagePath);

	void stopAutoCursorMode();

	void setAutoCursorDelayTime(long interval);

	void resetOriginPosition();

	void setOriginPosition(int x, int y);

	void setPosOffset(int leftX, int topY);

	void setCursorImageSize(int width, int height);

	void setCursorResource(int resId);

	void setCursorResource(String cursorImagePath);

	void setEnableDisplayAtPrePos(boolean enable);

	void setHideKey(int keyCode);

	void setKeyMap(int[] keymap);

	void setSensitivity(int sensitivity, int moveInterval);
}
