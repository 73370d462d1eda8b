/*
 * Key strings formed by joining prefix with a fixed suffix; for example, loginFlagKey becomes
 * "AR_APP_LOGIN_FLAG", and infoFeelKey, which has no _APP part, becomes "AR_InfoFeel".
 */
package com.welnovo.lic.config;

public class PreferenceKeys {
    /**
     * Not final, but the keys are computed when the class initializes, so changing prefix later
     * leaves them unchanged.
     */
    public static String prefix = "AR";

    public static final String loginFlagKey = prefix + "_APP_LOGIN_FLAG";
    public static final String userIdKey = prefix + "_APP_USER_ID";
    public static final String userNameKey = prefix + "_APP_USER_NAME";
    public static final String userEmailKey = prefix + "_APP_USER_EMAIL";
    public static final String userMobileKey = prefix + "_APP_USER_MOBILE";
    public static final String yearIdKey = prefix + "_APP_YEAR_ID";
    public static final String teacherAttendanceValidateKey = prefix + "_APP_TEACHER_ATTENDANCE_VALIDATE";
    public static final String infoFeelKey = prefix +  "_InfoFeel";

}
