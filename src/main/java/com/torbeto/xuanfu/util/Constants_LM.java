/*
 * Holds one public string constant for the daily-task obtained number.
 */
package com.torbeto.xuanfu.util;

public class Constants_LM {



    public static final String OBTAIN_NUMBER="daytask_obtain_number";
}
