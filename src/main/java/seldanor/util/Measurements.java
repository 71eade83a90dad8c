package seldanor.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * The table of the samples: a header row with the two titles, then a row for each sample with its
 * time in seconds and its first value.
 */
public class Measurements extends SimpleCanvas implements Measurement{
	static final int ROW = 20;
	public String xtitle = "";
	public String values1title = "";
	// The rows {t / s, value}. The model's timer thread adds them while Swing paints, so they are
	// kept in a Vector, which is synchronized.
	Vector rows = new Vector();

	public void setXTitle(String title){
		xtitle = title;
	}
	public void setValues1Title(String title){
		values1title = title;
	}
	/** One column's width in pixels. */
	public int getColWidth(){
		return 70;
	}
	public void measurement(long time, double value1, double value2){
		// Time goes from ms to seconds; value2 is dropped.
		rows.add(new double[]{time/1000d, value1});
		repaint();
	}
	public void resetMeasurements(){
		rows.clear();
		repaint();
	}
	public void drawIt(Graphics2D g2d){
		int w = getColWidth();
		g2d.setColor(Color.white);
		g2d.fillRect(0,0,getWidth(),getHeight());
		g2d.setColor(Color.black);
		g2d.drawString(xtitle,5,ROW-5);
		g2d.drawString(values1title,w+5,ROW-5);
		g2d.drawLine(0,ROW,2*w,ROW);
		g2d.drawLine(w,0,w,getHeight());
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		Object[] r = rows.toArray();
		// The header is row 1, so sample i sits in row i+2: sample 0 has its baseline at 35.
		for(int i=0;i<r.length;i++){
			double[] row = (double[])r[i];
			g2d.drawString(nf.format(row[0]),5,(i+2)*ROW-5);
			g2d.drawString(nf.format(row[1]),w+5,(i+2)*ROW-5);
		}
	}
}
