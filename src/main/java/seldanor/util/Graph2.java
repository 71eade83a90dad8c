package seldanor.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.text.NumberFormat;

/**
 * A graph of one series, values1, against time: its measured points (config 16) and the curve
 * computed from the model (config 4), shown while config 1 is set. Two mouse functions work on
 * it: the tangent (1) and the area between the curve and the time axis (4). The measured points
 * are kept as the table keeps its rows.
 */
public class Graph2 extends Measurements implements SimulationCallback{
	static final int LEFT=35, RIGHT=10, TOP=25, BOTTOM=30;
	/** The steps of the computed curve and of the area. */
	static final int STEPS=600;
	/** The model's measurement that the graph plots. */
	public String values1symbol = "";
	/** The model's measurement that is the time derivative of values1. */
	public String values1derivative = "";
	SimulationModel model;
	int config = 0;
	int mouseFuncs = 0;
	double xmin=0, xmax=1, v1min=-1, v1max=1;
	// The computed values1 at STEPS+1 times over the time axis, drawn up to the model's time.
	double[] values1;
	long time = 0;
	// The times that the mouse picked: the area lies from t1 to t2, the tangent touches at t2.
	double t1 = Double.NaN, t2 = Double.NaN;

	public Graph2(SimulationModel model){
		this.model = model;
	}
	public void setConfig(int c){
		config = c;
	}
	public void addConfig(int c){
		config |= c;
	}
	public void remConfig(int c){
		config &= ~c;
	}
	public void setXInterval(double min, double max){
		xmin = min;
		xmax = max;
	}
	public void setV1Interval(double min, double max){
		v1min = min;
		v1max = max;
	}
	/** The graph has one series, values1 (1). */
	public void addMouseFunc(int series, int func){
		// The series is ignored, as values1 is the only one.
		mouseFuncs |= func;
	}
	public void remMouseFunc(int series, int func){
		mouseFuncs &= ~func;
		// Taking off either function clears both picked times, so the other function has to be
		// picked again.
		t1 = t2 = Double.NaN;
		repaint();
	}
	public void fillValues(){
		double[] v = new double[STEPS+1];
		for(int i=0;i<=STEPS;i++){
			v[i] = value(values1symbol,stepTime(i));
		}
		// The field is replaced only once every step is filled.
		values1 = v;
	}
	public void simulationUpdate(SimulationModel m){
		time = m.getTime();
		repaint();
	}
	public void simulationReset(SimulationModel m){
		time = 0;
		repaint();
	}
	/** The time in seconds of step i of the computed curve. */
	double stepTime(int i){
		// Step i of STEPS lies i/STEPS of the way along the axis; with xmin 0 and xmax 6, step 1
		// is 0.01 s.
		return xmin+(xmax-xmin)*i/STEPS;
	}
	/** The model's measurement at t seconds. */
	double value(String measurement, double t){
		// The model takes whole milliseconds, so t is rounded: 0.0015 s asks for 2 ms.
		return model.getValue(null,measurement,Math.round(t*1000));
	}
	double slope(){
		return value(values1derivative,t2);
	}
	/** The integral of values1 from t1 to t2 by the trapezoid rule; path gets its outline. */
	double area(GeneralPath path){
		double sum = 0, last = 0;
		// The outline starts on the time axis at t1 and returns to it at t2, so the fill closes
		// over the axis.
		path.moveTo(px(t1),py(0));
		for(int i=0;i<=STEPS;i++){
			double t = t1+(t2-t1)*i/STEPS, v = value(values1symbol,t);
			path.lineTo(px(t),py(v));
			// Point 0 only opens the strip. If t2 is before t1 the width is negative and so is the
			// sum.
			if(i>0) sum += (last+v)/2*(t2-t1)/STEPS;
			last = v;
		}
		path.lineTo(px(t2),py(0));
		return sum;
	}
	int px(double t){
		return LEFT+(int)Math.round((t-xmin)*(getWidth()-LEFT-RIGHT)/(xmax-xmin));
	}
	int py(double v){
		// Screen y grows downward, so v1max maps to TOP and v1min to the bottom edge.
		return TOP+(int)Math.round((v1max-v)*(getHeight()-TOP-BOTTOM)/(v1max-v1min));
	}
	public void mousePressed(MouseEvent e){
		if(mouseFuncs==0) return;
		// Pressing sets t2 to the same time, so the area starts with zero width and the tangent
		// touches where the press was.
		t1 = timeAt(e);
		mouseDragged(e);
	}
	public void mouseDragged(MouseEvent e){
		if(mouseFuncs==0) return;
		t2 = timeAt(e);
		repaint();
	}
	double timeAt(MouseEvent e){
		double t = xmin+(e.getX()-LEFT)*(xmax-xmin)/(getWidth()-LEFT-RIGHT);
		// Presses outside the plot are clamped to the axis ends.
		return Math.max(xmin,Math.min(xmax,t));
	}
	public void drawIt(Graphics2D g2d){
		int w = getWidth();
		int h = getHeight();
		g2d.setColor(Color.white);
		g2d.fillRect(0,0,w,h);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		//The axes
		g2d.setColor(Color.black);
		g2d.drawRect(LEFT,TOP,w-LEFT-RIGHT,h-TOP-BOTTOM);
		g2d.drawLine(LEFT,py(0),w-RIGHT,py(0));
		for(int i=0;i<=6;i++){
			double t = xmin+(xmax-xmin)*i/6;
			g2d.drawLine(px(t),h-BOTTOM,px(t),h-BOTTOM+4);
			g2d.drawString(nf.format(t),px(t)-4,h-BOTTOM+16);
		}
		for(int i=0;i<=4;i++){
			double v = v1min+(v1max-v1min)*i/4;
			g2d.drawLine(LEFT-4,py(v),LEFT,py(v));
			g2d.drawString(nf.format(v),3,py(v)+4);
		}
		g2d.drawString(values1title,3,TOP-8);
		g2d.drawString(xtitle,w-40,h-2);
		// The clip comes after the labels, which lie outside the plot; the curve and the tangent,
		// drawn from axis end to axis end, stay inside it.
		g2d.clipRect(LEFT,TOP,w-LEFT-RIGHT,h-TOP-BOTTOM);
		// Without config 1, only the axes and labels are drawn.
		if((config&1)==0) return;
		if((config&16)!=0){
			g2d.setColor(Color.red);
			// A snapshot, as the timer thread may add rows while this loop runs.
			Object[] p = rows.toArray();
			for(int i=0;i<p.length;i++){
				double[] point = (double[])p[i];
				g2d.fillOval(px(point[0])-3,py(point[1])-3,7,7);
			}
		}
		if((config&4)!=0 && values1!=null){
			g2d.setColor(Color.blue);
			// The curve stops at the model's time, which is in ms.
			for(int i=1;i<=STEPS && stepTime(i)<=time/1000d;i++){
				g2d.drawLine(px(stepTime(i-1)),py(values1[i-1]),px(stepTime(i)),py(values1[i]));
			}
		}
		// t2 is always set together with t1, so only t1 is tested.
		if((mouseFuncs&4)!=0 && !Double.isNaN(t1)){
			GeneralPath path = new GeneralPath();
			double area = area(path);
			g2d.setColor(new Color(255,200,0,150));
			g2d.fill(path);
			g2d.setColor(Color.black);
			g2d.drawString("\u222b"+values1symbol+" dt = "+nf.format(area),LEFT+5,TOP+15);
		}
		if((mouseFuncs&1)!=0 && !Double.isNaN(t2)){
			double k = slope();
			double v = value(values1symbol,t2);
			g2d.setColor(Color.magenta);
			// The tangent v + k(t - t2), taken at both ends of the axis.
			g2d.drawLine(px(xmin),py(v+k*(xmin-t2)),px(xmax),py(v+k*(xmax-t2)));
			g2d.fillOval(px(t2)-3,py(v)-3,7,7);
			g2d.drawString(values1derivative+"/dt = "+nf.format(k),LEFT+5,TOP+30);
		}
	}
}
