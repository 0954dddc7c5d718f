/*
 * Plots the curves of a ";"-separated list on a canvas and routes keys to zoom, pan, toggle axis
 * and grid, or open the edit, derivative and integral forms. exp holds the list and reCal splits
 * it into f; paint draws every entry of f into an off-screen image by its prefix and copies that
 * image to the screen. Each sub-form is created on first use, kept for later, and given this
 * canvas as its parent to return to.
 */
package jalvimex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Graph;
import tool.Utils;

public class FormGraph extends Canvas implements CommandListener
{
  FormMenu parent;
  FormEdit frmEdit;
  FormDiff frmDiff;
  FormInt frmInt;
  Graph graph;
  Image tempimg;
  Graphics tempg;
  /**
   * Pen colors picked by curve index modulo 4, so the fifth curve reuses the first color.
   */
  int[] color = {0xFF00, 0xFFFFFF, 0xFF, 0xFF0000};
  /**
   * Default curve list shown before any edit; entries are split on ";".
   */
  String exp="R=5*SIN(4*T)";
  String[] f; 
  
  public FormGraph()
  {
    try
    {
      jbInit();
      // reCal runs in the constructor so f is filled before the first paint.
      reCal();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception
  {
    setCommandListener(this);
    addCommand(new Command("Edit", Command.OK, 0));
    addCommand(new Command("Exit", Command.EXIT, 1));
  }
  public void commandAction(Command command, Displayable displayable)
  {
    if (command.getCommandType() == Command.OK)
    {
      if (frmEdit == null)
      {
    	frmEdit = new FormEdit();
    	frmEdit.parent = this;
      }
      Main.instance.setDisplay(frmEdit);
    }
    else if (command.getCommandType() == Command.EXIT)
    {
      Main.instance.setDisplay(this.parent);
    }
  }
  public void reCal()
  {
	  Utils.strSplitOf(exp,';');
	  f=Utils.arr;
  }
  protected void paint(Graphics g)
  {
      if (graph == null)
      {
        // The image and Graph are built on the first paint and then reused, so settings held in
        // graph, such as op, ox and oy, carry over between repaints.
        tempimg = Image.createImage(176, 197);
        tempg = tempimg.getGraphics();
        graph = new Graph(tempg, tempimg.getWidth(), tempimg.getHeight());
      }

	  graph.DrawAxis();
	  
	  for (int i=0;i<f.length;i++)
	  {
		  tempg.setColor(color[i % color.length]);
		  String f1 = f[i];
		  // Each curve dispatches on its prefix; the X= test cannot catch XT= text since the
		  // second characters differ. Y=, X= and XT= curves get the range -10 to 10, R= curves
		  // -180 to 180.
		  if  (f1.substring(0,2).compareTo("Y=")==0)
		  {
			  graph.DrawYX(f[i],-10,10);
		  } 
		  else if (f1.substring(0,2).compareTo("R=")==0)
		  {
			  graph.DrawRT(f[i],-180,180);
		  }
		  else if (f1.substring(0,2).compareTo("X=")==0)
		  {
			  graph.DrawXY(f[i],-10,10);
		  }
		  else if (f1.substring(0,3).compareTo("XT=")==0)
		  {
			  graph.DrawYXT(f[i],-10,10);
		  }
	  }
	  // Copies the finished off-screen image to the screen in one step.
	  g.drawImage(tempimg, 0, 0, 0);
  }  
  public void keyPressed (int keyCode)
  {
    switch(keyCode)
    {
	  case Canvas.KEY_NUM1:	
        // Keys 1 and 2 step graph.op up and down by one; the help text lists them as zoom in and
        // out.
        graph.op = graph.op + 1;
		repaint();
		break;
	  case Canvas.KEY_NUM2:	
		graph.op = graph.op - 1;
		repaint();
		  break;
	  case Canvas.KEY_NUM3:	
		graph.axisVisible = !graph.axisVisible;
		repaint();
		break;
	  case Canvas.KEY_NUM4:	
		  if (frmDiff == null)
		  {
		    frmDiff = new FormDiff();
		    frmDiff.parent = this;
		  }
		  // Only the first curve goes to the derivative form; labels over 10 characters are cut to
		  // 10 plus "...", so "R=5*SIN(4*T)" shows as "R=5*SIN(4*...".
		  if (f.length>0)
		  {
		      frmDiff.expression = f[0];
		      if (f[0].length()>10)
		    	  frmDiff.exp.setString(f[0].substring(0,10)+"...");
		      else frmDiff.exp.setString(f[0]);
		  }
		  else
		  {
		      frmDiff.expression = "";
		      frmDiff.exp.setString("");
		  }
		  Main.instance.setDisplay(frmDiff);
		break;	  
	  case Canvas.KEY_NUM5:	
		  if (frmInt == null)
		  {
		    frmInt = new FormInt();
		    frmInt.parent = this;
		  }
		  // The integral form gets the first curve and its label the same way.
		  if (f.length>0)
		  {
		      frmInt.expression = f[0];
		      if (f[0].length()>10)
		    	  frmInt.exp.setString(f[0].substring(0,10)+"...");
		      else frmInt.exp.setString(f[0]);
		  }
		  else
		  {
		      frmInt.expression = "";
		      frmInt.exp.setString("");
		  }
		  Main.instance.setDisplay(frmInt);
		break;	 
	  case Canvas.KEY_NUM6:	
		graph.grid = !graph.grid;
		repaint();
		break;
      default:
        // Other keys map to game actions; the arrows move the origin by 15, and any other key just
        // repaints.
        int i = this.getGameAction(keyCode);
        switch(i)
        {
		  case Canvas.UP: 
            graph.oy = graph.oy - 15;
            break;
		  case Canvas.DOWN: 
            graph.oy = graph.oy + 15;
            break;
		  case Canvas.LEFT: 
            graph.ox = graph.ox - 15;
            break; 
		  case Canvas.RIGHT: 
            graph.ox = graph.ox + 15;
            break;
		  }
		  repaint();
    }
  }
}
