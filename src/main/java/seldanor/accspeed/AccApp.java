/*
 * Runs the simulation as a desktop window that exits on close, using the default locale or one
 * built from a single command-line argument.
 */
package seldanor.accspeed;

import java.util.Locale;

import javax.swing.JFrame;

public class AccApp extends JFrame{
	AccPane p;
	public AccApp(){
		super();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public void makeGui(){
		getContentPane().add(p);
		pack();
		setVisible(true);
		System.out.println(""+getWidth()+":"+getHeight());
	}

	public static void main(String[] args){
		AccApp a = new AccApp();
		Locale l = Locale.getDefault();
		System.out.println(l);		
		if(args.length==1){
			l = new Locale(args[0]);
			System.out.println("args "+l);		
		}
		System.out.println("after "+l);
		// p must be set before makeGui, which adds it to the content pane.
		a.p = new AccPane(l);
		a.makeGui();
		a.show();
	}
}
