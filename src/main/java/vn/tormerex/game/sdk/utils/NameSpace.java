/*
 * Every address is built from one host constant; some are complete with a query, some end in a
 * parameter waiting for its value, and some are templates with %s slots.
 */
package vn.tormerex.game.sdk.utils;

/**
 * The SDK's storage folder and server addresses. Addresses that Utils.createSOAPParams is
 * appended to already carry a query, since those parameters start with '&'.
 */
public class NameSpace {

    /**
     * Has no initial value, so it is null until assigned.
     */
    public static String STORAGE_PATH;

    private static final String HOST = "https://sdk2mysoha.example";

    /**
     * DialogLogin compares URLs against this as a prefix to catch the login redirect.
     */
    public static final String WEB_REDIRECT_DEFAULT = HOST + "/redirect";

    /**
     * Ends with an open app_key parameter, so the key is appended directly.
     */
    public static final String API_GA_ID = HOST + "/api/getGaCode?app_key=";
    public static final String API_LOG_USER = HOST + "/api/logUser?device_type=android";
    public static final String API_LOG_DEVICE = HOST + "/api/logDevice?device_type=android";
    public static final String API_LOG_GAME_STATE = HOST + "/api/logGameState?device_type=android";
    public static final String API_USER_INFO = HOST + "/api/userInfo?device_type=android";
    public static final String API_GET_SESSION = HOST + "/api/getSession?device_type=android";
    /**
     * Template with two %s slots, filled in order.
     */
    public static final String API_CONFIRM_ORDER = HOST + "/api/confirmOrder?check=%s&order_id=%s";

    public static final String WEB_LOGIN = HOST + "/login?device_type=android";
    public static final String WEB_GET_COOKIES = HOST + "/payment/cookies?redirect_uri=%s&session_id=%s";
    public static final String WEB_PAYMENT = HOST + "/payment?device_type=android";
    public static final String WEB_ORDER_INFO = HOST + "/payment/order?redirect_uri=%s&order_info=%s";
}
