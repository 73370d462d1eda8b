/*
 * Static constants for network calls: numeric codes for the request method and the expected
 * response type, the "true" and "false" strings, and the web-service URLs. Each URL is built by
 * appending a script name to baseUrl. The fields are not final, and the derived URLs are computed
 * once when the class initializes, so reassigning baseUrl afterwards would not change any of them.
 */
package com.welnovo.lic.config;

public class ApiEndpoints {
    /**
     * Request method codes: 0 for GET and 1 for POST.
     */
    public static int methodGet = 0;
    public static int methodPost = 1;

    /**
     * Response type codes: 0 for a JSON object, 1 for a JSON array and 2 for a plain string.
     */
    public static int typeJsonObject = 0;
    public static int typeJsonArray = 1;
    public static int typeString = 2;

    public static String TRUE_STRING = "true";
    public static String FALSE_STRING = "false";

    public static String baseUrl = "https://api.example/ws/";

    public static String categoryDataUrl = baseUrl + "lic_get_category_data.php";
    public static String planDataUrl = baseUrl + "lic_get_plan_data.php";
    public static String interestDataUrl = baseUrl + "lic_put_interest_data.php";
    public static String notificationDataUrl = baseUrl + "lic_get_notification_data.php";
    public static String testimonialDataUrl = baseUrl + "lic_testimonial_data.php";
    public static String eventActivityDataUrl = baseUrl + "lic_get_event_activity_data.php";
    public static String profileDataUrl = baseUrl + "lic_send_profile_data.php";
    public static String bondDataUrl = baseUrl + "lic_send_bond_data.php";
    public static String updateCountUrl = baseUrl + "lic_update_count.php";
    public static String changePasswordUrl = baseUrl + "lic_change_password.php";
    public static String userPolicyDetailUrl = baseUrl + "lic_get_user_policy_detail.php";
    public static String userDataUrl = baseUrl + "lic_send_user_data.php";
    public static String loginUrl = baseUrl + "lic_login.php";
}
