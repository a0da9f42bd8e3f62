/*
 * Keeps a WebPayHtmlReturn whose PayHtml string payListReturn hands out; parseData does nothing,
 * so a parse leaves both that holder and the bean's data as they were.
 */
package com.valvora.parser;

import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class WebPayHtmlParser extends JsonParser {


	WebPayHtmlReturn webPayHtmlReturn = new WebPayHtmlReturn();

	public WebPayHtmlReturn payListReturn() {
		return webPayHtmlReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
	}

	public static class WebPayHtmlReturn implements Serializable {

		private static final long serialVersionUID = 1L;

		public String PayHtml;

	}
}
