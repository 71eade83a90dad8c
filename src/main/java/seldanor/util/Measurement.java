package seldanor.util;

/**
 * Takes the samples of a simulation.
 */
public interface Measurement{
	/** A sample at a time in ms: the first value and a second one. */
	public void measurement(long time, double value1, double value2);
}
