package parser;

import java.util.Vector;

/**
 * Evaluates an upper-cased expression: decimal numbers, + - * / and ^ (power) with the usual
 * precedence, unary minus, parentheses, the functions SIN, COS, TAN (radians), SQRT, ABS,
 * ROOT(x,n), EXP, LN, LOG (base 10), and one-letter variables read from the Vector by name.
 * A text that does not parse gives NaN.
 */
public class Function
{
  static final double LN2 = 0.6931471805599453;
  static final double LN10 = 2.302585092994046;
  String exp = "";
  int pos;
  Vector vars;

  public Function()
  {
  }
  public Function(String exp)
  {
    initialize(exp);
  }
  public void initialize(String exp)
  {
    this.exp = exp;
  }
  /**
   * Variables are read at each call, so one text can be evaluated again after their values change.
   * Any RuntimeException from the parse, a bad number included, becomes NaN.
   */
  public double calculate(Vector vars)
  {
    this.vars = vars;
    pos = 0;
    try
    {
      double r = sum();
      // Text left over, as in "1+2)", makes the whole result NaN.
      return pos == exp.length() ? r : Double.NaN;
    }
    catch (RuntimeException e)
    {
      return Double.NaN;
    }
  }

  private char next()
  {
    // 0 at the end matches no operator, digit or letter, so every loop stops there.
    return pos < exp.length() ? exp.charAt(pos) : 0;
  }
  private void expect(char c)
  {
    if (next() != c)
    {
      throw new IllegalArgumentException(exp);
    }
    pos++;
  }
  private double sum()
  {
    double r = product();
    while (next() == '+' || next() == '-')
    {
      // Left to right, so 5-3-1 is 1.
      r = exp.charAt(pos++) == '+' ? r + product() : r - product();
    }
    return r;
  }
  private double product()
  {
    double r = unary();
    while (next() == '*' || next() == '/')
    {
      // A division by zero gives an infinity, not NaN.
      r = exp.charAt(pos++) == '*' ? r * unary() : r / unary();
    }
    return r;
  }
  /** A power binds tighter than unary minus, so -2^2 is -4, and 2^3^2 is 2^9. */
  private double unary()
  {
    if (next() == '-')
    {
      pos++;
      return -unary();
    }
    double r = primary();
    if (next() == '^')
    {
      pos++;
      // The exponent is parsed by unary, so it may carry its own minus, as in 2^-2, and a further
      // power groups to the right.
      r = pow(r, unary());
    }
    return r;
  }
  private double primary()
  {
    int start = pos;
    if (next() == '(')
    {
      pos++;
      double r = sum();
      expect(')');
      return r;
    }
    // Digits and dots are taken together, so "1..2" reaches parseDouble and fails.
    while ((next() >= '0' && next() <= '9') || next() == '.')
    {
      pos++;
    }
    if (pos > start)
    {
      return Double.parseDouble(exp.substring(start, pos));
    }
    // Only capitals are read as names, so lower-case text must be upper-cased before.
    while (next() >= 'A' && next() <= 'Z')
    {
      pos++;
    }
    String name = exp.substring(start, pos);
    if (next() != '(')
    {
      return variable(name);
    }
    pos++;
    // The argument is evaluated before the name is checked. An unknown name still ends in NaN.
    double x = sum();
    double n = 0;
    if (name.equals("ROOT"))
    {
      expect(',');
      n = sum();
    }
    expect(')');
    if (name.equals("SIN")) return Math.sin(x);
    if (name.equals("COS")) return Math.cos(x);
    if (name.equals("TAN")) return Math.tan(x);
    if (name.equals("SQRT")) return Math.sqrt(x);
    if (name.equals("ABS")) return Math.abs(x);
    if (name.equals("EXP")) return exp(x);
    if (name.equals("LN")) return ln(x);
    if (name.equals("LOG")) return ln(x) / LN10;
    // For an odd whole n the root is taken of -x and then negated, so ROOT(-8,3) is -2 rather than
    // NaN.
    if (name.equals("ROOT")) return x < 0 && n % 2 == 1 ? -pow(-x, 1 / n) : pow(x, 1 / n);
    throw new IllegalArgumentException(name);
  }
  private double variable(String name)
  {
    // Only one-letter names match. With no vars, every name fails.
    for (int i = 0; vars != null && name.length() == 1 && i < vars.size(); i++)
    {
      Variable v = (Variable) vars.elementAt(i);
      if (v.name == name.charAt(0))
      {
        return v.value;
      }
    }
    throw new IllegalArgumentException(name);
  }

  // CLDC 1.1 has no Math.exp, Math.log or Math.pow.
  /** Whole powers by repeated squaring, so that 2^10 is exactly 1024 and (-2)^3 is -8. */
  static double pow(double x, double y)
  {
    if (y != Math.floor(y) || Math.abs(y) > 1e9)
    {
      // A fractional power of a negative base goes through ln, which gives NaN.
      return exp(y * ln(x));
    }
    double r = 1;
    for (long n = (long) Math.abs(y); n > 0; n >>= 1, x *= x)
    {
      if ((n & 1) == 1)
      {
        r *= x;
      }
    }
    return y < 0 ? 1 / r : r;
  }
  /** Halves x until the series is short, then squares the sum back. */
  static double exp(double x)
  {
    // e^1000 is already beyond a double.
    if (Math.abs(x) > 1000)
    {
      return x > 0 ? Double.POSITIVE_INFINITY : 0;
    }
    int k = 0;
    // For x=3: halved three times to 0.375, so k=3, and the series sum is squared three times,
    // giving e^0.375 to the 8th.
    for (; Math.abs(x) > 0.5; k++)
    {
      x /= 2;
    }
    double s = 1;
    double t = 1;
    for (int i = 1; i < 20; i++)
    {
      t *= x / i;
      s += t;
    }
    for (; k > 0; k--)
    {
      s *= s;
    }
    return s;
  }
  /** x = m*2^k with m in [0.5, 2], and ln m = 2*atanh((m-1)/(m+1)) by its series. */
  static double ln(double x)
  {
    if (!(x > 0 && x < Double.POSITIVE_INFINITY))
    {
      // +Infinity gives itself, and NaN gives NaN.
      return x == 0 ? Double.NEGATIVE_INFINITY : x > 0 ? x : Double.NaN;
    }
    int k = 0;
    // For x=10: three halvings give m=1.25 and k=3, so ln 10 = ln 1.25 + 3*LN2.
    for (; x > 2; k++)
    {
      x /= 2;
    }
    for (; x < 0.5; k--)
    {
      x *= 2;
    }
    double y = (x - 1) / (x + 1);
    double t = y;
    double s = 0;
    for (int i = 1; i < 50; i += 2)
    {
      s += t / i;
      t *= y * y;
    }
    return 2 * s + k * LN2;
  }
}
