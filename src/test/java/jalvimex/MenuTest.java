/*
 * Opens each menu entry and exits back to the menu. Checks that the help text holds every line of
 * its text array followed by CRLF, and that Exit on the menu ends the MIDlet.
 */
package jalvimex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
  @Test
  public void eachEntryOpensItsScreenAndExitReturns() throws Exception
  {
    Class[] screens = {FormCal.class, FormGraph.class, FormHelp.class};
    for (int i = 0; i < screens.length; i++)
    {
      Displayable screen = Phone.open(i, screens[i]);
      Phone.command(screen, Command.EXIT);
      Phone.waitFor(FormMenu.class);
    }
    FormHelp help = (FormHelp) Phone.open(2, FormHelp.class);
    for (int i = 0; i < help.text.length; i++)
    {
      assertTrue(help.stringItem1.getText().indexOf(help.text[i] + "\r\n") >= 0);
    }
    Phone.command(help, Command.EXIT);
    Phone.command(Phone.waitFor(FormMenu.class), Command.EXIT);
    // After that Exit, the emulator's current MIDlet is no longer the one held in Main.instance.
    assertNotSame(Main.instance, MIDletBridge.getCurrentMIDlet());
  }
}
