/*
 * Lets the user retype the graph's curve list over six 18-character boxes and hands it to the
 * graph. On OK the boxes are joined in screen order, upper-cased and stored in the parent's exp,
 * then reCal splits it into curves before the graph is shown again; any other command returns
 * without changing it.
 */
package jalvimex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class FormEdit  extends Form implements CommandListener
{
  FormGraph parent;
  TextField exp0 = new TextField("", "", 18, TextField.ANY);
  TextField exp5 = new TextField("", "", 18, TextField.ANY);
  TextField exp4 = new TextField("", "", 18, TextField.ANY);
  TextField exp3 = new TextField("", "", 18, TextField.ANY);
  TextField exp2 = new TextField("", "", 18, TextField.ANY);
  TextField exp1 = new TextField("", "", 18, TextField.ANY);
  /**
   * Boxes in screen order; the join reads them by index, so a ";"-separated list can run across
   * boxes, up to 108 characters in all.
   */
  TextField[] exp = new TextField[6];
  public FormEdit()
  {
    super("Expression");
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
    addCommand(new Command("OK", Command.OK, 0));
    addCommand(new Command("Exit", Command.EXIT, 1));

    this.exp0.setPreferredSize(200, 24);    
    this.exp5.setPreferredSize(200, 24);    
    this.exp4.setPreferredSize(200, 24);    
    this.exp3.setPreferredSize(200, 24);    
    this.exp2.setPreferredSize(200, 24);    
    this.exp1.setPreferredSize(200, 24);    
    this.exp[0] = this.exp0;
    this.exp[1] = this.exp1;
    this.exp[2] = this.exp2;
    this.exp[3] = this.exp3;
    this.exp[4] = this.exp4;
    this.exp[5] = this.exp5;
      for (int i=0;i<6;i++)
      {  
      append(this.exp[i]);
      }
  }
  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.OK)
    {
      String str = "";
      for (int i = 0; i < 6; i++)
      {
        str = str + this.exp[i].getString();
      }
      // reCal must follow the assignment, since painting reads the split array rather than exp.
      parent.exp = str.toUpperCase();
      parent.reCal();
      Main.instance.setDisplay(this.parent);
    }
    else
    {
      // Exit leaves the parent's curves unchanged.
      Main.instance.setDisplay(this.parent);
    }
  }
}
