/*
 * Picks price and spread colors by comparing new values with old ones, and converts colors between
 * Android ARGB ints and the Indicore library's format. Instance methods share one PriceUtils
 * parser held by the lazily created singleton, while the static helpers keep no state.
 */
package com.prilavan.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavan.tsmobile.R;
import com.prilavan.util.price.PriceUtils;
import com.almenex.indicore3.IndicoreColorUtils;

public class ColorUtil {

    private final PriceUtils priceUtils;

    private static ColorUtil sInstance;

    private ColorUtil() {
        priceUtils = PriceUtils.getInstance();
    }

    public static ColorUtil getInstance() {
        if (sInstance == null) {
            synchronized (ColorUtil.class) {
                if (sInstance == null)
                    sInstance = new ColorUtil();
            }
        }
        return sInstance;
    }

    /**
     * res is read as a comparison result: 1 selects the up drawable, -1 the down drawable, and any
     * other value the normal one.
     */
    public void setPriceColors(int res, View priceV) {
        if (res == 1) {
            priceV.setBackgroundResource(R.drawable.button_price_up_states);
        } else if (res == -1) {
            priceV.setBackgroundResource(R.drawable.button_price_down_states);
        } else {
            priceV.setBackgroundResource(R.drawable.button_price_normal_states);
        }
    }

    /**
     * The old price is read back from the view's own text, so the view must already show the
     * previous value; an empty text keeps res at 0 and gives the normal background.
     */
    public void setPriceColorsOld(double price, TextView priceV) {
        double oldPrice = priceUtils.parse(priceV.getText().toString()).doubleValue();
        int res = 0;
        if (!priceV.getText().toString().equals("")) {
            res = Double.compare(price, oldPrice);
        }
        if (res == 1) {
            priceV.setBackgroundResource(R.drawable.button_price_up_states);
        } else if (res == -1) {
            priceV.setBackgroundResource(R.drawable.button_price_down_states);
        } else {
            priceV.setBackgroundResource(R.drawable.button_price_normal_states);
        }
    }

    /**
     * Returns a color resource id. An empty old spread counts as 0, so any positive new spread
     * maps to the up color.
     */
    public int setSpreadColors(double spread, final String oldSpread) {
        double oldSpreadValue = oldSpread.equals("") ? 0 : priceUtils.parse(oldSpread).doubleValue();
        // Both values are rounded to three decimals first, so 1.2344 and 1.2341 both become 1.234
        // and give the secondary text color.
        spread = Math.round(spread * 1000) / 1000.0;
        oldSpreadValue = Math.round(oldSpreadValue * 1000) / 1000.0;
        if (oldSpreadValue < spread) {
            return R.color.priceUpColor;
        } else if (oldSpreadValue == spread) {
            return R.color.colorSeconaryText;
        } else {
            return R.color.priceDownColor;
        }
    }

    public static int parseColor(int color, boolean bgr) {
        if (!bgr) {
            color = IndicoreColorUtils.convertBgrToRgb(color);
        }
        // Only the low 24 bits are formatted as #RRGGBB, so the parsed color is opaque: 0x123456
        // becomes 0xFF123456.
        return Color.parseColor(String.format("#%06X", (0xFFFFFF & color)));
    }

    public static int fromIndicoreColor(int color) {
        return (IndicoreColorUtils.convertRgbToBgr(color) & 0x00FFFFFF) + 0xFF000000;
    }

    public static int getTextColorForBackground(int backgroundColor) {
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // The channel sum runs from 0 to 765 and 383 splits it about in half, so (100,100,100)
        // sums to 300 and gets white text, while (200,200,200) sums to 600 and gets black.
        if (red + green + blue < 383) {
            return R.color.white;
        } else {
            return R.color.black;
        }
    }

    public static Spannable applyColor(Context ctx, String text, boolean up) {
        Spannable coloredText = new SpannableString(text);
        int resId = up ? R.color.priceUpColor : R.color.priceDownColor;
        int color = ContextCompat.getColor(ctx, resId);
        // The span covers the whole string and does not grow over text inserted at either end.
        coloredText.setSpan(new ForegroundColorSpan(color), 0, coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return coloredText;
    }
}
