/*
 * Entry point of the MIDlet: startApp stores itself in the static instance that screens use to
 * switch views.
 */
package jalvimex;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet
{
  static Main instance;
  FormMenu frmMenu;

  protected void startApp()
  {
    instance = this;
    // startApp can run again after a pause, so the menu is built only once.
    if (frmMenu == null)
    {
      frmMenu = new FormMenu();
    }
    setDisplay(frmMenu);
  }
  protected void pauseApp()
  {
  }
  protected void destroyApp(boolean unconditional)
  {
  }
  public void setDisplay(Displayable displayable)
  {
    Display.getDisplay(this).setCurrent(displayable);
  }
}
