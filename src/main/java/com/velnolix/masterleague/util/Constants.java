/*
 * Holds shared constants: numeric error codes, a timeout, a page size and string keys. Wherever a
 * key is used, its literal value is what matches, so changing a value stops it from matching
 * anything already stored or sent under the old string.
 */
package com.velnolix.masterleague.util;

public class Constants {
    /**
     * Each error code's name repeats its value, so the name adds nothing beyond the number.
     */
    public static final int ERROR_CODE_10003 = 10003;
    public static final int ERROR_CODE_10004 = 10004;
    public static final int ERROR_CODE_10005 = 10005;
    public static final int ERROR_CODE_10007 = 10007;
    public static final int ERROR_CODE_10008 = 10008;
    public static final int ERROR_CODE_10009 = 10009;
    public static final int ERROR_CODE_10010 = 10010;
    public static final int ERROR_CODE_10011 = 10011;
    public static final int ERROR_CODE_10012 = 10012;
    public static final int ERROR_CODE_10013 = 10013;
    public static final int ERROR_CODE_10014 = 10014;
    public static final int ERROR_CODE_10015 = 10015;
    public static final int ERROR_CODE_10016 = 10016;
    public static final int ERROR_CODE_10017 = 10017;
    public static final int ERROR_CODE_10018 = 10018;
    public static final int ERROR_CODE_10019 = 10019;

    /**
     * 60000 ms, that is, 60 seconds.
     */
    public static final int TIMEOUT_MILLIS = 60000;
    public static final int PAGE_SIZE = 100;

    public static final String KEY_CHECK_VERSION_TIME = "check_version_time";
    public static final String KEY_NEW_USER = "new_user";
    public static final String KEY_CLI_ID = "cliId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_GUIDE = "guide";
    public static final String KEY_OPEN_SOUND = "openSound";
    public static final String KEY_OPEN_SHOCK = "openShock";
    public static final String KEY_UPDATE_BEAN = "updateBean";

    public static final String KEY_USER_FACE_URL = "userfaceUrl";

    public static final String KEY_ACTION_PERSONAL_INFO = "action_personalinfo";
    public static final String KEY_ACTION_UNREAD_MESSAGE = "action_unread_message";
    public static final String KEY_ACTION_MY_DIAMONDS = "action_my_diamonds";
    public static final String KEY_ACTION_GET_DIAMONDS = "action_get_diamonds";
    public static final String KEY_ACTION_LEVEL = "action_level";
    public static final String KEY_ACTION_GRADE = "action_grade";
    public static final String KEY_ACTION_COURSE = "action_course";
    public static final String KEY_ACTION_DOWNLOAD = "action_download";

    /**
     * The string value is "mainTpye", not the name's spelling; matching uses that exact string.
     */
    public static final String KEY_MAIN_TYPE = "mainTpye";
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    /**
     * Holds the same string as KEY_USER_ID, so both address the same entry in any one Bundle or
     * store.
     */
    public static final String KEY_USER_ID_EXTRA = "userId";
    public static final String KEY_REFINING_BEAN = "refiningBean";

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
}
