/*
 * Centralizes the server endpoints and the JSON key names used to read API responses. It also
 * holds process-wide mutable state shared across screens: ad settings, app-update info, the
 * current category and video selection, and ad counters. The final strings are fixed lookup keys,
 * while the non-final static fields are assigned and read elsewhere and keep their values only
 * while the process runs.
 */
package com.valnevia.util;

import com.valnevia.item.ItemMostView;

import java.io.Serializable;
import java.util.ArrayList;

public class Constant implements Serializable {
    /**
     * Only instance state is serialized, and every field here is static, so none of these values
     * travel with a serialized instance.
     */
    private static final long serialVersionUID = 1L;

    /**
     * API_URL and IMAGE_PATH_URL are formed by appending to this base at class initialization, so
     * changing the base moves both.
     */
    public static final String SERVER_URL = "https://server.example/gospelvideo_api/";
    public static final String API_URL = SERVER_URL + "api.php";
    public static final String IMAGE_PATH_URL = SERVER_URL + "images/";
    /**
     * A video id goes between the front and back parts, concatenated in that order, to form a
     * thumbnail address.
     */
    public static final String YOUTUBE_IMAGE_FRONT = "https://img.youtube.com/vi/";
    public static final String YOUTUBE_IMAGE_BACK = "/mqdefault.jpg";
    //APP DETAIL
    public static final String APP_NAME = "app_name";
    public static final String APP_EMAIL = "app_email";
    public static final String APP_CONTACT = "app_contact";
    public static final String APP_WEBSITE = "app_website";
    public static final String APP_AUTHOR = "app_author";
    public static final String APP_DESC = "app_description";
    public static final String APP_PRIVACY = "app_privacy_policy";
    public static final String APP_IMAGE = "app_logo";
    public static final String APP_DEVELOP = "app_developed_by";
    public static final String APP_VERSION = "app_version";
    public static final String APP_PACKAGE_NAME = "package_name";

    //SELECT TAG NAME
    public static final String CATEGORY_ARRAY_NAME = "HD_VIDEO";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String CATEGORY_CID = "cid";
    /**
     * Shares its value with CATEGORY_ARRAY_NAME, so category and latest responses are read from
     * the same JSON array key.
     */
    public static final String LATEST_ARRAY_NAME = "HD_VIDEO";
    public static final String LATEST_IMAGE_URL = "video_thumbnail_b";
    public static final String LATEST_ID = "id";
    public static final String LATEST_CATID = "cat_id";
    public static final String LATEST_VIDEO_NAME = "video_title";
    public static final String LATEST_VIEW = "total_views";
    public static final String LATEST_VIDEO_URL = "video_url";
    public static final String LATEST_VIDEO_ID = "video_id";
    public static final String LATEST_VIDEO_DESCRIPTION = "video_description";
    public static final String LATEST_VIDEO_DURATION = "video_duration";
    public static final String LATEST_TYPE = "video_type";
    /**
     * Holds the same key as CATEGORY_NAME and RELATED_CAT_NAME, but each is a separate constant,
     * so editing one leaves the others unchanged.
     */
    public static final String LATEST_CAT_NAME = "category_name";
    //SELECT TAG NAME RELATED
    public static final String RELATED_ARRAY = "related";
    public static final String RELATED_ID = "rel_vid";
    public static final String RELATED_CAT_NAME = "category_name";
    public static final String RELATED_IMAGE_URL = "video_thumbnail_b";
    public static final String RELATED_VIDEO_NAME = "video_title";
    public static final String RELATED_VIEW = "total_views";
    public static final String RELATED_VIDEO_URL = "video_url";
    public static final String RELATED_VIDEO_ID = "video_id";
    public static final String RELATED_VIDEO_DURATION = "video_duration";
    public static final String RELATED_TYPE = "video_type";
    /**
     * Because this list is static, its contents stay across screens until code replaces or clears
     * it.
     */
    public static ArrayList<ItemMostView> mList = new ArrayList<>();

    //ADS TAG ID
    public static final String ADS_PUB_ID = "publisher_id";
    public static final String ADS_BANNER_ID = "banner_ad_id";
    public static final String ADS_FULL_ID = "interstital_ad_id";
    public static final String ADS_BANNER_ON_OFF = "banner_ad";
    public static final String ADS_FULL_ON_OFF = "interstital_ad";
    public static final String ADS_CLICK = "interstital_ad_click";
    public static final String BANNER_TYPE = "banner_ad_type";
    public static final String FULL_TYPE = "interstital_ad_type";

    public static final String NATIVE_AD_ON_OFF = "native_ad";
    public static final String NATIVE_AD_ID = "native_ad_id";
    public static final String NATIVE_TYPE = "native_ad_type";

    public static boolean isAppUpdate = false;
    public static boolean isAppUpdateCancel = false;
    public static String appUpdateUrl,appUpdateDesc;
    public static int appUpdateVersion = 0;

    /**
     * These start null, except SAVE_ADS_BANNER_ON_OFF, which starts as an empty string. Calling a
     * method such as equals on a null one before it is assigned throws NullPointerException.
     */
    public static String SAVE_ADS_PUB_ID;
    public static String SAVE_ADS_BANNER_ID;
    public static String SAVE_ADS_FULL_ID;
    public static String SAVE_ADS_BANNER_ON_OFF = "";
    public static String SAVE_ADS_FULL_ON_OFF;
    public static String SAVE_ADS_CLICK;
    public static String SAVE_BANNER_TYPE;
    public static String SAVE_FULL_TYPE;
    public static String SAVE_NATIVE_ID;
    public static String SAVE_ADS_NATIVE_ON_OFF;
    public static String SAVE_NATIVE_CLICK_CAT;
    public static String SAVE_NATIVE_CLICK_OTHER;
    public static String SAVE_NATIVE_TYPE;

    public static boolean MAIN_STOP = true;
    public static boolean DETAIL_STOP = true;

    /**
     * These start null, or 0 for POS_ID, until they are assigned.
     */
    public static String CATEGORY_TITLEE;
    public static String CATEGORY_IDD;
    public static String LATEST_IDD;
    public static int POS_ID;

    /**
     * FIRST_AD starts true and AD_COUNT starts at 0, and both keep their values across screens
     * until reassigned.
     */
    public static boolean FIRST_AD = true;
    public static int AD_COUNT = 0;

}
