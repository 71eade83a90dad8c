/*
 * Draws and animates a mass hanging on a spring beside a ruler, at 100 pixels per metre, and
 * drives the data shown by the graphs and table. Dragging the mass sets its start height, and
 * releasing it starts a timer task. Every 100 ms the task advances currentTime by wall-clock time,
 * moves the mass along a cosine of period 3 s around rest at 1 m, and notifies registered
 * callbacks. On every fifth tick it also feeds the registered measurements. getValue gives the
 * matching velocity and acceleration in closed form from startY, so callers can ask for any time.
 * The timer thread and the mouse and control handlers all read and write punnusY, startY and
 * currentTime.
 */
package seldanor.accspeed;

import seldanor.util.Graph2;
import seldanor.util.Measurement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AccModel extends seldanor.util.SimpleCanvas implements seldanor.util.SimulationModel{
    
    /** Creates a new instance of AccModel */
    public AccModel() {
		// The drawing uses fixed coordinates sized for this 400 by 300 area.
		setSize(400,300);
    }
    public void drawIt(Graphics2D g2d){
		g2d.setColor(Color.white);
		g2d.fillRect(0,0,getWidth(),getHeight());
		// A height of s metres is drawn at pixel starty + 100*s, so the ruler from y 50 to 250
		// spans 0 to 2 m, labelled every 0.5 m (50 px).
		int startx=200;
		int starty=50;
		//The ruler
		g2d.setColor(Color.black);
		g2d.drawLine(startx-50,starty,startx-50,250);
		g2d.drawLine(startx-55,starty,startx-55,250);
		g2d.drawString("s / m",startx-70,starty-10);
		for(int count=0;count<5;count++){
			g2d.drawString(new Double(0.5*count).toString(),
				       startx-90,starty+5+count*50);
		}
		// Nine ticks 25 px apart: the longest at 0, 1 and 2 m, medium ones every 0.5 m, and a
		// filled 25 px block below each even tick except the last, which stripes the scale.
		for(int count=0;count<9;count++){
			if(count%4==0){
				g2d.drawLine(startx-50,starty+25*count,
					     startx-65,starty+25*count);
			}
			if(count%2==0){
				g2d.drawLine(startx-50,starty+25*count,
					     startx-60,starty+25*count);
				if(count<8){
					g2d.fillRect(startx-55,starty+25*count,
						     5,25);
				}
			}
			g2d.drawLine(startx-55,starty+25*count,
				     startx-50,starty+25*count);
		}
		
		//The ceiling
		g2d.setColor(Color.black);
		g2d.drawLine(100,20,300,20);
		g2d.drawLine(100,20,100,10);
		g2d.drawLine(300,20,300,10);
		for(int i=0;i<10;i++){
			g2d.drawLine(105+20*i,20,115+20*i,10);
		}
		//The mass
		g2d.setColor(Color.gray);
		// The 50 px tall mass is centred on its height: at punnusY 1 it spans y 125 to 175.
		g2d.fillRect(startx,starty-25+(int)(punnusY*100),
			     30,50);
		g2d.setColor(Color.black);
		g2d.drawRect(startx,starty-25+(int)(punnusY*100),
			     30,50);
		//The pointer and the spring
		int[] x = new int[15];
		int[] y = new int[15];
		x[0] = startx;
		y[0] = starty-5+(int)(punnusY*100);
		x[1] = startx-15;
		y[1] = starty+(int)(punnusY*100);
		x[2] = startx;
		y[2] = starty+5+(int)(punnusY*100);
		g2d.setColor(Color.black);
		g2d.fillPolygon(x,y,3);
		// The spring coils narrow as the mass moves down. The (int) cast leaves tmpx 0 while
		// punnusY is within 0.2 of 0.75.
		int tmpx = (int)(5*(punnusY-0.75));
		// The spring starts at the ceiling line, y 20, and zigzags down with point spacing scaled
		// by punnusY, ending at the mass top, starty-25+100*punnusY.
		x[0] = startx+15;
		y[0] = starty-30;
		x[1] = startx+15;
		y[1] = starty-25;  
		x[2] = startx+5+tmpx;
		y[2] = starty-25+(int)(5*punnusY);
		x[3] = startx+25-tmpx;
		y[3] = starty-25+(int)(15*punnusY);
		x[4] = startx+5+tmpx;
		y[4] = starty-25+(int)(25*punnusY);
		x[5] = startx+25-tmpx;
		y[5] = starty-25+(int)(35*punnusY);
		x[6] = startx+5+tmpx;
		y[6] = starty-25+(int)(45*punnusY);
		x[7] = startx+25-tmpx;
		y[7] = starty-25+(int)(55*punnusY);
		x[8] = startx+5+tmpx;
		y[8] = starty-25+(int)(65*punnusY);
		x[9] = startx+25-tmpx;
		y[9] = starty-25+(int)(75*punnusY);
		x[10] = startx+5+tmpx;
		y[10] = starty-25+(int)(85*punnusY); 
		x[11] = startx+25-tmpx;
		y[11] = starty-25+(int)(95*punnusY);
		x[12]=startx+15;
		y[12]=starty-25+(int)(100*punnusY);
		g2d.drawPolyline(x,y,13);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		g2d.drawLine(startx-50, starty+(int)(punnusY*100),
			     startx-30, starty+(int)(punnusY*100));
		// The label uses the default locale's number format with at most two decimals, e.g. 1.2345
		// shows as 1.23 in an English locale.
		g2d.drawString(nf.format(punnusY),startx-45,
			       48+(int)(punnusY*100));
    }
	
	/**
	 * Set only when a press lands on the mass; it gates dragging and the restart on release.
	 */
	boolean kiinni = false;

	/**
	 * A running simulation is frozen first so the mass is grabbed where it is drawn; the hit box
	 * matches the drawn rectangle, x 200 to 230 and 25 px above and below its centre.
	 */
	public void mousePressed(MouseEvent e){
		if(running) pauseSimulation();
		int tmpy=50+(int)(punnusY*100);
		if(e.getX()>200 && e.getX()<230) 
			if(e.getY()>tmpy-25 && e.getY()<tmpy+25){
				kiinni = true;
			}
	}
	public void mouseDragged(MouseEvent e){
		if(kiinni){
			// Converts the pointer pixel back to metres and clamps it to 0.25..1.75, e.g. y 300
			// gives 2.5, stored as 1.75.
			punnusY=(e.getY()-50)/100d;
			if(punnusY>1.75) punnusY = 1.75;
			if(punnusY<0.25) punnusY = 0.25;
			repaint();
		}
	}
	public void mouseReleased(MouseEvent e){
		// Only a release after grabbing the mass starts a run from the new height.
		if(kiinni){
			playSimulation();
		}kiinni = false;
	}
	/**
	 * Heights are in metres, measured downward from the ruler top; 1 is the rest position the
	 * motion swings around.
	 */
	double punnusY=1;
	double jousivakio=1;
	double  massa=1;

	double startY = 1;
	Timer timer = new Timer();
	PunnusTask task;
    
    
	long currentTime = 0;
	/**
	 * Run length; the task stops once currentTime reaches it.
	 */
	long maxTime=6000;//ms
	/**
	 * With period 3000 ms, punnusY starts at startY and swings to the mirror point: startY 0.5
	 * gives 1.5 at 1500 ms and 0.5 again at 3000 ms.
	 */
	public void punnusPosition() {
		punnusY=1-(1-startY)*Math.cos(2*Math.PI*currentTime/3000d);
		//listen callbackit
		Iterator i = callbacks.iterator();
		while(i.hasNext()){
			((seldanor.util.SimulationCallback)i.next()).simulationUpdate(this);
		}
	}
	/**
	 * Elapsed time comes from real clock differences rather than the nominal 100 ms period, so a
	 * delayed tick still advances the motion by the actual time passed.
	 */
	public static class PunnusTask extends TimerTask{
		long lastTime ;
		long mittaus;
		final AccModel model;
		public PunnusTask(AccModel model){
			this.model = model;
			lastTime = 0;
			mittaus = 0;
		}
		public void run(){	
			long tmpTime = (new Date()).getTime();
			// The first tick sets the reference, so it adds 0 ms and the run starts at t = 0.
			if(lastTime==0) lastTime = tmpTime;
			model.currentTime += tmpTime-lastTime;
			// At the limit, time is clamped to maxTime, the final state is drawn and measured
			// under the same every-fifth rule, and the task cancels itself.
			if(model.currentTime>=model.maxTime){
				model.currentTime = model.maxTime;
				model.punnusPosition();
				if(mittaus%5==0){
					model.mittaus();
					mittaus=1;
				}else mittaus++;
				model.repaint();
				cancel();
				return;
			}
			lastTime = tmpTime;
			model.punnusPosition();
			// mittaus starts at 0, so ticks 1, 6, 11 and so on measure, roughly every 500 ms.
			if(mittaus%5==0){
				model.mittaus();
				mittaus=1;
			}else mittaus++;
			model.repaint();
		}
	}
	public void mittaus(){
		if(currentTime>6100) return;
		Iterator i = measurements.iterator();
		while(i.hasNext()){
			Measurement m = (Measurement)i.next();
			// A graph whose symbol is v gets velocity, one with a gets acceleration, and every
			// other measurement, such as a table, gets the height.
			if(m instanceof Graph2 && ((Graph2)m).values1symbol.equals("v")){
				m.measurement(currentTime,getValue(null,"v"),0);
			}else if(m instanceof Graph2 && ((Graph2)m).values1symbol.equals("a")){
				m.measurement(currentTime,getValue(null,"a"),0);
			}else{
				m.measurement(currentTime,punnusY,0);
			}
		}
	}
    
	boolean running = false;
	public void playSimulation(){
		if(!running){
			// The drop point becomes the amplitude reference for punnusPosition and getValue, and
			// the run starts again from time 0.
			startY = punnusY;
			currentTime = 0;
			// Each run needs a fresh task, since a cancelled TimerTask cannot be scheduled again;
			// it fires at once and then every 100 ms.
			task = new PunnusTask(this);
			timer.scheduleAtFixedRate(task,0,100);
			running = true;
		}
	}
	/**
	 * Recomputes the height at the stopped time so the frozen frame and the listeners match
	 * currentTime.
	 */
	public void pauseSimulation(){
		if(task!=null) task.cancel();
		punnusPosition();
		running = false;
		repaint();
	}
	/**
	 * Returns the mass to rest at 1 m with zero amplitude, so getValue gives 0 for v, a and da
	 * until the next drag.
	 */
	public void resetSimulation(){
		if(task!=null) task.cancel();
		running=false;	
		punnusY=1;
		startY = 1;
		currentTime=0;
		//listen notifyreset
		Iterator i = callbacks.iterator();
		while(i.hasNext()){
			((seldanor.util.SimulationCallback)i.next()).simulationReset(this);
		}
		repaint();
	}
	public long getTimeLimit(){
		return maxTime;
	} 
	/**
	 * Out-of-range times are ignored; listeners are told of an accepted time.
	 */
	public void setTime(long time){
		if(time<0 || time>maxTime) return;
		currentTime = time;
		Iterator i = callbacks.iterator();
		while(i.hasNext()){
			((seldanor.util.SimulationCallback)i.next()).simulationUpdate(this);
		}
		repaint();
	}
	public long getTime(){
		return currentTime;
	} 
	public double getValue(String object, String measurement){
		return getValue(object,measurement,currentTime);
	}
	/**
	 * Gives derivatives of the height 1-(1-startY)cos(wt), with w = 2π/3 per second and time given
	 * in ms; dv is the same as a. Example: startY 0.5 and time 750 ms give wt = π/2, so v =
	 * 2.094*0.5 ≈ 1.05 m/s and a = 0. Unknown names give NaN.
	 */
	public double getValue(String object, String measurement,long time){
		double vakio = 2*Math.PI/3d;
		if(measurement.equals("v")){
			return vakio*(1-startY)*Math.sin(vakio*time/1000d);
		}else if(measurement.equals("dv")||measurement.equals("a")){
			return vakio*vakio*(1-startY)*Math.cos(vakio*time/1000d);
		}else if(measurement.equals("da")){
			return -vakio*vakio*vakio*(1-startY)*Math.sin(vakio*time/1000d);
		}
		return Double.NaN;
	}

	//The callbacks
	Set callbacks = new HashSet();
	/**
	 * The HashSet keeps one entry per listener, so registering twice has no extra effect, and this
	 * always reports true.
	 */
	public boolean registerCallback(seldanor.util.SimulationCallback cb){
		callbacks.add(cb);
		return true;
	}
	public boolean unregisterCallback(seldanor.util.SimulationCallback cb){
		return callbacks.remove(cb);
	}
	//The list for Measurements
	Set measurements = new HashSet();
	public boolean registerMeasurements(Measurement m){
		measurements.add(m);
		return true;
	}
	public boolean unregisterMeasurements(Measurement m){
		return measurements.remove(m);
	}
}
