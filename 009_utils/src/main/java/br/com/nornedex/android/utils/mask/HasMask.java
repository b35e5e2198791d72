/*
 * Lets a component hold and expose a mask format string.
 */
package br.com.nornedex.android.utils.mask;

public interface HasMask {

    void setMaskFormat(String maskFormat);

    String getMaskFormat();

}
