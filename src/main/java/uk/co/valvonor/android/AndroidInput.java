package uk.co.valvonor.android;

/**
 * The game's input: the touch handler that the game view reports its touches to.
 */
public class AndroidInput {
	public MultiTouchHandler touchHandler = new MultiTouchHandler();
}
