package seldanor.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * A component that paints by calling drawIt and hears its own mouse presses, drags and releases.
 */
public abstract class SimpleCanvas extends JComponent implements MouseListener, MouseMotionListener{
	public SimpleCanvas(){
		// The component listens to itself, so subclasses only override the handlers they need.
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	/**
	 * The size given here is also the preferred size, which the layouts read.
	 */
	public void setSize(int width, int height){
		super.setSize(width,height);
		setPreferredSize(new Dimension(width,height));
	}
	protected void paintComponent(Graphics g){
		// No super call: drawIt must fill its own background.
		drawIt((Graphics2D)g);
	}
	public abstract void drawIt(Graphics2D g2d);

	/**
	 * Empty handlers, so each subclass overrides only what it uses.
	 */
	public void mousePressed(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mouseMoved(MouseEvent e){}
}
