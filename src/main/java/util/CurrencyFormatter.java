package util;

import java.util.Locale;

/**
 * Shows a whole rupee amount, given as integer text, with thousands grouping: "12500" gives
 * "₹ 12,500".
 */
public class CurrencyFormatter {

    public static String format(String amount) {
        return String.format(Locale.ENGLISH, "\u20B9 %,d", Long.parseLong(amount.trim()));
    }
}
