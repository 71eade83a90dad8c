package seldanor.util;

/**
 * Is told when a simulation moves on or is reset.
 */
public interface SimulationCallback{
	/**
	 * Called as the model's time moves on.
	 */
	public void simulationUpdate(SimulationModel model);
	/**
	 * Called when the model goes back to its start.
	 */
	public void simulationReset(SimulationModel model);
}
