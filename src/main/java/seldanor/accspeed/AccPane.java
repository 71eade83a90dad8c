/*
 * Lays out the localized simulator as a row of three tab groups with controls beneath each. The
 * groups hold the animated model with a help page, a measurement table, and velocity and
 * acceleration graphs against time. construct loads the strings and builds every component. It
 * then hooks the table and both graphs to the model as measurement receivers, and the graphs as
 * callbacks, so a model run fills them. Button and check box clicks come back to actionPerformed,
 * which dispatches on the action command string.
 */
package seldanor.accspeed;

import seldanor.util.Graph2;
import seldanor.util.Measurements;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AccPane extends JPanel implements ActionListener, ChangeListener{
    AccModel model;
    private Measurements mittaukset;
    private Graph2 graph1;
    private Graph2 graph2;
    private JToggleButton mittaButton;
    private ResourceBundle messages;   
    
    /**
     * The locale used for the message bundle; construct sets it.
     */
    public Locale lokaali = null;
    
    public void reset(){
        
    }
    /**
     * Both constructors delegate to construct, so a pane is complete once constructed.
     */
    public AccPane() {
		construct(Locale.getDefault());
    }
    public AccPane(Locale l){
		construct(l);
    }
	
	public void construct(Locale l){
		lokaali = l;
		// The bundle "seldanor.accspeed.Viestit" must hold every key read below, or getString
		// throws.
		messages = ResourceBundle.getBundle("seldanor.accspeed.Viestit", lokaali);
		model = new AccModel();
		JTabbedPane jtb1 = new JTabbedPane();
		jtb1.addTab(messages.getString("otsikko"), model);
		
		JEditorPane jep = new JEditorPane();
		jep.setEditable(false);
		// A name without a leading slash is looked up relative to this class's package; null means
		// the page is not on the classpath, and the help tab is left out.
		URL helppi = AccPane.class.getResource(messages.getString("avustus.html"));
		if(helppi != null){
			try{
			    jep.setPage(helppi);
			    JScrollPane jeppane = new JScrollPane(jep);
			    jeppane.setVerticalScrollBarPolicy
				(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			    jeppane.setPreferredSize(new Dimension(400,300));
			    jtb1.addTab(messages.getString("avustus"), jeppane);
			}catch(IOException e){
			    System.err.println("bad url: "+helppi);
			}
		}else{
			System.err.println("file "+helppi+" not found!");
		}
		// toinen monivälilehti
		mittaukset = new Measurements();
		mittaukset.setXTitle("t / s");
		mittaukset.setValues1Title("s / m");
		// Two table columns wide, 300 high.
		mittaukset.setSize(mittaukset.getColWidth()*2,300);
		JTabbedPane jtb = new JTabbedPane();
		jtb.addTab(messages.getString("mittaukset"), mittaukset);
		JTabbedPane jtb2 = new JTabbedPane();
		graph1 = new Graph2(model);
		graph1.setSize(400,300);
		// Both graphs start with config 1 plus 16; 16 is the flag the measurement toggle adds and
		// removes, and the toggle is created selected to match.
		graph1.setConfig(1);
		graph1.addConfig(16);
		// The time axis covers the model's 6 s run; ±2 m/s holds the largest velocity, 0.75 m
		// amplitude times 2π/3 ≈ 1.57.
		graph1.setXInterval(0,6);
		graph1.setV1Interval(-2,2);
		graph1.values1title = "v / m/s";
		graph1.xtitle = "t / s";
		// values1symbol v makes AccModel.mittaus send this graph velocity; values1derivative holds
		// dv, a name getValue also answers.
		graph1.values1symbol = "v";
		graph1.values1derivative = "dv";
		jtb2.addTab(messages.getString("(t,v)-koord."), graph1);
		
		graph2 = new Graph2(model);
		graph2.values1title = "a / m/s^2";
		graph2.xtitle = "t / s";
		graph2.values1symbol = "a";
		graph2.values1derivative = "da";
		graph2.setXInterval(0,6);
		graph2.setV1Interval(-3.2,3.2);
		graph2.setConfig(1);
		graph2.addConfig(16);
		graph2.setSize(400,300);
		jtb2.addTab(messages.getString("(t,a)-koord."), graph2);
		// Switching graph tabs repaints both graphs.
		jtb2.addChangeListener(this);
		
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		setLayout(gbl);
		
		// One GridBagConstraints is reused because setConstraints stores a copy, so later gridx
		// changes leave placed components alone. Row 1 holds the tab groups in columns 0 to 2, and
		// row 2 holds their controls.
		gbc.gridx=0;
		gbc.gridy=1;
		gbl.setConstraints(jtb1,gbc);
		add(jtb1);
		gbc.gridx=1;
		gbc.gridy=1;
		gbl.setConstraints(jtb,gbc);
		add(jtb);
		gbc.gridx=2;
		gbc.gridy=1;
		gbl.setConstraints(jtb2,gbc);
		add(jtb2);
		
		JPanel buttonpanel1 = new JPanel();
		JButton resetButton = new JButton(messages.getString("alkuun"));
		resetButton.setActionCommand("reset");
		resetButton.addActionListener(this);
		buttonpanel1.add(resetButton);
		gbc.gridx=0;
		gbc.gridy=2;
		gbl.setConstraints(buttonpanel1,gbc);
		add(buttonpanel1);
		
		mittaButton = new JToggleButton(messages.getString("mitta_toggle"), true);
		mittaButton.setActionCommand("mittaukset");
		mittaButton.addActionListener(this);
		mittaButton.setToolTipText(messages.getString("mitta_toggle_tip"));
		gbc.gridx=1;
		gbc.gridy=2;
		gbl.setConstraints(mittaButton, gbc);
		add(mittaButton);
		
		JPanel buttonpanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton resultButton = new JButton(messages.getString("sovita"));
		resultButton.setActionCommand("result");
		resultButton.addActionListener(this);
		buttonpanel2.add(resultButton, 0);
		
		JCheckBox tangentti = new JCheckBox(messages.getString("kiihtyvyys"));
		JCheckBox integraali = new JCheckBox(messages.getString("nopeus"));
		tangentti.setActionCommand("tan");
		integraali.setActionCommand("int");
		tangentti.setToolTipText(messages.getString("kiihtyvyys_tip"));
		integraali.setToolTipText(messages.getString("nopeus_tip"));
		tangentti.addActionListener(this);
		integraali.addActionListener(this);
		buttonpanel2.add(tangentti);
		buttonpanel2.add(integraali);
		gbc.gridx=2;
		gbc.gridy=2;
		gbl.setConstraints(buttonpanel2, gbc);
		add(buttonpanel2);
		
		setVisible(true);
		
		// Registered last, after every component exists; during a run the model calls these from
		// its timer thread.
		model.registerMeasurements(graph1);
		model.registerMeasurements(graph2);
		model.registerMeasurements(mittaukset);
		
		model.registerCallback(graph1);
		model.registerCallback(graph2);
	}

	/**
	 * Each command string set above is tested separately; a command with no match does nothing.
	 */
	public void actionPerformed(ActionEvent e){
		if(e.getActionCommand().equals("result")){
			// Fits values, adds flag 4, then pushes the model's current state so the graphs redraw
			// with it.
			graph1.fillValues();
			graph1.addConfig(4);
			graph2.fillValues();
			graph2.addConfig(4);
			graph1.simulationUpdate(model);
			graph2.simulationUpdate(model);
			graph1.repaint();
			graph2.repaint();
		}
		if(e.getActionCommand().equals("mittaukset")){
			// getSelectedObjects is null when the toggle is off, so flag 16 follows the toggle
			// state on both graphs.
			if(mittaButton.getSelectedObjects() != null){
				graph1.addConfig(16);
				graph2.addConfig(16);
			}else{
				graph1.remConfig(16);
				graph2.remConfig(16);
			}
			graph1.repaint();
			graph2.repaint();
		}
		if(e.getActionCommand().equals("reset")){
			// The model reset first notifies the graphs as callbacks, then the stored points are
			// cleared, and flag 4 from the result button is removed.
			model.resetSimulation();
			mittaukset.resetMeasurements();
			graph1.resetMeasurements();
			graph2.resetMeasurements();
			graph1.remConfig(4);
			graph2.remConfig(4);
		}
		if(e.getActionCommand().equals("int")){
			// Only the check boxes send int and tan, so the cast holds; the int box switches mouse
			// function (1,4) on graph2, and tan switches (1,1) on graph1.
			JCheckBox jcb = (JCheckBox)e.getSource();
			if(jcb.isSelected()){
				graph2.addMouseFunc(1,4);
			}
			else{
				graph2.remMouseFunc(1,4);
			}
		}
		if(e.getActionCommand().equals("tan")){
			JCheckBox jcb = (JCheckBox)e.getSource();
			if(jcb.isSelected()){
				graph1.addMouseFunc(1,1);
			}
			else{
				graph1.remMouseFunc(1,1);
			}
		}
	}
    /**
     * Fires on graph tab changes so the newly shown graph draws current data.
     */
    public void stateChanged(ChangeEvent e){
	graph1.repaint();
	graph2.repaint();
    }
}
