package com.torbeto.util.personal;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern NUMBER = Pattern.compile("[0-9]+");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * Whether the text is made of digits only (and is not empty).
     */
    public static boolean matchNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Whether the text holds a Chinese character.
     */
    public static boolean matchChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * The number in Chinese numerals (0 to 9999): 1 "一", 10 "十", 12 "十二", 20 "二十",
     * 105 "一百零五".
     */
    public static String formatInteger(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero && sb.length() > 0) {
                sb.append(DIGITS[0]);
            }
            zero = false;
            // 10 to 19 read "十…", not "一十…".
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
