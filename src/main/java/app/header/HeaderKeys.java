/*
 * Holds the header name that RequestHeaders uses as the signature's key.
 */
package app.header;

public class HeaderKeys {
    public static String SIGN_KEY = "sign";
}
