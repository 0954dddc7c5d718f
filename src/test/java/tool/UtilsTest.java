/*
 * Tests the helpers: splitting into a new shared array each call, replacing every match, and
 * rounding.
 */
package tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class UtilsTest
{
  @Test
  public void splitsIntoANewArrayEachCall()
  {
    Utils.strSplitOf("", ';');
    String[] none = Utils.arr;
    assertEquals(0, none.length);
    Utils.strSplitOf("Y=X;;R=T", ';');
    assertArrayEquals(new String[] {"Y=X", "", "R=T"}, Utils.arr);
    assertNotSame(none, Utils.arr);
  }

  @Test
  public void replacesEveryOccurrence()
  {
    // Scanning resumes after each match, so AAAAA gives x, x, then the leftover A.
    assertEquals("xxA", Utils.strReplace("AAAAA", "AA", "x"));
    assertEquals("Y=X*X", Utils.strDelSpc(" Y = X * X "));
  }

  @Test
  public void roundsToFourDecimals()
  {
    assertEquals(3.0, Utils.trunc(2.9999999999999996), 0);
    // -12345.6 + 0.5 is -12345.1, and floor gives -12346, so the result is -1.2346.
    assertEquals(-1.2346, Utils.trunc(-1.23456), 0);
    // floor(-2.4 + 0.5) is floor(-1.9), which is -2.
    assertEquals(-2.0, Utils.round(-2.4), 0);
  }
}
