/*
 * Unit tests of the expression evaluator, without any screen: precedence and associativity, one-
 * and two-argument functions, variables read at each calculation, and NaN for malformed text.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class FunctionTest
{
  static double calc(String text)
  {
    // With null vars every variable lookup throws, so a bare "X" gives NaN.
    return new Function(text).calculate(null);
  }

  @Test
  public void followsPrecedenceUnaryMinusAndPower()
  {
    assertEquals(20, calc("(2+3)*4"), 0);
    assertEquals(1, calc("8/4/2"), 0);
    assertEquals(1, calc("5-3-1"), 0);
    // The power binds before the minus: -(2^2) is -4.
    assertEquals(-4, calc("-2^2"), 0);
    // The power is right-associative: 3^2 is 9, then 2^9 is 512.
    assertEquals(512, calc("2^3^2"), 0);
    assertEquals(0.25, calc("2^-2"), 0);
    assertEquals(-8, calc("(-2)^3"), 0);
    assertEquals(1.5, calc("2.25^0.5"), 1e-12);
  }

  @Test
  public void computesFunctionsWithOneAndTwoArguments()
  {
    assertEquals(-2, calc("ROOT(-8,3)"), 1e-12);
    assertEquals(5, calc("ROOT(ABS(-20)+5,2)"), 1e-12);
    assertEquals(Math.tan(1), calc("TAN(1)"), 0);
    for (int x = -700; x <= 700; x += 35)
    {
      // Exponents run from -100 to 100, with a tolerance of 1e-12 relative to the exact value.
      assertEquals(Math.exp(x / 7.0), calc("EXP(" + x + "/7)"), Math.exp(x / 7.0) * 1e-12);
      assertEquals(Math.log(x + 701), calc("LN(" + (x + 701) + ")"), 1e-12);
    }
    assertEquals(Double.NEGATIVE_INFINITY, calc("LN(0)"), 0);
    assertTrue(Double.isNaN(calc("LN(-1)")));
  }

  @Test
  public void readsVariablesByNameAtEachCalculation()
  {
    Variable x = new Variable('X');
    Variable t = new Variable('T');
    Vector vars = new Vector();
    vars.addElement(t);
    // The order in the Vector does not matter, because lookup is by name.
    vars.addElement(x);
    Function f = new Function("X*X-T");
    x.setValue(3);
    t.setValue(2);
    assertEquals(7, f.calculate(vars), 0);
    x.setValue(-1);
    assertEquals(-1, f.calculate(vars), 0);
  }

  @Test
  public void malformedTextGivesNaN()
  {
    // "1..2" fails in parseDouble, "ROOT(8)" has no comma, and "SIN(1,2)" has a comma where ")"
    // must be. "1+2)" leaves text unread.
    String[] bad = {"", "1+", "(1+2", "1+2)", "FOO(1)", "X", "1..2", "ROOT(8)", "SIN(1,2)"};
    for (int i = 0; i < bad.length; i++)
    {
      assertTrue(bad[i], Double.isNaN(calc(bad[i])));
    }
  }
}
