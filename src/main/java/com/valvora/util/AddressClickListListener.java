package com.valvora.util;

/**
 * Click in an address row. position indexes the adapter's list; type and fromtype tell what was
 * tapped (AddressAdapter sends fromtype 2 for the row itself, which picks the address).
 */
public interface AddressClickListListener {

	void click(int position, int type, int fromtype);
}
