package jalvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

public class GraphTest
{
  /**
   * AXIS and GRID are the colours Graph draws with. Curves take GREEN, WHITE and BLUE by their
   * place in the list.
   */
  static final int GREEN = 0xFF00, WHITE = 0xFFFFFF, BLUE = 0xFF, AXIS = 0x808080, GRID = 0x404040;

  /** From the menu, the graph after Edit with the curves typed across its boxes, and OK. */
  static FormGraph plot(String curves) throws InterruptedException
  {
    FormGraph graph = (FormGraph) Phone.open(1, FormGraph.class);
    Phone.command(graph, Command.OK);
    FormEdit edit = (FormEdit) Phone.waitFor(FormEdit.class);
    Phone.type(edit.exp, curves);
    Phone.command(edit, Command.OK);
    Phone.waitFor(FormGraph.class);
    return graph;
  }
  /** The graph's image as the phone last painted it, 176 pixels a row. */
  static int[] pixels(FormGraph graph) throws InterruptedException
  {
    graph.repaint();
    Phone.settle();
    // 176 by 197 is the image size these tests read, with the origin at its middle, 88 and 98.
    int[] rgb = new int[176 * 197];
    graph.tempimg.getRGB(rgb, 0, 176, 0, 0, 176, 197);
    return rgb;
  }
  /** Whether the pixel at (px, py), or one beside it, has that colour. */
  static boolean drawn(int[] rgb, int px, int py, int color)
  {
    // Looks one pixel around to allow for rounding, so the point must lie at least a pixel inside
    // the image.
    for (int i = px - 1; i <= px + 1; i++)
    {
      for (int j = py - 1; j <= py + 1; j++)
      {
        if ((rgb[j * 176 + i] & 0xFFFFFF) == color)
        {
          return true;
        }
      }
    }
    return false;
  }
  /** Whether the curve passes through (x, y) in units, at the start's 15 pixels a unit. */
  static boolean passes(int[] rgb, double x, double y, int color)
  {
    // 15 is 3*op with op at its starting 5.
    return drawn(rgb, 88 + (int) Math.round(x * 15), 98 - (int) Math.round(y * 15), color);
  }

  @Test
  public void plotsEachKindOfCurveInItsColour() throws Exception
  {
    // a new MIDlet, for its graph to show the curve it starts with
    Phone.command(Phone.start(), Command.EXIT);
    FormGraph graph = (FormGraph) Phone.open(1, FormGraph.class);
    int[] rgb = pixels(graph);
    double t = Math.PI / 8;
    assertTrue(passes(rgb, 5 * Math.cos(t), 5 * Math.sin(t), GREEN));
    assertTrue(passes(rgb, -5 * Math.cos(t), -5 * Math.sin(t), GREEN));
    Phone.command(graph, Command.EXIT);
    rgb = pixels(plot("y=sin(x);x=y*y/4;xt=5*cos(t)_yt=3*sin(t)"));
    assertTrue(passes(rgb, Math.PI / 2, 1, GREEN));
    assertTrue(passes(rgb, -Math.PI / 2, -1, GREEN));
    // x=y*y/4 passes through (1, 2) and (4, -4).
    assertTrue(passes(rgb, 1, 2, WHITE));
    assertTrue(passes(rgb, 4, -4, WHITE));
    assertTrue(passes(rgb, 5 * Math.cos(1), 3 * Math.sin(1), BLUE));
    // Plotting replaced the starting curve, so its point at radius 5 is gone.
    assertFalse(passes(rgb, 5 * Math.cos(t), 5 * Math.sin(t), GREEN));
    Phone.command(graph, Command.EXIT);
  }

  @Test
  public void editOkReplacesTheCurvesAndExitKeepsThem() throws Exception
  {
    FormGraph graph = plot("y=x");
    Phone.command(graph, Command.OK);
    Phone.type(((FormEdit) Phone.waitFor(FormEdit.class)).exp, "x=-y");
    Phone.command(Phone.waitFor(FormEdit.class), Command.EXIT);
    Phone.waitFor(FormGraph.class);
    int[] rgb = pixels(graph);
    // Exit from Edit kept y=x rather than x=-y.
    assertTrue(passes(rgb, 2, 2, GREEN));
    assertFalse(passes(rgb, 2, -2, GREEN));
    Phone.command(graph, Command.EXIT);
    // no curve at all: only the axes, and keys 4 and 5 open their screens with nothing
    rgb = pixels(plot(""));
    // The grid starts off, so with no curve every pixel is black or axis grey.
    for (int i = 0; i < rgb.length; i++)
    {
      int color = rgb[i] & 0xFFFFFF;
      assertTrue(color == 0 || color == AXIS);
    }
    graph.keyPressed(Canvas.KEY_NUM4);
    assertEquals("", ((FormDiff) Phone.waitFor(FormDiff.class)).expression);
    Phone.command(Phone.waitFor(FormDiff.class), Command.EXIT);
    ((FormGraph) Phone.waitFor(FormGraph.class)).keyPressed(Canvas.KEY_NUM5);
    assertEquals("", ((FormInt) Phone.waitFor(FormInt.class)).expression);
    Phone.command(Phone.waitFor(FormInt.class), Command.EXIT);
    Phone.command(Phone.waitFor(FormGraph.class), Command.EXIT);
  }

  /** The leftmost and rightmost columns of that colour. */
  static int[] columns(int[] rgb, int color)
  {
    // With no pixel of the colour, the pair stays 176 and -1.
    int[] lr = {176, -1};
    for (int i = 0; i < rgb.length; i++)
    {
      if ((rgb[i] & 0xFFFFFF) == color)
      {
        lr[0] = Math.min(lr[0], i % 176);
        lr[1] = Math.max(lr[1], i % 176);
      }
    }
    return lr;
  }

  @Test
  public void keysZoomToggleAxisAndGridAndPan() throws Exception
  {
    // a circle of radius 1 around (2, 0): 30 to 60 pixels right of the origin at the start
    FormGraph graph = plot("xt=2+cos(t)_yt=sin(t)");
    // The circle spans x from 1 to 3, so its right edge is 88 + 3*15 = 133.
    assertEquals(133, columns(pixels(graph), GREEN)[1]);
    graph.keyPressed(Canvas.KEY_NUM1);
    int right = columns(pixels(graph), GREEN)[1];
    assertTrue(right > 133);
    for (int i = 0; i < 8; i++)
    {
      graph.keyPressed(Canvas.KEY_NUM2);
      int[] lr = columns(pixels(graph), GREEN);
      assertTrue(lr[1] < right);
      // The circle stays right of the y axis at every zoom, because the scale never reaches 0 or
      // below.
      assertTrue(lr[0] > 88);
      right = lr[1];
    }
    for (int i = 0; i < 7; i++)
    {
      graph.keyPressed(Canvas.KEY_NUM1);
    }
    // One press of 1 and these seven undo the eight presses of 2.
    assertEquals(133, columns(pixels(graph), GREEN)[1]);

    int[] keys = {Canvas.KEY_NUM3, Canvas.KEY_NUM6, graph.getKeyCode(Canvas.RIGHT), graph.getKeyCode(Canvas.UP)};
    int[] back = {Canvas.KEY_NUM3, Canvas.KEY_NUM6, graph.getKeyCode(Canvas.LEFT), graph.getKeyCode(Canvas.DOWN)};
    // the pixel each key changes: on the y axis, on the grid line x=1, where the y axis and the
    // x axis move to
    int[] at = {10 * 176 + 88, 10 * 176 + 103, 10 * 176 + 103, 83 * 176 + 10};
    // Key 3 hides the axis at column 88. Key 6 shows the grid line at column 103, one unit right.
    // A pan right moves the y axis to column 103, and a pan up moves the x axis to row 83, 15
    // pixels above 98.
    int[] before = {AXIS, 0, 0, 0};
    int[] after = {0, GRID, AXIS, AXIS};
    for (int k = 0; k < keys.length; k++)
    {
      assertEquals(before[k], pixels(graph)[at[k]] & 0xFFFFFF);
      graph.keyPressed(keys[k]);
      assertEquals(after[k], pixels(graph)[at[k]] & 0xFFFFFF);
      // Each key is undone by its pair, with 3 and 6 toggling back.
      graph.keyPressed(back[k]);
      assertEquals(before[k], pixels(graph)[at[k]] & 0xFFFFFF);
    }
    Phone.command(graph, Command.EXIT);
  }
}
