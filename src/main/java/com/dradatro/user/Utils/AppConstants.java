/*
 * Collects string keys and integer request codes shared across the app. The keys are used to store
 * and pass values by name, and the codes match responses to the requests that produced them. Most
 * keys equal their own constant names, so a stored value can be traced by searching for that text.
 * Each int code only needs to differ from the other codes checked in the same place. The nested
 * interfaces group further codes and a date pattern, and their fields are implicitly public,
 * static and final.
 */
package com.dradatro.user.Utils;

public class AppConstants {

    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * The leading slash lets this be appended directly to a parent directory path as its last
     * segment.
     */
    public static final String FOLDER = "/DradaTro";
    public static final String USER_DATA = "USER_DATA";
    /**
     * The stored text differs from the constant's name, so any code reading the raw value must
     * match "REQUEST_ARRIVAL", not "REQUEST_NEW_ARRIVAL".
     */
    public static final String REQUEST_NEW_ARRIVAL = "REQUEST_ARRIVAL";

    public static final String IS_NOTIFICATION = "IS_NOTIFICATION";

    public static final String COUNTRY = "COUNTRY";

    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String SEARCH_TERM = "SEARCH_TERM";
    public static final String STATE = "STATE";
    public static final String CITY = "CITY";
    public static final String USER_NAME_GLOBAL = "USER_NAME_GLOBAL";
    public static final String SHOP_NAME = "SHOP_NAME";
    public static final String SHOP_PINCODE = "SHOP_PINCODE";
    public static final String UBID = "UBID";
    public static final String FRANCHISE_STATUS = "FRANCHISE_STATUS";
    public static final String IS_ITEM_EDIT = "IS_ITEM_EDIT";
    /* User Details */
    public static final String NAME = "NAME";
    public static final String EMAIL = "EMAIL";
    public static final String MOBILE = "MOBILE";
    public static final String OTP = "OTP";
    public static final String PASSWORD = "PASSWORD";
    public static final String USER_IMG = "USER_IMG";
    public static final String ADDRESSLINE1 = "ADDRESSLINE1";
    public static final String ADDRESSLINE2 = "ADDRESSLINE2";
    public static final String PINCODE = "PINCODE";
    public static final String TOKEN = "TOKEN";
    public static final String TOKEN_TYPE = "TOKEN_TYPE";
    public static final String USER_ID = "USER_ID";
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String GUID = "GUID";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String ID ="ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String LEVEL = "LEVEL";
    public static final String UPGRADE_TO = "UPGRADE_TO";

    public static final String IS_PERMISSION = "IS_PERMISSION";

    public static final String IS_PRODUCT_LIST = "IS_PRODUCT_LIST";
    public static final String USER_CODE = "USER_CODE";
    public static final String ROLE = "ROLE";
    public static final String MINIMUM_AMOUNT = "MINIMUM_AMOUNT";
    public static final String IS_DELIVERY_AVAILABLE = "IS_DELIVERY_AVAILABLE";
    public static final String DELIVERY_CHARGES = "DELIVERY_CHARGES";
    public static final String IS_FROM = "IS_FROM";
    public static final String DELIVERY_ADDRESS = "DELIVERY_ADDRESS";
    public static final String BILLING_ADDRESS = "BILLING_ADDRESS";
    public static final String ORDER_TYPE = "ORDER_TYPE";
    public static final String TOTAL_COST = "TOTAL_COST";
    public static final String PAYABLE = "PAYABLE";
    public static final String PREF_REMEMBER = "PREF_REMEMBER";
    /**
     * Unlike the upper-case keys, these six are lower camel-case field names, so any lookup using
     * them is case-sensitive against exactly that spelling.
     */
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_URL = "url";
    public static final String KEY_URLTOIMAGE = "urlToImage";
    public static final String KEY_PUBLISHEDAT = "publishedAt";
    public static final String NOOFORDERS = "NOOFORDERS";
    public static final String PROFILE_TYPE = "PROFILE_TYPE";
    public static final String VENDOR_NAME = "VENDOR_NAME";
    public static final String VENDOR_MOBILE = "VENDOR_MOBILE";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String FROM_DATE = "FROM_DATE";
    public static final String TO_DATE = "TO_DATE";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String SHOP_LOGO = "SHOP_LOGO";
    public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
    public static final String CURRENT_LATITUDE = "CURRENT_LATITUDE";
    public static final String CURRENT_LONGITUDE = "CURRENT_LONGITUDE";
    public static final String CURRENT_LOCATION = "CURRENT_LOCATION";
    /**
     * Request codes from here on are plain ints. Keep each one unique among the codes handled by
     * the same result callback, since a repeated value would send one response to another handler.
     * REQUEST_GPS_ENABLED is hex 0x1001, decimal 4097, which still fits in 16 bits like every
     * other code here.
     */
    public static final int REQUEST_ADDRESS = 90;
    public static final int REQUEST_BILLING_ADDRESS = 91;
    public static final int REQUEST_LOCATION = 80;
    public static final int REQUEST_GPS_ENABLED = 0x1001;
    public static final int REQUEST_FINISH = 92;
    public static final int REQUEST_ADD_BRAND = 186;
    public static final int REQUEST_UPDATE_ORDER_LIST = 185;
    /**
     * Despite the IS_ prefix it shares with the string keys, this is an int code, not a key.
     */
    public static final int IS_FILTER = 1009;
    public static final int REQUEST_UPDATE_PROFILE = 201;

    public static final int REQUEST_UPDATE = 78;
    public static final int REQUEST_UPDATE_ITEM = 109;
    public static final int REQUEST_UPDATE_ADDRESS = 85;


    //File Type
    public static final int PDF = 0;
    /**
     * PDF and EXEL are 0 and 1, so a caller choosing a file type compares against these ints
     * rather than names.
     */
    public static final int EXEL = 1;

    public interface DateFormat {
        /**
         * SimpleDateFormat pattern read by AppUtils.getUniqueFileName. It yields an underscore,
         * year, month and day as eight digits, another underscore, then 24-hour time to the second
         * as six digits. That is sixteen characters with no slashes or colons, so the result can
         * sit inside a file name.
         */
        String FILE_NAME = "_yyyyMMdd_HHmmss";
    }
    public interface REQUEST_CODE {
        int CONTACT_LIST_WITH_NUMBER = 243;
        /**
         * 0x278 is 632 in decimal. ADD_ORDER through UPDATE_LIST are simply 1 to 3 despite the hex
         * notation.
         */
        int CONTACT_LIST = 0x278;
        int ADD_ORDER = 0x001;
        int UPDATE_ORDER = 0x002;
        int UPDATE_LIST = 0x003;
    }

    public interface PERMISSION {
       /**
        * 0x8b is 139 in decimal.
        */
       int STORAGE_OPEN_MANAGE_FILES = 0x8b;
    }

    public interface ROW_TYPE {
        /**
         * This zero shares its value with PDF, which does not clash because the two belong to
         * separate groups.
         */
        int DETAIL = 0;
    }

}
