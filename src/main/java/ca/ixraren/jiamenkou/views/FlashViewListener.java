/*
 * Callback with one method, onClick, that receives an int position.
 */
package ca.ixraren.jiamenkou.views;

public interface FlashViewListener {
	public void onClick(int position);
}
