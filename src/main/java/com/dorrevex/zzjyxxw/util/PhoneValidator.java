package com.dorrevex.zzjyxxw.util;

/**
 * Checks of what the user types on the account screens.
 */
public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isCellphone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A password of 6 to 20 characters.
     */
    public static boolean isValidPwd(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }
}
