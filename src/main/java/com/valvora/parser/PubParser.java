/*
 * Parser whose parseData does nothing, so the PubBean's data reaches callers exactly as received.
 */
package com.valvora.parser;

import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;

public class PubParser extends JsonParser {

	@Override
	public void parseData(PubBean pubBean) {
	}

}
