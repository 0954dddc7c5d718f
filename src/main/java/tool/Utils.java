package tool;

/**
 * String and number helpers that CLDC 1.1 lacks (no String.split, replace of strings or
 * Math.round).
 */
public class Utils
{
  /** The pieces of the last strSplitOf call; a new array each call. */
  public static String[] arr = new String[0];

  public static String strReplace(String s, String from, String to)
  {
    StringBuffer sb = new StringBuffer();
    int start = 0;
    // The search resumes after each match, so matches do not overlap: "AAAAA" with "AA" to "x"
    // gives "xxA".
    for (int i = s.indexOf(from); i >= 0; i = s.indexOf(from, start))
    {
      sb.append(s.substring(start, i)).append(to);
      start = i + from.length();
    }
    return sb.append(s.substring(start)).toString();
  }

  /** Splits s at sep into arr; an empty s gives no pieces. */
  public static void strSplitOf(String s, char sep)
  {
    // n is one more than the number of separators, so "a;" gives "a" and an empty last piece.
    int n = s.length() == 0 ? 0 : 1;
    for (int i = s.indexOf(sep); i >= 0; i = s.indexOf(sep, i + 1))
    {
      n++;
    }
    arr = new String[n];
    int start = 0;
    for (int k = 0; k < n; k++)
    {
      int end = s.indexOf(sep, start);
      arr[k] = s.substring(start, end < 0 ? s.length() : end);
      start = end + 1;
    }
  }

  public static String strDelSpc(String s)
  {
    return strReplace(s, " ", "");
  }

  /** The nearest whole number. */
  public static double round(double x)
  {
    // Halves go up: -2.5 gives -2.
    return Math.floor(x + 0.5);
  }

  /** x kept to four decimals, so that float noise such as 2.9999999999999996 shows as 3.0. */
  public static double trunc(double x)
  {
    // -1.23456 becomes -12345.6, rounds to -12346, and gives -1.2346.
    return round(x * 10000) / 10000;
  }
}
