/*
 * Static login values shared across the process; they stay 0 and null until assigned.
 */
package com.belvitro.assistant.model;

public class MyLoginInfo {
		public static long mobileNum;
		public static long id;
		public static String pwd;// 密码
}
