/*
 * Builds an AccPane, finds its parts by walking the component tree, and works it as a user would,
 * with button clicks and mouse events. drop starts the model's motion and lets real time pass, so
 * the tests depend on the model's own thread filling the tables and graphs.
 */
package seldanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.Test;

import seldanor.accspeed.AccPane;

/**
 * The jobs through an AccPane as the program builds it, its buttons clicked and mouse events
 * dispatched as Swing delivers them.
 */
public class AccPaneTest{
	AccPane pane = new AccPane(new Locale("fi"));
	Component model = (Component)all(SimulationModel.class).get(0);

	/** The components of a type in the pane, in the order that they were added. */
	Vector all(Class type){
		Vector found = new Vector();
		Vector open = new Vector();
		open.add(pane);
		while(!open.isEmpty()){
			Component c = (Component)open.remove(0);
			if(type.isInstance(c)) found.add(c);
			if(c instanceof Container){
				Component[] cs = ((Container)c).getComponents();
				// Inserting the children at the front of the queue, in their own order, keeps a
				// depth-first order, so a container's parts come before its later siblings.
				for(int i=0;i<cs.length;i++) open.add(i,cs[i]);
			}
		}
		return found;
	}
	AbstractButton button(String command){
		Vector b = all(AbstractButton.class);
		// With no button of that action command, b.get runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;;i++){
			if(command.equals(((AbstractButton)b.get(i)).getActionCommand())) return (AbstractButton)b.get(i);
		}
	}
	/** 0: the velocity graph, 1: the acceleration graph. */
	Graph2 graph(int i){
		return (Graph2)all(Graph2.class).get(i);
	}
	public static void mouse(Component c, int id, int x, int y){
		// Only a drag carries the button-1 down mask, as a real drag does.
		int mods = id==MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		c.dispatchEvent(new MouseEvent(c,id,System.currentTimeMillis(),mods,x,y,1,false,MouseEvent.BUTTON1));
	}
	/** Drags the mass from 1 m to 0.5 m and lets it go, and pauses after ms. */
	SimulationModel drop(long ms) throws InterruptedException{
		mouse(model,MouseEvent.MOUSE_PRESSED,215,150);
		mouse(model,MouseEvent.MOUSE_DRAGGED,215,100);
		mouse(model,MouseEvent.MOUSE_RELEASED,215,100);
		Thread.sleep(ms);
		mouse(model,MouseEvent.MOUSE_PRESSED,10,10);
		return (SimulationModel)model;
	}
	/** Checks a tool's box and presses on its graph at t = 0. */
	Graph2 press(int g, String command){
		button(command).doClick();
		// px(0) is the x of t = 0, so timeAt gives 0 and the press sets both t1 and t2 to 0.
		mouse(graph(g),MouseEvent.MOUSE_PRESSED,graph(g).px(0),150);
		return graph(g);
	}

	@Test
	public void languages(){
		String[][] labels = {{"fi","Ohje","Alkuun"},{"en","Help","Reset"}};
		for(int i=0;i<labels.length;i++){
			// The pane is replaced, so all() and button() now search the new one.
			pane = new AccPane(new Locale(labels[i][0]));
			assertEquals(labels[i][1],((JTabbedPane)all(JTabbedPane.class).get(0)).getTitleAt(1));
			assertEquals(labels[i][2],button("reset").getText());
		}
	}

	@Test
	public void oscillation() throws Exception{
		SimulationModel m = drop(1200);
		Vector rows = ((Measurements)all(Measurements.class).get(0)).rows;
		assertTrue(rows.size()>=2);
		assertEquals(0,((double[])rows.get(0))[0],0);
		for(int i=0;i<rows.size();i++){
			double[] row = (double[])rows.get(i);
			// A period of 3 s from 0.5 m at t = 0: at t = 1.5 the value is 1-0.5·cos(π) = 1.5.
			assertEquals(1-0.5*Math.cos(2*Math.PI*row[0]/3),row[1],1e-9);
		}
		Graph2 v = graph(0);
		assertEquals(rows.size(),v.rows.size());
		for(int i=0;i<v.rows.size();i++){
			double[] point = (double[])v.rows.get(i);
			assertEquals(m.getValue(null,"v",Math.round(point[0]*1000)),point[1],1e-9);
		}
		// The measurements box switches bit 16, which decides whether drawIt draws the red points.
		button("mittaukset").doClick();
		assertEquals(0,v.config&16);
		button("mittaukset").doClick();
		assertEquals(16,v.config&16);
	}

	@Test
	public void sovita() throws Exception{
		SimulationModel m = drop(300);
		button("result").doClick();
		for(int g=0;g<2;g++){
			assertEquals(4,graph(g).config&4);
			assertEquals(m.getTime(),graph(g).time);
			for(int i=0;i<=Graph2.STEPS;i++){
				// Step i is at i·10 ms, so the time axis runs from 0 to 6 s over the 600 steps.
				assertEquals(m.getValue(null,graph(g).values1symbol,i*10),graph(g).values1[i],1e-9);
			}
		}
	}

	@Test
	public void alkuun() throws Exception{
		SimulationModel m = drop(600);
		button("result").doClick();
		button("reset").doClick();
		assertEquals(0,((Measurements)all(Measurements.class).get(0)).rows.size());
		assertEquals(0,graph(1).rows.size());
		assertEquals(0,graph(1).config&4);
		assertEquals(0,graph(1).time);
		assertEquals(0,m.getValue(null,"a",0),0);
	}

	@Test
	public void tangent() throws Exception{
		SimulationModel m = drop(0);
		Graph2 v = press(0,"tan");
		assertEquals(0,v.t2,0);
		assertEquals(m.getValue(null,"dv",0),v.slope(),1e-9);
		// It matches 0.5·(2π/3)² ≈ 2.193, the slope at t = 0 of a velocity from that oscillation.
		assertEquals(2.19,v.slope(),0.01);
		button("tan").doClick();
		// Clicking again unchecks the tool, and remMouseFunc clears t2.
		assertTrue(Double.isNaN(v.t2));
	}

	@Test
	public void area() throws Exception{
		SimulationModel m = drop(0);
		Graph2 a = press(1,"int");
		mouse(a,MouseEvent.MOUSE_DRAGGED,a.px(0.75),150);
		// px rounds to whole pixels, so t2 lands only near 0.75.
		assertEquals(0.75,a.t2,0.01);
		double area = a.area(new GeneralPath());
		assertEquals(m.getValue(null,"v",Math.round(a.t2*1000))-m.getValue(null,"v",0),area,1e-3);
		// The acceleration's integral equals the change in velocity, 0.5·(2π/3)·sin(π/2) ≈ 1.047;
		// the looser 1e-3 allows for the trapezoid rule.
		assertEquals(1.05,area,0.01);
	}
}
