/*
 * MIDlet entry point: startApp creates the shared GameCanvas once and shows it, pauseApp forwards
 * to its hideNotify, and destroyApp clears both static references.
 */
package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet
{

    public CMIDlet()
    {
        midlet = this;
    }

    @Override
    public void destroyApp(boolean unconditional)
    {
        midlet.notifyDestroyed();
        midlet = null;
        canvas = null;
    }

   

    @Override
    public void pauseApp()
    {
       
        canvas.hideNotify();
    }

    @Override
    public void startApp()
    {
       
        // Kept across pause and resume, so a resumed app reuses the same canvas.
        if(canvas == null)
            canvas = new GameCanvas();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    

    public static CMIDlet midlet;
    public static GameCanvas canvas;
}
