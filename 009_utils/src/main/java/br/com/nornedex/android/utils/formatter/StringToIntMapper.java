/*
 * Parses a decimal string to an int, throwing NumberFormatException otherwise.
 */
package br.com.nornedex.android.utils.formatter;

public class StringToIntMapper {

    public static int map(String string) {
        return Integer.valueOf(string);
    }
}
