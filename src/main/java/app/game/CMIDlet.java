package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet
{

    public CMIDlet()
    {
        // startApp and destroyApp work through this static reference.
        midlet = this;
    }

    @Override
    public void destroyApp(boolean flag)
    {
        midlet.notifyDestroyed();
        midlet = null;
        display = null;
    }

   

    @Override
    public void pauseApp()
    {
       
        display.hideNotify();
    }

    @Override
    public void startApp()
    {
       
        // The canvas is created once and reused across pause and resume.
        if(display == null)
            display = new GameCanvas();
        Display.getDisplay(midlet).setCurrent(display);
    }

    

    public static CMIDlet midlet;
    public static GameCanvas display;
}
