/*
 * Loads font files from the app's fonts asset folder and caches them in one shared instance, keyed
 * by the hash of the file name. getFontName builds that file name from three styled attributes:
 * family, weight and extension. Its result can be passed straight to getFont, which returns the
 * default typeface for a null name.
 */
package br.com.nornedex.android.utils.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import br.com.nornedex.android.utils.R;

import java.util.HashMap;

public class TypefaceHelper {

    private static TypefaceHelper sInstance;
    private HashMap<Integer, Typeface> mAppFonts;
    private static String FONTS_FOLDER_NAME = "fonts/";

    private TypefaceHelper() {
        mAppFonts = new HashMap<>();
    }

    public static TypefaceHelper getInstance() {
        if(sInstance == null) {
            sInstance = new TypefaceHelper();
        }
        return sInstance;
    }

    public Typeface getFont(@NonNull String fontName, Context context) {
        if (fontName == null) {
            return Typeface.DEFAULT;
        }

        Typeface tf = mAppFonts.get(fontName.hashCode());
        if (tf == null && !"".equals(fontName)) {
            tf = Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER_NAME + fontName);
            if (tf == null) {
                return Typeface.DEFAULT;
            }
            // Only successful loads are cached, so later calls with the same name skip the asset
            // read.
            mAppFonts.put(fontName.hashCode(), tf);
        }
        return tf;
    }

    public String getFontName(TypedArray array, Resources res) {
        String fontFamilyString = array.getString(R.styleable.Typeface_TQ_font_family);
        String fontFamilyWeight = array.getString(R.styleable.Typeface_TQ_font_weight);
        String fontFileExtension = array.getString(R.styleable.Typeface_TQ_font_file_extension);
        if (fontFamilyString != null && fontFamilyWeight != null && fontFileExtension != null &&
                !fontFamilyString.equals("") && !fontFamilyWeight.equals("") && !fontFileExtension.equals("")) {
            // E.g. family Sans, weight Bold and extension ttf give SansBold.ttf, loaded as
            // fonts/SansBold.ttf.
            return fontFamilyString + fontFamilyWeight + "." + fontFileExtension;
        }
        // Null when any of the three attributes is missing or empty.
        return null;
    }
}
