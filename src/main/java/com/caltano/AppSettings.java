/*
 * Holds the app's settings and signed-in account state in one lazily created instance, backed by
 * the private preferences file "caltano_pref", with each stored setting mirrored in an in-memory
 * field. getInstance builds the object and calls loadSettings once. loadSettings either copies
 * every stored key into its field or, when no first-run timestamp is stored, seeds a first-run
 * timestamp, a random dev id and a check time and returns -1. Reads go through typed helpers that
 * fall back to a default when a key holds another type. Writes only stage values in one shared
 * editor, so nothing reaches storage until commitChanges runs. setFromJson lets outside JSON
 * overwrite stored keys using the type code recorded for each key in keyTypes.
 */
package com.caltano;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final, with a private constructor, so the only instance comes from the two getInstance
 * overloads, which share one static slot.
 */
public final class AppSettings {

	/**
	 * Defaults for a pair of marks that isAndroidInfoChanged compares; with these two defaults
	 * (true and false) the marks start out different, so the check reports a change until
	 * syncAndroidInfoLocalMark copies the remote value over.
	 */
	protected static final boolean kAndroidInfoLocalMark = true;
	protected static final boolean kAndroidInfoRemoteMark = false;
	
	/* Basic configurations */
	protected static final int kLogLevel = Log.ERROR;
	/**
	 * The k-prefixed constants seed the instance fields below. loadSettings also uses most of them
	 * as fallbacks when a key is missing or stored with another type.
	 */
	protected static final int kPageSize = 10;
	protected static final int kMaxDescLength = 512;		// maximum description length
	protected static final int kMaxSubDescLength = 64;		// maximum sub title length
	protected static final int kMaxEmailLength = 64;		// maximum Email section length
	protected static final int kMinEmailLength = 8;			// minimum Email section length
	protected static final int kMaxNicknameLength = 64;		// maximum Nickname section length
	protected static final int kMaxUsernameLength = 64;		// maximum Username section length
	protected static final int kMinUsernameLength = 2;		// minimum Username section length
	protected static final int kMinNicknameLength = 2;		// minimum Nickname section length
	protected static final int kMaxPasswordLength = 16;		// maximum Password section length
	protected static final int kMinPasswordLength = 4;		// minimum Password section length
	protected static final int kMaxBookmarkZoomLevel = 8;	// maximum bookmark zoom level
	protected static final int kMaxBookmarkNumberLimit = 10; // maximum the number for user's self bookmark
	protected static final int kAvatarSize = 320;			// maximum avatar size
	protected static final int kAvatarPictureType = 1;
	
	protected static final String kAnonymousDisplayName = "Anonymous";
	protected static final String kUnknownAddress = "unknown";
	protected static final String kUnknownLocation = "0:0";
	protected static final String kUnknownNearby = "0:0:0:0:-1";
	protected static final String kUnknownCountryCode = "UN";
	protected static final boolean kShowGuide = true;
	/**
	 * A negative value means no run has been recorded. loadSettings treats any stored
	 * FIRST_RUN_TIMESTAMP of zero or more as an earlier run, so a missing key, which reads back as
	 * this -1, selects the first-run path.
	 */
	protected static final long kFirstRunTimestamp = -1;
	protected static final boolean kBandwidthSaver = false;
	protected static final boolean kLockScreenOrientation = false;
	protected static final boolean kContinuousShot = false;
	protected static final boolean kShowPointWorldImage = false;
	protected static final boolean kLoginRequiredDialog = false;
	protected static final boolean kSwitchToLogin = false;
	protected static final boolean kGuideToggleHotestAndNewest = true;
	protected static final boolean kGuideChangeSeriesCategory = true;
	protected static final boolean kGuideManageSeriesPictures = true;
	protected static final boolean kGuideManageTopicPictures = true;
	protected static final boolean kGuideNewButtonPoi = true;
	protected static final boolean kGuideBookmarkBar = true;
	protected static final boolean kGuidePictureToMap = true;
	protected static final boolean kGuideDragview = true;
	protected static final boolean kGuideCameraMiao = true;
	
	protected static final boolean kCameraClickToExit = true;		// user tips for "Click here to Exit"
	protected static final boolean kCameraSwipeLeftEdge = true;		// user tips for "Swipe from left edge to show the menu"
	protected static final boolean kCameraSwipeToRight = true;		// user tips for "Swipe to the right to exit the camera mode"
	protected static final boolean kCameraSwitchSCShot = true;		// user tips for switching S/C shot modes
	protected static final boolean kCameraPostDirectly = true;		// user tips for "Post pictures directly"
	
	protected static final boolean kSwitchLocationObscure = true;
	protected static final boolean kPostEditPicture = true;
	protected static final boolean kPostAddSeries = true;
	protected static final boolean kDeleteLocalPicture = true;		// user tips for if delete local pictures, default deleting.
	
	protected static final long kCameraFolderLastModified = 0;
	/**
	 * Because this is 0, the fallback for L_C_V_T in loadSettings becomes the current time: that
	 * code uses the constant only when it is greater than zero.
	 */
	protected static final long kLastCheckTime = 0; // Last check for app upgrades.
	/****************************************************************************************************/
	
	/* User Personal Configurations */
	protected static final String kFakeName = "";
	protected static final String kUsername = "";
	protected static final String kPassword = "";
	protected static final String kNickname = "";
	protected static final String kAvatar = "";
	/**
	 * Accounts start anonymous, so currentDisplayName returns the anonymous label until a nickname
	 * is set or this flag is cleared.
	 */
	protected static final boolean kAnonymous = true;
	protected static final String kEmail = "";
	protected static final boolean kEmailConfirmed = false;
	protected static final String kAccessKey = "";
	protected static final String kAccessToken = "";
	protected static final String kAccessSecret = "";
	protected static final long kAccessTimestamp = 0;
	/****************************************************************************************************/
	
	/* User Location Configurations */
	protected static final String kLastAddress = "";
	/**
	 * Float.MAX_VALUE marks that no position has been stored. loadSettings uses the same value as
	 * its read fallback, so getLastLatitude and getLastLongitude return it, widened to double,
	 * until setLocation saves a fix.
	 */
	protected static final double kLastLatitude = Float.MAX_VALUE;
	protected static final double kLastLongitude = Float.MAX_VALUE;
	protected static final int kAddressStopsNumber = 5;
	protected static final int kLocationZoomLevel = 17;
	/**
	 * Seeded from AppResources.DEFAULT_SIZE. loadSettings reads LOCATION_NEARBY_RANGE back as a
	 * float, so a stored range keeps only float precision.
	 */
	protected static final double kLocationNearbyRange = AppResources.DEFAULT_SIZE;
	
	/**
	 * 1000 * 60 * 2 = 120,000 ms, that is, two minutes.
	 */
	protected static final int kSignificantlyNewer = 1000 * 60 * 2;
	protected static final int kSignificantlyLessAccrate = 200;
	protected static final int kLocationPriority = 100;
	/**
	 * Distances and intervals below are plain numbers handed out by getters; the interval products
	 * give 10 * 1000 = 10,000 ms and 1 * 1000 = 1,000 ms.
	 */
	protected static final float kLocationDisplacement = 200;
	protected static final long kLocationUpdateInterval = 10 * 1000; // 检查间隔
	protected static final long kLocationFastestInterval = 1 * 1000; // 最快检查间隔
	
	protected static final int kCameraLocationPriority = 100;
	protected static final float kCameraLocationDisplacement = 100;
	/**
	 * Camera variants: 5 * 1000 = 5,000 ms for updates and 1,000 ms for the fastest rate, with
	 * displacement 100 against 200 for the general settings.
	 */
	protected static final long kCameraLocationUpdateInterval = 5 * 1000; // 检查间隔
	protected static final long kCameraLocationFastestInterval = 1 * 1000; // 最快检查间隔
	
	protected static final boolean kAutoNotification = true;
	protected static final long kLastNotificationTimestamp = 0;
	/**
	 * 60 * 1000 = 60,000 ms, one minute.
	 */
	protected static final long kNotificationCheckInterval = 60 * 1000;
	/**
	 * 7 * 24 * 3600 * 1000 = 604,800,000 ms, seven days. The product is computed in int arithmetic
	 * and stays below Integer.MAX_VALUE (2,147,483,647) before it is widened to long.
	 */
	protected static final long kUploadTokenExpireInterval = 7 * 24 * 3600 * 1000;
	/****************************************************************************************************/

	/* Upload and Post Configurations */
	protected static final int kUploadRetryAmount = 3;					// number of retries allowed when a server communication failed
	/**
	 * 1000 * 1000 = 1,000,000 ms, about 16.7 minutes; the read timeout below is the same value.
	 */
	protected static final int kUploadConnectTimeout = 1000 * 1000;	// milliseconds for HTTP connection time out.
	protected static final int kUploadReadTimeout = 1000 * 1000;		// milliseconds for HTTP read time out.
	protected static final int kUploadReadBuffer = 4096;			// bytes for HTTP read buffer.
	protected static final boolean kCheckAddressBeforePost = true;
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour.
	 */
	protected static final long kPostingExpireTime = 60 * 60 * 1000;
	/**
	 * 60 * 60 * 2000 = 7,200,000 ms, two hours.
	 */
	protected static final long kConfirmingExpireTime = 60 * 60 * 2000;
	protected static final boolean kCheckLocationFromExif = true;
	
	protected static final String kSharePictureUrl = "http://share.photoapp.example/pic?id=";
	
	protected static final int kLastSeriesCategory = 2;
	protected static final int kMaxAddressSearchResult = 10;
	
	protected static final long kHotSpotsLocalMark = 0;
	protected static final long kHotSpotsRemoteMark = 0;
	
	protected static final boolean kNationalFlagShow = true;
	protected static final String kNationalFlagUrl = "http://pic.photoapp.example/00001/cfiso/";
	protected static final String kNationalFlagUrlSuffix = ".png";
	
	protected static final int kMaxViewPictureZoomLevel = 8;
	protected static final int kMaxViewClusterZoomLevel = -1;
	
	/**
	 * Both cache timestamps are in milliseconds and start at 0; only the last-clear value has a
	 * setter here, and that setter commits.
	 */
	protected static final long kUilDiskcacheLastClearTimestamp = 0; // Milliseconds
	protected static final long kUilDiskcacheClearTimestamp = 0; // Milliseconds
	
	protected static final String kDateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss"; 
	protected static final String kDateFormatMDHMS = "MM-dd HH:mm:ss";
	protected static final String kDateFormatHMS = "HH:mm:ss";
	protected static final String kDateFormatYMD = "yyyy-MM-dd";
	protected static final String kDateFormatMD = "MM-dd";
	
	// Check System parameter interval 
	protected static final long kSystemParameterUpdateInterval = 10 * 60 * 1000; // 10 min
	/****************************************************************************************************/
	
	/* Access settings */
	protected SharedPreferences prefs;
	/**
	 * Created once in the constructor and shared by every write helper. A change staged by a
	 * method that doesn't commit is therefore persisted by whichever method commits next, even an
	 * unrelated setter.
	 */
	protected SharedPreferences.Editor editor;
	
	/**
	 * Set on the first getInstance call and never replaced afterwards, so a Context passed on any
	 * later call is ignored.
	 */
	private static AppSettings instance=null;

	/* App Settings */
	protected Boolean androidInfoLocalMark = kAndroidInfoLocalMark;
	/**
	 * loadSettings, isAndroidInfoChanged and syncAndroidInfoLocalMark all touch this pair while
	 * holding the lock on the object in androidInfoLocalMark.
	 */
	protected Boolean androidInfoRemoteMark = kAndroidInfoRemoteMark;
	
	/* Basic configurations */
	protected Integer logLevel = kLogLevel;
	/**
	 * -1 means no override, and effectiveLogLevel then falls back to logLevel. Any other value
	 * replaces logLevel in every loggability check and in the stack-trace printing of the read
	 * helpers and setFromJson.
	 */
	protected int logLevelOverride = -1;
	protected Integer pageSize = kPageSize;
	protected Integer maxDescLength = kMaxDescLength;
	protected Integer maxSubDescLength = kMaxSubDescLength;
	protected Integer maxEmailLength = kMaxEmailLength;
	protected Integer minEmailLength = kMinEmailLength;
	protected Integer maxUsernameLength = kMaxUsernameLength;
	protected Integer minUsernameLength = kMinUsernameLength;
	protected Integer maxNicknameLength = kMaxNicknameLength;
	protected Integer minNicknameLength = kMinNicknameLength;
	protected Integer maxPasswordLength = kMaxPasswordLength;
	protected Integer minPasswordLength = kMinPasswordLength;
	protected Integer maxBookmarkZoomLevel = kMaxBookmarkZoomLevel;
	protected Integer maxBookmarkNumberLimit = kMaxBookmarkNumberLimit;
	protected Integer avatarSize = kAvatarSize;
	protected Integer avatarPictureType = kAvatarPictureType;
	
	protected String anonymousDisplayName = kAnonymousDisplayName;
	protected String unknownAddress = kUnknownAddress;
	protected String unknownLocation = kUnknownLocation;
	protected String unknownNearby = kUnknownNearby;
	protected String unknownCountryCode = kUnknownCountryCode;
	protected boolean showGuide = kShowGuide;
	/**
	 * Assigned only on the first-run path of loadSettings. On later launches this field stays at
	 * -1 in memory even though storage holds a timestamp.
	 */
	protected long firstRunTimestamp = kFirstRunTimestamp;
	protected boolean bandwidthSaver = kBandwidthSaver;
	protected boolean lockScreenOrientation = kLockScreenOrientation;
	protected boolean continuousShot = kContinuousShot;
	protected boolean showPointWorldImage = kShowPointWorldImage;
	
	protected boolean loginRequiredDialog = kLoginRequiredDialog;
	protected boolean switchToLogin = kSwitchToLogin;
	
	protected boolean guideToggleHotestAndNewest = kGuideToggleHotestAndNewest;
	protected boolean guideChangeSeriesCategory = kGuideChangeSeriesCategory;
	protected boolean guideManageSeriesPictures = kGuideManageSeriesPictures;
	protected boolean guideManageTopicPictures = kGuideManageTopicPictures;
	protected boolean guideNewButtonPoi = kGuideNewButtonPoi;
	protected boolean guideBookmarkBar = kGuideBookmarkBar;
	protected boolean guidePictureToMap = kGuidePictureToMap;
	protected boolean guideDragview = kGuideDragview;
	protected boolean guideCameraMiao = kGuideCameraMiao;
	
	protected boolean cameraClickToExit = kCameraClickToExit;		// user tips for "Click here to Exit"
	protected boolean cameraSwipeLeftEdge = kCameraSwipeLeftEdge;	// user tips for "Swipe from left edge to show the menu"
	protected boolean cameraSwipeToRight = kCameraSwipeToRight;		// user tips for "Swipe to the right to exit the camera mode"
	protected boolean cameraSwitchSCShot = kCameraSwitchSCShot;		// user tips for switching S/C shot modes
	protected boolean cameraPostDirectly = kCameraPostDirectly;		// user tips for "Post pictures directly"
	
	protected boolean switchLocationObscure = kSwitchLocationObscure;
	protected boolean postEditPicture = kPostEditPicture;
	protected boolean postAddSeries = kPostAddSeries;
	
	protected boolean deleteLocalPicture = kDeleteLocalPicture; // if delete local pictures, default deletes.
	
	protected long cameraFolderLastModified = kCameraFolderLastModified;
	protected long lastCheckTime = kLastCheckTime;
	
	/* App Update check intervals */
	protected Long versionCheckInterval = 1 * 1000 * 3600 * 24L;
	
	/* User Personal Configurations */
	protected String fakeName = kFakeName;
	protected String username = kUsername;
	protected String password = kPassword;
	protected String nickname = kNickname;
	protected String avatar = kAvatar;
	protected boolean anonymous = kAnonymous;
	protected String email = kEmail;
	protected boolean emailConfirmed = kEmailConfirmed;
	protected String accessKey = kAccessKey;
	protected String accessToken = kAccessToken;
	protected String accessSecret = kAccessSecret;
	protected long accessTimestamp = kAccessTimestamp;
	
	/* User Location Configurations */
	protected String lastAddress = kLastAddress;
	/**
	 * Stored in preferences as float, so after a reload this holds the float-rounded value widened
	 * back to double.
	 */
	protected Double lastLatitude = kLastLatitude;
	protected Double lastLongitude = kLastLongitude;
	/**
	 * address and location live only in memory: setAddress writes nothing, and setLocation
	 * persists just the two coordinates.
	 */
	protected Address address = null;
	protected Location location = null;
	protected Integer addressStopsNumber = kAddressStopsNumber;
	protected Integer locationZoomLevel = kLocationZoomLevel;
	protected Double locationNearbyRange = kLocationNearbyRange;
	protected Integer significantlyNewer = kSignificantlyNewer;
	/**
	 * Starts at 1000 * 60 * 2 = 120,000. When a stored run is loaded and the key is missing,
	 * loadSettings falls back to kSignificantlyLessAccrate (200) instead, so the value depends on
	 * which loadSettings path ran.
	 */
	protected Integer significantlyLessAccurate = 1000 * 60 * 2;
	protected Integer locationPriority = kLocationPriority;
	protected Float locationDisplacement = kLocationDisplacement;
	protected Long locationUpdateInterval = kLocationUpdateInterval;
	protected Long locationFastestInterval = kLocationFastestInterval;

	protected Integer cameraLocationPriority = kCameraLocationPriority;
	protected Float cameraLocationDisplacement = kCameraLocationDisplacement;
	protected Long cameraLocationUpdateInterval = kCameraLocationUpdateInterval;
	protected Long cameraLocationFastestInterval = kCameraLocationFastestInterval;
	
	protected Boolean autoNotification = kAutoNotification;
	/**
	 * Read and written under a key that ends in the current accessKey, so each account keeps its
	 * own notification time; autoNotification above follows the same rule.
	 */
	protected Long lastNotificationTimestamp = kLastNotificationTimestamp;
	protected Long notificationCheckInterval = kNotificationCheckInterval;
	protected Long uploadTokenExpireInterval = kUploadTokenExpireInterval;

	/* Upload and Post Configurations */
	protected Integer uploadRetryAmount = kUploadRetryAmount;
	protected Integer uploadConnectTimeout = kUploadConnectTimeout;
	protected Integer uploadReadTimeout = kUploadReadTimeout;
	protected Integer uploadReadBuffer = kUploadReadBuffer;
	protected Boolean checkAddressBeforePost = kCheckAddressBeforePost;
	protected Long postingExpireTime = kPostingExpireTime;
	protected Long confirmingExpireTime = kConfirmingExpireTime;
	protected Boolean checkLocationFromExif = kCheckLocationFromExif;
	
	protected String sharePictureUrl = kSharePictureUrl;
	
	protected Integer lastSeriesCategory = kLastSeriesCategory;
	protected Integer maxAddressSearchResult = kMaxAddressSearchResult;
	
	protected Long hotSpotsLocalMark = kHotSpotsLocalMark;
	/**
	 * No setter in this class changes the remote mark. It changes only when setFromJson stages
	 * HOT_SPOTS_REMOTE_MARK, the change is committed, and loadSettings(true) reads it back.
	 */
	protected Long hotSpotsRemoteMark = kHotSpotsRemoteMark;
	
	protected Boolean nationalFlagShow = kNationalFlagShow;
	protected String nationalFlagUrl = kNationalFlagUrl;
	protected String nationalFlagUrlSuffix = kNationalFlagUrlSuffix;
	
	protected Integer maxViewPictureZoomLevel = kMaxViewPictureZoomLevel;
	protected Integer maxViewClusterZoomLevel = kMaxViewClusterZoomLevel;
	
	protected Long uilDiskcacheLastClearTimestamp = kUilDiskcacheLastClearTimestamp;
	protected Long uilDiskcacheClearTimestamp = kUilDiskcacheClearTimestamp;
	
	protected String dateFormatYMDHMS = kDateFormatYMDHMS;
	protected String dateFormatMDHMS = kDateFormatMDHMS;
	protected String dateFormatHMS = kDateFormatHMS;
	protected String dateFormatYMD = kDateFormatYMD;
	protected String dateFormatMD = kDateFormatMD;
	
	protected Long systemParameterUpdateInterval = kSystemParameterUpdateInterval;
	
	// 非用户设置的配置项目
	protected String dev = null;
	
	// 获取 referrer 的引用URL
	protected String referrer = null;
	
	// 是否激活MAT
	protected Boolean matEnable = true;
	
	// 所有的KEY及其类型
	protected Map<String, Integer> keyTypes = new HashMap<String, Integer>();
	
	/**
	 * Set at the start of the loading branch, including on the first-run path, so later calls
	 * without forceReload return 0 without reading storage.
	 */
	protected boolean loaded = false;
	
	/**
	 * Always returns false as written.
	 */
	public static final boolean isTestBuild() {
		return false;
	}

	/**
	 * Opens the preferences file in MODE_PRIVATE, creates the shared editor and fills keyTypes. It
	 * reads no values; getInstance calls loadSettings right after construction.
	 */
	private AppSettings(Context context) {
		prefs = context.getSharedPreferences("caltano_pref", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		// 构建KEY类型表
		// 1: int
		// 2: Long
		// 3, 4: float
		// 5: String
		// 6: boolean
		keyTypes.put("referrer", 5);
		// Each key string must be identical to the one used in loadSettings and saveSettings,
		// because setFromJson writes under exactly the string it is given. A key left out of this
		// table can never be set from JSON.
		keyTypes.put("MAT_ENABLE", 6);
		keyTypes.put("FIRST_RUN_TIMESTAMP", 2);
		keyTypes.put("ANDROID_INFO_LOCAL_MARK", 6);
		keyTypes.put("ANDROID_INFO_REMOTE_MARK", 6);
		keyTypes.put("LOG_LEVEL", 1);
		keyTypes.put("PAGE_SIZE", 1);
		keyTypes.put("MAX_DESC_LENGTH", 1);
		keyTypes.put("MAX_SUB_DESC_LENGTH", 1);
		keyTypes.put("MAX_EMAIL_LENGTH", 1);
		keyTypes.put("MIN_EMAIL_LENGTH", 1);
		keyTypes.put("MAX_USERNAME_LENGTH", 1);
		keyTypes.put("MIN_USERNAME_LENGTH", 1);
		keyTypes.put("MAX_NICKNAME_LENGTH", 1);
		keyTypes.put("MIN_NICKNAME_LENGTH", 1);
		keyTypes.put("MAX_PASSWORD_LENGTH", 1);
		keyTypes.put("MIN_PASSWORD_LENGTH", 1);
		keyTypes.put("MAX_BOOKMARK_ZOOMLEVEL", 1);
		keyTypes.put("MAX_BOOKMARK_NUMBER_LIMIT", 1);
		keyTypes.put("AVATAR_SIZE", 1);
		keyTypes.put("AVATAR_PICTURE_TYPE", 1);
		keyTypes.put("UNKNOWN_ADDRESS", 5);
		keyTypes.put("UNKNOWN_LOCATION", 5);
		keyTypes.put("UNKNOWN_NEARBY", 5);
		keyTypes.put("UNKNOWN_COUNTRY_CODE", 5);
		keyTypes.put("ANONYMOUS_DISPLAYNAME", 5);
		keyTypes.put("SHOW_GUIDE", 6);
		keyTypes.put("BANDWIDTH_SAVER", 6);
		keyTypes.put("LOCK_SCREEN_ORIENTATION", 6);
		keyTypes.put("LOGIN_REQUIRED_DIALOG", 6);
		keyTypes.put("SWITCH_TO_LOGIN", 6);
		keyTypes.put("CONTINUOUS_SHOT", 6);
		keyTypes.put("SHOW_POINT_WORLD_IMAGE", 6);
		keyTypes.put("GUIDE_TOGGLE_HOTEST_AND_NEWEST", 6);
		keyTypes.put("GUIDE_CHANGE_SEIRES_CATEGORY", 6);
		keyTypes.put("GUIDE_MANAGE_SERIES_PICTURES", 6);
		keyTypes.put("GUIDE_MANAGE_TOPIC_PICTURES", 6);
		keyTypes.put("GUIDE_NEW_BUTTON_POI", 6);
		keyTypes.put("GUIDE_BOOKMARK_BAR", 6);
		keyTypes.put("GUIDE_PICTURE_TO_MAP", 6);
		keyTypes.put("GUIDE_DRAGVIEW", 6);
		keyTypes.put("GUIDE_CAMERA_MIAO", 6);
		keyTypes.put("CAMERA_CLICK_TO_EXIT", 6);
		keyTypes.put("CAMERA_SWIPE_LEFT_EDGE", 6);
		keyTypes.put("CAMERA_SWIPE_TO_RIGHT", 6);
		keyTypes.put("CAMERA_SWITCH_S_C_SHOT", 6);
		keyTypes.put("CAMERA_POST_DIRECTLY", 6);
		keyTypes.put("SWITCH_LOCATION_OBSCURE", 6);
		keyTypes.put("POST_EDIT_PICTURE", 6);
		keyTypes.put("POST_ADD_SERIES", 6);
		keyTypes.put("DELETE_LOCAL_PICTURE", 6);
		keyTypes.put("CAMERA_FOLDER_LAST_MODIFIED", 2);
		keyTypes.put("dev", 5);
		keyTypes.put("FAKENAME", 5);
		keyTypes.put("USERNAME", 5);
		keyTypes.put("PASSWORD", 5);
		keyTypes.put("NICKNAME", 5);
		keyTypes.put("AVATAR", 5);
		keyTypes.put("ANONYMOUS", 6);
		keyTypes.put("EMAIL", 5);
		keyTypes.put("EMAIL_CONFIRMED", 6);
		keyTypes.put("ACCESSKEY", 5);
		keyTypes.put("ACCESSTOKEN", 5);
		keyTypes.put("ACCESSSECRET", 5);
		keyTypes.put("ACCESSTIMESTAMP", 2);
		keyTypes.put("LAST_ADDRESS", 5);
		// Codes 3 and 4 are handled the same way by setFromJson; both are written as floats.
		keyTypes.put("LAST_LATITUDE", 4);
		keyTypes.put("LAST_LONGITUDE", 4);
		keyTypes.put("ADDRESS_STOPS_NUMBER", 1);
		keyTypes.put("LOCATION_ZOOMLEVEL", 1);
		keyTypes.put("LOCATION_NEARBY_RANGE", 3);
		keyTypes.put("SIGNIFICANTLY_NEWER", 1);
		keyTypes.put("SIGNIFICANTLY_LESS_ACCURATE", 1);
		keyTypes.put("LOCATION_PRIORITY", 1);
		keyTypes.put("LOCATION_DISPLACEMENT", 3);
		keyTypes.put("LOCATION_UPDATE_INTERVAL", 2);
		keyTypes.put("LOCATION_FASTEST_INTERVAL", 2);
		keyTypes.put("CAMERA_LOCATION_PRIORITY", 1);
		keyTypes.put("CAMERA_LOCATION_DISPLACEMENT", 3);
		keyTypes.put("CAMERA_LOCATION_UPDATE_INTERVAL", 2);
		keyTypes.put("CAMERA_LOCATION_FASTEST_INTERVAL", 2);
		keyTypes.put("AUTO_NOTIFICATION", 6);
		keyTypes.put("LAST_NOTIFICATION_TIMESTAMP", 2);
		keyTypes.put("NOTIFICATION_CHECK_INTERVAL", 2);
		keyTypes.put("UPLOAD_TOKEN_EXPIRE_INTERVAL", 2);
		keyTypes.put("UPLOAD_RETRY_AMOUNT", 1);
		keyTypes.put("UPLOAD_CONNECT_TIMEOUT", 1);
		keyTypes.put("UPLOAD_READ_TIMEOUT", 1);
		keyTypes.put("UPLOAD_READ_BUFFER", 1);
		keyTypes.put("CHECK_ADDRESS_BEFORE_POST", 6);
		keyTypes.put("POSTING_EXPIRE_TIME", 2);
		keyTypes.put("CONFIRMING_EXPIRE_TIME", 2);
		keyTypes.put("CHECK_LOCATION_FROM_EXIF", 6);
		keyTypes.put("DATEFORMAT_Y_M_D_H_M_S", 5);
		keyTypes.put("DATEFORMAT_M_D_H_M_S", 5);
		keyTypes.put("DATEFORMAT_H_M_S", 5);
		keyTypes.put("DATEFORMAT_Y_M_D", 5);
		keyTypes.put("DATEFORMAT_M_D", 5);
		keyTypes.put("VERSION_CHECK_INTERVAL", 2);
		// L_C_V_T is the key under which lastCheckTime is read and written.
		keyTypes.put("L_C_V_T", 2);
		keyTypes.put("SYSTEM_PARAMETER_UPDATE_INTERVAL", 2);
		keyTypes.put("SHARE_PICTURE_URL", 5);
		keyTypes.put("LAST_SERIES_CATEGORY", 1);
		keyTypes.put("MAX_ADDRESS_SEARCH_RESULT", 1);
		keyTypes.put("HOT_SPOTS_LOCAL_MARK", 2);
		keyTypes.put("HOT_SPOTS_REMOTE_MARK", 2);
		keyTypes.put("NATIONAL_FLAG_SHOW", 6);
		keyTypes.put("NATIONAL_FLAG_URL", 5);
		keyTypes.put("NATIONAL_FLAG_URL_SUFFIX", 5);
		keyTypes.put("MAX_VIEW_PICTURE_ZOOMLEVEL", 1);
		keyTypes.put("MAX_VIEW_CLUSTER_ZOOMLEVEL", 1);
		keyTypes.put("UIL_DISKCACHE_LAST_CLEAR_TIMESTAMP", 2);
		keyTypes.put("UIL_DISKCACHE_CLEAR_TIMESTAMP", 2);
	}
	
	/**
	 * Static shortcut through getInstance(), so the first use creates and loads the instance from
	 * App.getContext().
	 */
	public static int getMaxPasswordLengthValue() {
		return getInstance().getMaxPasswordLength();
	}
	
	public static int getMinPasswordLengthValue() {
		return getInstance().getMinPasswordLength();
	}
	
	/**
	 * Returns the stored int, or defaultValue when the key is absent. If the key holds another
	 * type, getInt throws ClassCastException; it is caught, so one mistyped key, say PAGE_SIZE
	 * stored as a string, yields the default instead of aborting loadSettings.
	 */
	private int readInt(String key, int defaultValue) {
		try {
			return prefs.getInt(key, defaultValue);
		} catch (ClassCastException e) {
			// The effective level starts at Log.ERROR (6), so the trace prints by default. An
			// effective level of Log.ASSERT (7) fails the check and silences it.
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return defaultValue;
		}
	}
	
	/**
	 * The first call builds the instance with App.getContext() and loads it with forceReload
	 * false. Every later call returns that same object.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings(App.getContext());
			instance.loadSettings(false);
		}
		return instance;
	}

	/**
	 * The given context is used only if no instance exists yet; otherwise the existing object is
	 * returned unchanged.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context);
			instance.loadSettings(false);
		}
		return instance;
	}
	
	/**
	 * The Float default is unboxed for getFloat, and the result is boxed again. The type-mismatch
	 * fallback is the same as in readInt.
	 */
	private Float readFloat(String key, Float defaultValue) {
		try {
			return prefs.getFloat(key, defaultValue);
		} catch (ClassCastException e) {
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return defaultValue;
		}
	}
	
	/**
	 * Same pattern for long values: a missing key gives defaultValue, and a key stored as another
	 * type is caught and also gives defaultValue.
	 */
	private Long readLong(String key, Long defaultValue) {
		try {
			return prefs.getLong(key, defaultValue);
		} catch (ClassCastException e) {
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return defaultValue;
		}
	}
	
	/**
	 * Same fallback for strings. A key saved as a number or boolean returns defaultValue instead
	 * of throwing.
	 */
	private String readString(String key, String defaultValue) {
		try {
			return prefs.getString(key, defaultValue);
		} catch (ClassCastException e) {
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return defaultValue;
		}
	}
	
	/**
	 * Boolean variant of the same fallback; the guide and camera-tip flags are all loaded through
	 * it.
	 */
	private boolean readBoolean(String key, boolean defaultValue) {
		try {
			return prefs.getBoolean(key, defaultValue);
		} catch (ClassCastException e) {
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return defaultValue;
		}
	}
	
	/**
	 * Every write helper only stages the value in the shared editor. commitChanges must run before
	 * the value reaches storage or can be seen by a fresh read.
	 */
	private void writeInt(String key, int value) {
		editor.putInt(key, value);
	}
	
	/**
	 * The boxed Float is unboxed for putFloat.
	 */
	private void writeFloat(String key, Float value) {
		editor.putFloat(key, value);
	}
	
	private void writeLong(String key, Long value) {
		editor.putLong(key, value);
	}
	
	private void writeString(String key, String value) {
		editor.putString(key,  value);
	}
	
	private void writeBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}
	
	/**
	 * Private; read only by hasNewHotSpots.
	 */
	private Long getHotSpotsRemoteMark() {
		synchronized (hotSpotsRemoteMark) {
			return hotSpotsRemoteMark;
		}
	}
	
	/**
	 * Reads the field directly, so it reflects in-memory state, including a setAnonymous change
	 * that has not been committed yet.
	 */
	public static final boolean isCurrentAnonymous() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.anonymous;
	}
	
	/**
	 * Returns the in-memory key, which is also the suffix of the per-account notification keys.
	 */
	public static final String currentAccessKey() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.accessKey;
	}
	
	/**
	 * Picks the nickname unless it is blank. For a blank nickname it returns the anonymous label
	 * when anonymous is set, otherwise the username. Example: nickname "  ", anonymous false,
	 * username "u1" gives "u1".
	 */
	public static final String currentDisplayName() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		String username = settings.username;
		String nickname = settings.nickname;
		// !isNotBlank is true for null, empty and whitespace-only nicknames.
		if(!StringUtils.isNotBlank(nickname)) {
			if(settings.anonymous) {
				// Uses the constant kAnonymousDisplayName rather than the anonymousDisplayName
				// field, so a stored ANONYMOUS_DISPLAYNAME does not change this label.
				nickname = kAnonymousDisplayName;
			}
			else {
				nickname = username;
			}
		}
		return nickname;
	}

	/**
	 * The Integer logLevel is unboxed when no override is set. Because -1 is the no-override
	 * marker, an override of -1 cannot be expressed.
	 */
	private int effectiveLogLevel() {
		return logLevelOverride == -1 ? this.logLevel : logLevelOverride;
	}

	/**
	 * Android log levels rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6, and
	 * each check passes when the effective level is at or below its own. With an effective level
	 * of 5, only the warn and error checks return true.
	 */
	public static final boolean isVerboseLoggable() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.effectiveLogLevel() <= Log.VERBOSE;
	}

	public static final boolean isDebugLoggable() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.effectiveLogLevel() <= Log.DEBUG;
	}

	public static final boolean isInfoLoggable() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.effectiveLogLevel() <= Log.INFO;
	}

	public static final boolean isWarnLoggable() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.effectiveLogLevel() <= Log.WARN;
	}

	public static final boolean isErrorLoggable() {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		return settings.effectiveLogLevel() <= Log.ERROR;
	}
	
	/**
	 * The static current* methods below forward to the matching instance getter on the singleton,
	 * creating it on first use.
	 */
	public static int currentMaxEmailLength() {
		return getInstance().getMaxEmailLength();
	}
	
	public static int currentMinEmailLength() {
		return getInstance().getMinEmailLength();
	}
	
	public static int currentMaxUsernameLength() {
		return getInstance().getMaxUsernameLength();
	}
	
	public static int currentMinUsernameLength() {
		return getInstance().getMinUsernameLength();
	}
	
	public static int currentMaxNicknameLength() {
		return getInstance().getMaxNicknameLength();
	}
	
	public static int currentMinNicknameLength() {
		return getInstance().getMinNicknameLength();
	}
	
	/**
	 * Each synchronized getter locks the object currently held in the field and unboxes it to int
	 * on return.
	 */
	public final int getMinNicknameLength() {
		synchronized (minNicknameLength) {
			return minNicknameLength;
		}
	}

	public final int getMaxPasswordLength() {
		synchronized (maxPasswordLength) {
			return maxPasswordLength;
		}
	}

	public final int getMinPasswordLength() {
		synchronized (minPasswordLength) {
			return minPasswordLength;
		}
	}
	
	public final int getMaxBookmarkZoomLevel() {
		synchronized (maxBookmarkZoomLevel) {
			return maxBookmarkZoomLevel;
		}
	}
	
	public final int getMaxBookmarkNumberLimit() {
		synchronized(maxBookmarkNumberLimit) {
			return maxBookmarkNumberLimit;
		}
	}
	
	public final int getAvatarSize() {
		synchronized (avatarSize) {
			return avatarSize;
		}
	}
	
	public final int getAvatarPictureType() {
		synchronized (avatarPictureType) {
			return avatarPictureType;
		}
	}
	
	public final String getUnknownAddress() {
		synchronized(unknownAddress) {
			return unknownAddress;
		}
	}
	
	public final String getUnknownLocation() {
		synchronized(unknownLocation) {
			return unknownLocation;
		}
	}
	
	public final String getUnknownNearby() {
		synchronized(unknownNearby) {
			return unknownNearby;
		}
	}
	
	public final String getUnknownCountryCode() {
		synchronized(unknownCountryCode) {
			return unknownCountryCode;
		}
	}
	
	/**
	 * Unsynchronized; returns the flag as last loaded or changed.
	 */
	public final boolean isShowGuide() {
		return showGuide;
	}
	
	/**
	 * One-way switch from true to false. It commits only on that change, so repeated calls do not
	 * write to disk again.
	 */
	public final void dismissGuide() {
		if(this.showGuide) {
			this.showGuide = false;
			writeBoolean("SHOW_GUIDE", this.showGuide);
			commitChanges();
		}
	}
	
	/**
	 * Holds the time last stored under L_C_V_T, or the current time if that key was missing when
	 * loadSettings ran.
	 */
	public final long getLastCheckTime() {
		return lastCheckTime;
	}
	
	public final boolean isContinuousShot() {
		return continuousShot;
	}

	public final boolean isShowPointWorldImage() {
		return showPointWorldImage;
	}

	public final boolean isGuideChangeSeriesCategory() {
		return guideChangeSeriesCategory;
	}
	
	/**
	 * The key string GUIDE_CHANGE_SEIRES_CATEGORY must match the one in loadSettings, saveSettings
	 * and keyTypes exactly, or the dismissal will not survive a reload.
	 */
	public final void dismissGuideChangeSeriesCategory () {
		if(guideChangeSeriesCategory) {
			guideChangeSeriesCategory = false;
			writeBoolean("GUIDE_CHANGE_SEIRES_CATEGORY", guideChangeSeriesCategory);
			commitChanges();
		}
	}
	
	public final boolean isGuideManageSeriesPictures() {
		return guideManageSeriesPictures;
	}
	
	/**
	 * One-way dismissal that commits once, like dismissGuide.
	 */
	public final void dismissGuideManageSeriesPictures () {
		if(guideManageSeriesPictures) {
			guideManageSeriesPictures = false;
			writeBoolean("GUIDE_MANAGE_SERIES_PICTURES", guideManageSeriesPictures);
			commitChanges();
		}
	}
	
	public final boolean isGuideManageTopicPictures() {
		return guideManageTopicPictures;
	}
	
	/**
	 * Same one-way, commit-once pattern for the topic-pictures guide.
	 */
	public final void dismissGuideManageTopicPictures() {
		if(guideManageTopicPictures) {
			guideManageTopicPictures = false;
			writeBoolean("GUIDE_MANAGE_TOPIC_PICTURES", guideManageTopicPictures);
			commitChanges();
		}
	}
	
	public final boolean isGuideNewButtonPoi() {
		return guideNewButtonPoi;
	}
	
	/**
	 * Same one-way pattern; once dismissed it stays off unless storage is changed through
	 * setFromJson or saveSettings.
	 */
	public final void dismissGuideNewButtonPoi() {
		if(guideNewButtonPoi) {
			guideNewButtonPoi = false;
			writeBoolean("GUIDE_NEW_BUTTON_POI", guideNewButtonPoi);
			commitChanges();
		}
	}
	
	/**
	 * Returns -1 on a first run, when seed values are written and committed, and 0 otherwise. The
	 * 0 covers both a full load from storage and a call skipped because loading already happened
	 * and forceReload is false.
	 */
	public final int loadSettings(boolean forceReload) {
		if(forceReload || !loaded ) {
			loaded = true;
			
			boolean hasFirstRun;
			long now;

			// A stored value of zero or more means an earlier run; a missing key reads back as
			// kFirstRunTimestamp (-1) and selects the first-run branch.
			if(readLong("FIRST_RUN_TIMESTAMP", kFirstRunTimestamp) >= 0) {
				hasFirstRun = true;
			}
			else {
				hasFirstRun = false;
			}
			
			// Captured once so the first-run timestamp and L_C_V_T get the same value.
			now = System.currentTimeMillis();
			
			if(hasFirstRun) {
				synchronized (androidInfoLocalMark) {
					androidInfoLocalMark = readBoolean("ANDROID_INFO_LOCAL_MARK", kAndroidInfoLocalMark);
					androidInfoRemoteMark = readBoolean("ANDROID_INFO_REMOTE_MARK", kAndroidInfoRemoteMark);
				}
				referrer = readString("referrer", "");
				// MAT_ENABLE falls back to true, which matches the field's initial value.
				synchronized (matEnable) {
					matEnable = readBoolean("MAT_ENABLE", true);
				}
				
				// Basic configurations
				logLevel = readInt("LOG_LEVEL", Log.ASSERT);
				// LOG_LEVEL, read just before this line, falls back to Log.ASSERT (7) rather than
				// kLogLevel. So a stored run without that key makes every loggability check return
				// false unless logLevelOverride is set.
				pageSize = readInt("PAGE_SIZE", kPageSize);
				maxDescLength = readInt("MAX_DESC_LENGTH", kMaxDescLength);
				maxSubDescLength = readInt("MAX_SUB_DESC_LENGTH", kMaxSubDescLength);
				maxEmailLength = readInt("MAX_EMAIL_LENGTH", kMaxEmailLength);
				minEmailLength = readInt("MIN_EMAIL_LENGTH", kMinEmailLength);
				maxUsernameLength = readInt("MAX_USERNAME_LENGTH", kMaxUsernameLength);
				minUsernameLength = readInt("MIN_USERNAME_LENGTH", kMinUsernameLength);
				maxNicknameLength = readInt("MAX_NICKNAME_LENGTH", kMaxNicknameLength);
				minNicknameLength = readInt("MIN_NICKNAME_LENGTH", kMinNicknameLength);
				maxPasswordLength = readInt("MAX_PASSWORD_LENGTH", kMaxPasswordLength);
				minPasswordLength = readInt("MIN_PASSWORD_LENGTH", kMinPasswordLength);
				maxBookmarkZoomLevel = readInt("MAX_BOOKMARK_ZOOMLEVEL", kMaxBookmarkZoomLevel);
				maxBookmarkNumberLimit = readInt("MAX_BOOKMARK_NUMBER_LIMIT", kMaxBookmarkNumberLimit);
				avatarSize = readInt("AVATAR_SIZE", kAvatarSize);
				avatarPictureType = readInt("AVATAR_PICTURE_TYPE", kAvatarPictureType);
				
				unknownAddress = readString("UNKNOWN_ADDRESS", kUnknownAddress);
				unknownLocation = readString("UNKNOWN_LOCATION", kUnknownLocation);
				unknownNearby = readString("UNKNOWN_NEARBY", kUnknownNearby);
				unknownCountryCode = readString("UNKNOWN_COUNTRY_CODE", kUnknownCountryCode);
				anonymousDisplayName = readString("ANONYMOUS_DISPLAYNAME", kAnonymousDisplayName);
				
				showGuide = readBoolean("SHOW_GUIDE", kShowGuide);
				bandwidthSaver = readBoolean("BANDWIDTH_SAVER", kBandwidthSaver);
				lockScreenOrientation = readBoolean("LOCK_SCREEN_ORIENTATION", kLockScreenOrientation);
				// Falls back to true here, while the field starts from kLoginRequiredDialog
				// (false). The value therefore depends on whether this branch ran and whether the
				// key exists.
				loginRequiredDialog = readBoolean("LOGIN_REQUIRED_DIALOG", true);
				switchToLogin = readBoolean("SWITCH_TO_LOGIN", kSwitchToLogin);
				continuousShot = readBoolean("CONTINUOUS_SHOT", kContinuousShot);
				showPointWorldImage = readBoolean("SHOW_POINT_WORLD_IMAGE", kShowPointWorldImage);
				guideToggleHotestAndNewest = readBoolean("GUIDE_TOGGLE_HOTEST_AND_NEWEST", kGuideToggleHotestAndNewest);
				guideChangeSeriesCategory = readBoolean("GUIDE_CHANGE_SEIRES_CATEGORY", kGuideChangeSeriesCategory);
				guideManageSeriesPictures = readBoolean("GUIDE_MANAGE_SERIES_PICTURES", kGuideManageSeriesPictures);
				guideManageTopicPictures = readBoolean("GUIDE_MANAGE_TOPIC_PICTURES", kGuideManageTopicPictures);
				guideNewButtonPoi = readBoolean("GUIDE_NEW_BUTTON_POI", kGuideNewButtonPoi);
				guideBookmarkBar = readBoolean("GUIDE_BOOKMARK_BAR", kGuideBookmarkBar);
				guidePictureToMap = readBoolean("GUIDE_PICTURE_TO_MAP", kGuidePictureToMap);
				guideDragview = readBoolean("GUIDE_DRAGVIEW", kGuideDragview);
				guideCameraMiao = readBoolean("GUIDE_CAMERA_MIAO", kGuideCameraMiao);
				
				cameraClickToExit = readBoolean("CAMERA_CLICK_TO_EXIT", kCameraClickToExit);
				cameraSwipeLeftEdge = readBoolean("CAMERA_SWIPE_LEFT_EDGE", kCameraSwipeLeftEdge);
				cameraSwipeToRight = readBoolean("CAMERA_SWIPE_TO_RIGHT", kCameraSwipeToRight);
				cameraSwitchSCShot = readBoolean("CAMERA_SWITCH_S_C_SHOT", kCameraSwitchSCShot);
				cameraPostDirectly = readBoolean("CAMERA_POST_DIRECTLY", kCameraPostDirectly);
				
				switchLocationObscure = readBoolean("SWITCH_LOCATION_OBSCURE", kSwitchLocationObscure);
				postEditPicture = readBoolean("POST_EDIT_PICTURE", kPostEditPicture);
				postAddSeries = readBoolean("POST_ADD_SERIES", kPostAddSeries);
				deleteLocalPicture = readBoolean("DELETE_LOCAL_PICTURE", kDeleteLocalPicture);
				
				cameraFolderLastModified = readLong("CAMERA_FOLDER_LAST_MODIFIED", kCameraFolderLastModified);
				
				// With kLastCheckTime at 0, the fallback is the current time, so a missing L_C_V_T
				// reads as "just checked".
				lastCheckTime = readLong("L_C_V_T", kLastCheckTime > 0 ? kLastCheckTime : System.currentTimeMillis());
				
				// Falls back to an empty string when the key is missing; on the first-run path
				// this key is written with a fresh random value instead.
				dev = readString("dev", "");
				
				fakeName = readString("FAKENAME", kFakeName);
				
				username = readString("USERNAME", kUsername);
				
				password = readString("PASSWORD", kPassword);
				
				nickname = readString("NICKNAME", kNickname);
				
				avatar = readString("AVATAR", kAvatar);
				
				anonymous = readBoolean("ANONYMOUS", kAnonymous);
				
				email = readString("EMAIL", kEmail);
				
				emailConfirmed = readBoolean("EMAIL_CONFIRMED", kEmailConfirmed);
				
				// accessKey must be loaded before the notification keys further down, because
				// those key names end with it.
				accessKey = readString("ACCESSKEY", kAccessKey);
				accessToken = readString("ACCESSTOKEN", kAccessToken);
				accessSecret = readString("ACCESSSECRET", kAccessSecret);
				accessTimestamp = readLong("ACCESSTIMESTAMP", kAccessTimestamp);
				
				lastAddress = readString("LAST_ADDRESS", kLastAddress);
				// The stored float is widened to double; with no stored value this yields
				// Float.MAX_VALUE as a double.
				lastLatitude = readFloat("LAST_LATITUDE", Float.MAX_VALUE).doubleValue();
				lastLongitude = readFloat("LAST_LONGITUDE", Float.MAX_VALUE).doubleValue();
				addressStopsNumber = readInt("ADDRESS_STOPS_NUMBER", kAddressStopsNumber);
				locationZoomLevel = readInt("LOCATION_ZOOMLEVEL", kLocationZoomLevel);
				// AppResources.DEFAULT_SIZE is narrowed to float for the fallback and the result
				// is widened back to double.
				locationNearbyRange = readFloat("LOCATION_NEARBY_RANGE", AppResources.DEFAULT_SIZE.floatValue()).doubleValue();
				significantlyNewer = readInt("SIGNIFICANTLY_NEWER", kSignificantlyNewer);
				significantlyLessAccurate = readInt("SIGNIFICANTLY_LESS_ACCURATE", kSignificantlyLessAccrate);
				locationPriority = readInt("LOCATION_PRIORITY", kLocationPriority);
				locationDisplacement =  readFloat("LOCATION_DISPLACEMENT", kLocationDisplacement);
				locationUpdateInterval = readLong("LOCATION_UPDATE_INTERVAL", kLocationUpdateInterval);
				locationFastestInterval = readLong("LOCATION_FASTEST_INTERVAL", kLocationFastestInterval);
				cameraLocationPriority = readInt("CAMERA_LOCATION_PRIORITY", kCameraLocationPriority);
				cameraLocationDisplacement = readFloat("CAMERA_LOCATION_DISPLACEMENT", kCameraLocationDisplacement);
				cameraLocationUpdateInterval = readLong("CAMERA_LOCATION_UPDATE_INTERVAL", kCameraLocationUpdateInterval);
				cameraLocationFastestInterval = readLong("CAMERA_LOCATION_FASTEST_INTERVAL", kCameraLocationFastestInterval);
				// The key includes the accessKey loaded above. Example: accessKey "k1" reads
				// "AUTO_NOTIFICATION_k1", so each account keeps its own switch.
				autoNotification = readBoolean("AUTO_NOTIFICATION_" + accessKey, kAutoNotification);
				// For an account with no stored timestamp, the fallback is the load time, so
				// notifications are counted from now on.
				lastNotificationTimestamp = readLong("LAST_NOTIFICATION_TIMESTAMP_" + accessKey, System.currentTimeMillis());
				notificationCheckInterval = readLong("NOTIFICATION_CHECK_INTERVAL", kNotificationCheckInterval);
				uploadTokenExpireInterval = readLong("UPLOAD_TOKEN_EXPIRE_INTERVAL", kUploadTokenExpireInterval);
				uploadRetryAmount = readInt("UPLOAD_RETRY_AMOUNT", kUploadRetryAmount);
				uploadConnectTimeout = readInt("UPLOAD_CONNECT_TIMEOUT", kUploadConnectTimeout);
				uploadReadTimeout = readInt("UPLOAD_READ_TIMEOUT", kUploadReadTimeout);
				uploadReadBuffer = readInt("UPLOAD_READ_BUFFER", kUploadReadBuffer);
				checkAddressBeforePost = readBoolean("CHECK_ADDRESS_BEFORE_POST", kCheckAddressBeforePost);
				postingExpireTime = readLong("POSTING_EXPIRE_TIME", kPostingExpireTime);
				confirmingExpireTime = readLong("CONFIRMING_EXPIRE_TIME", kConfirmingExpireTime);
				checkLocationFromExif = readBoolean("CHECK_LOCATION_FROM_EXIF", kCheckLocationFromExif);
				
				sharePictureUrl = readString("SHARE_PICTURE_URL", kSharePictureUrl);
				
				lastSeriesCategory = readInt("LAST_SERIES_CATEGORY", kLastSeriesCategory);
				maxAddressSearchResult = readInt("MAX_ADDRESS_SEARCH_RESULT", kMaxAddressSearchResult);
				
				hotSpotsLocalMark = readLong("HOT_SPOTS_LOCAL_MARK", kHotSpotsLocalMark);
				hotSpotsRemoteMark = readLong("HOT_SPOTS_REMOTE_MARK", kHotSpotsRemoteMark);
				
				nationalFlagShow = readBoolean("NATIONAL_FLAG_SHOW", kNationalFlagShow);
				nationalFlagUrl = readString("NATIONAL_FLAG_URL", kNationalFlagUrl);
				nationalFlagUrlSuffix = readString("NATIONAL_FLAG_URL_SUFFIX", kNationalFlagUrlSuffix);
				
				maxViewPictureZoomLevel = readInt("MAX_VIEW_PICTURE_ZOOMLEVEL", kMaxViewPictureZoomLevel);
				maxViewClusterZoomLevel = readInt("MAX_VIEW_CLUSTER_ZOOMLEVEL", kMaxViewClusterZoomLevel);
				
				uilDiskcacheLastClearTimestamp = readLong("UIL_DISKCACHE_LAST_CLEAR_TIMESTAMP", kUilDiskcacheLastClearTimestamp);
				uilDiskcacheClearTimestamp = readLong("UIL_DISKCACHE_CLEAR_TIMESTAMP", kUilDiskcacheClearTimestamp);
				
				dateFormatYMDHMS = readString("DATEFORMAT_Y_M_D_H_M_S", kDateFormatYMDHMS);
				dateFormatMDHMS = readString("DATEFORMAT_M_D_H_M_S", kDateFormatMDHMS);
				dateFormatHMS = readString("DATEFORMAT_H_M_S", kDateFormatHMS);
				dateFormatYMD = readString("DATEFORMAT_Y_M_D", kDateFormatYMD);
				dateFormatMD = readString("DATEFORMAT_M_D", kDateFormatMD);
				
				versionCheckInterval = readLong("VERSION_CHECK_INTERVAL", 1 * 1000 * 3600 * 24L);
				
				systemParameterUpdateInterval = readLong("SYSTEM_PARAMETER_UPDATE_INTERVAL", kSystemParameterUpdateInterval);
			}
			else {
				// First-run path: only firstRunTimestamp, dev, lastCheckTime and
				// lastNotificationTimestamp change; every other field keeps its initializer value.
				if(firstRunTimestamp != now) {
					firstRunTimestamp = now;
					writeLong("FIRST_RUN_TIMESTAMP", now);
				}
				
				// A random UUID with its dashes removed, 32 hex characters, becomes the dev id
				// stored under "dev".
				String random_dev = UUID.randomUUID().toString().replace("-", "");
				if(!random_dev.equals(dev)) {
					dev = random_dev;
					writeString("dev", random_dev);
				}
				
				if(lastCheckTime != now) {
					lastCheckTime = now;
					writeLong("L_C_V_T", now);
				}
				
				// Set in memory only. The per-account key is not written here; later
				// setLastNotificationTimestamp or saveSettings calls write it.
				lastNotificationTimestamp = now;
				
				// Persists the two or three values staged above, plus anything else already
				// waiting in the shared editor.
				commitChanges();
				
				// -1 tells the caller that this launch was the first run.
				return -1;
			}
		}
		
		// Also reached when loading was skipped because it had already happened.
		return 0;
	}

	/**
	 * Compares the unboxed current value with the argument and stages and commits only when they
	 * differ.
	 */
	public final void setLastSeriesCategory(int category) {
		synchronized (lastSeriesCategory) {
			if(lastSeriesCategory != category) {
				lastSeriesCategory = category;
				writeInt("LAST_SERIES_CATEGORY", lastSeriesCategory);
				commitChanges();
			}
		}
	}
	
	/**
	 * Stages L_C_V_T and commits at once when the time changes.
	 */
	public final void setLastCheckTime(long ms) {
		if(lastCheckTime != ms) {
			lastCheckTime = ms;
			writeLong("L_C_V_T", lastCheckTime);
			commitChanges();
		}
	}
	
	/**
	 * Memory only; nothing is written, so the address is lost when the process ends.
	 */
	public final void setAddress(Address address) {
		this.address = address;
	}
	
	/**
	 * location must be non-null, since its coordinates are read right away. Each coordinate is
	 * stored as a float only when it changed, and the commit runs even when neither did.
	 */
	public final void setLocation(Location location) {
		this.location = location;
		
		double lat = location.getLatitude();
		// After a reload the field holds a float-rounded value, so an unchanged double position
		// can compare unequal here and be written again.
		if(lastLatitude != lat) {
			lastLatitude = lat;
			writeFloat("LAST_LATITUDE", lastLatitude.floatValue());
		}
		
		double lng = location.getLongitude();
		if(lastLongitude != lng){ 
			lastLongitude = lng;
			writeFloat("LAST_LONGITUDE", lastLongitude.floatValue());
		}
		
		commitChanges();
	}
	
	/**
	 * Stages and commits the new local mark; hasNewHotSpots compares it against the remote mark.
	 */
	public final void setHotSpotsLocalMark(Long hotSpotsLocalMark) {
		synchronized (this.hotSpotsLocalMark) {
			if(this.hotSpotsLocalMark != hotSpotsLocalMark) {
				this.hotSpotsLocalMark = hotSpotsLocalMark;
				writeLong("HOT_SPOTS_LOCAL_MARK", this.hotSpotsLocalMark);
				commitChanges();
			}
		}
	}
	
	/**
	 * StringUtils.equals accepts null on either side, so unlike most string setters here this one
	 * takes null. The change is staged but not committed.
	 */
	public final void setFakeName(String fakeName) {
		if(!StringUtils.equals(fakeName, this.fakeName)) {
			this.fakeName = fakeName;
			writeString("FAKENAME", fakeName);
		}
	}
	
	/**
	 * Looks up the type code for key, reads the value of that same key from json with the matching
	 * getter, and stages it in the editor. It neither commits nor updates the in-memory field.
	 */
	public final boolean setFromJson(String key, JSONObject json) {
		
		Integer type = keyTypes.get(key);
		// A key not listed in keyTypes returns false without touching json or the editor.
		if(type == null) {
			return false;
		}
		
		try {
			switch(type) {
			// Example: key "PAGE_SIZE" with json {"PAGE_SIZE":20} is type 1, stages
			// putInt("PAGE_SIZE", 20) and returns true.
			case 1:
				writeInt(key, json.getInt(key));
				break;
				
			case 2:
				writeLong(key, json.getLong(key));
				break;
				
			case 3:
				// The JSON double is narrowed to float, because preferences store these
				// coordinates and distances as floats.
				writeFloat(key, (float) json.getDouble(key));
				break;

			case 4:
				writeFloat(key, (float) json.getDouble(key));
				break;
				
			case 5:
				// Any JSON value that getString can turn into a string is stored as text.
				writeString(key, json.getString(key));
				break;
				
			case 6:
				writeBoolean(key, json.getBoolean(key));
				break;
				
			// Reached only if keyTypes holds a code outside 1 to 6.
			default:
				return false;
			}
		} catch (JSONException e) {
			if (effectiveLogLevel() <= Log.ERROR) {
				e.printStackTrace();
			}
			return false;
		}
		
		// true means only that the value was staged. Callers must commit and then call
		// loadSettings(true) for the field to change.
		return true;
	}
	
	public final Address getAddress() {
		return this.address;
	}
	
	public final Location getLocation() {
		return this.location;
	}

	public final int getAddressStopsNumber() {
		synchronized (addressStopsNumber) {
			return addressStopsNumber;
		}
	}

	public final int getLocationZoomLevel() {
		synchronized (locationZoomLevel) {
			return locationZoomLevel;
		}
	}

	/**
	 * The Double field is returned narrowed to float.
	 */
	public final Float getLocationNearbyRange() {
		synchronized (locationNearbyRange) {
			return locationNearbyRange.floatValue();
		}
	}

	public final int getSignificantlyNewer() {
		synchronized (significantlyNewer) {
			return significantlyNewer;
		}
	}

	public final int getSignificantlyLessAccurate() {
		synchronized (significantlyLessAccurate) {
			return significantlyLessAccurate;
		}
	}

	public final int getLocationPriority() {
		synchronized (locationPriority) {
			return locationPriority;
		}
	}

	public final Float getLocationDisplacement() {
		synchronized (locationDisplacement) {
			return locationDisplacement;
		}
	}

	public final long getLocationUpdateInterval() {
		synchronized (locationUpdateInterval) {
			return locationUpdateInterval;
		}
	}

	public final long getLocationFastestInterval() {
		synchronized (locationFastestInterval) {
			return locationFastestInterval;
		}
	}

	public final int getCameraLocationPriority() {
		synchronized (cameraLocationPriority) {
			return cameraLocationPriority;
		}
	}

	public final Float getCameraLocationDisplacement() {
		synchronized (cameraLocationDisplacement) {
			return cameraLocationDisplacement;
		}
	}

	public final long getCameraLocationUpdateInterval() {
		synchronized (cameraLocationUpdateInterval) {
			return cameraLocationUpdateInterval;
		}
	}

	public final long getCameraLocationFastestInterval() {
		synchronized (cameraLocationFastestInterval) {
			return cameraLocationFastestInterval;
		}
	}
	
	public final boolean isAutoNotification() {
		return autoNotification;
	}
	
	/**
	 * Reads the switch again under the current accessKey. After setAccessKey this is how the
	 * in-memory value catches up with the new account.
	 */
	public final boolean loadAutoNotification() {
		autoNotification = readBoolean("AUTO_NOTIFICATION_" + accessKey, kAutoNotification);
		return autoNotification;
	}
	
	public final long getLastNotificationTimestamp() {
		return lastNotificationTimestamp;
	}
	
	/**
	 * Re-reads the per-account timestamp, falling back to the current time when that account has
	 * none stored.
	 */
	public final long loadLastNotificationTimestamp() {
		lastNotificationTimestamp = readLong("LAST_NOTIFICATION_TIMESTAMP_" + accessKey, System.currentTimeMillis());
		return lastNotificationTimestamp;
	}

	public final long getNotificationCheckInterval() {
		synchronized (notificationCheckInterval) {
			return notificationCheckInterval;
		}
	}
	
	public final int getUploadRetryAmount() {
		synchronized (uploadRetryAmount) {
			return uploadRetryAmount;
		}
	}
	
	public final int getUploadConnectTimeout() {
		synchronized (uploadConnectTimeout) {
			return uploadConnectTimeout;
		}
	}
	
	public final int getUploadReadTimeout() {
		synchronized (uploadReadTimeout) {
			return uploadReadTimeout;
		}
	}
	
	public final int getUploadReadBuffer() {
		synchronized (uploadReadBuffer) {
			return uploadReadBuffer;
		}
	}
	
	public final boolean isCheckAddressBeforePost() {
		return checkAddressBeforePost;
	}
	
	public final long getPostingExpireTime() {
		synchronized (postingExpireTime) {
			return postingExpireTime;
		}
	}
	
	public final boolean isGuideBookmarkBar() {
		return guideBookmarkBar;
	}
	
	/**
	 * One-way dismissal that commits once, as the other guide flags do.
	 */
	public final void dismissGuideBookmarkBar() {
		if(this.guideBookmarkBar) {
			this.guideBookmarkBar = false;
			writeBoolean("GUIDE_BOOKMARK_BAR", this.guideBookmarkBar);
			commitChanges();
		}
	}
	
	public final boolean isGuidePictureToMap() {
		return guidePictureToMap;
	}
	
	public final void dismissGuidePictureToMap() {
		if(this.guidePictureToMap) {
			this.guidePictureToMap = false;
			writeBoolean("GUIDE_PICTURE_TO_MAP", this.guidePictureToMap);
			commitChanges();
		}
	}
	
	public final boolean isGuideCameraMiao() {
		return guideCameraMiao;
	}
	
	public final void dismissGuideCameraMiao() {
		if(this.guideCameraMiao) {
			this.guideCameraMiao = false;
			writeBoolean("GUIDE_CAMERA_MIAO", this.guideCameraMiao);
			commitChanges();
		}
	}
	
	public final boolean isGuideDragview() {
		return guideDragview;
	}

	public final void dismissGuideDragview() {
		if(this.guideDragview) {
			this.guideDragview = false;
			writeBoolean("GUIDE_DRAGVIEW", this.guideDragview);
			commitChanges();
		}
	}
	
	public final boolean isSwitchLocationObscure() {
		return switchLocationObscure;
	}
	
	
	/**
	 * Stages the change without committing; it reaches storage with the next commit from any
	 * method.
	 */
	public final void disableSwitchLocationObscure() {
		if(switchLocationObscure) {
			switchLocationObscure = false;
			writeBoolean("SWITCH_LOCATION_OBSCURE", switchLocationObscure);
		}
	}
	
	public final boolean isDeleteLocalPicture() {
		return deleteLocalPicture;
	}
	
	/**
	 * Clears the delete-local-picture flag once and commits; later calls do nothing.
	 */
	public final void dismissDeleteLocalPicture() {
		if(this.deleteLocalPicture) {
			this.deleteLocalPicture = false;
			writeBoolean("DELETE_LOCAL_PICTURE", this.deleteLocalPicture);
			commitChanges();
		}
	}
	
	/**
	 * After a first run this is the random id; on later launches it is read from "dev", or is an
	 * empty string if that key was missing.
	 */
	public final String getDev() {
		return this.dev;
	}
	
	public final boolean isAnonymous() {
		return this.anonymous;
	}

	/**
	 * The "_out" placeholder icons stand for a signed-out (anonymous) user.
	 */
	public final boolean useAlternateIcons() {
		// Returns the same flag as isAnonymous.
		return this.anonymous;
	}
	
	public final String getFakeName() {
		return this.fakeName;
	}
	
	public final String getUsername() {
		return this.username;
	}
	
	public final String getPassword() {
		return this.password;
	}
	
	public final String getNickname() {
		return this.nickname;
	}
	
	public final String getAvatar() {
		return this.avatar;
	}

	public final String getEmail() {
		return this.email;
	}
	
	public final boolean isEmailConfirmed() {
		return this.emailConfirmed;
	}
	
	public final String getAccessKey() {
		return this.accessKey;
	}
	
	public final String getAccessToken() {
		return this.accessToken;
	}
	
	public final String getAccessSecret() {
		return this.accessSecret;
	}
	
	public final Double getLastLatitude() {
		return this.lastLatitude;
	}
	
	public final Double getLastLongitude() {
		return this.lastLongitude;
	}
	
	/**
	 * Stages ACCESSTIMESTAMP without committing. There is no getter for this field in this class.
	 */
	public final void setAccessTimestamp(long timestamp) {
		if(this.accessTimestamp != timestamp) {
			this.accessTimestamp = timestamp;
			writeLong("ACCESSTIMESTAMP", this.accessTimestamp);
		}
	}

	/**
	 * Stages and commits the new clear time when it differs from the current one.
	 */
	public final void setUilDiskcacheLastClearTimestamp(Long uilDiskcacheLastClearTimestamp) {
		synchronized (this.uilDiskcacheLastClearTimestamp) {
			if(this.uilDiskcacheLastClearTimestamp != uilDiskcacheLastClearTimestamp) {
				this.uilDiskcacheLastClearTimestamp = uilDiskcacheLastClearTimestamp;
				writeLong("UIL_DISKCACHE_LAST_CLEAR_TIMESTAMP", this.uilDiskcacheLastClearTimestamp);
				commitChanges();
			}
		}
	}

	/**
	 * username must be non-null, because equals is called on it; the change is staged but not
	 * committed.
	 */
	public final void setUsername(String username) {
		if(!username.equals(this.username)) {
			this.username = username;
			writeString("USERNAME", username);
		}
	}
	
	/**
	 * Stages and commits the new mode when it changes.
	 */
	public final void setContinuousShot(boolean continuousShot) {
		if(this.continuousShot != continuousShot) {
			this.continuousShot = continuousShot;
			writeBoolean("CONTINUOUS_SHOT", this.continuousShot);
			commitChanges();
		}
	}
	
	/**
	 * Synchronously writes everything staged in the shared editor, whichever method staged it, and
	 * returns false if the write fails.
	 */
	public final boolean commitChanges() {
		return editor.commit();
	}

	public final long getConfirmingExpireTime() {
		synchronized (confirmingExpireTime) {
			return confirmingExpireTime;
		}
	}
	
	public final long getVersionCheckInterval() {
		synchronized (versionCheckInterval) {
			return versionCheckInterval;
		}
	}

	public final long getSystemParameterUpdateInterval() {
		synchronized (systemParameterUpdateInterval) {
			return systemParameterUpdateInterval;
		}
	}
	
	public final boolean isCheckLocationFromExif() {
		return checkLocationFromExif;
	}
	
	public final String getSharePictureUrl() {
		synchronized (sharePictureUrl) {
			return sharePictureUrl;
		}
	}

	public final int getLastSeriesCategory() {
		synchronized (lastSeriesCategory) {
			return lastSeriesCategory;
		}
	}

	public final int getMaxAddressSearchResult() {
		synchronized (maxAddressSearchResult) {
			return maxAddressSearchResult;
		}
	}
	
	public final Long getHotSpotsLocalMarkValue() {
		synchronized (hotSpotsLocalMark) {
			return hotSpotsLocalMark;
		}
	}
	
	/**
	 * True only when the local mark is lower than the remote one. Example: local 5 and remote 7
	 * give true, and equal marks give false; both start at 0.
	 */
	public final boolean hasNewHotSpots() {
		return getHotSpotsLocalMarkValue() < getHotSpotsRemoteMark();
	}
	
	public final Boolean getNationalFlagShow() {
		synchronized (nationalFlagShow) {
			return nationalFlagShow;
		}
	}
	
	public final String getNationalFlagUrl() {
		synchronized (nationalFlagUrl) {
			return nationalFlagUrl;
		}
	}
	
	public final String getNationalFlagUrlSuffix() {
		synchronized (nationalFlagUrlSuffix) {
			return nationalFlagUrlSuffix;
		}
	}

	public final int getMaxViewPictureZoomLevel() {
		synchronized (maxViewPictureZoomLevel) {
			return maxViewPictureZoomLevel;
		}
	}

	public final int getMaxViewClusterZoomLevel() {
		synchronized (maxViewClusterZoomLevel) {
			return maxViewClusterZoomLevel;
		}
	}
	
	public final Long getUilDiskcacheLastClearTimestamp() {
		synchronized (uilDiskcacheLastClearTimestamp) {
			return uilDiskcacheLastClearTimestamp;
		}
	}
	
	public final Long getUilDiskcacheClearTimestamp() {
		synchronized (uilDiskcacheClearTimestamp) {
			return uilDiskcacheClearTimestamp;
		}
	}
	
	public final String getDateFormatYMDHMS() {
		synchronized (dateFormatYMDHMS) {
			return this.dateFormatYMDHMS;
		}
	}
	
	public final String getDateFormatMDHMS() {
		synchronized (dateFormatMDHMS) {
			return this.dateFormatMDHMS;
		}
	}
	
	public final String getDateFormatHMS() {
		synchronized (dateFormatHMS) {
			return this.dateFormatHMS;
		}
	}
	
	public final String getDateFormatYMD() {
		synchronized (dateFormatYMD) {
			return this.dateFormatYMD;
		}
	}
	
	public final String getDateFormatMD() {
		synchronized (dateFormatMD) {
			return this.dateFormatMD;
		}
	}
	
	// Save Settings
	public final int saveSettings() {
		// Writes every in-memory field back through the shared editor and commits once.
		// FIRST_RUN_TIMESTAMP and referrer are not among the keys written, so first-run detection
		// is left as it was.
		writeBoolean("ANDROID_INFO_LOCAL_MARK", androidInfoLocalMark);
		writeBoolean("ANDROID_INFO_REMOTE_MARK", androidInfoRemoteMark);
		writeBoolean("MAT_ENABLE", matEnable);
		writeInt("LOG_LEVEL", logLevel);
		writeInt("PAGE_SIZE", pageSize);
		writeInt("MAX_DESC_LENGTH", maxDescLength);
		writeInt("MAX_SUB_DESC_LENGTH", maxSubDescLength);
		writeInt("MAX_EMAIL_LENGTH", maxEmailLength);
		writeInt("MIN_EMAIL_LENGTH", minEmailLength);
		writeInt("MAX_USERNAME_LENGTH", maxUsernameLength);
		writeInt("MIN_USERNAME_LENGTH", minUsernameLength);
		writeInt("MAX_NICKNAME_LENGTH", maxNicknameLength);
		writeInt("MIN_NICKNAME_LENGTH", minNicknameLength);
		writeInt("MAX_PASSWORD_LENGTH", maxPasswordLength);
		writeInt("MIN_PASSWORD_LENGTH", minPasswordLength);
		writeInt("MAX_BOOKMARK_ZOOMLEVEL", maxBookmarkZoomLevel);
		writeInt("MAX_BOOKMARK_NUMBER_LIMIT", maxBookmarkNumberLimit);
		writeInt("AVATAR_SIZE", avatarSize);
		writeInt("AVATAR_PICTURE_TYPE", avatarPictureType);
		writeString("UNKNOWN_ADDRESS", unknownAddress);
		writeString("UNKNOWN_LOCATION", unknownLocation);
		writeString("UNKNOWN_NEARBY", unknownNearby);
		writeString("UNKNOWN_COUNTRY_CODE", unknownCountryCode);
		writeString("ANONYMOUS_DISPLAYNAME", anonymousDisplayName);
		writeBoolean("SHOW_GUIDE", showGuide);
		writeBoolean("BANDWIDTH_SAVER", bandwidthSaver);
		writeBoolean("LOCK_SCREEN_ORIENTATION", lockScreenOrientation);
		writeBoolean("CONTINUOUS_SHOT", continuousShot);
		writeBoolean("SHOW_POINT_WORLD_IMAGE", showPointWorldImage);
		writeBoolean("LOGIN_REQUIRED_DIALOG", loginRequiredDialog);
		writeBoolean("SWITCH_TO_LOGIN", switchToLogin);
		writeBoolean("GUIDE_TOGGLE_HOTEST_AND_NEWEST", guideToggleHotestAndNewest);
		writeBoolean("GUIDE_CHANGE_SEIRES_CATEGORY", guideChangeSeriesCategory);
		writeBoolean("GUIDE_MANAGE_SERIES_PICTURES", guideManageSeriesPictures);
		writeBoolean("GUIDE_MANAGE_TOPIC_PICTURES", guideManageTopicPictures);
		writeBoolean("GUIDE_NEW_BUTTON_POI", guideNewButtonPoi);
		writeBoolean("GUIDE_BOOKMARK_BAR", guideBookmarkBar);
		writeBoolean("GUIDE_PICTURE_TO_MAP", guidePictureToMap);
		writeBoolean("GUIDE_DRAGVIEW", guideDragview);
		writeBoolean("GUIDE_CAMERA_MIAO", guideCameraMiao);
		writeBoolean("CAMERA_CLICK_TO_EXIT", cameraClickToExit);
		writeBoolean("CAMERA_SWIPE_LEFT_EDGE", cameraSwipeLeftEdge);
		writeBoolean("CAMERA_SWIPE_TO_RIGHT", cameraSwipeToRight);
		writeBoolean("CAMERA_SWITCH_S_C_SHOT", cameraSwitchSCShot);
		writeBoolean("CAMERA_POST_DIRECTLY", cameraPostDirectly);
		writeBoolean("SWITCH_LOCATION_OBSCURE", switchLocationObscure);
		writeBoolean("POST_EDIT_PICTURE", postEditPicture);
		writeBoolean("POST_ADD_SERIES", postAddSeries);
		writeBoolean("DELETE_LOCAL_PICTURE", deleteLocalPicture);
		writeLong("CAMERA_FOLDER_LAST_MODIFIED", cameraFolderLastModified);
		writeLong("L_C_V_T", lastCheckTime);
		
		// User Basic Info
		writeString("dev", dev);
		writeString("FAKENAME", fakeName);
		writeString("USERNAME", username);
		writeString("PASSWORD", password);
		writeString("NICKNAME", nickname);
		writeString("AVATAR", avatar);
		writeBoolean("ANONYMOUS", anonymous);
		writeString("EMAIL", email);
		writeBoolean("EMAIL_CONFIRMED", emailConfirmed);
		writeString("ACCESSKEY", accessKey);
		writeString("ACCESSTOKEN", accessToken);
		writeString("ACCESSSECRET", accessSecret);
		writeLong("ACCESSTIMESTAMP", accessTimestamp);
		
		writeString("LAST_ADDRESS", lastAddress);
		// Coordinates are narrowed to float, matching how loadSettings reads them back.
		writeFloat("LAST_LATITUDE", lastLatitude.floatValue());
		writeFloat("LAST_LONGITUDE", lastLongitude.floatValue());
		writeInt("ADDRESS_STOPS_NUMBER", addressStopsNumber);
		writeInt("LOCATION_ZOOMLEVEL", locationZoomLevel);
		writeFloat("LOCATION_NEARBY_RANGE", locationNearbyRange.floatValue());
		writeInt("SIGNIFICANTLY_NEWER", significantlyNewer);
		writeInt("SIGNIFICANTLY_LESS_ACCURATE", significantlyLessAccurate);
		writeInt("LOCATION_PRIORITY", locationPriority);
		writeFloat("LOCATION_DISPLACEMENT", locationDisplacement);
		writeLong("LOCATION_UPDATE_INTERVAL", locationUpdateInterval);
		writeLong("LOCATION_FASTEST_INTERVAL", locationFastestInterval);
		writeInt("CAMERA_LOCATION_PRIORITY", cameraLocationPriority);
		writeFloat("CAMERA_LOCATION_DISPLACEMENT", cameraLocationDisplacement);
		writeLong("CAMERA_LOCATION_UPDATE_INTERVAL", cameraLocationUpdateInterval);
		writeLong("CAMERA_LOCATION_FASTEST_INTERVAL", cameraLocationFastestInterval);
		// The per-account keys use the accessKey at save time. After setAccessKey without a
		// reload, the current notification values are saved under the new account's keys.
		writeBoolean("AUTO_NOTIFICATION_" + accessKey, autoNotification);
		writeLong("LAST_NOTIFICATION_TIMESTAMP_" + accessKey, lastNotificationTimestamp);
		writeLong("NOTIFICATION_CHECK_INTERVAL", notificationCheckInterval);
		writeLong("UPLOAD_TOKEN_EXPIRE_INTERVAL", uploadTokenExpireInterval);
		writeInt("UPLOAD_RETRY_AMOUNT", uploadRetryAmount);
		writeInt("UPLOAD_CONNECT_TIMEOUT", uploadConnectTimeout);
		writeInt("UPLOAD_READ_TIMEOUT", uploadReadTimeout);
		writeInt("UPLOAD_READ_BUFFER", uploadReadBuffer);
		writeBoolean("CHECK_ADDRESS_BEFORE_POST", checkAddressBeforePost);
		writeLong("POSTING_EXPIRE_TIME", postingExpireTime);
		writeLong("CONFIRMING_EXPIRE_TIME", confirmingExpireTime);
		writeBoolean("CHECK_LOCATION_FROM_EXIF", checkLocationFromExif);
		
		writeString("SHARE_PICTURE_URL", sharePictureUrl);
		
		writeInt("LAST_SERIES_CATEGORY", lastSeriesCategory);
		writeInt("MAX_ADDRESS_SEARCH_RESULT", maxAddressSearchResult);
		
		writeLong("HOT_SPOTS_LOCAL_MARK", hotSpotsLocalMark);
		writeLong("HOT_SPOTS_REMOTE_MARK", hotSpotsRemoteMark);
		
		writeBoolean("NATIONAL_FLAG_SHOW", nationalFlagShow);
		writeString("NATIONAL_FLAG_URL", nationalFlagUrl);
		writeString("NATIONAL_FLAG_URL_SUFFIX", nationalFlagUrlSuffix);
		
		writeInt("MAX_VIEW_PICTURE_ZOOMLEVEL", maxViewPictureZoomLevel);
		writeInt("MAX_VIEW_CLUSTER_ZOOMLEVEL", maxViewClusterZoomLevel);
		
		writeLong("UIL_DISKCACHE_LAST_CLEAR_TIMESTAMP", uilDiskcacheLastClearTimestamp);
		writeLong("UIL_DISKCACHE_CLEAR_TIMESTAMP", uilDiskcacheClearTimestamp);
		
		writeString("DATEFORMAT_Y_M_D_H_M_S", dateFormatYMDHMS);
		writeString("DATEFORMAT_M_D_H_M_S", dateFormatMDHMS);
		writeString("DATEFORMAT_H_M_S", dateFormatHMS);
		writeString("DATEFORMAT_Y_M_D", dateFormatYMD);
		writeString("DATEFORMAT_M_D", dateFormatMD);
		
		writeLong("VERSION_CHECK_INTERVAL", versionCheckInterval);
		
		writeLong("SYSTEM_PARAMETER_UPDATE_INTERVAL", systemParameterUpdateInterval);
		
		// Returns 0 when the commit succeeds and -2 when it fails, with all values still staged in
		// the editor.
		if(commitChanges()) {
			return 0;
		}
		else {
			return -2;
		}
	}

	/**
	 * Writes under the key for the current accessKey and commits at once.
	 */
	public final void setLastNotificationTimestamp(long timestamp) {
		if(lastNotificationTimestamp != timestamp) {
			lastNotificationTimestamp = timestamp;
			writeLong("LAST_NOTIFICATION_TIMESTAMP_" + accessKey, timestamp);
			commitChanges();
		}
	}

	/**
	 * Same as setPassword but only stages; the argument must be non-null.
	 */
	public final void setPasswordWithoutCommit(String password) {
		if(!password.equals(this.password)) {
			this.password = password;
			writeString("PASSWORD", this.password);
		}
	}

	/**
	 * Staged only; the value is persisted by the next commit from any method.
	 */
	public final void setLoginRequiredDialog(boolean loginRequiredDialog) {
		if(this.loginRequiredDialog != loginRequiredDialog) {
			this.loginRequiredDialog = loginRequiredDialog;
			writeBoolean("LOGIN_REQUIRED_DIALOG", this.loginRequiredDialog);
		}
	}
	
	public final String getReferrer() {
		return this.referrer;
	}
	
	/**
	 * Stages and commits the password when it changes; a null argument throws at the equals call.
	 */
	public final void setPassword(String password) {
		if(!password.equals(this.password)) {
			this.password = password;
			writeString("PASSWORD", this.password);
			commitChanges();
		}
	}
	
	public final void setSwitchToLogin(boolean switchToLogin) {
		if(this.switchToLogin != switchToLogin) {
			this.switchToLogin = switchToLogin;
			writeBoolean("SWITCH_TO_LOGIN", this.switchToLogin);
			commitChanges();
		}
	}
	
	public final boolean isMatEnable() {
		return this.matEnable;
	}

	/**
	 * Staged only, like setPasswordWithoutCommit; setNickname is the committing version.
	 */
	public final void setNicknameWithoutCommit(String nickname) {
		if(!nickname.equals(this.nickname)) {
			this.nickname = nickname;
			writeString("NICKNAME", this.nickname);
		}
	}

	/**
	 * Staged only, yet isCurrentAnonymous and currentDisplayName see the new value right away
	 * because they read the field.
	 */
	public final void setAnonymous(boolean anonymous) {
		if(this.anonymous != anonymous) {
			this.anonymous = anonymous;
			writeBoolean("ANONYMOUS", this.anonymous);
		}
	}

	/**
	 * Reports whether the local mark differs from the remote one, checked under the same lock
	 * syncAndroidInfoLocalMark uses.
	 */
	public final boolean isAndroidInfoChanged() {
		synchronized (androidInfoLocalMark) {
			return androidInfoLocalMark != androidInfoRemoteMark;
		}
	}

	public final void setNickname(String nickname) {
		if(!nickname.equals(this.nickname)) {
			this.nickname = nickname;
			writeString("NICKNAME", this.nickname);
			commitChanges();
		}
	}

	public final void setEmailConfirmed(boolean emailConfirmed) {
		if(this.emailConfirmed != emailConfirmed) {
			this.emailConfirmed = emailConfirmed;
			writeBoolean("EMAIL_CONFIRMED", emailConfirmed);
		}
	}
	
	/**
	 * Copies the remote mark into the local one and commits, so isAndroidInfoChanged returns false
	 * afterwards.
	 */
	public final void syncAndroidInfoLocalMark() {
		synchronized (androidInfoLocalMark) {
			if(androidInfoLocalMark != androidInfoRemoteMark) {
				androidInfoLocalMark = androidInfoRemoteMark;
				writeBoolean("ANDROID_INFO_LOCAL_MARK", androidInfoRemoteMark);
				commitChanges();
			}
		}
	}

	/**
	 * Staged only; setAvatar is the committing version, and a null argument throws.
	 */
	public final void setAvatarWithoutCommit(String avatar) {
		if(!avatar.equals(this.avatar)) {
			this.avatar = avatar;
			writeString("AVATAR", this.avatar);
		}
	}

	/**
	 * Writes under "AUTO_NOTIFICATION_" plus the current accessKey and commits, so the setting
	 * belongs to the account signed in at that moment.
	 */
	public final void setAutoNotification(boolean autoNotification) {
		if(this.autoNotification != autoNotification) {
			this.autoNotification = autoNotification;
			writeBoolean("AUTO_NOTIFICATION_" + accessKey, this.autoNotification);
			commitChanges();
		}
	}

	public final void setAvatar(String avatar) {
		if(!avatar.equals(this.avatar)) {
			this.avatar = avatar;
			writeString("AVATAR", this.avatar);
			commitChanges();
		}
	}

	/**
	 * Staged only; the argument must be non-null.
	 */
	public final void setEmail(String email) {
		if(!email.equals(this.email)) {
			this.email = email;
			writeString("EMAIL", this.email);
		}
	}

	/**
	 * Staged only. Changing the key also changes which per-account notification keys later reads
	 * and writes use, but autoNotification and lastNotificationTimestamp stay as they are until
	 * the load methods run.
	 */
	public final void setAccessKey(String accessKey) {
		if(!accessKey.equals(this.accessKey)) {
			this.accessKey = accessKey;
			writeString("ACCESSKEY", this.accessKey);
		}
	}

	/**
	 * Staged only and non-null; the new token is not committed here.
	 */
	public final void setAccessToken(String accessToken) {
		if(!accessToken.equals(this.accessToken)) {
			this.accessToken = accessToken;
			writeString("ACCESSTOKEN", this.accessToken);
		}
	}
	
	/**
	 * Same staged-only pattern as the token and key setters.
	 */
	public final void setAccessSecret(String accessSecret) {
		if(!accessSecret.equals(this.accessSecret)) {
			this.accessSecret = accessSecret;
			writeString("ACCESSSECRET", this.accessSecret);
		}
	}

	/**
	 * The page size comes from PAGE_SIZE when stored, otherwise kPageSize (10).
	 */
	public final int getPageSize() {
		synchronized (pageSize) {
			return pageSize;
		}
	}

	public final int getMaxDescLength() {
		synchronized (maxDescLength) {
			return maxDescLength;
		}
	}
	
	public final int getMaxSubDescLength() {
		synchronized (maxSubDescLength) {
			return maxSubDescLength;
		}
	}

	public final int getMaxEmailLength() {
		synchronized (maxEmailLength) {
			return maxEmailLength;
		}
	}

	public final int getMinEmailLength() {
		synchronized (minEmailLength) {
			return minEmailLength;
		}
	}

	public final int getMaxUsernameLength() {
		synchronized (maxUsernameLength) {
			return maxUsernameLength;
		}
	}

	public final int getMinUsernameLength() {
		synchronized (minUsernameLength) {
			return minUsernameLength;
		}
	}

	public final int getMaxNicknameLength() {
		synchronized (maxNicknameLength) {
			return maxNicknameLength;
		}
	}
}
