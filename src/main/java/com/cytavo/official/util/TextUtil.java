/*
 * Stateless static helpers for number formatting, HTML stripping, dictionary and pinyin
 * conversion, an email-suffix dropdown and form checks. Each verifyXxx chains its tests with &&
 * and ||, so evaluation stops at the first test that fails. Because of this, one call shows at
 * most one toast, and a true result shows none.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.cytavo.official.bean.City;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文字处理与表单校验。verifyXxx 校验不通过时弹出提示并返回 false。
 */
public class TextUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly 11 digits with a leading 1, such as "13800000000". Spaces inside the number or a "+"
     * prefix do not match.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern AUTH_CODE = Pattern.compile("^\\d{4,6}$");
    /** 经历的结束时间选"至今"时存为 2030-01-01 之后的时间。 */
    private static final long UNTIL_NOW = new java.util.GregorianCalendar(2030, 0, 1).getTimeInMillis();
    /**
     * Inclusive length bounds, used by verifyPass, verifyName and verifyDescription.
     */
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 20;
    private static final int NAME_MAX = 20;
    private static final int DESCRIPTION_MAX = 500;
    private static final String[] EMAIL_DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "gmail.com", "hotmail.com", "sohu.com"};

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 解析整数（先去掉首尾空白）。null、空或不是整数时为 0。
     */
    public static int parseInt(String str) {
        // str.trim() on null throws NullPointerException. Integer.parseInt throws
        // NumberFormatException for non-numeric text or values beyond int range, such as
        // "3000000000". Both are RuntimeExceptions, so each of these cases ends as 0.
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 千位以上用 K，例如 150 得到 "150"，5000 得到 "5K"，5500 得到 "5.5K"。
     */
    public static String integerFormatToK(long number) {
        // Negative numbers also take this branch and come back unformatted.
        if (number < 1000) {
            return String.valueOf(number);
        }
        // Rounds to one decimal: 1999 gives 1.999, formatted as "2.0" and trimmed to "2K". There
        // is no larger unit here, so 1234567 gives "1234.6K".
        return trimZero(number / 1000.0) + "K";
    }

    /**
     * 千位以上用 K，万位以上用 W，例如 800 得到 "800"，8000 得到 "8K"，15000 得到 "1.5W"。
     */
    public static String numberFormatToKW(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        // Rounding can reach the next unit: 9999 gives 9.999, formatted as "10.0", so the result
        // is "10K" rather than "1W".
        if (number < 10000) {
            return trimZero(number / 1000.0) + "K";
        }
        return trimZero(number / 10000.0) + "W";
    }

    /** 保留一位小数并去掉末尾的 .0。 */
    private static String trimZero(double value) {
        // Locale.US fixes the decimal point to '.', which the ".0" test relies on. A locale with a
        // comma decimal would produce "5,0", which would not be trimmed.
        String s = String.format(java.util.Locale.US, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * 用 separator 连接，跳过空项。例如 ["北京", "", "本科"] 与 " | " 得到 "北京 | 本科"。
     */
    public static String listStringToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // The separator goes only between kept items, so skipped null or empty entries leave
            // no doubled, leading or trailing separator.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 把服务端文字里的 HTML 换行和空格转成普通文字，去掉其余标签。null 得到 ""。
     */
    public static String filterString(String str) {
        if (str == null) {
            return "";
        }
        // The <br> variants become newlines before the catch-all tag removal, which would
        // otherwise delete them. For example, "a<br/>b<b>c</b>&nbsp;" gives "a\nbc ". Entities
        // other than &nbsp; are left as written.
        return str.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("\r", "");
    }

    /**
     * 把 HTML 转为纯文字。null 得到 ""。
     */
    public static String filterHtml(String html) {
        if (html == null) {
            return "";
        }
        // Unlike filterString, Html.fromHtml also decodes entities. trim then drops the whitespace
        // and line breaks at both ends.
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * 读取 assets 下的字典文件（"id,名称;id,名称;…"，也可以每行一项），返回名称列表。
     */
    public static String[] getListFromData(Context context, String assetPath) {
        String text = AssetUtils.readAsset(context, assetPath);
        List<String> names = new ArrayList<String>();
        // Splitting on ';' or a newline accepts both file formats. Blank items, such as those from
        // "a;;b" or a final ";", are skipped.
        for (String item : text.split("[;\\n]")) {
            item = item.trim();
            if (item.length() == 0) {
                continue;
            }
            String[] parts = item.split(",");
            // Takes the text after the first comma, or the whole item when there is none. For
            // example, "1,北京" gives "北京" and "其他" stays "其他". "3," gives "3", because split drops
            // trailing empty strings.
            names.add(parts.length > 1 ? parts[1].trim() : parts[0]);
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * 字母索引：0 到 25 为 "A" 到 "Z"，26 为 "#"。
     */
    public static String charater(int index) {
        return index < 26 ? String.valueOf((char) ('A' + index)) : "#";
    }

    /**
     * 汉字转为拼音（不带声调和空格），其余字符不变。例如 "张三" 得到 "zhangsan"。
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        // Han-Latin yields pinyin with tone marks and spaces between syllables, and Latin-ASCII
        // folds the marks to plain letters. The replace then drops every space, including spaces
        // already in the input: "张三" becomes "zhāng sān", then "zhang san", then "zhangsan".
        // android.icu needs API level 24, and a new transliterator is built on each call.
        return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text)
                .replace(" ", "");
    }

    public static boolean isEmail(String str) {
        // Trims before matching, so surrounding spaces do not make a valid address fail.
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /** 11 位、以 1 开头的手机号。 */
    public static boolean phoneNumt(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    public static boolean phoneFormat(String str) {
        return phoneNumt(str);
    }

    public static boolean isSame(Context context, String first, String second) {
        // Compares exactly and case-sensitively; a null first gives false even when second is also
        // null.
        return first != null && first.equals(second);
    }

    /**
     * 账号输入框获得焦点时调用：输入 "@" 后提示常用邮箱后缀。
     */
    public static void matchEmail(Context context, final AutoCompleteTextView textView) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        textView.setAdapter(adapter);
        // A threshold of 1 lets the dropdown appear from the first character typed.
        textView.setThreshold(1);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                // Clearing on every change stops earlier suggestions from staying in the list.
                adapter.clear();
                if (at > 0) {
                    String prefix = text.substring(0, at + 1);
                    String typed = text.substring(at + 1);
                    for (String domain : EMAIL_DOMAINS) {
                        if (domain.startsWith(typed)) {
                            adapter.add(prefix + domain);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returning false lets fail close a || chain, so its toast appears only when every earlier
     * alternative was false.
     */
    private static boolean fail(Context context, String tip) {
        ToastFactory.showToast(context, tip);
        return false;
    }

    private static boolean notEmpty(Context context, String str, String tip) {
        // Whitespace-only input counts as empty. The toast fires only for empty input, because ||
        // stops at the first true.
        return !TextUtils.isEmpty(str == null ? null : str.trim()) || fail(context, tip);
    }

    public static boolean verifyEmail(Context context, String email) {
        // The && means the format test and its tip are reached only after the emptiness test
        // passes.
        return notEmpty(context, email, "请输入邮箱") && (isEmail(email) || fail(context, "请输入正确的邮箱"));
    }

    public static boolean verifyMobileTip_t(Context context, String phone) {
        return notEmpty(context, phone, "请输入手机号") && (phoneNumt(phone) || fail(context, "请输入正确的手机号"));
    }

    /** 手机号或邮箱。 */
    public static boolean verifyAccount(Context context, String account) {
        // Both patterns are tried on the same trimmed text before the single error tip.
        return notEmpty(context, account, "请填写手机号或邮箱")
                && (isEmail(account) || phoneNumt(account) || fail(context, "请输入正确的手机号或邮箱"));
    }

    /** 4 到 6 位数字。 */
    public static boolean verifyAutoCode(Context context, String code) {
        // code.trim() never sees null here, since notEmpty has already returned false for null.
        return notEmpty(context, code, "请输入验证码")
                && (AUTH_CODE.matcher(code.trim()).matches() || fail(context, "验证码格式不正确"));
    }

    /** 6 到 20 位。 */
    public static boolean verifyPass(Context context, String password) {
        // Length is taken on the untrimmed password, so spaces count. Five characters fail, while
        // "abc123" (six) and twenty characters pass.
        return notEmpty(context, password, "请输入密码")
                && ((password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX)
                        || fail(context, "密码为6-20位数字及字母组合"));
    }

    public static boolean verifyName(Context context, String name) {
        // Uses the trimmed length, so leading and trailing spaces do not count toward NAME_MAX.
        return notEmpty(context, name, "请输入姓名")
                && (name.trim().length() <= NAME_MAX || fail(context, "姓名不能超过" + NAME_MAX + "个字"));
    }

    public static boolean verifyName2(Context context, String name) {
        return verifyName(context, name);
    }

    public static boolean verifyCity(Context context, String cityName, City city) {
        // Both the text and the chosen City object are needed, and either one missing gives the
        // same tip.
        return notEmpty(context, cityName, "请选择所在城市") && (city != null || fail(context, "请选择所在城市"));
    }

    /** 1 为男，2 为女。 */
    public static boolean verifyGender(Context context, int gender) {
        // Any value other than the two constants fails.
        return gender == Constants.MALE || gender == Constants.FEMALE || fail(context, "请选择性别");
    }

    public static boolean verifySchool(Context context, String school) {
        return notEmpty(context, school, "请输入学校名称");
    }

    public static boolean verifyMajorName(Context context, String major) {
        return notEmpty(context, major, "请输入专业名称");
    }

    public static boolean verifyYuanXIName(Context context, String name) {
        return notEmpty(context, name, "请输入院系名称");
    }

    public static boolean verifyDegree(Context context, String degree) {
        return notEmpty(context, degree, "请选择学历");
    }

    public static boolean verifyCropName(Context context, String corpName) {
        return notEmpty(context, corpName, "请输入公司名称");
    }

    public static boolean verifyPositonName(Context context, String positionName) {
        return notEmpty(context, positionName, "请输入职位名称");
    }

    public static boolean verifyJobKind(Context context, String jobKind) {
        return notEmpty(context, jobKind, "请选择工作类型");
    }

    public static boolean verifyStartDate(Context context, String text, long millis) {
        // Only the text is tested, and millis does not affect the result; the same holds for the
        // three date checks below.
        return notEmpty(context, text, "请选择入学时间");
    }

    public static boolean verifyEndDate(Context context, String text, long millis) {
        return notEmpty(context, text, "请选择毕业时间");
    }

    public static boolean verifyWorkStartDate(Context context, String text, long millis) {
        return notEmpty(context, text, "请选择开始时间");
    }

    public static boolean verifyWorkEndDate(Context context, String text, long millis) {
        return notEmpty(context, text, "请选择结束时间");
    }

    /** 结束时间不能早于开始时间。 */
    public static boolean verifyTimeOk(Context context, long begin, long end) {
        // An end equal to begin passes; both are plain millisecond values.
        return end >= begin || fail(context, "结束时间不能早于开始时间");
    }

    /** 结束时间不能晚于现在，"至今"除外。 */
    public static boolean verifyTimeAfterNow(Context context, long now, long end) {
        // An end not after now passes, and an end at or beyond UNTIL_NOW passes as the "至今"
        // marker. Anything in between, such as a time next month, fails.
        return end <= now || end >= UNTIL_NOW || fail(context, "结束时间不能晚于当前时间");
    }

    /** 开始时间不能晚于现在。 */
    public static boolean verifyStartTimeAfterNow_project(Context context, long now, long start) {
        return start <= now || fail(context, "开始时间不能晚于当前时间");
    }

    public static boolean verifyStudentTimeAfterNow(Context context, long now, long start) {
        return verifyStartTimeAfterNow_project(context, now, start);
    }

    /** 描述不超过 500 字。type 为 "edu" 或 "work"。 */
    public static boolean verifyDescription(Context context, String type, String text) {
        // A null text passes, so the description is optional. Any type other than "edu" gets the
        // work-experience wording.
        return text == null || text.length() <= DESCRIPTION_MAX
                || fail(context, ("edu".equals(type) ? "教育经历" : "工作经历") + "描述不能超过" + DESCRIPTION_MAX + "字");
    }
}
