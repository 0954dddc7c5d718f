/*
 * Evaluates what the user types across four 18-character input boxes and writes the answer to a
 * Result box. On Solve, keypad sequences in each box are rewritten in place, the boxes are joined
 * in screen order, and the joined text is checked for the PT2, HPT2, PT3 and HPT3 prefixes. Each
 * prefix parses a comma list of coefficients and solves a quadratic, a 2x2 linear system, a cubic
 * or a 3x3 linear system. Text with none of these prefixes goes to the parser Function, and Exit
 * hands the display back to the parent menu.
 */
package jalvimex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import parser.Function;

import tool.Utils;

public class FormCal extends Form implements CommandListener
{
  FormMenu parent;
  /**
   * One parser instance serves every plain evaluation; initialize reloads it with the new text
   * before each calculate.
   */
  Function f = new Function();
  TextField exp1 = new TextField("", "", 18, TextField.ANY);
  TextField result = new TextField("", "", 18, TextField.ANY);
  TextField exp3 = new TextField("", "", 18, TextField.ANY);
  TextField exp4 = new TextField("", "", 18, TextField.ANY);
  TextField exp2 = new TextField("", "", 18, TextField.ANY);
  /**
   * Holds the four input boxes in screen order, exp1 to exp4, so both Solve loops can rewrite and
   * join them by index; it is filled at the end of jbInit.
   */
  TextField[] exp = new TextField[4];
  public FormCal()
  {
    super("Calculator");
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
    addCommand(new Command("Solve", Command.OK, 0));
    addCommand(new Command("Exit", Command.EXIT, 1));
    this.exp1.setLabel("Expression");
    this.exp1.setPreferredSize(176, 40);
    this.exp2.setPreferredSize(176, 22);
    this.exp3.setPreferredSize(176, 22);
    this.exp4.setPreferredSize(176, 22);
    this.result.setPreferredSize(176, 40);
    this.result.setLabel("Result");
    // Boxes are appended in the order the joined text is read: the labeled Expression box, then
    // three unlabeled continuation boxes, then Result.
    append(this.exp1);
    append(this.exp2);
    append(this.exp3);
    append(this.exp4);
    append(this.result);
    setTitle("Evaluate expression");
    this.exp[0] = this.exp1;
    this.exp[1] = this.exp2;
    this.exp[2] = this.exp3;
    this.exp[3] = this.exp4;
  }
  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.OK)
    {
      String str = "";
      // First pass rewrites each box in place, so the user sees the substituted text and the join
      // below reads the rewritten strings.
      for (int i = 0; i < 4; i++)
      {
        str = this.exp[i].getString().toUpperCase();
        if (str != "") 
        {
        	// map keypad input sequences to operators and separators
        	str = Utils.strReplace(str, " 1", "+");
        	// Two-character sequences are replaced before bare spaces become commas; doing the
        	// comma step first would turn " A" into ",A" and lose the minus. Example: "2 A3 5"
        	// becomes "2-3 5" and then "2-3,5".
        	str = Utils.strReplace(str, " A", "-");
        	str = Utils.strReplace(str, " D", "*");
        	str = Utils.strReplace(str, " G", "/");
        	str = Utils.strReplace(str, " J", "(");
        	str = Utils.strReplace(str, " M", ")");
        	str = Utils.strReplace(str, " P", ".");
        	str = Utils.strReplace(str, " ", ",");
        	exp[i].setString(str);
        }
      }
		str = "";
	  // Second pass joins the boxes, so one expression may run across all four, up to 72
	  // characters.
	  for (int i = 0; i < 4; i++)
      {
		str = str + this.exp[i].getString();
      }
      // The first box is upper-cased, so "pt2(1,-3,2)" arrives as "PT2(1,-3,2)"; substring(4)
      // skips "PT2(" and the text up to ")", or to the end if it is not closed, gives the
      // coefficient list "1,-3,2".
      if ((str.length()>2)&&(str.substring(0,3).compareTo("PT2")==0))//Tinh pt bac 2
      {
    	  str = str.substring(4);
    	  if (str.indexOf(")") >= 0) str = str.substring(0,str.indexOf(")"));
    	  Utils.strSplitOf(str,',');
    	  double a = Float.parseFloat(Utils.arr[0]);
    	  double b = Float.parseFloat(Utils.arr[1]);
    	  double c = Float.parseFloat(Utils.arr[2]);
    	  // Discriminant of a*x^2+b*x+c. Example pt2(1,-3,2): delta = 9-8 = 1, so sdelta = 1 and
    	  // the roots are (3+1)/2 = 2 and (3-1)/2 = 1, shown as "2;1" after Utils.trunc.
    	  double delta = b * b - 4 * a * c;
    	  String rs = "";
    	  // A zero discriminant gives the single root -b/(2a); a negative one gives "No root".
    	  if (delta == 0) 
    	  {
    		  result.setString(String.valueOf(-b/2/a));
    	  } 
    	  else if (delta>0)
    	  {
    		  double sdelta = Math.sqrt(delta);
       		  result.setString(String.valueOf(sdelta));
       		  rs = String.valueOf(	Utils.trunc((-b + (sdelta))/2/a));
       		  rs+= ";" + String.valueOf(Utils.trunc((-b - (sdelta))/2/a));
       		  result.setString(rs);
    	  }
    	  else
    	  {
       		  result.setString("No root");
    	  }    		  
    	  return;
      }
      if ((str.length()>3)&&(str.substring(0,4).compareTo("HPT2")==0))//He phuong trinh
      {
    	  // "HPT2(" is five characters, hence substring(5); the six values are a1,b1,c1,a2,b2,c2
    	  // for a1*x+b1*y=c1 and a2*x+b2*y=c2.
    	  str = str.substring(5);
    	  if (str.indexOf(")") >= 0) str = str.substring(0,str.indexOf(")"));
    	  Utils.strSplitOf(str,',');
    	  double a1 = Float.parseFloat(Utils.arr[0]);
    	  double b1 = Float.parseFloat(Utils.arr[1]);
    	  double c1 = Float.parseFloat(Utils.arr[2]);
    	  double a2 = Float.parseFloat(Utils.arr[3]);
    	  double b2 = Float.parseFloat(Utils.arr[4]);
    	  double c2 = Float.parseFloat(Utils.arr[5]);
    	  // Cramer's rule: delta1 and delta2 replace the x and y columns with the right-hand
    	  // sides. Example hpt2(1,1,3,1,-1,1): delta = -2, delta1 = -4, delta2 = -2, giving
    	  // X=2;Y=1.
    	  double delta  = a1*b2 - a2*b1;
    	  double delta1 = c1*b2 - c2*b1;
    	  double delta2 = a1*c2 - a2*c1;
    	  // With a zero determinant, both other determinants zero means the two equations
    	  // coincide; otherwise they conflict.
    	  if (delta==0)
    	  {
    		  if ((delta1==0)&&(delta2==0))
    		  {
    			  result.setString("Infinite roots");
    		  }
    		  else
    		  {
    			  result.setString("No root");
    		  }
    	  }
    	  else
    	  {
    		  result.setString("X=" + Utils.trunc((delta1/delta)) + ";Y=" + Utils.trunc((delta2/delta)));
    	  }
    	  return;
      }
      if ((str.length()>2)&&(str.substring(0,3).compareTo("PT3")==0))//Tinh pt bac 3
      {
    	  str = str.substring(4);
    	  if (str.indexOf(")") >= 0) str = str.substring(0,str.indexOf(")"));
    	  Utils.strSplitOf(str,',');
     	  double a = Float.parseFloat(Utils.arr[0]);
     	  double b = Float.parseFloat(Utils.arr[1]);
     	  double c = Float.parseFloat(Utils.arr[2]);
     	  double d = Float.parseFloat(Utils.arr[3]);
     	  // A cubic has a real root between -r and r (Cauchy's bound); bisection finds it, and
     	  // the quotient a*x^2+b1*x+c1 holds the other real roots, if any.
     	  double r = 1 + Math.max(Math.abs(b), Math.max(Math.abs(c), Math.abs(d))) / Math.abs(a);
     	  double lo = -r;
     	  double hi = r;
     	  // The loop keeps p(lo)*a <= 0 and p(hi)*a > 0, so the root stays bracketed; 200 halvings
     	  // of the width 2r go below what a double resolves. For pt3(1,-6,11,-6), r = 12 and the
     	  // midpoints 0, 6, 3 leave lo at exactly 3, since p(3) = 0 fails the > 0 test and no
     	  // later midpoint moves lo.
     	  for (int i = 0; i < 200; i++)
     	  {
     		  double m = (lo + hi) / 2;
     		  if ((((a * m + b) * m + c) * m + d) * a > 0) hi = m; else lo = m;
     	  }
     	  // Synthetic division by (x - lo). Continuing the example with lo = 3: b1 = -3, c1 = 2,
     	  // quotient x^2-3x+2, delta = 1, output "3;2;1".
     	  double b1 = b + a * lo;
     	  double c1 = c + b1 * lo;
     	  double delta = b1 * b1 - 4 * a * c1;
     	  String rs = String.valueOf(Utils.trunc(lo));
     	  // The quotient's discriminant decides whether one, two or no further roots are appended
     	  // after ";".
     	  if (delta == 0)
     	  {
     		  rs += ";" + Utils.trunc(-b1/2/a);
     	  }
     	  else if (delta > 0)
     	  {
     		  double sdelta = Math.sqrt(delta);
     		  rs += ";" + Utils.trunc((-b1 + sdelta)/2/a) + ";" + Utils.trunc((-b1 - sdelta)/2/a);
     	  }
     	  result.setString(rs);
    	  return;
      }
      if ((str.length()>3)&&(str.substring(0,4).compareTo("HPT3")==0))//He phuong trinh
      {
    	  // "HPT3(" is five characters; the twelve values are a,b,c,d for each of three rows
    	  // a*x+b*y+c*z=d, so delta1 to delta3 swap the d column into the x, y and z columns.
    	  str = str.substring(5);
    	  if (str.indexOf(")") >= 0) str = str.substring(0,str.indexOf(")"));
    	  Utils.strSplitOf(str,',');
    	  double a1 = Float.parseFloat(Utils.arr[0]);
    	  double b1 = Float.parseFloat(Utils.arr[1]);
    	  double c1 = Float.parseFloat(Utils.arr[2]);
    	  double d1 = Float.parseFloat(Utils.arr[3]);
    	  double a2 = Float.parseFloat(Utils.arr[4]);
    	  double b2 = Float.parseFloat(Utils.arr[5]);
    	  double c2 = Float.parseFloat(Utils.arr[6]);
    	  double d2 = Float.parseFloat(Utils.arr[7]);
    	  double a3 = Float.parseFloat(Utils.arr[8]);
    	  double b3 = Float.parseFloat(Utils.arr[9]);
    	  double c3 = Float.parseFloat(Utils.arr[10]);
    	  double d3 = Float.parseFloat(Utils.arr[11]);
    	  // Cramer's rule, each determinant expanded along its first row.
    	  double delta  = a1*(b2*c3 - b3*c2) - b1*(a2*c3 - a3*c2) + c1*(a2*b3 - a3*b2);
    	  double delta1 = d1*(b2*c3 - b3*c2) - b1*(d2*c3 - d3*c2) + c1*(d2*b3 - d3*b2);
    	  double delta2 = a1*(d2*c3 - d3*c2) - d1*(a2*c3 - a3*c2) + c1*(a2*d3 - a3*d2);
    	  double delta3 = a1*(b2*d3 - b3*d2) - b1*(a2*d3 - a3*d2) + d1*(a2*b3 - a3*b2);
    	  // A zero determinant gives "No root" in every case, unlike the two-equation branch.
    	  if (delta==0)
    	  {
    		  result.setString("No root");
    	  }
    	  else
    	  {
    		  result.setString("X=" + Utils.trunc(delta1/delta) + ";Y=" + Utils.trunc(delta2/delta)
    		      + ";Z=" + Utils.trunc(delta3/delta));
    	  }
    	  return;
      }

      // Anything else is a plain expression for the parser; calculate receives null as its
      // variable list and the result passes through Utils.trunc.
      f.initialize(str.toUpperCase());
      result.setString(String.valueOf(Utils.trunc(f.calculate(null))));
    }
    else if (command.getCommandType() == Command.EXIT)
    {
      // Exit hands the display back to the parent menu screen and leaves the boxes as they are.
      Main.instance.setDisplay(this.parent);
    }
  }
}
