/*
 * Maps a three-digit mobile number prefix to a carrier name string, and otherwise returns a
 * default "no carrier" text. The prefix is matched exactly with a switch, and no range logic is
 * applied. For example, 133, 153, 177, 180, 181 and 189 all give the same name. Prefixes missing
 * from the table, such as 140, 154, 170 or 199, give the default. Adding a new prefix means adding
 * its own case with the matching name.
 */
package com.torbeto.util;

/**
 * function: 数据转换用的工具类
 */
public class DataUtils {

    //根据号段获取运营商
    public static String GetWhatOperations(int Phonte) {
        // This default is what unknown prefixes return.
        String Name = "暂无运营商";
        // Callers must pass only the first three digits. A full eleven-digit number such as
        // 13812345678 is larger than the int maximum of 2147483647, so it cannot be passed here.
        switch (Phonte) {
            case 130:
                Name = "中国联通";
                break;
            case 131:
                Name = "中国联通";
                break;
            case 132:
                Name = "中国联通";
                break;
            case 133:
                Name = "中国电信";
                break;
            case 134:
                Name = "中国移动";
                break;
            case 135:
                Name = "中国移动";
                break;
            case 136:
                Name = "中国移动";
                break;
            case 137:
                Name = "中国移动";
                break;
            case 138:
                Name = "中国移动";
                break;
            case 139:
                Name = "中国移动";
                break;


            case 145:
                Name = "中国联通";
                break;

            case 150:
                Name = "中国移动";
                break;
            case 151:
                Name = "中国移动";
                break;
            case 152:
                Name = "中国移动";
                break;
            case 153:
                Name = "中国电信";
                break;

            case 155:
                Name = "中国联通";
                break;
            case 156:
                Name = "中国联通";
                break;
            case 157:
                Name = "中国移动";
                break;
            case 158:
                Name = "中国移动";
                break;
            case 159:
                Name = "中国移动";
                break;


            case 176:
                Name = "中国移动";
                break;
            case 177:
                Name = "中国电信";
                break;
            case 178:
                Name = "中国移动";
                break;

            case 180:
                Name = "中国电信";
                break;

            case 181:
                Name = "中国电信";
                break;

            case 182:
                Name = "中国移动";
                break;

            case 183:
                Name = "中国移动";
                break;

            case 184:
                Name = "中国移动";
                break;
            case 185:
                Name = "中国联通";
                break;
            case 186:
                Name = "中国联通";
                break;
            case 187:
                Name = "中国移动";
                break;
            case 188:
                Name = "中国移动";
                break;
            case 189:
                Name = "中国电信";
                break;

            // Unmatched values leave Name at its default.
            default:
                break;
        }

        return Name;
    }


}
