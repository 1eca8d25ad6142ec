/*
 * A singleton that formats and parses prices, amounts and pips with one locale-bound DecimalFormat
 * and one NumberFormat, and computes a few trading figures. init chooses the locale, builds both
 * formats and stores the context, cache and preferences. roundDouble, parse and checkForFloating
 * build the formats from LocaleUtil's current locale when init has not run. formatPrice rounds a
 * price with roundDouble, reads it back with parse and finds the pip digits in a dot-separated
 * copy, then enlarges them in a SpannableString. The amount helpers convert between numbers and
 * text with K/M suffixes, and calcAmount combines a cached offer with the current account's base
 * unit size.
 */
package com.prilavan.util;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Offer;
import com.prilavan.tsmobile.R;
import com.velvotra.O2GInstrumentType;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public final class PriceUtils {
    /**
     * A digits value that means "at most five fraction digits" instead of a fixed count.
     */
    public static final int DIGITS_DEFAULT = 999;
    /**
     * Used only by almostEqual, which can index 0 to 6.
     */
    protected static final int[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000};
    private static PriceUtils sInstance;
    private Context mContext;
    private SharedPrefsUtil mSharedPrefs;
    private ForexConnectCache mCache;
    private NumberFormat mNumberFormat;
    private DecimalFormat mDecimalFormat;
    private Locale mLocale;

    private PriceUtils() {
    }

    public static PriceUtils getInstance() {
        if (sInstance == null) {
            synchronized (PriceUtils.class) {
                if (sInstance == null) {
                    sInstance = new PriceUtils();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, Locale locale, ForexConnectCache cache, SharedPrefsUtil sharedPrefsUtil) {
        mContext = context;
        mLocale = locale;
        // Only the language is compared, so every Arabic region is formatted with English symbols.
        if (locale.getLanguage().equals("ar")) {
            mLocale = Locale.ENGLISH;
        }
        mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(mLocale);
        mNumberFormat = NumberFormat.getInstance(mLocale);
        mCache = cache;
        mSharedPrefs = sharedPrefsUtil;
    }

    /**
     * Example in English, digits 5, pip 0.0001, price 1.23456: roundedPrice "1.23456", checkPrice
     * "1.234560", lastPipIndex 1, calcLastPipIndex 4, pipIndex 5. The span covers indexes 4..6,
     * which is "45".
     */
    public synchronized SpannableString formatPrice(int digits, double pip, double priceValue) {
        String roundedPrice = roundDouble(priceValue, digits);

        // The rounded text is parsed back so that checkPrice shows the rounded value instead of
        // the raw double.
        double originalPrice = parse(roundedPrice).doubleValue();

        String checkPrice = String.format(Locale.ENGLISH, "%f", originalPrice)
                .replaceAll(",", ".");

        int lastPipIndex = checkPrice.lastIndexOf(".");
        int lbPipIndex = calcLastPipIndex(pip);
        int pipIndex = lastPipIndex + lbPipIndex;

        int startPipIndex;
        int endPipIndex;

        // Reached when the pip offset cancels the point's position. With pip 1 and price 5,
        // checkPrice is "5.000000", pipIndex is 1 + (-1) = 0, and the span is the single digit at
        // 0..1.
        if (pipIndex == 0) {
            startPipIndex = 0;
            endPipIndex = 1;
        } else if (checkPrice.contains(".") && pipIndex > 0) {
            startPipIndex = pipIndex - 1;
            endPipIndex = pipIndex + 1;

            // When the digit before the pip is the point, the span is widened to the left. With
            // pip 0.1 and price 1.5, pipIndex is 2, and the span 0..3 covers "1.5".
            if (checkPrice.charAt(startPipIndex) == '.') {
                startPipIndex = pipIndex - 2;
            }
        } else {
            // A negative pipIndex comes from a pip with no '1' in four decimals, such as 0.00001
            // giving -2. In that case the last two characters of checkPrice are used.
            startPipIndex = checkPrice.length() - 2;
            endPipIndex = checkPrice.length();
        }

        // checkPrice has no grouping, so one grouping separator in roundedPrice moves the pip
        // digits one place right. For example, "1,234.56" with pip 0.01 spans "56" at 6..8
        // instead of 5..7.
        if (roundedPrice.indexOf(mDecimalFormat.getDecimalFormatSymbols().getGroupingSeparator()) >= 0) {
            startPipIndex++;
            endPipIndex++;
        }

        SpannableString priceSpan = new SpannableString(roundedPrice);
        RelativeSizeSpan pipSize = new RelativeSizeSpan(1.5F);

        // Indexes taken from checkPrice can fall outside the shorter roundedPrice. setSpan then
        // throws, and the price is returned without styling.
        try {
            priceSpan.setSpan(pipSize, startPipIndex, endPipIndex, 0);
            priceSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), startPipIndex, endPipIndex, 0);
        } catch (IndexOutOfBoundsException ignore) {

        }

        return priceSpan;
    }

    /**
     * The span is built on the converted text, not on roundedPrice. English "1,234.56" becomes
     * "1234.56". German "1.234,56" becomes "1.234.56", so lastIndexOf(".") still finds the decimal
     * point.
     */
    public synchronized SpannableString formatPriceOld(int digits, double pip, double priceValue) {
        String roundedPrice = roundDouble(priceValue, digits);

        String checkPrice;

        String language = mLocale.getLanguage();
        if (language.equals("de") ||
                language.equals("el") || language.equals("es") ||
                language.equals("it") || language.equals("tr")) {
            checkPrice = roundedPrice.replaceAll(",", ".");
        } else {
            checkPrice = roundedPrice.replaceAll(",", "");
        }

        int lastPipIndex = checkPrice.lastIndexOf(".");
        int lbPipIndex = calcLastPipIndex(pip);
        int pipIndex = lastPipIndex + lbPipIndex;
        SpannableString priceSpan = new SpannableString(checkPrice);

        int startPipIndex;
        int endPipIndex;

        RelativeSizeSpan pipSize = new RelativeSizeSpan(1.5F);

        if (pipIndex == 0) {
            startPipIndex = 0;
            endPipIndex = 1;
        } else if (checkPrice.contains(".") && pipIndex > 0) {
            startPipIndex = pipIndex - 1;
            endPipIndex = pipIndex + 1;

            if (checkPrice.charAt(startPipIndex) == '.') {
                startPipIndex = pipIndex - 2;
            }
        } else {
            startPipIndex = checkPrice.length() - 2;
            endPipIndex = checkPrice.length();
        }

        try {
            priceSpan.setSpan(pipSize, startPipIndex, endPipIndex, 0);
            priceSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), startPipIndex, endPipIndex, 0);
        } catch (IndexOutOfBoundsException ignore) {

        }

        return priceSpan;
    }

    /**
     * Formats the pip with four decimals and returns the index of its first '1' minus one, which
     * is the pip's place after the point. "0.0100" gives 2, "0.0001" gives 4, and a pip with no
     * '1' gives -2.
     */
    public int calcLastPipIndex(double pip) {
        String pipStr = String.format(mLocale, "%.4f", pip);
        return pipStr.indexOf("1") - 1;
    }

    public String roundDouble(double someDouble, int digits) {
        if (mDecimalFormat == null) {
            if (mLocale == null) {
                mLocale = LocaleUtil.getInstance().getCurrent();
            }
            mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(mLocale);
        }
        // For the default only the maximum is set, so the minimum fraction digits left by an
        // earlier call still apply. The settings stay on the shared format, so each call is
        // affected by the previous one.
        if (digits == DIGITS_DEFAULT) {
            mDecimalFormat.setMaximumFractionDigits(5);
        } else {
            mDecimalFormat.setMinimumFractionDigits(digits);
            mDecimalFormat.setMaximumFractionDigits(digits);
        }

        // Grouping is used, so 1234.5 with 2 digits in English becomes "1,234.50".
        return mDecimalFormat.format(someDouble);
    }

    public double getPrice(String price) {
        return parse(price).doubleValue();
    }

    /**
     * Null and unparseable text both give 0. NumberFormat.parse stops at the first character it
     * cannot read, so "12abc" gives 12.
     */
    public Number parse(String someString) {
        try {
            if (mNumberFormat == null) {
                if (mLocale == null) {
                    mLocale = LocaleUtil.getInstance().getCurrent();
                }
                mNumberFormat = NumberFormat.getInstance(mLocale);
            }

            return someString == null ? 0 : mNumberFormat.parse(someString);
        } catch (ParseException e) {
            return 0;
        }
    }

    public String roundDoubleDefault(double someDouble) {
        return roundDouble(someDouble, 2);
    }

    /**
     * The thousand suffix is checked first. The number is then scaled and rounded to the nearest
     * whole unit, so "1.5" followed by the thousand suffix gives 1500.
     */
    public long formatAmountLong(String amount) {
        int dividerOfLB = 1;
        if (amount.contains(mContext.getString(R.string.LbThousandSuffix))) {
            amount = amount.replace(mContext.getString(R.string.LbThousandSuffix), "");
            dividerOfLB = 1000;
        } else if (amount.contains(mContext.getString(R.string.LbMillionSuffix))) {
            amount = amount.replace(mContext.getString(R.string.LbMillionSuffix), "");
            dividerOfLB = 1000000;
        }

        double amountDouble = parse(amount).doubleValue();
        return Math.round(amountDouble * dividerOfLB);
    }

    public String formatAmountShort(long amount) {
        String millionSuffix;
        String thousandSuffix;
        if (mContext != null) {
            millionSuffix = mContext.getString(R.string.LbMillionSuffix);
            thousandSuffix = mContext.getString(R.string.LbThousandSuffix);
        } else {
            millionSuffix = "M";
            thousandSuffix = "K";
        }
        // The digits are counted without the minus sign, so -2000 counts as 4 digits, like 2000.
        int digitNumber = String.valueOf(amount).contains("-") ? String.valueOf(amount).length() - 1 : String.valueOf(amount).length();

        String amountMeasure = String.valueOf(amount);
        // 1500000 has 7 digits and becomes "1.5" with the million suffix. 2000 becomes "2" with
        // the thousand suffix. 999 stays "999".
        if (digitNumber > 6) {
            amountMeasure = checkForFloating(amount / 1000000.0) + millionSuffix;
        } else if (digitNumber > 3) {
            amountMeasure = checkForFloating(amount / 1000.0) + thousandSuffix;
        }
        return amountMeasure;
    }

    /**
     * Whole values are formatted as long so that they show no fraction. Other values use the
     * format's default fraction limit.
     */
    private String checkForFloating(double x) {
        String result;
        if (mNumberFormat == null) {
            if (mLocale == null) {
                mLocale = LocaleUtil.getInstance().getCurrent();
            }
            mNumberFormat = NumberFormat.getInstance(mLocale);
        }
        long tempLong = (long) x;
        if (x == tempLong) {
            result = mNumberFormat.format(tempLong);
        } else {
            result = mNumberFormat.format(x);
        }
        return result;
    }

    private String replaceLast(String text, String regex, String replacement) {
        return text.replaceFirst("(?s)(.*)" + regex, "$1" + replacement);
    }

    public int formatBuySellLong(String type) {
        int result;
        // Only "B" maps to the buy label; any other value, including lowercase "b", maps to sell.
        if (type.equals("B")) {
            result = R.string.CHdrBuy;
        } else {
            result = R.string.CHdrSell;
        }
        return result;
    }

    public String formatPip(double pip, int digits, Setting mSetting) {
        String pipStr = roundDouble(pip, digits);
        String result = pipStr;

        // A null setting behaves as value 0, which leaves the pip text unchanged.
        if (mSetting == null) {
            mSetting = new Setting(0, 0, 0, Setting.SettingType.PICKER);
        }

        int suffix;
        // Two trailing characters are marked when the text contains a comma, and one otherwise.
        if (pipStr.contains(",")) {
            suffix = 2;
        } else {
            suffix = 1;
        }
        int length = pipStr.length();

        // Unknown values fall through to case 0. For "12.3", case 1 gives "12" (the dot left at
        // the end is removed), case 2 gives "12.(3)" and case 3 gives "12.[3]".
        switch (mSetting.getValue()) {
            default:
            case 0:
                break;
            case 1:
                result = pipStr.substring(0, length - suffix);
                if (result.lastIndexOf(".") == result.length() - 1) {
                    result = result.replace(".", "");
                }
                break;
            case 2:
                int parentheseIndex = length - suffix;
                result = pipStr.substring(0, parentheseIndex) + "(" + pipStr.substring(parentheseIndex, length) + ")";
                break;
            case 3:
                int bracketIndex = length - suffix;
                result = pipStr.substring(0, bracketIndex) + "[" + pipStr.substring(bracketIndex, length) + "]";
                break;
        }
        return result;
    }

    public String getDisplayName(Offer offer) {
        String instrument = offer.getInstrument();
        String id = offer.getOfferID();

        if (id == null) {
            return offer.getInstrument();
        }
        // A numeric offer id above 80000 has its description looked up in the stored symbols. A
        // non-numeric id parses to 0 and keeps the instrument name.
        if (parse(id).intValue() > 80000) {
            List<SSCFDSymbol> symbols = SharedPrefsUtil.getInstance().getSSCFDSymbols();
            if (symbols == null || symbols.size() == 0) {
                return instrument;
            }
            for (SSCFDSymbol symbol : symbols) {
                if (symbol.getName().equals(instrument)) {
                    String description = symbol.getDesc();
                    return description == null ? instrument : description;
                }
            }
        }
        return instrument;
    }

    /**
     * A missing account gives 1000, a non-forex instrument gives 1, and otherwise the account's
     * base unit size is returned.
     */
    public int getBus(AccountModel account, boolean isNonForex) {
        if (account == null) return 1000;
        if (isNonForex) {
            return 1;
        } else {
            return account.getBaseUnitSize();
        }
    }

    public Offer getOffer(BaseTrade trade) {
        return mCache.getOffer(trade.getOfferID());
    }

    /**
     * The offer must be in the cache. For example, a pip cost of 10 with amount 20000 and a base
     * unit size of 1000 gives 200.
     */
    public double calcAmount(BaseTrade trade) {
        Offer offer = getOffer(trade);
        boolean isNonForex = O2GInstrumentType.INSTRUMENT_FOREX != offer.getInstrumentType();
        int bus = getBus(mSharedPrefs.getCurrentAccount(), isNonForex);

        return ((offer.getPipCost() * trade.getAmount()) / bus);
    }

    /**
     * places is reduced by one before indexing, so places 3 compares values truncated to two
     * decimals. 1.234 and 1.239 both give 123 and count as equal. places must be between 0 and 7.
     */
    public static boolean almostEqual(float a, float b, int places) {
        if (places > 0) places--;
        return ((int) (a * POW10[places])) == ((int) (b * POW10[places]));
    }

    /**
     * For example, 1.2000 + 0.0001 × 15 = 1.2015.
     */
    public double calcRateFromPip(double rate, double pipSize, double pips) {
        return rate + pipSize * pips;
    }

    /**
     * For example, used margin 100 with reqRate 20 gives a multiplier of 0.8, and 100 / 0.8 - 100
     * = 25. A reqRate of 100 divides by zero.
     */
    public double calcUsableMaintMargin(double usedMargin, double reqRate) {
        double multiplier = (100.0 - reqRate) / 100.0;

        return usedMargin / multiplier - usedMargin;
    }
}
