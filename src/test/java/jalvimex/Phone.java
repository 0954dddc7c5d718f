package jalvimex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The MIDlet started once in MicroEmulator's headless host, inside the test's JVM. */
class Phone
{
  /** Starts the MIDlet, again after its Exit, and returns its menu. */
  static FormMenu start() throws InterruptedException
  {
    // Starts a MIDlet only when none runs, so tests share one until a test exits it.
    if (!(MIDletBridge.getCurrentMIDlet() instanceof Main))
    {
      // With the system class loader, the MIDlet's classes are the test's own, so the tests see
      // the same Main.instance.
      Headless.main(new String[] {"--usesystemclassloader", "jalvimex.Main"});
    }
    return (FormMenu) waitFor(FormMenu.class);
  }
  static Displayable waitFor(Class screen) throws InterruptedException
  {
    // 500 tries of 10 ms, about five seconds.
    for (int i = 0; i < 500; i++)
    {
      // Main.instance is null until startApp.
      Displayable current = Main.instance == null ? null : Display.getDisplay(Main.instance).getCurrent();
      if (screen.isInstance(current))
      {
        return current;
      }
      Thread.sleep(10);
    }
    throw new AssertionError(screen.getName() + " is not shown");
  }
  /** Picks a menu entry and returns the screen it opens. */
  static Displayable open(int entry, Class screen) throws InterruptedException
  {
    FormMenu menu = start();
    menu.setSelectedIndex(entry, true);
    // An IMPLICIT list reports a choice as SELECT_COMMAND, and the menu acts on the selected
    // index.
    menu.commandAction(List.SELECT_COMMAND, menu);
    return waitFor(screen);
  }
  /** Fires a command of that type on the screen. */
  static void command(Displayable screen, int type)
  {
    ((CommandListener) screen).commandAction(new Command("", type, 0), screen);
  }
  /** Types text across the boxes, as many characters in each as it takes. */
  static void type(TextField[] boxes, String text)
  {
    for (int i = 0; i < boxes.length; i++)
    {
      // Text beyond the last box is dropped, and boxes after the text get "".
      int n = Math.min(boxes[i].getMaxSize(), text.length());
      boxes[i].setString(text.substring(0, n));
      text = text.substring(n);
    }
  }
  /** Waits until the phone has handled every event before this call, repaints among them. */
  static void settle() throws InterruptedException
  {
    final Object done = new Object();
    synchronized (done)
    {
      // The lock is held until wait releases it, so run cannot notify before the wait begins.
      // callSerially runs after pending repaints.
      Display.getDisplay(Main.instance).callSerially(new Runnable()
      {
        public void run()
        {
          synchronized (done)
          {
            done.notify();
          }
        }
      });
      // Gives up after five seconds at most.
      done.wait(5000);
    }
  }
}
