package org.talvetra.healthdoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证工具. An 18-digit number holds the birth date yyyyMMdd at 6-13, the sex digit at 16
 * (odd: 男, even: 女) and a check character at 17; a 15-digit one holds yyMMdd (19yy) at 6-11
 * and the sex digit at 14.
 */
public final class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for a 15-digit number, or an 18-digit one whose check character matches, with a real
     * birth date that is not in the future.
     */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.length() == 15) {
            return idCard.matches("\\d{15}") && getBirthday(idCard) != null;
        }
        if (idCard.length() != 18 || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            return false;
        }
        return getBirthday(idCard) != null;
    }

    /**
     * Age in whole years today: one less when this year's birthday is still to come. 0 when the
     * number has no readable birth date.
     */
    public static int getAge(String idCard) {
        Date birthday = getBirthday(idCard);
        if (birthday == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * "男" for an odd sex digit, "女" for an even one.
     */
    public static String getGender(String idCard) {
        int index = idCard.length() == 18 ? 16 : 14;
        return (idCard.charAt(index) - '0') % 2 == 0 ? "女" : "男";
    }

    private static Date getBirthday(String idCard) {
        String birth;
        if (idCard != null && idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard != null && idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
