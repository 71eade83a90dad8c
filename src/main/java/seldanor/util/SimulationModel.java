package seldanor.util;

/**
 * The calls that the graphs make on a simulation.
 */
public interface SimulationModel{
	/** The simulation's current time in ms. */
	public long getTime();
	/** The value of a measurement of an object at a time in ms. */
	public double getValue(String object, String measurement, long time);
}
