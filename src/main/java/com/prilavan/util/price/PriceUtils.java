/*
 * Formats, parses and rounds prices and amounts for display through one shared singleton. Its
 * locale-bound formatters are set by init or, when init has not run, created lazily from
 * LocaleUtil's current locale. formatPrice rounds with roundDouble, parses the result back with
 * parse, and then enlarges the digits around the pip position that calcLastPipIndex finds.
 * formatPip, roundDoubleDefault, formatAmountLong and formatAmountShort build on the same
 * formatters, and fraction-digit settings from one roundDouble call carry into the next because
 * the DecimalFormat is shared. Other helpers compare prices, highlight search matches, map offers
 * to display names from a stored symbol list and pick a base unit size.
 */
package com.prilavan.util.price;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.util.LocaleUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * Provides price-related utility functions.
 * Most calls of rounding are done via {@link #roundDouble(double, int)}.
 */
public final class PriceUtils {

    /**
     * Sentinel for roundDouble: instead of fixing the number of fraction digits, it only caps them
     * at five.
     */
    public static final int DIGITS_DEFAULT = 999;

    /**
     * Powers of ten used by almostEqual, indexable from 0 to 6.
     */
    private static final int[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000};

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PriceUtils sInstance = null;

    /**
     * Formatting locale; init swaps Arabic for English, and the lazy paths fall back to
     * LocaleUtil's current locale when init has not run.
     */
    private Locale mLocale;
    /**
     * Shared by every roundDouble call, which changes its fraction-digit limits in place, so those
     * limits persist from one call to the next.
     */
    private DecimalFormat mDecimalFormat;
    private NumberFormat mNumberFormat;
    /**
     * Needed for the suffix strings; formatAmountLong dereferences it, so init must run first,
     * while formatAmountShort falls back to "M" and "K" without it.
     */
    private Context mContext;

    private int mHighlightColor;
    /**
     * Looked up by getDisplayName; while it is unset or empty, offers keep their raw symbol.
     */
    private List<SSCFDSymbol> mSSCFDSymbols;

    private PriceUtils() {
    }

    /**
     * Lazily created singleton using double-checked locking.
     */
    public static PriceUtils getInstance() {
        if (sInstance == null) {
            synchronized (PriceUtils.class) {
                // The check is repeated under the lock so that two threads which both saw null
                // create only one instance.
                if (sInstance == null) {
                    sInstance = new PriceUtils();
                }
            }
        }

        return sInstance;
    }

    public static boolean almostEqual(float a, float b, int pip) {
        // Truncates both prices to pip - 1 decimals, e.g. pip 5 scales by 10000, so 1.23456 and
        // 1.23459 both give 12345 and count as equal; pip 0 compares only the integer parts.
        return (int) (a * POW10[pip > 0 ? pip - 1 : pip]) == (int) (b * POW10[pip > 0 ? pip - 1 : pip]);
    }

    public void init(Context context, Locale locale) {
        mContext = context;
        // Read once here; highlightSearch colours its matches with it.
        mHighlightColor = ContextCompat.getColor(context, R.color.colorNavSelected);
        mLocale = locale;
        // Arabic is replaced by English, so that language formats and parses with English
        // separators.
        if (locale.getLanguage().equals("ar")) {
            mLocale = Locale.ENGLISH;
        }
        mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(mLocale);
        mNumberFormat = NumberFormat.getInstance(mLocale);
    }

    /**
     * Rounds the double for display purposes.
     */
    public SpannableString formatPrice(int digits, double pointSize, double input) {
        // The rounded locale text is what gets displayed; it is parsed back to a double below so
        // the pip can be located on a separator-free form of the same value.
        String rounded = roundDouble(input, digits);
        // The pip position is found on the plain English form of the number
        String formatted = String.format(Locale.ENGLISH, "%f", getPrice(rounded)).replaceAll(",", ".");
        // Example: digits 5, pointSize 0.0001 and input 1.23456 give formatted "1.234560" with the
        // dot at 1 and a pip offset of 4, so pipIndex is 5.
        int pipIndex = formatted.lastIndexOf(".") + calcLastPipIndex(pointSize);
        int start, end;
        // pipIndex is 0 only when a negative offset cancels the dot position, e.g. pointSize 1
        // gives offset -1 against a dot at 1; the first character is then enlarged.
        if (pipIndex == 0) {
            start = 0;
            end = 1;
        } else if (formatted.contains(".") && pipIndex > 0) {
            // The span covers the two characters ending at the pip; in the example above, start 4
            // and end 6 enlarge "45" of "1.23456".
            end = pipIndex + 1;
            start = pipIndex - 1;
            // If the first of the two characters is the dot, the span reaches one further left,
            // e.g. pointSize 0.1 on 1.25 lands start on "." and the span becomes "1.2".
            if (formatted.charAt(start) == '.') {
                start -= 1;
            }
        } else {
            // A negative pipIndex enlarges the last two characters.
            end = formatted.length();
            start = formatted.length() - 2;
        }
        // A grouping separator in the rounded text has no counterpart in the %f form, so the span
        // moves one place right. The shift is applied once however many separators there are.
        if (rounded.indexOf(mDecimalFormat.getDecimalFormatSymbols().getGroupingSeparator()) >= 0) {
            start++;
            end++;
        }
        SpannableString ss = new SpannableString(rounded);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
        // The indexes come from the six-decimal %f form, which can run past the end of the rounded
        // text; when they do, the exception leaves the text unstyled.
        try {
            ss.setSpan(rss, start, end, 0);
            ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end, 0);
        } catch (IndexOutOfBoundsException ignored) {
        }
        return ss;
    }

    public SpannableString formatPriceOld(int digits, double pointSize, double input) {
        String rounded = roundDouble(input, digits);
        // Normalises the separators directly on the rounded text: for these languages commas
        // become dots, otherwise commas are dropped, and the pip is then located on that same
        // text.
        String lan = mLocale.getLanguage();
        if (lan.equals("de") || lan.equals("el") || lan.equals("es") || lan.equals("it") || lan.equals("tr")) {
            rounded = rounded.replaceAll(",", ".");
        } else {
            rounded = rounded.replaceAll(",", "");
        }
        int pipIndex = rounded.lastIndexOf(".") + calcLastPipIndex(pointSize);
        SpannableString ss = new SpannableString(rounded);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
        int start, end;
        if (pipIndex == 0) {
            start = 0;
            end = 1;
        } else if (rounded.contains(".") && pipIndex > 0) {
            end = pipIndex + 1;
            start = pipIndex - 1;
            if (rounded.charAt(start) == '.') {
                start -= 1;
            }
        } else {
            end = rounded.length();
            start = rounded.length() - 2;
        }
        try {
            ss.setSpan(rss, start, end, 0);
            // Unlike in formatPrice, the enlarged digits are centred, and the displayed text is
            // the normalised string rather than the locale form.
            ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, 0);
        } catch (IndexOutOfBoundsException ignored) {
        }
        return ss;
    }

    public int calcLastPipIndex(double pointSize) {
        // The pip offset from the decimal point comes from the first '1' in the four-decimal form:
        // 0.0001 gives '1' at 5, so the offset is 4; 0.01 gives 2; a point size with no '1' gives
        // -2.
        return String.format(mLocale, "%.4f", pointSize).indexOf("1") - 1;
    }

    public String roundDouble(double input, int digits) {
        // Builds the formatter when init has not run, using LocaleUtil's current locale if no
        // locale is set either.
        if (mDecimalFormat == null) {
            if (mLocale == null) {
                mLocale = LocaleUtil.getInstance().getCurrent();
            }
            mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(mLocale);
        }
        if (digits == DIGITS_DEFAULT) {
            // Only the maximum is set here, so the minimum stays at whatever an earlier call on
            // the shared formatter left.
            mDecimalFormat.setMaximumFractionDigits(5);
        } else {
            // Setting both minimum and maximum keeps trailing zeros, e.g. 1.5 with digits 2 gives
            // "1.50" in an English locale.
            mDecimalFormat.setMinimumFractionDigits(digits);
            mDecimalFormat.setMaximumFractionDigits(digits);
        }

        return mDecimalFormat.format(input);
    }

    public CharSequence highlightSearch(String input, String query) {
        // Only the input is lowercased, so a query containing capitals finds nothing and the input
        // comes back unchanged.
        String inputLowerCase = input.toLowerCase();
        if (query == null || query.isEmpty() || !inputLowerCase.contains(query)) {
            return input;
        }

        SpannableString spannableString = new SpannableString(input);
        // Each search resumes one character past the previous start, so overlapping matches each
        // get a span, e.g. "aa" in "aaa" is marked at 0 and at 1.
        for (int start = inputLowerCase.indexOf(query); start >= 0; start = inputLowerCase.indexOf(query, start + 1)) {
            int end = start + query.length();
            spannableString.setSpan(new ForegroundColorSpan(mHighlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public double getPrice(String input) {
        // Null or unparsable text yields 0 through parse.
        return parse(input).doubleValue();
    }

    public Number parse(String input) {
        try {
            if (mNumberFormat == null) {
                if (mLocale == null) {
                    mLocale = LocaleUtil.getInstance().getCurrent();
                }
                mNumberFormat = NumberFormat.getInstance(mLocale);
            }
            // A null input returns 0 without touching the formatter; NumberFormat.parse reads the
            // leading number and ignores trailing text, and text with no leading number throws,
            // which also ends in 0.
            return input == null ? 0 : mNumberFormat.parse(input);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Round double.
     *
     * @param rate The rate.
     *
     * @return Formatted rate.
     */
    public String roundDoubleDefault(double rate) {
        return roundDouble(rate, 2);
    }

    /**
     * Take the double formatted number and return how many dollars it represents.
     *
     * @param balanceText the balance amount in string.
     * @return the balance amount in dollars represented by the long value.
     */
    public long formatAmountLong(String balanceText) {
        long dollars;
        int multiplier = 1;

        // The thousand suffix is checked first; e.g. "1.5" followed by that suffix becomes 1.5 *
        // 1000 = 1500.
        if (balanceText.contains(mContext.getString(R.string.LbThousandSuffix))) {
            balanceText = balanceText.replace(mContext.getString(R.string.LbThousandSuffix), "");
            multiplier = 1000;
        } else if (balanceText.contains(mContext.getString(R.string.LbMillionSuffix))) {
            balanceText = balanceText.replace(mContext.getString(R.string.LbMillionSuffix), "");
            multiplier = 1000 * 1000;
        }

        Double balanceDouble = parse(balanceText).doubleValue();
        // Math.round takes the scaled value to the nearest whole amount.
        dollars = Math.round(balanceDouble * multiplier);
        return dollars;
    }

    public String formatAmountShort(long dollars) {
        String millionsSuffix = "M";
        String thousandSuffix = "K";

        if (mContext != null) {
            millionsSuffix = mContext.getString(R.string.LbMillionSuffix);
            thousandSuffix = mContext.getString(R.string.LbThousandSuffix);
        }
        String finalAmount = String.valueOf(dollars);
        // Counts digits, not zeros, leaving out a minus sign; e.g. -2500 has four.
        int numberOfZeros = finalAmount.contains("-") ?
                (finalAmount.length() - 1) : finalAmount.length();

        // Seven or more digits switch to millions and four to six digits to thousands: 1500000
        // becomes 1.5 with the million suffix, 2000 becomes 2 with the thousand suffix, and 999
        // stays "999".
        if (numberOfZeros > 6) {
            finalAmount = (checkForFloating(Double.valueOf(dollars) / (1000 * 1000)) + millionsSuffix);
        } else if (numberOfZeros > 3) {
            finalAmount = (checkForFloating(Double.valueOf(dollars) / (1000)) + thousandSuffix);
        }
        return finalAmount;
    }

    /**
     * Remove the decimal points/ numbers after digits if it is 0 ( not required to show as it is 0 )
     */
    private String checkForFloating(double nValue) {
        if (mNumberFormat == null) {
            if (mLocale == null) {
                mLocale = LocaleUtil.getInstance().getCurrent();
            }
            mNumberFormat = NumberFormat.getInstance(mLocale);
        }

        String value = "";
        long nCeilingOfValue = (long) nValue;
        // A whole value is formatted through the long, so no fractional part appears; otherwise
        // NumberFormat's own fraction-digit limit applies.
        if (nValue == nCeilingOfValue) {
            value = mNumberFormat.format(nCeilingOfValue);
        } else {
            value = mNumberFormat.format(nValue);
        }
        return value;
    }

    public int formatBuySellLong(String type) {
        // Only "B" maps to the buy label; any other type maps to sell.
        String strType = type.equals("B") ? "true" : "false";
        int resId = strType.equals("true") ? R.string.CHdrBuy : R.string.CHdrSell;

        return resId;
    }

    public String formatPip(double rate, int pipDigits, Setting pipFormat) {

        // Example: rate 1.23456 with pipDigits 5 gives "1.23456", length 7 and pipIndex 6, so
        // value 1 yields "1.2345", 2 yields "1.2345(6)" and 3 yields "1.2345[6]"; any other value
        // returns the rounded text unchanged.
        String rateStr = roundDouble(rate, pipDigits);
        String rateFormatted = rateStr;

        if (pipFormat == null) {
            pipFormat = new Setting(0, 0, 0, Setting.SettingType.PICKER);
        }

        int pipDigits2 = 1;

        // A comma in the text moves the split point two characters from the end instead of one.
        if (rateStr.contains(",")) {
            pipDigits2 = 2;
        }

        int pipIndex = rateFormatted.length() - pipDigits2;
        int rateLength = rateFormatted.length();

        switch (pipFormat.getValue()) {
            case 1:
                rateFormatted = rateFormatted.substring(0, pipIndex);
                // If the cut leaves a trailing dot, it is removed, e.g. "1.5" cut to "1." becomes
                // "1".
                if (rateFormatted.lastIndexOf(".") == rateFormatted.length() - 1) {
                    rateFormatted = rateFormatted.replace(".", "");
                }
                break;
            case 2:
                rateFormatted = rateFormatted.substring(0, pipIndex)
                        + "(" + rateFormatted.substring(pipIndex, rateLength) + ")";
                break;
            case 3:
                rateFormatted = rateFormatted.substring(0, pipIndex)
                        + "[" + rateFormatted.substring(pipIndex, rateLength) + "]";
                break;
        }

        return rateFormatted;
    }

    public String getDisplayName(SimpleOfferEntity offerEntity) {
        // Copies the symbol and offer id into an OfferEntity so that both overloads share one
        // lookup.
        OfferEntity entity = new OfferEntity();
        entity.setSymbol(offerEntity.getSymbol());
        entity.setOfferId(offerEntity.getOfferId());
        return getDisplayName(entity);
    }

    public String getDisplayName(OfferEntity offer) {
        String symbol = offer.getSymbol();
        // The offer id is parsed with the locale NumberFormat, so a null or unparsable id counts
        // as 0 and skips the lookup.
        if (parse(offer.getOfferId()).intValue() > 80000 && mSSCFDSymbols != null && mSSCFDSymbols.size() != 0) {
            for (SSCFDSymbol sscfdSymbol : mSSCFDSymbols) {
                String symbolName = sscfdSymbol.getName();
                if (symbolName == null) {
                    // getNames is the fallback name; an entry with neither name ends the whole
                    // search, so later entries are not checked.
                    symbolName = sscfdSymbol.getNames();
                    if (symbolName == null) {
                        break;
                    }
                }
                if (symbolName.equals(symbol)) {
                    String displayName = sscfdSymbol.getDisplayName();
                    // A match without a display name does not stop the loop, so a later entry with
                    // the same name can still supply one.
                    if (displayName != null) {
                        return displayName;
                    }
                }
            }
        }
        return symbol;
    }

    public int getBus(AccountModel accountModel, boolean isCfdBetable) {
        // The null check comes first, so the CFD flag has no effect without an account.
        if (accountModel == null) {
            return 1000;
        }
        if (isCfdBetable) {
            return 1;
        }
        return accountModel.getBaseUnitSize();
    }

    public void setSSCFDSymbols(List<SSCFDSymbol> SSCFDSymbols) {
        // The list is stored by reference and read on each getDisplayName call.
        this.mSSCFDSymbols = SSCFDSymbols;
    }

    public double calcRateFromPip(double lastRate, double pip, double pointSize) {
        // Moves the rate by pip points, e.g. 1.2000 with pip 5 and pointSize 0.0001 gives 1.2005;
        // a negative pip moves it down.
        return (lastRate + (pip * pointSize));
    }
}
