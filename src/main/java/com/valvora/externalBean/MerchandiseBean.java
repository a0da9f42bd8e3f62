/*
 * Pairs one Merchandise with a selected flag so that a list can mark which item is chosen. Both
 * values come in through the constructor and can be replaced later.
 */
package com.valvora.externalBean;

import com.valvora.entity.Merchandise;

public class MerchandiseBean {

	private Merchandise merchandise;
	private boolean isSelected;

	/**
	 * There is no null check, so a null merchandise is stored and returned as is.
	 */
	public MerchandiseBean(Merchandise merchandise, boolean isSelected) {
		super();
		this.merchandise = merchandise;
		this.isSelected = isSelected;
	}

	public Merchandise getMerchandise() {
		return merchandise;
	}

	public void setMerchandise(Merchandise merchandise) {
		this.merchandise = merchandise;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
