/*
 * Divides doubles in decimal arithmetic with a fixed rounding.
 */
package com.jalviren.androidutils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

	/**
	 * v1 / v2 rounded half up to scale decimals, e.g. div(12345.6, 1000, 2) = 12.35.
	 */
	public static double div(double v1, int v2, int scale) {
		// Double.toString avoids the binary expansion of v1; a v2 of 0 throws ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}
}
