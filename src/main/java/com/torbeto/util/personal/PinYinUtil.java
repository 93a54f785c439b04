/*
 * Builds, for each string in a list, a PinYinBean holding the string with its HanziToPinyin
 * phonetic and initials, both stripped of spaces, and then filters those beans by a keyword.
 * hanZiToPinYin has to run first, since its result is the list that getHanZiValueList searches.
 * The keyword is cut down to uppercase letters. It is matched against the initials, and only when
 * it is longer than one letter and does not start with I, U or V, against the full phonetic as
 * well.
 */
package com.torbeto.util.personal;

import android.util.Log;

import com.torbeto.entity.personal.data.PinYinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：转换拼音首字母，对搜索的条件进行一次筛选
 */

public class PinYinUtil {


    /**
     * 筛选出拼音或拼音首字母与关键字匹配的汉字
     * 当输入的关键字为以下值时，程序会自动对大小写进行转换，I、U、V是拼音中没有的字母
     */
    public static List<String> getHanZiValueList(List<PinYinBean> phoneticList, String value) {
        // 不管输入的是大写还是小写都进行一次大写转换
        String capsValue = capsLock(value);
        Log.i("pinyin", "pinyin :" + capsValue);
        // If capsLock leaves nothing (for example the keyword "12"), the keyword is "", which
        // String.contains finds in every string, so every value is returned.
        return searchValue(phoneticList, capsValue);
    }

    /**
     * HanziToPinyin 拼音转换工具类，将汉字转换为对应的拼音或首字母
     * 创建实体类PinYinBean:
     * 汉字、拼音、拼音首字母，方便搜索使用
     * 搜索时去匹配拼音、拼音首字母的字段，把一样的汉字返回回来
     *
     * @param list
     * @return
     */
    public static List<PinYinBean> hanZiToPinYin(List<String> list) {

        // 存放汉字对象的集合,其中包含汉字和拼音
        List<PinYinBean> pinyinList = new ArrayList<PinYinBean>();
        for (String value : list) {
            // 同一个汉字对应的拼音和拼音首字母
            String phonetic = HanziToPinyin.getInstance().getPhonetic(value);

            // getFirstPhonetic gets the phonetic with its spaces still in; the spaces are stripped
            // only afterwards.
            String firstPhonetic = HanziToPinyin.getInstance().getFirstPhonetic(phonetic);
            // 把拼音中的空格去除
            phonetic = phonetic.replaceAll(" ", "");
            Log.i("pinyin", "pList pinyin:" + phonetic);
            firstPhonetic = firstPhonetic.replaceAll(" ", "");
            Log.i("pinyin", "spList pinyin:" + firstPhonetic);
            pinyinList.add(new PinYinBean(value, phonetic, firstPhonetic));
        }
        return pinyinList;
    }

    private static List<String> searchValue(List<PinYinBean> phoneticList, String value) {
        List<String> valueList = new ArrayList<String>();
        for (PinYinBean pinyin : phoneticList) {
            // flag stops a bean that already matched by its initials from being added a second
            // time by its full phonetic.
            boolean flag = false;
            String ptc = pinyin.getPhonetic();
            // Both checks use case-sensitive String.contains against the uppercased keyword, so a
            // bean can match only where its stored forms hold the same uppercase letters.
            String fPtc = pinyin.getFirstPhonetic();
            // 对拼音首字母进行筛选
            if (fPtc.contains(value)) {
                valueList.add(pinyin.getValue());
                flag = true;
            }
            // 过滤掉I、U、V是拼音中没有的字母
            // 输入的内容长度必须大于1，不然会出现全都被筛选出来
            if (value.length() > 1 && !flag && value.charAt(0) != 'I' && value.charAt(0) != 'U' && value.charAt(0) != 'V') {
                if (ptc.contains(value))
                    valueList.add(pinyin.getValue());
            }
        }
        return valueList;
    }

    /**
     * 把所有的小写字母转成大写，对所有的大写字母筛选出来
     *
     * @param text
     * @return text
     */
    private static String capsLock(String text) {
        // Only letters are kept: digits, spaces and punctuation are dropped, and null gives an
        // empty string. For example "zh 1G" becomes "ZHG".
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append(c);
                } else if (Character.isLowerCase(c)) {
                    sb.append(Character.toUpperCase(c));
                }
            }
        }
        return sb.toString();
    }

}
