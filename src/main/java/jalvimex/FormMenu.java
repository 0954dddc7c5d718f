/*
 * Shows the app's main menu as an implicit list with three entries and an Exit command, and
 * handles its own commands. The first time an entry is chosen, its screen is built and this menu
 * is stored in that screen's parent field. Later choices reuse the same screen object, so its
 * contents persist. Every switch goes through Main.instance, so startApp must have run first.
 */
package jalvimex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FormMenu extends List implements CommandListener
{
  FormCal frmCal;
  FormGraph frmGraph;
  FormHelp frmHelp;
  public FormMenu()
  {
    super("Menu", List.IMPLICIT);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    setCommandListener(this);
    addCommand(new Command("Exit", Command.EXIT, 1));
    append("Evaluate expression", null);
    append("Plotting", null);
    append("Help", null);
  }
  public void commandAction(Command command, Displayable displayable)
  {
    // Any command that is not of type EXIT, such as the select command the implicit list fires,
    // falls through to the selected index. Any index other than 0 or 1 opens help.
    if (command.getCommandType() == Command.EXIT)
    {
      Main.instance.notifyDestroyed();
    }
    else if (getSelectedIndex() == 0)
    {
      if (frmCal == null)
      {
        frmCal = new FormCal();
        frmCal.parent = this;
      }
      Main.instance.setDisplay(frmCal);
    }
    else if (getSelectedIndex() == 1)
    {
      if (frmGraph == null)
      {
        frmGraph = new FormGraph();
        frmGraph.parent = this;
      }
      Main.instance.setDisplay(frmGraph);
    }
    else
    {
      if (frmHelp == null)
      {
        frmHelp = new FormHelp();
        frmHelp.parent = this;
      }
      Main.instance.setDisplay(frmHelp);
    }
  }
}
