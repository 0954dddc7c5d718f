package tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import parser.Function;
import parser.Variable;

/**
 * Draws axes, grid and curves on an image; x grows to the right and y upward, the origin in the
 * middle of the image moved by ox, oy.
 */
public class Graph
{
  static final int STEPS = 400;
  Graphics g;
  int width;
  int height;
  /** Pan of the origin in pixels. */
  public int ox;
  public int oy;
  /** Zoom: 3*op pixels a unit while op is positive, then ever smaller but never 0 or less. */
  public int op = 5;
  public boolean axisVisible = true;
  public boolean grid = false;
  Variable v;
  Vector vars;
  boolean pen;
  int lastX;
  int lastY;

  public Graph(Graphics g, int width, int height)
  {
    this.g = g;
    this.width = width;
    this.height = height;
  }
  double scale()
  {
    // op 5 gives 15 pixels a unit, op 1 gives 3, op 0 gives 1.5 and op -4 gives 0.5.
    return op > 0 ? 3 * op : 3.0 / (2 - op);
  }
  int sx(double x)
  {
    return width / 2 + ox + pixels(x);
  }
  int sy(double y)
  {
    return height / 2 + oy - pixels(y);
  }
  /** Units to pixels, held within 30000 so that a huge value does not overflow an int. */
  int pixels(double u)
  {
    return (int) Utils.round(Math.max(-30000, Math.min(30000, u * scale())));
  }

  public void DrawAxis()
  {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    if (grid)
    {
      g.setColor(0x404040);
      // Starts at the unit nearest the left edge and draws until past the right edge.
      for (int i = (int) (-(width / 2 + ox) / scale()); sx(i) <= width; i++)
      {
        g.drawLine(sx(i), 0, sx(i), height);
      }
      // Starts at the unit near the bottom edge. A larger j lies higher, and drawing goes on until
      // past the top.
      for (int j = (int) ((oy - height / 2) / scale()); sy(j) >= 0; j++)
      {
        g.drawLine(0, sy(j), width, sy(j));
      }
    }
    if (axisVisible)
    {
      g.setColor(0x808080);
      g.drawLine(0, sy(0), width, sy(0));
      g.drawLine(sx(0), 0, sx(0), height);
    }
  }

  /** Y=F(X), X from..to. */
  public void DrawYX(String s, int from, int to)
  {
    Function f = function(s, "Y=", 'X');
    for (int i = 0; i <= STEPS; i++)
    {
      double x = step(from, to, i);
      lineTo(x, f.calculate(vars));
    }
  }
  /** X=F(Y), Y from..to. */
  public void DrawXY(String s, int from, int to)
  {
    Function f = function(s, "X=", 'Y');
    for (int i = 0; i <= STEPS; i++)
    {
      double y = step(from, to, i);
      lineTo(f.calculate(vars), y);
    }
  }
  /** R=F(T), polar, T from..to in degrees, handed to F in radians. */
  public void DrawRT(String s, int from, int to)
  {
    Function f = function(s, "R=", 'T');
    for (int i = 0; i <= STEPS; i++)
    {
      // Both ends are turned to radians, so T from 0 to 360 is one turn.
      double t = step(Math.toRadians(from), Math.toRadians(to), i);
      double r = f.calculate(vars);
      lineTo(r * Math.cos(t), r * Math.sin(t));
    }
  }
  /** XT=F(T)_YT=G(T), T from..to. */
  public void DrawYXT(String s, int from, int to)
  {
    // The two parts are split at the first underscore. The second part shares v, named T, with the
    // first.
    s = Utils.strDelSpc(s).toUpperCase();
    int i2 = s.indexOf("_");
    Function f = function(s.substring(0, i2), "XT=", 'T');
    Function g = new Function(Utils.strReplace(s.substring(i2 + 1), "YT=", ""));
    for (int i = 0; i <= STEPS; i++)
    {
      // Only sets T, which both parts read.
      step(from, to, i);
      lineTo(f.calculate(vars), g.calculate(vars));
    }
  }

  /** The curve's text without spaces and prefix, its variable in v. */
  Function function(String s, String prefix, char name)
  {
    v = new Variable(name);
    vars = new Vector();
    vars.addElement(v);
    return new Function(Utils.strReplace(Utils.strDelSpc(s).toUpperCase(), prefix, ""));
  }
  /** Sets v to the i-th of STEPS steps from..to; the first step starts a new line. */
  double step(double from, double to, int i)
  {
    // Keeps the first point of a curve from joining the last point of the curve before.
    pen = pen && i > 0;
    // With from -10 and to 10, step 200 is 0 and step 400 is 10.
    double p = from + (to - from) * i / STEPS;
    v.setValue(p);
    return p;
  }
  /** Joins the point to the last one; a point that is not a number breaks the line. */
  void lineTo(double x, double y)
  {
    if (Double.isNaN(x) || Double.isNaN(y))
    {
      pen = false;
      return;
    }
    int px = sx(x);
    int py = sy(y);
    if (pen)
    {
      g.drawLine(lastX, lastY, px, py);
    }
    lastX = px;
    lastY = py;
    pen = true;
  }
}
