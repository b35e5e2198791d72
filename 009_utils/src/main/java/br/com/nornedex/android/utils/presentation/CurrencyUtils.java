/*
 * Formats an amount as currency in the device's default locale.
 */
package br.com.nornedex.android.utils.presentation;

import java.text.NumberFormat;

public class CurrencyUtils {

    public static String format(double price) {
        return NumberFormat.getCurrencyInstance().format(price);
    }

}
