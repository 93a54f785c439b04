package com.torbeto.util.personal;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Chinese characters to pinyin (uppercase, without tones, ü as V), for the friends search.
 */
public class HanziToPinyin {

    private static HanziToPinyin mInstance;

    private final HanyuPinyinOutputFormat mFormat;

    private HanziToPinyin() {
        mFormat = new HanyuPinyinOutputFormat();
        mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized HanziToPinyin getInstance() {
        if (mInstance == null) {
            mInstance = new HanziToPinyin();
        }
        return mInstance;
    }

    /**
     * The pinyin of the text, one word a character, words apart by a space: "张三" gives
     * "ZHANG SAN". A run of other characters stays one word, uppercased: "李Lei2" gives
     * "LI LEI2". A character with several readings takes its first one.
     */
    public String getPhonetic(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        boolean inOther = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin != null) {
                appendWord(sb, pinyin);
                inOther = false;
            } else if (Character.isWhitespace(c)) {
                inOther = false;
            } else {
                String s = String.valueOf(c).toUpperCase(Locale.ENGLISH);
                if (inOther) {
                    sb.append(s);
                } else {
                    appendWord(sb, s);
                    inOther = true;
                }
            }
        }
        return sb.toString();
    }

    /**
     * The first letter of each word of a pinyin text: "ZHANG SAN" gives "Z S".
     */
    public String getFirstPhonetic(String phonetic) {
        StringBuilder sb = new StringBuilder();
        if (phonetic == null) {
            return "";
        }
        for (String word : phonetic.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                appendWord(sb, word.substring(0, Character.charCount(word.codePointAt(0))));
            }
        }
        return sb.toString();
    }

    private static void appendWord(StringBuilder sb, String word) {
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(word);
    }

    /**
     * The first reading of a Chinese character, or null for any other character.
     */
    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
