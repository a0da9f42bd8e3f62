package com.valvora.util;

import com.valvora.entity.ProductBean;

/**
 * Click on the action of a row in the list of items on sale.
 */
public interface ReleasingClickListener {

	void itemClick(ProductBean bean);
}
