/*
 * Estimates the derivative of the first plotted curve at a point typed by the user and shows the
 * curve's value there. The graph screen sets expression and the short label before showing this
 * form. On OK, the prefix Y=, R=, X= or XT= picks the variable (X, T, Y, or T for both parametric
 * parts), the text is stripped of spaces and upper-cased, and a central difference with step 0.001
 * is taken through the parser. The slope goes to Result and the function value to Value; Exit
 * returns to the graph.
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

public class FormDiff  extends Form implements CommandListener
{
  FormGraph parent;
  TextField val = new TextField("", "", 18, TextField.ANY);
  TextField res = new TextField("", "", 18, TextField.ANY);
  TextField exp = new TextField("", "", 18, TextField.ANY);
  /**
   * Shows the function evaluated at the point itself, after Utils.trunc.
   */
  TextField value = new TextField("", "", 18, TextField.ANY);
  
  /**
   * Full text of the curve, set by the graph screen; exp only shows a shortened copy of it.
   */
  public String expression;
  public FormDiff()
  {
    super("T\u00ednh \u0111\u1ea1o h\u00e0m");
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
    
    this.val.setLabel("at");
    this.val.setConstraints(TextField.DECIMAL);
    this.val.setPreferredSize(176, 40);
    this.res.setLabel("Result");
    this.res.setConstraints(TextField.ANY);
    this.res.setPreferredSize(176, 40);
    this.exp.setLabel("Expression");
    // The expression box is read-only and only labels the curve being differentiated.
    this.exp.setConstraints(TextField.UNEDITABLE);
    this.exp.setPreferredSize(176, 40);
    this.value.setLabel("Value");
    this.value.setPreferredSize(176, 40);

    append(this.exp);
    append(this.val);
    append(this.res);
    append(this.value);

    setTitle("Diffrentiate expression");
  }
  
  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.OK)
    {
      String e = expression;
      
      // The "at" box must hold a number; else the Result box asks for one.
      double val0;
      try
      {
        val0 = Float.parseFloat(this.val.getString());
      }
      catch (NumberFormatException ex)
      {
        res.setString("Enter a number");
        return;
      }
      
      // The branches test the prefix without upper-casing it first, so the expression must already
      // start with an upper-case prefix; an empty expression matches no branch.
      if (e.startsWith("Y="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "Y=", "");
        // One Variable object sits in the vector the parser reads, so setting its value between
        // calls moves the sample point without parsing again.
        Variable v = new Variable('X');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e);
        v.setValue(val0-0.001);
        double y = f.calculate(v2);
        v.setValue(val0+0.001);
        double y2 = f.calculate(v2);
        double ds = (y2 - y); //y' * (2*0.001);
        // ds is about 2*0.001 times the slope, so ds*50000 is the slope times 100; Utils.round
        // gets that and /100.0 scales it back. Example Y=X^2 at 3: y(3.001) - y(2.999) = 0.012,
        // times 50000 is 600, shown as 6.0.
        double df = Utils.round(ds * 50000)/100.0;
        res.setString(String.valueOf(df));
        // The variable is set back to the point itself to fill the Value box.
        v.setValue(val0);
        double yyy = Utils.trunc(f.calculate(v2));
        value.setString(String.valueOf(yyy));
      }
      else if (e.startsWith("R="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "R=", "");
        // Polar curves R=F(T) are differentiated with respect to T, with the same step and scaling
        // as the Y= branch.
        Variable v = new Variable('T');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e);
        v.setValue(val0-0.001);
        double y = f.calculate(v2);
        v.setValue(val0+0.001);
        double y2 = f.calculate(v2);
        double ds = (y2 - y); //y' * (2*0.001);
        double df = Utils.round(ds * 50000)/100.0;
        res.setString(String.valueOf(df));
        v.setValue(val0);
        double yyy = Utils.trunc(f.calculate(v2));
        value.setString(String.valueOf(yyy));
      }
      else if (e.startsWith("X="))
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        e = Utils.strReplace(e, "X=", "");
        // For X=F(Y) the roles swap: the result is dx/dy at the given Y.
        Variable v = new Variable('Y');
        Vector v2 = new Vector();
        v2.addElement(v);
        Function f = new Function(e);
        v.setValue(val0-0.001);
        double y = f.calculate(v2);
        v.setValue(val0+0.001);
        double y2 = f.calculate(v2);
        double ds = (y2 - y); //y' * (2*0.001);
        double df = Utils.round(ds * 50000)/100.0;
        res.setString(String.valueOf(df));
        v.setValue(val0);
        double yyy = Utils.trunc(f.calculate(v2));
        value.setString(String.valueOf(yyy));
      }
      else if (e.startsWith("XT="))//xt=sin(t)_yt=cos(t)
      {
        e = Utils.strDelSpc(e);
        e = e.toUpperCase();
        // The parametric form is XT=F(T)_YT=G(T): the text before "_" is the x part and the text
        // after it the y part.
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
        v.setValue(val0-0.001);
        double x00 = f.calculate(v2);
        double y00 = g.calculate(v2);
        v.setValue(val0+0.001);
        double x0 = f.calculate(v2);
        double y0 = g.calculate(v2);
        
        // dx/dt and dy/dt use the same 0.002 span and scaling; Result ends up as "dx;dy".
        double x = Utils.round((x0-x00)*50000)/100.0;
        
        res.setString(String.valueOf(x));
        double y = Utils.round((y0-y00)*50000)/100.0;
        res.setString(res.getString()+ ";" + String.valueOf(y));
        
        double xxt = 0.0;
        double yyt=0.0;
        v.setValue(val0);
        xxt = Utils.trunc(f.calculate(v2));
        yyt = Utils.trunc(g.calculate(v2));
        // Value shows the point as "x(t);y(t)" at the given t.
        value.setString(String.valueOf(xxt) + ";" + String.valueOf(yyt));
      }
    }
    else if (command.getCommandType() == Command.EXIT)
    {
      // Exit returns to the graph canvas.
      Main.instance.setDisplay(this.parent);
    }
  }
}
