/*
 * Stand-in for the customer-service SDK's HelpApi: the help desk's request URLs on its address.
 */
package api.url.help;

public class HelpApi {

    private static String base(String helpAddress) {
        String base = helpAddress.contains("://") ? helpAddress : "https://" + helpAddress;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/apiv2";
    }

    public static String systemInit(String helpAddress) {
        return base(helpAddress) + "/system/init";
    }

    public static String categories(String helpAddress) {
        return base(helpAddress) + "/help/categories";
    }

    public static String forums(String helpAddress) {
        return base(helpAddress) + "/help/forums";
    }

    public static String posts(String helpAddress) {
        return base(helpAddress) + "/help/posts";
    }

    public static String search(String helpAddress) {
        return base(helpAddress) + "/help/search";
    }

    public static String postDetail(String helpAddress) {
        return base(helpAddress) + "/help/post";
    }

    public static String ticketFields(String helpAddress) {
        return base(helpAddress) + "/tickets/fields";
    }

    public static String ticketRating(String helpAddress) {
        return base(helpAddress) + "/tickets/rating";
    }
}
