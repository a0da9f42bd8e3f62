/*
 * Declares one callback that takes an int position.
 */
package com.valvora.view;

public interface ChangeConditionPanel {
	public void changeConditionPanel(int pos) ;
}
