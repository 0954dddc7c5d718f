/*
 * Drives the calculator screen through the phone harness. Text is typed across its input boxes, OK
 * solves, and the Result box is read. Cases cover plain expressions, keypad rewriting, and the
 * pt2, hpt2, pt3 and hpt3 solvers with their no-root and infinite-roots messages.
 */
package jalvimex;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class CalTest
{
  /** Types the text across the calculator's boxes, Solve, and returns the Result box. */
  static String solve(String text) throws InterruptedException
  {
    FormCal cal = (FormCal) Phone.open(0, FormCal.class);
    Phone.type(cal.exp, text);
    Phone.command(cal, Command.OK);
    // Exit runs before the result is read, so the next open starts from the menu. The Result field
    // can still be read from the screen object.
    Phone.command(cal, Command.EXIT);
    return cal.result.getString();
  }

  @Test
  public void evaluatesExpressions() throws Exception
  {
    assertEquals("7.0", solve("1+2*3"));
    assertEquals("6.0", solve("sqrt(16)+abs(-2)"));
    assertEquals("3.0", solve("root(27,3)"));
    assertEquals("4.0", solve("ln(exp(2))+log(100)"));
    assertEquals("1.0", solve("sin(0)+cos(0)"));
    assertEquals("1024.0", solve("2^10"));
    // an expression continues from one box into the next
    FormCal cal = (FormCal) Phone.open(0, FormCal.class);
    // The boxes are set directly, so "1+" and "2" join into one expression across exp1 and exp2.
    cal.exp1.setString("1+");
    cal.exp2.setString("2");
    Phone.command(cal, Command.OK);
    assertEquals("3.0", cal.result.getString());
    Phone.command(cal, Command.EXIT);
  }

  @Test
  public void rewritesKeypadInput() throws Exception
  {
    assertEquals("14.0", solve("2 13 d4"));
    // After solving, the first box holds the rewritten text 2+3*4, which gives 14.
    assertEquals("2+3*4", Phone.start().frmCal.exp1.getString());
  }

  @Test
  public void solvesQuadraticEquations() throws Exception
  {
    assertEquals("2.0;1.0", solve("pt2(1,-3,2)"));
    // The double root of x^2+2x+1 appears only once.
    assertEquals("-1.0", solve("pt2(1,2,1)"));
    assertEquals("No root", solve("pt2(1,0,1)"));
  }

  @Test
  public void solvesTwoByTwoSystems() throws Exception
  {
    assertEquals("X=2.0;Y=1.0", solve("hpt2(1,1,3,1,-1,1)"));
    assertEquals("Infinite roots", solve("hpt2(1,1,1,2,2,2)"));
    assertEquals("No root", solve("hpt2(1,1,1,2,2,3)"));
  }

  @Test
  public void solvesCubicEquations() throws Exception
  {
    assertEquals("3.0;2.0;1.0", solve("pt3(1,-6,11,-6)"));
    // For x^3-8, only the real root 2 is listed.
    assertEquals("2.0", solve("pt3(1,0,0,-8)"));
  }

  @Test
  public void solvesThreeByThreeSystems() throws Exception
  {
    assertEquals("X=1.0;Y=2.0;Z=3.0", solve("hpt3(1,1,1,6,1,-1,1,2,2,1,-1,1)"));
    assertEquals("No root", solve("hpt3(1,1,1,1,1,1,1,2,1,1,1,3)"));
  }
}
