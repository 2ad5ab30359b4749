/*
 * Holds shared keys, permission lists and fixed strings used across the app; for example,
 * QR_CONTENT is the extra key under which QRScanActivity returns scanned text. Code comparing
 * against these values matches on the exact text, so changing a value changes behaviour wherever
 * it is matched.
 */
package com.torteren.phonelocker.utils;

import android.Manifest;

public class Constants {

    /**
     * Coarse and fine location together, so one request covers both accuracy levels.
     */
    static public final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Literal forms of the camera and SMS permission names, equal to the matching
     * Manifest.permission values.
     */
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    public static final String SMS_PERMISSION = "android.permission.SEND_SMS";
    /**
     * For API 33 (Tiramisu) and up, where READ_MEDIA_IMAGES and READ_MEDIA_VIDEO take the place of
     * the external storage permissions in permissionBelowTiramisu; otherwise the two lists hold
     * the same entries.
     */
    public static final String[] permissionAboveTiramisu = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    /**
     * For devices below API 33; POST_NOTIFICATIONS is listed as well, though the system only asks
     * for it at runtime from API 33.
     */
    public static final String[] permissionBelowTiramisu = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    public static final String APP_BARCODE_LINK = "https://portal.example//barcodeScanner";
    /**
     * MIME filter that matches any image subtype; FileUtils uses it for the gallery picker.
     */
    public static final String IMAGE_FILE_TYPE = "image/*";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String APPLOCK = "LOCK";

    public static final String IMEI = "IMEI";
    public static final String LOCATION = "LOCATION";
    public static final String SUBSCRIBED = "SUBSCRIBED";
    public static final String LastMessageId = "LastMessageId";
    public static final String SET_WALLPAPER = "SETWALLPAPER";

    public static final String APPUNLOCK = "UNLOCK";

    public static final String REMOVE_WALLPAPER = "REMOVEWALLPAPER";
    public static final String APP_DOWNLOAD_LINK = "emm_link.apk";
    /**
     * Same value as SERIAL_NUMBER, but the two are separate constants, so changing one does not
     * change the other.
     */
    public static final String SERIAL_NUMBER_PARAM = "serial_number";
    public static final String IMEI_ONE = "imei_slot";
    public static final String IMEI_TWO = "imei_slot2";
    public static final String IMEI_SCANNER_ONE = "imei_scanner1";
    public static final String IMEI_SCANNER_TWO = "imei_scanner2";
    /**
     * Each alert key from here on comes in three spellings: the base string, and the same string
     * with 1 or 2 appended.
     */
    public static final String LOCATION_ALERT = "get_offline_location";
    public static final String LOCATION_ALERT_ONE = "get_offline_location1";
    public static final String LOCATION_ALERT_TWO = "get_offline_location2";
    public static final String OFFLINE_LOCK_ALERT = "Offline_Lock";
    public static final String OFFLINE_LOCK_ALERT_ONE = "Offline_Lock1";
    public static final String OFFLINE_LOCK_ALERT_TWO = "Offline_Lock2";
    public static final String OFFLINE_UNLOCK_ALERT = "Offline_Unlock";
    public static final String OFFLINE_UNLOCK_ALERT_ONE = "Offline_Unlock1";
    public static final String OFFLINE_UNLOCK_ALERT_TWO = "Offline_Unlock2";
    public static final String SET_WALLPAPER_ALERT = "set_wallpaper_alert";
    public static final String SET_WALLPAPER_ALERT_ONE = "set_wallpaper_alert1";
    public static final String SET_WALLPAPER_ALERT_TWO = "set_wallpaper_alert2";
    public static final String REMOVE_WALLPAPER_ALERT = "remove_wallpaper_alert";
    public static final String REMOVE_WALLPAPER_ALERT_ONE = "remove_wallpaper_alert1";
    public static final String REMOVE_WALLPAPER_ALERT_TWO = "remove_wallpaper_alert2";
    public static final String QR_CONTENT = "QR_CONTENT";
    public static final String AGREEMENT_LINK = "aggrement/";
    public static final String DOCUMENT_LINK = "documents/";
    public static final String OFF_AGREEMENT_LINK = "aml/nafiles/";
    public static final String LINK_PREFIX = "link://";
    public static final String VERSION = "version";
    public static final String OPEN_WHATSAPP = "whatsapp";
    public static final String OPEN_TELEPHONE = "telephone";
    public static final String OPEN_MAP = "google_map";
    public static final String CAMERA_LINK = "camera";
    public static final String GALLERY_LINK = "gallery";
    /**
     * Appended to the package name to form the FileProvider authority, e.g.
     * "com.torteren.phonelocker.fileProvider"; it must match the authority the provider is declared
     * with.
     */
    public static final String FILE_PROVIDER = ".fileProvider";
    public static final int INPUT_FILE_REQUEST_CODE = 101;
    public static final String GET_LOCATION = "get_location";
    /**
     * Mixes the pre-API 33 storage permissions with READ_MEDIA_IMAGES, so one request fits devices
     * on either side of that version.
     */
    public static final String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES};
}
