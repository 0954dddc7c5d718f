/*
 * Shows a fixed help text, one entry per line, in a single string item, with Exit returning to the
 * parent menu.
 */
package jalvimex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class FormHelp extends Form implements CommandListener
{
  FormMenu parent;
  /**
   * Help entries in display order; each becomes one line of the string item.
   */
  String[] text={"JalviMex 0.9b",
		  "http://www.calc-site.example/math",
		  "----------------------------",
		  "1. Evaluate expression",
		  "- sin, cos, tan",
		  "- sqrt, abs, root, ^",
		  "- exp, ln, log",
		  "- pt2(a,b,c)",
		  "- hpt2(a,b,c,a2,b2,c2)",
		  "- ................",
		  "2. Plotting",
		  "- Y=F(X), X=F(Y)",
		  "- R=F(T)",
		  "- XT=F(T)_YT=G(T)",
		  "- Key 1 : Zoom in",
		  "- Key 2 : Zoom out",
		  "- Key 3 : Axis",
		  "- Key 6 : Grid",
		  "- Key 4 : Differentiate",
		  "- Key 5 : Integral",		  
		  "-----------END--------------"};
  StringItem  stringItem1 = new StringItem("","");  
  public FormHelp()
  {
    super("Help");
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
    
    stringItem1.setPreferredSize(176, 80);
    append(stringItem1);
    
    // Entries are joined with a carriage return and line feed so each starts a new line.
    String sEndl = String.valueOf((char)13) + String.valueOf((char)10);
    String s = "";
    for (int i=0;i<text.length;i++)
    {
    	s+=text[i] + sEndl;
    }
    
    // Height is sized by entry count at 21 pixels per line; the 21 entries give 176 by 441.
    stringItem1.setPreferredSize(176,text.length*21);
    stringItem1.setText(s);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.EXIT)
    {
      Main.instance.setDisplay(this.parent);
    }
  }
}
