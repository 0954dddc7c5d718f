/*
 * Checks the derivative and integral screens that keys 4 and 5 open from the graph. Each helper
 * plots the curves and enters the point or bounds. It fires OK, then goes back to the menu through
 * both screens' Exit, and returns their text fields.
 */
package jalvimex;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

public class CalculusTest
{
  /** The derivative screen's Result and Value for the graph's first curve at that point. */
  static String diff(String curve, String at) throws InterruptedException
  {
    FormGraph graph = GraphTest.plot(curve);
    graph.keyPressed(Canvas.KEY_NUM4);
    FormDiff diff = (FormDiff) Phone.waitFor(FormDiff.class);
    diff.val.setString(at);
    Phone.command(diff, Command.OK);
    Phone.command(diff, Command.EXIT);
    // Leaving the graph returns to the menu, which Phone.open waits for on the next plot.
    Phone.command(Phone.waitFor(FormGraph.class), Command.EXIT);
    return diff.res.getString() + " " + diff.value.getString();
  }
  /** The integral screen's Result for the graph's first curve from..to. */
  static String integral(String curve, String from, String to) throws InterruptedException
  {
    FormGraph graph = GraphTest.plot(curve);
    graph.keyPressed(Canvas.KEY_NUM5);
    FormInt integral = (FormInt) Phone.waitFor(FormInt.class);
    integral.val1.setString(from);
    integral.val2.setString(to);
    Phone.command(integral, Command.OK);
    Phone.command(integral, Command.EXIT);
    Phone.command(Phone.waitFor(FormGraph.class), Command.EXIT);
    return integral.res.getString();
  }

  @Test
  public void differentiatesEachKindOfCurve() throws Exception
  {
    // Only the first curve, y=x*x, is used. At x=3 its slope is 6 and its value is 9.
    assertEquals("6.0 9.0", diff("y=x*x;r=t", "3"));
    assertEquals("20.0 0.0", diff("r=5*sin(4*t)", "0"));
    assertEquals("4.0 4.0", diff("x=y*y", "2"));
    // A parametric curve gives both components joined by ";". At t=0 the derivatives of cos and
    // sin are 0 and 1, and their values are 1 and 0.
    assertEquals("0.0;1.0 1.0;0.0", diff("xt=cos(t)_yt=sin(t)", "0"));
  }

  @Test
  public void integratesEachKindOfCurve() throws Exception
  {
    assertEquals("0.5", integral("y=x", "0", "1"));
    assertEquals("9.0", integral("y=x*x", "0", "3"));
    // 3.1416 stands for pi, and the integral of sin over 0..pi is 2.
    assertEquals("2.0", integral("r=sin(t)", "0", "3.1416"));
    assertEquals("9.0", integral("x=y*y", "0", "3"));
    // Each component is integrated separately: t over 0..1 gives 0.5, and t*t gives 1/3, shown as
    // 0.33.
    assertEquals("0.5;0.33", integral("xt=t_yt=t*t", "0", "1"));
    assertEquals("Enter From and To", integral("y=x", "", "1"));
  }
}
