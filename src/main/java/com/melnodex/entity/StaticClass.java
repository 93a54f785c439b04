/*
 * Keeps one phone number in a static field shared process-wide.
 */
package com.melnodex.entity;

public class StaticClass {
	public static String phone="";// 手机号
}
