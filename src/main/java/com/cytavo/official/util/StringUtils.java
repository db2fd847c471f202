/*
 * Static string helpers that callers reach under several names. Most methods forward to TextUtil,
 * and groups such as the city formatters, phone checks and auth-code checks are aliases with
 * identical bodies. Logic of its own sits in parseLong/toLong, isNumeric, round, formatCityName,
 * isValidInput and validateCompanyName. Methods taking a Context show a toast on failure, through
 * TextUtil's verify methods or ToastFactory, and return false.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.text.TextUtils;

import com.cytavo.business.CytavoApp;
import com.cytavo.official.widget.ToastFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串的判空、数字解析、格式化与校验。格式化和校验与 {@link TextUtil} 相同的部分交给 TextUtil。
 */
public class StringUtils {

    /** 汉字、字母、数字、空格和常用中英文标点。 */
    private static final Pattern VALID_INPUT = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9 ,.，。、!！?？()（）+\\-/&]*$");
    /**
     * Compared against the trimmed length, counted in Java chars.
     */
    private static final int COMPANY_NAME_MAX = 50;

    public static boolean isEmpty(String str) {
        return TextUtil.isEmpty(str);
    }

    /** 解析整数，null、空或不是整数时返回 0。 */
    public static int parseInt(String str) {
        return TextUtil.parseInt(str);
    }

    /** 解析长整数，不是整数时抛出 NumberFormatException。 */
    public static long parseLong(String str) {
        // Surrounding whitespace is trimmed, so " 42 " gives 42. Null throws NullPointerException
        // from trim, and an out-of-range value throws NumberFormatException.
        return Long.parseLong(str.trim());
    }

    /** 解析整数，null、空或不是整数时返回 0。 */
    public static int toInt(String str) {
        try {
            return parseInt(str);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 解析长整数，null、空或不是整数时返回 0。 */
    public static long toLong(String str) {
        try {
            // Both exceptions from parseLong are RuntimeExceptions, so null, "abc" and
            // "9223372036854775808" (one past Long.MAX_VALUE) all come back as 0.
            return parseLong(str);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseUserId(String userId) {
        return toInt(userId);
    }

    /** 当前登录用户的 id，取不到时为 0。 */
    public static int getUid(CytavoApp app) {
        // Reads the id from CytavoApp's static getter; a missing or non-numeric id gives 0.
        return toInt(CytavoApp.getCurrentUserId());
    }

    public static boolean isNumeric(String str) {
        // TextUtils.isDigitsOnly is true for an empty string, so the isEmpty check is what makes
        // "" false; signs and decimal points fail, e.g. "-5" and "1.5".
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** 四舍五入保留 scale 位小数，例如 round(85.6f, 0) 得到 86。 */
    public static float round(float value, int scale) {
        // Going through Float.toString rounds the short decimal form: round(1.005f, 2) gives 1.01,
        // whereas the float's exact binary value 1.00499999… would round to 1.00.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String join(List<String> list, String separator) {
        return TextUtil.listStringToString(list, separator);
    }

    public static String getIndexLetter(int index) {
        return TextUtil.charater(index);
    }

    public static String getPinyin(String text) {
        return TextUtil.getPingYin(text);
    }

    public static String formatText(String str) {
        return TextUtil.filterString(str);
    }

    public static String formatContent(String str) {
        return TextUtil.filterString(str);
    }

    /** 兼职等按天、按小时的薪资：千位以上用 K。 */
    public static String formatSalary(long salary) {
        return TextUtil.integerFormatToK(salary);
    }

    /** 全职月薪：千位以上用 K，万位以上用 W。 */
    public static String formatFullTimeSalary(long salary) {
        return TextUtil.numberFormatToKW(salary);
    }

    public static String formatSalaryCompact(long salary) {
        return TextUtil.numberFormatToKW(salary);
    }

    /**
     * 定位得到的城市名去掉末尾的"市"，与字典中的城市名一致。例如 "北京市" 得到 "北京"。null 得到 ""。
     */
    public static String formatCityName(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        // Only one trailing 市 is removed after trimming, so "北京市 " gives "北京" and a lone "市" gives
        // "".
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * format, formatCity and normalize below also return exactly what formatCityName returns.
     */
    public static String formatCity(String city) {
        return formatCityName(city);
    }

    public static String format(String city) {
        return formatCityName(city);
    }

    public static String normalize(String city) {
        return formatCityName(city);
    }

    public static boolean isEmail(String str) {
        return TextUtil.isEmail(str);
    }

    public static boolean isPhoneNumber(String str) {
        return TextUtil.phoneNumt(str);
    }

    /** 只含汉字、字母、数字、空格和常用标点。 */
    public static boolean isValidInput(String str) {
        // The pattern ends in *, so an empty string counts as valid; null is rejected before
        // matching, and newlines or symbols such as @ fail.
        return str != null && VALID_INPUT.matcher(str).matches();
    }

    public static boolean isValidPhone(Context context, String phone) {
        return TextUtil.verifyMobileTip_t(context, phone);
    }

    public static boolean checkPhone(Context context, String phone) {
        return TextUtil.verifyMobileTip_t(context, phone);
    }

    public static boolean checkPhoneNumber(Context context, String phone) {
        return TextUtil.verifyMobileTip_t(context, phone);
    }

    public static boolean isValidAuthCode(Context context, String code) {
        return TextUtil.verifyAutoCode(context, code);
    }

    public static boolean validateAuthCode(Context context, String code) {
        return TextUtil.verifyAutoCode(context, code);
    }

    public static boolean checkAuthCode(Context context, String code) {
        return TextUtil.verifyAutoCode(context, code);
    }

    public static boolean checkPassword(Context context, String password) {
        return TextUtil.verifyPass(context, password);
    }

    public static boolean isValidAccount(Context context, String account) {
        return TextUtil.verifyAccount(context, account);
    }

    public static boolean validateAccount(Context context, String account) {
        return TextUtil.verifyAccount(context, account);
    }

    /** 公司名称：不为空，不超过 50 字。 */
    public static boolean validateCompanyName(Context context, String name) {
        // verifyCropName toasts and returns false for null or blank input, so name is known to be
        // non-null when it is trimmed below.
        if (!TextUtil.verifyCropName(context, name)) {
            return false;
        }
        if (name.trim().length() > COMPANY_NAME_MAX) {
            // For example, a 51-character name passes the emptiness check but is stopped here with
            // the 50-character message.
            ToastFactory.showToast(context, "公司名称不能超过" + COMPANY_NAME_MAX + "个字");
            return false;
        }
        return true;
    }
}
