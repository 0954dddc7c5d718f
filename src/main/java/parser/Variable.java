package parser;

/** A one-letter variable that Function reads by its name. */
public class Variable
{
  char name;
  /**
   * 0 until setValue. Function reads it anew at each calculate.
   */
  double value;
  public Variable(char name)
  {
    this.name = name;
  }
  public void setValue(double value)
  {
    this.value = value;
  }
}
