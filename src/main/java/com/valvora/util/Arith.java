package com.valvora.util;

import java.math.BigDecimal;

/**
 * 精确的算术运算 (decimal, so 0.1 + 0.2 stays 0.3) and number text.
 */
public class Arith {

	/**
	 * Drops the zeros after the decimal point, and the point when nothing is left after it:
	 * "5.0" gives "5", "5.50" gives "5.5", "¥12.00" gives "¥12"; text without a point stays.
	 */
	public static String subZeroAndDot(String s) {
		if (s != null && s.indexOf(".") > 0) {
			s = s.replaceAll("0+$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
}
