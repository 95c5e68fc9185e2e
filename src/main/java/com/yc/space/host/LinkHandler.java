/*
 * Single-method interface; an implementation may signal a link it cannot open with
 * ConnectionNotFoundException.
 */
package com.yc.space.host;

import javax.microedition.io.ConnectionNotFoundException;

/** Opens the links a MIDlet passes to platformRequest. */
public interface LinkHandler {
	boolean openLink(String url) throws ConnectionNotFoundException;
}
