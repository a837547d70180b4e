package com.beltavan.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据转换(数值转换、String 转 Date、Date 转 String)处理类(所有方法均为static).
 */
public class DataConvertor {

	/**
	 * 站点编码.
	 */
	private static final String SITE_ENCODING = "utf-8";

	/**
	 * Constructor 构造方法
	 */
	private DataConvertor() {
		// The private constructor keeps this all-static class from being instantiated.
		super();
	}

	/**
	 * 转换java.util.Date数据(日期型)为java.util.Long数据(长整型的时间戳)
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据(日期型)
	 * @return
	 */
	public static long dateToLong(Date date) {
		// Unlike the other Date helpers, a null argument throws NullPointerException here instead
		// of yielding null.
		return date.getTime();
	}

	/**
	 * 转换java.util.Date数据为java.sql.Date数据
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据
	 * @return java.sql.Date数据(若原数据为null或为空,返回null)
	 */
	public static java.sql.Date dateToSqlDate(Date date) {
		return date != null ? new java.sql.Date(date.getTime()) : null;
	}

	/**
	 * 转换java.util.Date(日期型或时间型)为java.lang.String型(字符串型)
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据
	 * @param parttern
	 *            格式模板
	 * @return java.lang.String数据(若原数据为null或为空或转换失败,返回空字符串)
	 */
	public static String dateToString(Date date, String parttern) {
		// null转换为字符串"";
		String result = "";

		try {
			if (date != null) {

				// A new formatter is made per call because SimpleDateFormat keeps mutable state
				// and is not thread-safe. A null or invalid pattern throws and is turned into an
				// empty string below.
				DateFormat df = new SimpleDateFormat(parttern);
				result = df.format(date);
			}

		} catch (Exception epe) {
			result = "";
		}

		return result;
	}

	/**
	 * 转换java.util.Date数据(日期型)为java.lang.String数据("yyyy-MM-dd")
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据(日期型)
	 * @return java.lang.String数据(若原数据为null或为空或转换失败,返回空字符串)
	 */
	public static String dateToStringDate(Date date) {
		return dateToString(date, "yyyy-MM-dd");
	}

	/**
	 * 转换java.util.Date数据(日期时间型)为java.lang.String数据("yyyy-MM-dd HH:mm:ss")
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据(日期时间型)
	 * @return java.lang.String数据(若原数据为null或为空或转换失败,返回空字符串)
	 */
	public static String dateToStringDateTime(Date date) {
		return dateToString(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 转换java.util.Date数据(时间型)为java.lang.String数据("HH:mm:ss")
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据(时间型)
	 * @return java.lang.String数据(若原数据为null或为空或转换失败,返回空字符串)
	 */
	public static String dateToStringTime(Date date) {
		return dateToString(date, "HH:mm:ss");
	}

	/**
	 * 转换java.util.Date数据为java.sql.Timestamp数据
	 * 
	 * @param date
	 *            需要转换的java.util.Date数据
	 * @return java.sql.Timestamp数据(若原数据为null或为空,返回null)
	 */
	public static Timestamp dateToTimestamp(Date date) {
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.float(单精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.float(若转换失败,返回0.0f)
	 */
	public static float doubleToFloat(double number) {
		float fReturn = 0.0f;
		String strParam = String.valueOf(number);

		try {
			// Values beyond float range become infinity and NaN stays NaN; precision beyond about
			// seven digits is lost.
			fReturn = Double.valueOf(strParam).floatValue();
		} catch (Exception rne) {
			fReturn = 0.0f;
		}

		return fReturn;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.int(整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.int(若转换失败,返回0)
	 */
	public static int doubleToInt(double number) {
		int iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			// intValue truncates toward zero and clamps: 2.9 gives 2, -2.9 gives -2, NaN gives 0,
			// 1e10 gives Integer.MAX_VALUE.
			iReturn = Double.valueOf(strParam).intValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.int(整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.int(若转换失败,返回0)
	 */
	public static int doubleToIntRound(double number) {
		int iReturn = 0;
		// Math.round rounds half up to a long (2.5 gives 3, -2.5 gives -2). intValue then keeps
		// only the low 32 bits, so 3000000000.0 gives -1294967296 instead of clamping as
		// doubleToInt does.
		String strParam = String.valueOf(Math.round(number));

		try {
			iReturn = Long.valueOf(strParam).intValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.long(长整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.long(若转换失败,返回0)
	 */
	public static long doubleToLong(double number) {
		long iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			// Truncates toward zero; NaN gives 0, and values past the long range clamp to
			// Long.MIN_VALUE or Long.MAX_VALUE.
			iReturn = Double.valueOf(strParam).longValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.long(长整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.long(若转换失败,返回0)
	 */
	public static long doubleToLongRound(double number) {
		long iReturn = 0;
		String strParam = String.valueOf(Math.round(number));

		try {
			iReturn = Long.valueOf(strParam).longValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @return java.lang.String(若转换失败,返回0.00)
	 */
	public static String doubleToString(double number) {
		return doubleToString(number, "#,##0.00");
	}

	/**
	 * 转换java.lang.double(双精度实型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.double(双精度实型)
	 * @param parttern
	 *            格式模板
	 * @return java.lang.String(若转换失败,返回按模板格式化的0)
	 */
	public static String doubleToString(double number, String parttern) {
		String sReturn = "0.00";

		// Separators follow the device locale: 1234.5 with "#,##0.00" gives "1,234.50" under an
		// English locale and "1.234,50" under German. An invalid pattern throws from applyPattern,
		// outside the try, so the caller sees it.
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(Locale
				.getDefault());
		nf.applyPattern(parttern);

		try {
			// DecimalFormat rounds half-even, so 0.125 with "#.##" gives "0.12" and 0.375 gives
			// "0.38".
			sReturn = nf.format(number);
		} catch (Exception e) {
			// The fallback still uses the pattern: "0.00" for "#,##0.00", "0" for "#.##".
			sReturn = nf.format(0);
		}

		return sReturn;
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.double(双精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.double(若转换失败,返回0.0d)
	 */
	public static double floatToDouble(float number) {
		double dReturn = 0.0d;
		String strParam = String.valueOf(number);

		try {
			dReturn = Float.valueOf(strParam).doubleValue();
		} catch (Exception rne) {
			dReturn = 0.0d;
		}

		return dReturn;
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.int(整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.int(若转换失败,返回0)
	 */
	public static int floatToInt(float number) {
		int iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			iReturn = Float.valueOf(strParam).intValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.int(整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.int(若转换失败,返回0)
	 */
	public static int floatToIntRound(float number) {
		// Math.round on a float returns an int, rounding half up: 2.5f gives 3, -2.5f gives -2,
		// NaN gives 0.
		return Math.round(number);
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.long(长整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.long(若转换失败,返回0)
	 */
	public static long floatToLong(float number) {
		long iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			iReturn = Float.valueOf(strParam).longValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.long(长整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.long(若转换失败,返回0)
	 */
	public static long floatToLongRound(float number) {
		long iReturn = 0;
		// Math.round on a float yields an int, so the long result never leaves int range: 3.0e9f
		// gives 2147483647.
		String strParam = String.valueOf(Math.round(number));

		try {
			iReturn = Integer.valueOf(strParam).longValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @return java.lang.String(若转换失败,返回0.00)
	 */
	public static String floatToString(float number) {
		// The float is widened to double first, so 0.1f becomes 0.10000000149. Two decimals hide
		// this, but longer patterns show it.
		return doubleToString(number, "#,##0.00");
	}

	/**
	 * 转换java.lang.float(单精度实型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.float(单精度实型)
	 * @param parttern
	 *            格式模板
	 * @return java.lang.String(若转换失败,返回按模板格式化的0)
	 */
	public static String floatToString(float number, String parttern) {
		return doubleToString(number, parttern);
	}

	/**
	 * 转换java.lang.int(整型)为java.lang.double(双精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.int(整型)
	 * @return java.lang.double(若转换失败,返回0.0d)
	 */
	public static double intToDouble(int number) {
		double dReturn = 0.0d;
		String strParam = String.valueOf(number);

		try {
			dReturn = Integer.valueOf(strParam).doubleValue();
		} catch (Exception rne) {
			dReturn = 0.0d;
		}

		return dReturn;
	}

	/**
	 * 转换java.lang.int(整型)为java.lang.float(单精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.int(整型)
	 * @return java.lang.float(若转换失败,返回0.0f)
	 */
	public static float intToFloat(int number) {
		float fReturn = 0.0f;
		String strParam = String.valueOf(number);

		try {
			fReturn = Integer.valueOf(strParam).floatValue();
		} catch (Exception rne) {
			fReturn = 0.0f;
		}

		return fReturn;
	}

	/**
	 * 转换java.lang.int(整型)为java.lang.long(长整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.int(整型)
	 * @return java.lang.long(若转换失败,返回0)
	 */
	public static long intToLong(int number) {
		long iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			iReturn = Integer.valueOf(strParam).longValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.int(整型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.int(整型)
	 * @return java.lang.String(若转换失败,返回0)
	 */
	public static String intToString(int number) {
		// Every int converts to double exactly, so no digits are lost here.
		return doubleToString(number, "#,##0");
	}

	/**
	 * 转换java.lang.int(整型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.int(整型)
	 * @param parttern
	 *            格式模板
	 * @return java.lang.String(若转换失败,返回按模板格式化的0)
	 */
	public static String intToString(int number, String parttern) {
		return doubleToString(number, parttern);
	}

	/**
	 * 转换java.lang.long(长整型)为java.lang.double(双精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.long(长整型)
	 * @return java.lang.double(若转换失败,返回0.0d)
	 */
	public static double longToDouble(long number) {
		double dReturn = 0.0d;
		String strParam = String.valueOf(number);

		try {
			dReturn = Long.valueOf(strParam).doubleValue();
		} catch (Exception rne) {
			dReturn = 0.0d;
		}

		return dReturn;
	}

	/**
	 * 转换java.lang.long(长整型)为java.lang.float(单精度实型)
	 * 
	 * @param number
	 *            需要转换的java.lang.long(长整型)
	 * @return java.lang.float(若转换失败,返回0.0f)
	 */
	public static float longToFloat(long number) {
		float fReturn = 0.0f;
		String strParam = String.valueOf(number);

		try {
			// Longs above 2^24 in magnitude may round to the nearest float, e.g. 16777217 gives
			// 16777216.0f.
			fReturn = Long.valueOf(strParam).floatValue();
		} catch (Exception rne) {
			fReturn = 0.0f;
		}

		return fReturn;
	}

	/**
	 * 转换java.lang.long(长整型)为java.lang.int(整型)
	 * 
	 * @param number
	 *            需要转换的java.lang.long(长整型)
	 * @return java.lang.int(若转换失败,返回0)
	 */
	public static int longToInt(long number) {
		int iReturn = 0;
		String strParam = String.valueOf(number);

		try {
			// intValue keeps only the low 32 bits: 4294967301 gives 5.
			iReturn = Long.valueOf(strParam).intValue();
		} catch (Exception rne) {
			iReturn = 0;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.long(长整型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.long(长整型)
	 * @return java.lang.String(若转换失败,返回0)
	 */
	public static String longToString(long number) {
		// Longs above 2^53 lose precision when widened to double: 9007199254740993 prints as
		// 9,007,199,254,740,992.
		return doubleToString(number, "#,##0");
	}

	/**
	 * 转换java.lang.long(长整型)为java.lang.String(字符串型)
	 * 
	 * @param number
	 *            需要转换的java.lang.long(长整型)
	 * @param parttern
	 *            格式模板
	 * @return java.lang.String(若转换失败,返回按模板格式化的0)
	 */
	public static String longToString(long number, String parttern) {
		return doubleToString(number, parttern);
	}

	public static void main(String[] args) {
		// Prints 1.2 under a locale with '.' as the decimal separator; "#.##" drops trailing
		// zeros.
		String s = DataConvertor.doubleToString(Double.parseDouble("0.0120")*100,"#.##");
	System.out.println(s);
	}

	/**
	 * 根据Null string判断对应的string为空
	 * 
	 * @param source
	 *            被转换的string
	 * @return 假如被转换的string为null（即空），返回新生成的空String，而不是null
	 */
	public static String nullToString(String source) {
		// Returns a new empty instance on each call, so comparing the result to "" with == gives
		// false.
		return (null == source) ? new String("") : source;
	}

	/**
	 * 根据Null string判断对应的string为空,并返回相应的值
	 * 
	 * @param source
	 *            被转换的string
	 * @param toString
	 *            源string为空时缺省返回的string
	 * @return 假如被转换的string为null（即空），返回将缺省的string
	 */
	public static String nullToString(String source, String toString) {
		return (null == source) ? toString : source;
	}

	/**
	 * 转换java.sql.Date数据为java.util.Date数据
	 * 
	 * @param date
	 *            需要转换的java.sql.Date数据
	 * @return java.util.Date数据(若原数据为null或为空,返回null)
	 */
	public static Date sqlDateToDate(java.sql.Date date) {
		return date != null ? new Date(date.getTime()) : null;
	}

	/**
	 * 转换java.lang.String(字符串型)为java.lang.boolean(布尔型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.boolean(若转换失败,返回defaultValue)
	 */
	public static boolean stringToBoolean(String source, boolean defaultValue) {
		// Only "true" in any letter case, after trimming, gives true. Any other non-null text,
		// including "", gives false; defaultValue applies only to null.
		return (null == source) ? defaultValue : source.trim().toLowerCase()
				.equals("true");
	}

	/**
	 * 转换java.lang.String(字符串型)为java.util.Date(日期型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.util.Date数据(若原数据为null或为空或转换失败,返回null)
	 */
	public static Date stringToDate(String source) {
		return stringToDateTime(source, "yyyy-MM-dd");
	}

	/**
	 * 转换java.lang.String(字符串型)为java.util.Date(日期时间型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.util.Date数据(若原数据为null或为空或转换失败,返回null)
	 */
	public static Date stringToDateTime(String source) {
		return stringToDateTime(source, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 转换java.lang.String(字符串型)为java.util.Date(日期时间型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @param parttern
	 *            格式模板
	 * @return java.util.Date数据(若原数据为null或为空或转换失败,返回null)
	 */
	public static Date stringToDateTime(String source, String parttern) {
		Date date = null;

		try {
			DateFormat df = new SimpleDateFormat(parttern);
			ParsePosition pp = new ParsePosition(0);
			// With a ParsePosition, parse returns null instead of throwing on unmatched text, and
			// text after a matching prefix is ignored. The formatter is lenient by default, so
			// out-of-range fields roll over, e.g. month 13 moves into the next year. A null source
			// or pattern throws and ends as null below.
			date = df.parse(source, pp);
		} catch (Exception epe) {
			date = null;
		}

		return date;
	}

	/**
	 * 转换java.lang.String(字符串型)为java.lang.double(双精度实型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.double(若转换失败,返回defaultValue)
	 */
	public static double stringToDouble(String source, double defaultValue) {

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}

		double dReturn;
		try {
			// Commas are stripped as grouping separators, so "1,234.5" gives 1234.5, but a comma
			// decimal such as "1,5" gives 15. Double.valueOf also accepts "NaN", "Infinity" and a
			// trailing d or f.
			String src = source.trim().replaceAll(",", "");
			dReturn = Double.valueOf(src);
		} catch (NumberFormatException rne) {
			dReturn = defaultValue;
		}

		return dReturn;
	}

	/**
	 * 转换java.lang.String(字符串型)为java.lang.float(单精度实型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @param defaultValue
	 *            若转换失败返回的默认值
	 * @return java.lang.float(若转换失败,返回defaultValue)
	 */
	public static float stringToFloat(String source, float defaultValue) {
		float fReturn;

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}

		try {
			String src = source.trim().replaceAll(",", "");
			fReturn = Double.valueOf(src).floatValue();
		} catch (NumberFormatException rne) {
			fReturn = defaultValue;
		}

		return fReturn;
	}

	/**
	 * 转换java.lang.String(字符串型)为java.lang.int(整型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.int(若转换失败,返回defaultValue)
	 */
	public static int stringToInt(String source, int defaultValue) {

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}

		int iReturn;
		try {
			String src = source.trim().replaceAll(",", "");
			// Decimals are truncated toward zero, not rejected: "12.9" gives 12, "-12.9" gives
			// -12.
			iReturn = Double.valueOf(src).intValue();
		} catch (NumberFormatException rne) {
			iReturn = defaultValue;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.String(字符串型)为java.lang.int四舍五入后的值
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.int四舍五入后的值(若转换失败,返回defaultValue)
	 */
	public static int stringToIntRound(String source, int defaultValue) {
		int iReturn;

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}

		try {
			String src = source.trim().replaceAll(",", "");
			// Rounding is half up: "2.5" gives 3, "-2.5" gives -2. Values past the int range
			// give Integer.MAX_VALUE or Integer.MIN_VALUE.
			double fv = Double.valueOf(src);
			iReturn = (int) Math.floor(fv + 0.5);
		} catch (NumberFormatException rne) {
			iReturn = defaultValue;
		}

		return iReturn;
	}

	/**
	 * 将java.lang.String(字符串型)转换为java.lang.long(长整型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.long(若转换失败,返回defaultValue)
	 */
	public static long stringToLong(String source, long defaultValue) {

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}
		long iReturn;
		try {
			String src = source.trim().replaceAll(",", "");
			iReturn = Double.valueOf(src).longValue();
		} catch (NumberFormatException rne) {
			iReturn = defaultValue;
		}

		return iReturn;
	}

	/**
	 * 将java.lang.String(字符串型)四舍五入转换为java.lang.long(长整型)
	 * 
	 * @param source
	 *            需要转换的java.lang.String(字符串型)
	 * @return java.lang.long(若转换失败,返回defaultValue)
	 */
	public static long stringToLongRound(String source, long defaultValue) {

		if (null == source || source.trim().length() < 1) {
			return defaultValue;
		}

		long iReturn;
		try {
			String src = source.trim().replaceAll(",", "");
			double dv = Double.valueOf(src);
			// The value is rounded down, then raised by one when the dropped fraction is at least
			// 0.5, so "-2.7" gives -3, "-2.5" gives -2 and "2.5" gives 3.
			iReturn = (long) Math.floor(dv);
			if (dv - iReturn >= 0.5) {
				iReturn = iReturn + 1;
			}
		} catch (NumberFormatException rne) {
			iReturn = defaultValue;
		}

		return iReturn;
	}

	/**
	 * 转换java.lang.String字符串为UNICODE格式字符串
	 * 
	 * @param source
	 *            需要转换的java.lang.String字符串
	 * @return java.lang.String(若转换失败或source为NULL,返回null)
	 */
	public static String stringToUnicode(String source) {
		return stringToUnicode(source, "ISO-8859-1", SITE_ENCODING);
	}

	/**
	 * 转换java.lang.String字符串为UNICODE格式字符串
	 * 
	 * @param source
	 *            需要转换的java.lang.String字符串
	 * @param toCharset
	 *            需转换后的编码字符串
	 * @return java.lang.String(若转换失败或source为NULL,返回null)
	 */
	public static String stringToUnicode(String source, String toCharset) {
		return stringToUnicode(source, "ISO-8859-1", toCharset);
	}

	/**
	 * 转换java.lang.String字符串为UNICODE格式字符串
	 * 
	 * @param source
	 *            需要转换的java.lang.String字符串
	 * @param fromCharset
	 *            源字符编码
	 * @param toCharset
	 *            需转换后的编码字符串
	 * @return java.lang.String(若转换失败或source为NULL,返回null)
	 */
	public static String stringToUnicode(String source, String fromCharset,
			String toCharset) {
		String s = null;

		try {
			// getBytes encodes with fromCharset and the bytes are decoded as toCharset. With the
			// defaults, text holding UTF-8 bytes as ISO-8859-1 characters is repaired, so "Ã©"
			// becomes "é". Characters outside fromCharset become '?', and an unknown charset name
			// ends as null below.
			s = (source == null) ? null : new String(source
					.getBytes(fromCharset), toCharset);
		} catch (Exception e) {
			s = null;
		}

		return s;
	}

	/**
	 * 转换java.sql.Timestamp数据为java.util.Date数据
	 * 
	 * @param date
	 *            需要转换的java.sql.Timestamp数据
	 * @return java.util.Date数据(若原数据为null或为空,返回null)
	 */
	public static Date timestampToDate(Timestamp date) {
		// Any part of the Timestamp's nanoseconds below one millisecond is dropped.
		return date != null ? new Date(date.getTime()) : null;
	}

	/**
	 * 还原HTML转义字符;空串或null返回null
	 */
	public static String inHTMLConvert(String str) {
		String rStr = null;
		// The != check compares references. equalsIgnoreCase("") is what rejects every empty
		// string, and such input yields null rather than "".
		if (str != null && str != "" && !str.equalsIgnoreCase("")) {
			rStr = str;
			// replaceAll takes a regex, but these entity names hold no metacharacters. Only these
			// four entities are restored; numeric ones such as &#39; are left as they are.
			rStr = rStr.replaceAll("&lt;", "<");
			rStr = rStr.replaceAll("&gt;", ">");
			rStr = rStr.replaceAll("&quot;", "\"");
			// &amp; 最后还原,避免二次解码
			rStr = rStr.replaceAll("&amp;", "&");
		}
		return rStr;
	}
}
