package seldanor.accspeed;

import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public class AccApplet extends JApplet{
	AccPane p;
	public void init(){
		// The GUI is built on the event thread and init waits for it. A host that calls init on
		// that thread gets it built at once, since invokeAndWait may not be called there.
		if(SwingUtilities.isEventDispatchThread()){
			createGUI();
			return;
		}
		try{
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					createGUI();
				}
			});
		}catch(Exception e){
			System.err.println("createGUI didn't successfully complete");
		}
	}

	public void createGUI(){          
		
		// Without the "kieli" parameter the default locale is used.
		String kieli = getParameter("kieli");
		Locale l = Locale.getDefault();
		if(kieli!=null){
			l = new Locale(kieli);
		}
		p = new AccPane(l);
		getContentPane().add(p);
		setVisible(true);
	}

	public void start(){}

	public void stop(){}

	/** The model's timer thread ends with the applet. */
	public void destroy(){
		p.model.timer.cancel();
	}
}
