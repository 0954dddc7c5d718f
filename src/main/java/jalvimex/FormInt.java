/*
 * Estimates the definite integral of the first plotted curve between two numbers the user types,
 * using the midpoint rule with 100 intervals. The graph screen sets expression and the label. On
 * OK both bounds are parsed, the prefix Y=, R=, X= or XT= picks the variable, and the parser is
 * sampled at each interval's midpoint. The sum times the step, rounded to hundredths, goes to
 * Result; parametric curves give the integrals of x(t) and y(t) separately, and Exit returns to
 * the graph.
 */
package jalvimex;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import parser.Function;
import parser.Variable;

import tool.Utils;

public class FormInt extends Form implements CommandListener
{
  FormGraph parent;
  TextField val1 = new TextField("", "", 18, TextField.ANY);
  TextField val2 = new TextField("", "", 18, TextField.ANY);
  TextField res = new TextField("", "", 18, TextField.ANY);
  TextField exp = new TextField("", "", 18, TextField.ANY);
  public String expression;
  /**
   * Number of intervals; dis holds the step width of the last run.
   */
  int count=100;
  float dis;
  public FormInt()
  {
    super("Integral");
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
    
    this.val1.setLabel("From");
    this.val1.setConstraints(TextField.DECIMAL);
    this.val1.setPreferredSize(176, 40);
    this.res.setLabel("Result");
    this.res.setConstraints(TextField.ANY);
    this.res.setPreferredSize(176, 40);
    this.exp.setLabel("Expression");
    this.exp.setConstraints(TextField.UNEDITABLE);
    this.exp.setPreferredSize(176, 40);
    this.val2.setLabel("To");
    this.val2.setPreferredSize(176, 40);
    this.val2.setConstraints(TextField.DECIMAL);

    append(this.exp);
    append(this.val1);
    append(this.val2);
    append(this.res);
  }
  
  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.OK)
    {
      String e = expression;
      
      // Both boxes must hold numbers; else the Result box asks for them.
      float from, to;
      try
      {
        from = Float.parseFloat(this.val1.getString());
        to = Float.parseFloat(this.val2.getString());
      }
      catch (NumberFormatException ex)
      {
        res.setString("Enter From and To");
        return;
      }
      
      if (e.startsWith("Y="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "Y=", "");
        Variable v = new Variable('X');
        Vector v2 = new Vector();
        // The Variable in the vector is the one the parser reads, so setValue moves the sample
        // point.
        v2.addElement(v);
        Function f = new Function(e);
        // Step width; a To below From gives a negative step and a result of the opposite sign.
        dis=(to-from)/count;
        float s = 0;
        // midpoint rule over count intervals
        for (int i=0;i<count;i++)
        {
        	v.setValue(from + dis*i+dis/2);
        	s+=(float)f.calculate(v2);
        }
        // s*dis is the integral, and times 100 it is in hundredths for Utils.round before /100f.
        // Example Y=X from 0 to 2: dis = 0.02, midpoints 0.01 to 1.99 average 1, s = 100, s*dis =
        // 2, shown as 2.0.
        float df = (float)Utils.round(s*dis*100)/100f;
        res.setString(String.valueOf(df));
      }
      else if (e.startsWith("R="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "R=", "");
        // R= curves are integrated over T with the same midpoint scheme.
        Variable v = new Variable('T');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e);
        dis=(to-from)/count;
        float s = 0.0f;
        for (int i=0;i<count;i++)
        {
        	v.setValue(from + dis*i+dis/2);
        	s+=(float)f.calculate(v2);
        }
        float df = (float)Utils.round(s*dis*100)/100f;
        res.setString(String.valueOf(df));
      }
      else if (e.startsWith("X="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "X=", "");
        // For X=F(Y) the integral is taken over Y between the two bounds.
        Variable v = new Variable('Y');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e);
        dis=(to-from)/count;
        float s = 0;
        for (int i=0;i<count;i++)
        {
        	v.setValue(from + dis*i+dis/2);
        	s+=(float)f.calculate(v2);
        }
        float df = (float)Utils.round(s*dis*100)/100f;
        res.setString(String.valueOf(df));
      }
      else if (e.startsWith("XT="))//xt=sin(t)_yt=cos(t)
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        // Splits at "_" into the XT= and YT= parts, as in the derivative form.
        int i2 = e.indexOf("_");
        String e1 = e.substring(0, i2);
        String e2 = e.substring(i2+1, e.length());
        
        e1 = Utils.strReplace(e1, "XT=", "");
        e2 = Utils.strReplace(e2, "YT=", "");
        res.setString(e2);
        
        Variable v = new Variable('T');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e1);
        Function g = new Function(e2);
        
        dis=(to-from)/count;
        float sx = 0;
        float sy = 0;
        // Both parts share each midpoint t, so one loop sums x(t) and y(t) together.
        for (int i=0;i<count;i++)
        {
        	v.setValue(from + dis*i+dis/2);
        	float x=(float)f.calculate(v2);
        	float y=(float)g.calculate(v2);
        	sx+=x;
        	sy+=y;
        }
        float dfx = (float)Utils.round(sx*dis*100)/100f;
        float dfy = (float)Utils.round(sy*dis*100)/100f;
        // Result shows the two integrals as "x;y".
        res.setString(String.valueOf(dfx) + ";" +  String.valueOf(dfy));
      }
    }
    else if (command.getCommandType() == Command.EXIT)
    {
      Main.instance.setDisplay(this.parent);
    }
  }
}
