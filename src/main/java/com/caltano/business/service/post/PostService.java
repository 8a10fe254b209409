/*
 * Queues picture posts to a background service and then performs them against the remote API.
 * Static entry points (postPictures, the two postSeries forms, postToTopic, postNewTopic) check
 * their input, write picture_parent link rows for pictures already on the server, and start this
 * service with an action and id lists as intent extras. onHandleIntent reads those extras back,
 * turns local photo rows into GeoPlace items through buildGeoPlaces, and sends one request whose
 * success and error listeners receive the same id lists. Photo rows move through status values: 7
 * when taken from the selection, 1 once prepared for upload, and -1 on failure; picture_parent
 * rows are inserted as 11 and set to 12 on failure. A partial wake lock created in onCreate is
 * held around each request, and the notification field is rebuilt for every intent.
 */
package com.caltano.business.service.post;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.os.PowerManager;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoFavoritedSelection;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoFavoritedValues;
import com.caltano.business.dao.table.PhotoPostedSelection;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoPostedValues;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureParentSelection;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PictureParentValues;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.model.TaskRecord;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.Playlist;
import com.caltano.business.payload.SongListUpdate;
import com.caltano.business.payload.SongsPayload;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.fragment.post.camera.ExifReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * @brief 帖子提交服务
 */
public class PostService extends BaseService {

	
	/**
	 * Fully qualified class name, used as the log tag, the wake lock tag and the name handed to
	 * BaseService.
	 */
	private static final String TAG = PostService.class.getName();
	
	public PostService() {
		super(TAG);
	}
	
	/**
	 * Builds the upload item for one local photo row and writes changes back to that row. Returns
	 * null when the row's image file is absent or zero bytes, or when EXIF reading throws
	 * FileNotFoundException; buildGeoPlaces treats null as a missing record. If no row matches
	 * recordId, track stays null, but the status and timestamp update at the end still runs. A row
	 * that passes the checks is set to status 1 with the current time, plus any coordinates or
	 * address fields re-derived here.
	 */
	private static GeoPlace buildGeoPlace(TableDao photoDao, int recordId){
		
		// Holds only the columns to change: status 1 is always set, while latitude, longitude and
		// the address fields are added only when re-derived below.
		PictureRecord values = new PictureRecord();
		values.setStatus(1);
		
		AppSettings settings = AppSettings.getInstance();
		String cameraDir = AppResources.getCameraDir();
		
		GeoPlace track = null;
		Cursor cursor = null;
		try{
			cursor = photoDao.query(PhotoQuery.byId(Long.valueOf(recordId)));
			if(cursor.moveToFirst()){
				track = new GeoPlace();
				PictureRecord record = PictureRecord.fromCursor(cursor);
				
				// The stored file name is appended directly to the camera directory, so it is
				// relative to it, e.g. directory "/x/cam/" plus "a.jpg".
				final String fullFileName = cameraDir + record.getFile();
				File file = new File(fullFileName);
				// Returning here skips the row update at the end of the method; the finally block
				// still closes the cursor.
				if (!file.exists() || file.length() == 0) {
					return null;
				}
				
				String address = record.getAddress();
				String addrR = record.getAddressObscure();
				String countryCode = record.getCountryCode();
				// Double.parseDouble throws on a null or non-numeric stored value. Nothing here
				// catches it, so it reaches the caller; in this service that is the catch in
				// onHandleIntent.
				double latitude = Double.parseDouble(record.getLatitude());
				double longitude = Double.parseDouble(record.getLongitude());
				
				
				// When enabled, EXIF coordinates replace the stored ones, both in the upload item
				// and in the row update. If the file has no EXIF location (getLatLng returns
				// null), the stored values are kept.
				if (settings.isCheckLocationFromExif()) {
					try {
						ExifReader exif_r = new ExifReader();
						exif_r.loadFile(fullFileName);
						double[] latLng = exif_r.getLatLng();
						if (latLng != null) {
							latitude = latLng[0];
							longitude = latLng[1];
							values.setLatitude(String.valueOf(latitude));
							values.setLongitude(String.valueOf(longitude));
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// Reverse geocoding runs only if one of the three fields is blank or a default
				// value. The locals take the geocoded results unconditionally and feed the label
				// below. Each column is written back only when its new value is usable, so a
				// failed lookup never replaces a stored value with a blank one.
				if (settings.isCheckAddressBeforePost()) {
					if (LocationUtils.isBlankOrDefaultAddress(address)
							|| LocationUtils.isBlankOrDefaultAddress(addrR)
							|| LocationUtils.isBlankOrDefaultCountry(countryCode)) {
						
						Address newAddress;
						newAddress = LocationUtils.reverseGeocode(App.getContext(),latitude, longitude);
						address = LocationUtils.joinAddressLines(newAddress);
						addrR = LocationUtils.getAddressSummary(newAddress);
						countryCode = LocationUtils.getCountryCode(newAddress);
						if(!LocationUtils.isBlankOrDefaultAddress(address)) {
							values.setAddress(address);
						}
						if (!LocationUtils.isBlankOrDefaultAddress(addrR)) {
							values.setAddressObscure(addrR);
						}
						if (!LocationUtils.isBlankOrDefaultCountry(countryCode)) {
							values.setCountryCode(countryCode);
						}
					}
				}
				
				// Picks the area label. Obscure 1 uses the coarse address and any other value uses
				// the full one; with a country code the label comes from formatLabel(address,
				// code). Example: obscure 1 with a blank countryCode and a blank addrR gives the
				// label built from the configured unknown address and unknown country code.
				if (record.getObscure() == 1) {
					if(StringUtils.isBlank(countryCode)){
						if(StringUtils.isBlank(addrR)){
							track.setArea2(LocationUtils.formatLabel(settings.getUnknownAddress(), settings.getUnknownCountryCode()));
						}else {
							track.setArea2(addrR);
						}
					} else {
						track.setArea2(LocationUtils.formatLabel(addrR, countryCode));
					}
				} else {
					if(StringUtils.isBlank(countryCode)){
						track.setArea2(address);
					} else {
						track.setArea2(LocationUtils.formatLabel(address, countryCode));
					}
				}
				
				track.setCenterLng(Double.valueOf(longitude));
				track.setCenterLat(Double.valueOf(latitude));
				track.setCreateTime(Long.valueOf(record.getCapTime()));
				String desc = record.getDescription();
				// A blank description falls back to the app name, so no item is sent without one.
				if(StringUtils.isBlank(desc)){
					track.setDescription(AppResources.getAppName());
				} else {
					track.setDescription(desc);
				}
				// Carries the local record id as a decimal string, e.g. record 42 becomes "42".
				track.setExtra(String.valueOf(recordId));
			}
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		// The timestamp is taken at update time. onCreate later passes a status-1 query and a
		// cutoff of now minus the posting expire time to deleteRecordsOlderThan.
		values.setTimestamp(String.valueOf(System.currentTimeMillis()));
		photoDao.update(values, PhotoQuery.byId(Long.valueOf(recordId)));
		return track;
	}
	
	/**
	 * Converts the ids to upload items in input order and changes recordIds in place: each id
	 * whose item came back null is removed and set to status -1 through CommonUtils. Callers pass
	 * this same list to their response listeners, so those see only ids whose items were included.
	 * Returns null only for a null list; an empty list, or one where every record is missing,
	 * gives an empty result.
	 */
	private static List<GeoPlace> buildGeoPlaces(List<Integer> recordIds){
		
		if(recordIds != null){
			// One DAO serves every id in this call.
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			
			int size = recordIds.size();
			
			List<GeoPlace> tracks = new ArrayList<GeoPlace>();
			
			ArrayList<Integer> missingIds = new ArrayList<Integer>();
			
			for (int i = 0; i < size; i++) {
				int recordId = recordIds.get(i).intValue();
				GeoPlace track = buildGeoPlace(dao, recordId);
				if(track != null) {
					tracks.add(track);
				}else {
					missingIds.add(Integer.valueOf(recordId));
				}
			}
			
			int missingIdCount = missingIds.size();
			for (int i = 0; i < missingIdCount; i++) {
				// remove receives an Integer, so List.remove(Object) runs and deletes by value; an
				// int argument would delete by index instead. Example: ids [5, 8, 9] with 8
				// missing become [5, 9].
				recordIds.remove(missingIds.get(i));
			}
			
			// Called even when no id was missing.
			CommonUtils.updatePhotoStatusByIds(missingIds, -1);
			
			return tracks;
		}
		
		return null;
	}
	
	/**
	 * Starts the service with an action that matches no branch in onHandleIntent, so this intent
	 * posts nothing. Starting the service still runs onCreate's expired-record cleanup when the
	 * service was not already running.
	 */
	public static void startPost(Context context) {
		Intent intent = new Intent(context, PostService.class);
		intent.setAction("com.caltano.postservice.action.none");
		context.startService(intent);
	}
	
 	/**
 	 * Loads the notification's large icon from the photo row's orig_id, orientation and file
 	 * columns. Returns false without touching the notification when no row has this id; callers in
 	 * this file ignore the result.
 	 */
 	private static boolean fillNotification(int recordId, ConfigNotification notification){
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		Cursor cursor = null;
		try{
			cursor = dao.query(PhotoQuery.byId(Long.valueOf(recordId)));
			if(!cursor.moveToFirst()){
				return false;
			}
			notification.loadLargeIcon(cursor.getLong(cursor.getColumnIndex("orig_id")), 
					cursor.getInt(cursor.getColumnIndex("orientation")), 
					cursor.getString(cursor.getColumnIndex("file")));
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return true;
	}
 	
	/**
	 * Returns true only when a non-empty list was handed to the service. The toast appears as soon
	 * as the intent is queued, before any upload work.
	 */
	public static boolean postPictures(Context context, ArrayList<Integer> recordIds) {

		boolean result = false;

		if (recordIds != null && !recordIds.isEmpty()) {
			Intent intent = new Intent(context, PostService.class);
			intent.setAction("com.caltano.postservice.action.pictures");
			intent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
			context.startService(intent);
			Toast.makeText(App.getContext(), R.string.notification_post_starting, Toast.LENGTH_SHORT).show();
			result = true;
		} else {
			LogUtils.logWarning(TAG, "no picture selected to post.");
		}

		return result;
	}
	
	/**
	 * Writes one picture_parent row with status 11 for each server picture id, linking it to
	 * series, and removes from pictureIds the ids already linked to that parent. Returns true only
	 * when pictureIds was non-empty and every id was already linked, leaving nothing to insert;
	 * callers read that as "no new server pictures". Null or empty input returns false, and so
	 * does any insert attempt.
	 */
	private static boolean insertPictureParents(Context context, ArrayList<String> pictureIds, TaskRecord series){
		
		if(pictureIds != null && !pictureIds.isEmpty()){
			
			// seriesId is read before the mock id is assigned. A series without an id therefore
			// takes the else branch below for every picture, even though series.getId() now
			// returns the mock id. Example: a new series with pictures ["a", "b"] gets rows
			// pointing to the mock id and ends with contentId "b", the last picture.
			String seriesId = series.getId();
			String mockSeriesId = CommonUtils.buildMockPictureParentId(System.currentTimeMillis());
			
			if(StringUtils.isBlank(seriesId)){
				series.setId(mockSeriesId);
			}
			
			TableDao dao = new TableDao(context, new PictureParentTable());
			List<ValuesBase> values = new ArrayList<ValuesBase>();
			
			PictureParentValues ppvalues;
			List<String> existingIds = new ArrayList<String>();
			
			int count = pictureIds.size();
			PictureParentSelection selection;
			for (int i = 0; i < count; i++) {
				String pictureId = pictureIds.get(i);
				ppvalues = new PictureParentValues();
				ppvalues.setStatus(11);
				ppvalues.setPictureId(pictureId);

				// For an existing parent, each picture is looked up with this parent first. A
				// match is recorded and skipped, so repeating a request adds no duplicate links.
				if(StringUtils.isNotBlank(seriesId)){
					Cursor cursor = null;
					try{
						selection = new PictureParentSelection(pictureId, seriesId);
						cursor = dao.query(selection);
						if(cursor.getCount() <= 0){
							ppvalues.setParentId(seriesId);
						} else {
							existingIds.add(pictureId);
							LogUtils.logWarning(TAG, "the parent ("+seriesId+") has already included the picture ("+pictureId+")");
							// continue runs inside the try, so finally still closes the cursor.
							continue;
						}
					}finally{
						if(cursor != null){
							cursor.close();
						}
					}
				} else {
					ppvalues.setParentId(mockSeriesId);
					series.setContentId(pictureId);
				}

				ppvalues.setParentType(series.getType());
				// Each row stores the series JSON as it is in that iteration; for a new series the
				// contentId inside differs per row because it is set just above.
				ppvalues.setJson(series.toJson());
				values.add(ppvalues);
			}
			
			// Ids are removed only after the loop, so the index-based loop over count stays valid
			// while it runs.
			int existingCount = existingIds.size();
			for (int i = 0; i < existingCount; i++) {
				pictureIds.remove(existingIds.get(i));
			}
			
			// size is the picture count minus the ids already linked. Example: 3 ids with 1
			// already linked gives size 2.
			int size = values.size();
			if(size == 0){
				return true;
			}
			
			int ret  = dao.bulkInsert(values);
			// A short insert count is logged. Either outcome returns false, so callers go on to
			// start the service.
			if(ret < size){
				LogUtils.logWarning(TAG, "miss records to insert table picture_parent. ("+ret+"<"+size+")");
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Adds local records and server pictures to an existing series. partialSeries must carry an
	 * id. Its fields are copied into a TaskRecord of type 3, whose JSON goes into each
	 * picture_parent row. Returns true only when the service was started.
	 */
	public static boolean postSeries(Context context, ArrayList<Integer> recordIds, ArrayList<String> serverIds, RouteRecord partialSeries) {

		boolean result = false;

		if ((recordIds != null && !recordIds.isEmpty()) || (serverIds != null && !serverIds.isEmpty())) {
			
			if(partialSeries == null || StringUtils.isBlank(partialSeries.getId())){
				LogUtils.logWarning(TAG, "series is null.");
				return result;
			}

			// Taken before insertPictureParents trims serverIds, so the toasts below count every
			// requested picture, including those already linked.
			int sizePictureIds = 0;
			if(serverIds != null){
				sizePictureIds = serverIds.size();
			}
			
			TaskRecord series = new TaskRecord();
			series.setId(partialSeries.getId());
			series.setOwner(partialSeries.getOwner());
			series.setType(Integer.valueOf(3));
			series.setContentId(partialSeries.getContentId());
			series.setWaitCount(partialSeries.getWaitCount());
			series.setCancelCount(partialSeries.getCancelCount());
			series.setPendingCount(partialSeries.getPendingCount());
			series.setLastModified(partialSeries.getLastModified());
			series.setOperator(partialSeries.getOperator());
			series.setState(partialSeries.getState());
			series.setContentDetail(partialSeries.getContentDetail());
			series.setContentType(partialSeries.getContentType());
			series.setContentTag(partialSeries.getContentTag());
			series.setFlag(partialSeries.getFlag());
			
			boolean mustStopProcess = false;
			
			mustStopProcess = insertPictureParents(context, serverIds, series);
			// The service starts unless every server picture was already linked and there are no
			// local records. Example: serverIds ["a"] already in the series and no recordIds gives
			// the "done" toast; two such ids give the "merge requested" toast, and nothing is
			// posted in either case.
			if(!mustStopProcess || (recordIds != null && !recordIds.isEmpty())){
				Intent intent = new Intent(context, PostService.class);
				intent.setAction("com.caltano.postservice.action.series");
				
				if (recordIds != null && !recordIds.isEmpty()) {
					// Extras are added only for non-empty lists, so onHandleIntent must handle
					// either one being absent.
					intent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
				}

				if (serverIds != null && !serverIds.isEmpty()) {
					intent.putStringArrayListExtra("PICTURE_IDS", serverIds);
				}
				
				// SERIES_ID without SERIES_SUB or SERIES_DESC sends onHandleIntent down its
				// add-to-existing branch.
				intent.putExtra("SERIES_ID", series.getId());
				
				context.startService(intent);
				
				Toast.makeText(App.getContext(), R.string.notification_sub_starting, Toast.LENGTH_SHORT).show();
				result = true;
			}else {
				if(sizePictureIds <= 1){
					Toast.makeText(App.getContext(), R.string.notification_sub_done, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(App.getContext(), R.string.notification_sub_merge_requested, Toast.LENGTH_SHORT).show();
				}
			}
			
		} else {
			LogUtils.logWarning(TAG, "no picture selected to post.");
		}

		return result;
	}
	
	/**
	 * Same flow as the existing-series postSeries, but for a topic: the record has type 4,
	 * partialTopic must carry an id, and the intent uses the topic action with TOPIC_ID.
	 */
	public static boolean postToTopic(Context context, ArrayList<Integer> recordIds, ArrayList<String> pictureIds, RouteRecordCopy partialTopic) {

		boolean result = false;

		if ((recordIds != null && !recordIds.isEmpty()) || (pictureIds != null && !pictureIds.isEmpty())) {
			
			if(partialTopic == null || StringUtils.isBlank(partialTopic.getId())){
				LogUtils.logWarning(TAG, "topic is null.");
				return result;
			}
			
			// Counted before insertPictureParents removes already-linked ids, so the toast
			// reflects the full request.
			int sizePictureIds = 0;
			if(pictureIds != null){
				sizePictureIds = pictureIds.size();
			}
			
			TaskRecord topic = new TaskRecord();
			topic.setId(partialTopic.getId());
			topic.setOwner(partialTopic.getOwner());
			topic.setType(Integer.valueOf(4));
			topic.setContentId(partialTopic.getContentId());
			topic.setWaitCount(partialTopic.getWaitCount());
			topic.setCancelCount(partialTopic.getCancelCount());
			topic.setPendingCount(partialTopic.getPendingCount());
			topic.setLastModified(partialTopic.getLastModified());
			topic.setOperator(partialTopic.getOperator());
			topic.setState(partialTopic.getState());
			topic.setContentDetail(partialTopic.getContentDetail());
			topic.setContentType(partialTopic.getContentType());
			topic.setContentTag(partialTopic.getContentTag());
			topic.setFlag(partialTopic.getFlag());
			
			boolean mustStopProcess = false;
			
			mustStopProcess = insertPictureParents(context, pictureIds, topic);
			if(!mustStopProcess || (recordIds != null && !recordIds.isEmpty())){
				Intent intent = new Intent(context, PostService.class);
				intent.setAction("com.caltano.postservice.action.topic");
				
				if (recordIds != null && !recordIds.isEmpty()) {
					intent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
				}

				if (pictureIds != null && !pictureIds.isEmpty()) {
					intent.putStringArrayListExtra("PICTURE_IDS", pictureIds);
				}
				
				intent.putExtra("TOPIC_ID", topic.getId());
				
				context.startService(intent);
				
				Toast.makeText(App.getContext(), R.string.notification_topic_starting, Toast.LENGTH_SHORT).show();
				result = true;
			}else {
				if(sizePictureIds <= 1){
					Toast.makeText(App.getContext(), R.string.notification_topic_done, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(App.getContext(), R.string.notification_topic_merge_requested, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			LogUtils.logWarning(TAG, "no picture selected to post.");
		}

		return result;
	}
	
	/**
	 * Creates a new series from sub and desc, both required to be non-blank. With server pictures,
	 * insertPictureParents gives the series a mock id and links the pictures to it. With only
	 * local records no id is assigned, so SERIES_ID is null. SERIES_SUB and SERIES_DESC select the
	 * create branch in onHandleIntent.
	 */
	public static boolean postSeries(Context context, ArrayList<Integer> recordIds, ArrayList<String> serverIds, 
			String sub, String desc) {

		boolean result = false;

		if ((recordIds != null && !recordIds.isEmpty()) || (serverIds != null && !serverIds.isEmpty())) {
			
			if(StringUtils.isBlank(sub) || StringUtils.isBlank(desc)){
				LogUtils.logWarning(TAG, "series sub or desc is null.");
				return result;
			}
			
			int sizePictureIds = 0;
			if(serverIds != null){
				sizePictureIds = serverIds.size();
			}
			
			TaskRecord series = new TaskRecord();
			series.setSummary(sub);
			series.setDescription(desc);
			series.setType(Integer.valueOf(3));
			
			boolean mustStopProcess = false;
			
			mustStopProcess = insertPictureParents(context, serverIds, series);
			if(!mustStopProcess || (recordIds != null && !recordIds.isEmpty())){
				Intent intent = new Intent(context, PostService.class);
				intent.setAction("com.caltano.postservice.action.series");
				
				if (recordIds != null && !recordIds.isEmpty()) {
					intent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
				}

				if (serverIds != null && !serverIds.isEmpty()) {
					intent.putStringArrayListExtra("PICTURE_IDS", serverIds);
				}
				
				intent.putExtra("SERIES_ID", series.getId());
				intent.putExtra("SERIES_SUB", sub);
				intent.putExtra("SERIES_DESC", desc);
				
				context.startService(intent);
				
				Toast.makeText(App.getContext(), R.string.notification_sub_starting_ext, Toast.LENGTH_SHORT).show();
				result = true;
			} else {
				if(sizePictureIds <= 1){
					Toast.makeText(App.getContext(), R.string.notification_sub_done, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(App.getContext(), R.string.notification_sub_merge_requested, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			LogUtils.logWarning(TAG, "no picture selected to post.");
		}
		return result;
	}
	
	/**
	 * Creates a new topic; like the new-series form, but it also passes coverId and coverType.
	 * Only sub and desc are checked here. onHandleIntent takes its create path only if coverId is
	 * non-blank and coverType is not -1; otherwise it falls through to the TOPIC_ID path.
	 */
	public static boolean postNewTopic(Context context, ArrayList<Integer> recordIds, ArrayList<String> pictureIds, 
			String sub, String desc, String coverId, int coverType) {

		boolean result = false;

		if ((recordIds != null && !recordIds.isEmpty()) || (pictureIds != null && !pictureIds.isEmpty())) {
			
			if(StringUtils.isBlank(sub) || StringUtils.isBlank(desc)){
				LogUtils.logWarning(TAG, "topic sub or desc is null.");
				return result;
			}
			
			int sizePictureIds = 0;
			if(pictureIds != null){
				sizePictureIds = pictureIds.size();
			}
			
			TaskRecord topic = new TaskRecord();
			topic.setSummary(sub);
			topic.setDescription(desc);
			topic.setType(Integer.valueOf(4));
			
			boolean mustStopProcess = false;
			
			mustStopProcess = insertPictureParents(context, pictureIds, topic);
			if(!mustStopProcess || (recordIds != null && !recordIds.isEmpty())){
				Intent intent = new Intent(context, PostService.class);
				intent.setAction("com.caltano.postservice.action.topic");
				
				if (recordIds != null && !recordIds.isEmpty()) {
					intent.putIntegerArrayListExtra("RECORD_IDS", recordIds);
				}

				if (pictureIds != null && !pictureIds.isEmpty()) {
					intent.putStringArrayListExtra("PICTURE_IDS", pictureIds);
				}
				
				intent.putExtra("TOPIC_ID", topic.getId());
				intent.putExtra("TOPIC_SUB", sub);
				intent.putExtra("TOPIC_DESC", desc);
				intent.putExtra("TOPIC_COVER_ID", coverId);
				// -1 is also the default that onHandleIntent reads back, so passing -1 looks the
				// same as passing no cover type.
				intent.putExtra("TOPIC_COVER_TYPE", coverType);
				
				context.startService(intent);
				
				Toast.makeText(App.getContext(), R.string.notification_topic_starting_ext, Toast.LENGTH_SHORT).show();
				result = true;
			} else {
				if(sizePictureIds <= 1){
					Toast.makeText(App.getContext(), R.string.notification_topic_done, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(App.getContext(), R.string.notification_topic_merge_requested, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			LogUtils.logWarning(TAG, "no picture to post.");
		}
		return result;
	}
	
	/**
	 * Returns the local ids of the rows matched by the selection in ascending order, then updates
	 * those rows to status 7, selected 0 and a fresh timestamp. The update runs after the cursor
	 * is closed and uses the same selection, so it targets the rows just read unless they change
	 * in between.
	 */
	public static ArrayList<Integer> getSelectedPictureIds(Context context) {
		ArrayList<Integer> result = new ArrayList<Integer>();

		TableDao dao = new TableDao(context, new PhotoTable());
		Cursor cursor = null;
		try {
			cursor = dao.query(PhotoQuery.selectedOrderedBy(" ASC"));
			if (cursor.moveToFirst()) {
				do {
					result.add(cursor.getInt(cursor.getColumnIndex("_id")));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		PictureRecord values = new PictureRecord();
		values.setStatus(7);
		values.setSelected(0);
		values.setTimestamp(String.valueOf(System.currentTimeMillis()));
		
		dao.update(values, PhotoQuery.selectedOrderedBy(" ASC"));
		return result;
	}
	
	/**
	 * Appends each selected posted picture id not already in pictureIds, which must not be null,
	 * keeping the existing order, then clears the selected flag on those rows. indexOf makes each
	 * duplicate check a linear scan of the list.
	 */
	public static void addSelectedPostedIds(Context context, ArrayList<String> pictureIds){
		TableDao dao = new TableDao(context, new PhotoPostedTable());
		Cursor cursor = null;
		try{
			cursor = dao.query(PhotoPostedSelection.bySelectedOrder(" ASC"));
			if(cursor.moveToFirst()){
				do{
					String pictureId = cursor.getString(cursor.getColumnIndex("picture_id"));
					if(pictureIds.indexOf(pictureId) == -1){
						pictureIds.add(pictureId);
					}
				}while(cursor.moveToNext());
			}
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		
		PhotoPostedValues values = new PhotoPostedValues();
		values.setSelected(0);
		dao.update(values, PhotoPostedSelection.bySelectedOrder(" ASC"));
	}
	
	/**
	 * Works like addSelectedPostedIds for favorited pictures. Calling both collectors on one list
	 * merges the two without duplicates.
	 */
	public static void addSelectedFavoritedIds(Context context, ArrayList<String> pictureIds){
		TableDao dao = new TableDao(context, new PhotoFavoritedTable());
		Cursor cursor = null;
		try{
			// Uses the favorited table's own selection; ids are read before the flag is cleared
			// below.
			cursor = dao.query(PhotoFavoritedSelection.bySelectedOrder(" ASC"));
			if(cursor.moveToFirst()){
				do{
					String pictureId = cursor.getString(cursor.getColumnIndex("picture_id"));
					if(pictureIds.indexOf(pictureId) == -1){
						pictureIds.add(pictureId);
					}
				}while(cursor.moveToNext());
			}
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		
		PhotoFavoritedValues values = new PhotoFavoritedValues();
		values.setSelected(0);
		dao.update(values, PhotoFavoritedSelection.bySelectedOrder(" ASC"));
	}

	/**
	 * Creates the wake lock and deletes expired status-1 records. Example: an expire time of
	 * 600000 ms gives a cutoff ten minutes before now.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.logDebug(TAG, "onCreate");
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may turn off; each branch of
		// onHandleIntent acquires and releases it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		
		AppSettings appSettings = AppSettings.getInstance();
		long expiredTimestamp = System.currentTimeMillis() - appSettings.getPostingExpireTime();
		deleteRecordsOlderThan(new PhotoQuery("status=?", new String[] { String.valueOf(1) }), expiredTimestamp);
	}
	
	@Override
	public void onDestroy() {
		LogUtils.logDebug(TAG, "onDestroy");
		// Status 7 records, set by getSelectedPictureIds, are saved newest first.
		PhotoQuery photoQuery = new PhotoQuery("status=?", new String[] { String.valueOf(7) }, "_id DESC");
		saveRecord(photoQuery);
		super.onDestroy();
	}
	
	/**
	 * Runs each queued intent: builds a fresh notification, then takes the branch for the action.
	 * Each branch acquires the wake lock just before its try and releases it in finally, so early
	 * returns and exceptions still release it. An exception marks the photo rows involved -1, and
	 * parent rows 12 where applicable, and shows the failure notification instead of propagating.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		if(intent == null){
			return;
		}
		
		// The notification is a field, replaced for each intent; the listeners created below
		// receive this instance.
		notification = new ConfigNotification();
		notification.setContentText(getString(R.string.notification_processing));
		notification.setSubtitle(getString(R.string.notification_sub_pictures));
		notification.setTicker(getString(R.string.notification_uploading));
		notification.loadDefaultIcon(getApplicationContext());
		
		String action = intent.getAction();
		LogUtils.logDebug(TAG, "onHandleIntent: " + action);
		// Actions match case-insensitively; startPost's action matches none of these branches.
		if (action.equalsIgnoreCase("com.caltano.postservice.action.pictures")) {
			
			ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
			
			wakeLock.acquire();
			
			try {
				// postPictures only queues non-empty lists, so index 0 exists for intents it
				// created.
				fillNotification(recordIds.get(0).intValue(), notification);
				int total = recordIds.size();
				// One picture uses the singular title; otherwise the count is formatted into the
				// plural string, e.g. 3.
				if(total == 1) {
					notification.setTitle(getString(R.string.notification_uploading_picture));
				} else {
					notification.setTitle(String.format(getString(R.string.notification_uploading_pictures), total));
				}
				
				showNotification(notification);
				
				// buildGeoPlaces trims recordIds, so the listeners and the -1 updates below see
				// only the ids that were included; missing ones were already set to -1.
				List<GeoPlace> tracks = buildGeoPlaces(recordIds);
				// Empty when every record's file was missing.
				if(tracks == null || tracks.isEmpty()){
					showFailureNotification(notification);
					return;
				}
				
				ApiEventHandler apiClient = new IPhotoApiClient();
				
				ApiRequest<SongsPayload, JSONObject, JSONObject> apiRequest = new ApiRequest<SongsPayload, JSONObject, JSONObject>(App.getContext());
				apiRequest.setApiPath("/P");
				apiRequest.setRequestId(Integer.valueOf(0));

				SongsPayload songsPayload = new SongsPayload();
				songsPayload.asPlaylist();
				songsPayload.setSongs(tracks);
				
				apiRequest.setSuccessListener(new PictureResponseListener(this, recordIds, notification));
				apiRequest.setErrorListener(new PostFailListener(this, null, recordIds, null, notification));
				apiRequest.setBody(songsPayload);
				Map<String, String> headers = new HashMap<String, String>();
				
				// Every request gets a new random UUID in the x-wiw-ct header.
				String uuid = UUID.randomUUID().toString();
				headers.put("x-wiw-ct", uuid);

				apiRequest.setHeaders(headers);
				// A false result from the client is handled here the same way as an exception.
				boolean isOK = apiClient.postSongsPayload(apiRequest);
				if(!isOK){
					CommonUtils.updatePhotoStatusByIds(recordIds, -1);
					showFailureNotification(notification);
				}
			} catch (Exception e) {
				CommonUtils.updatePhotoStatusByIds(recordIds, -1);
				showFailureNotification(notification);
			} finally {
				wakeLock.release();
			}
		} else if (action.equalsIgnoreCase("com.caltano.postservice.action.series")) {
			
			// Either list may be absent, and serverIds holds only ids that were not already
			// linked.
			ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
			ArrayList<String> serverIds = intent.getStringArrayListExtra("PICTURE_IDS");
			
			String parentId = intent.getStringExtra("SERIES_ID");
			String sub      = intent.getStringExtra("SERIES_SUB");
			String desc     = intent.getStringExtra("SERIES_DESC");
			
			wakeLock.acquire();
			
			try{
				
				int totalSize = 0;
				
				// The icon comes from the first local record; with only server pictures, the
				// default icon loaded above stays.
				if(recordIds != null && !recordIds.isEmpty()) {
					totalSize = recordIds.size();
					fillNotification(recordIds.get(0).intValue(), notification);
				}
				
				// Both lists are counted before buildGeoPlaces drops any missing records.
				if(serverIds != null){
					totalSize += serverIds.size();
				}
				
				if(totalSize == 1) {
					notification.setTitle(getString(R.string.notification_uploading_picture_ext));
				} else {
					notification.setTitle(String.format(getString(R.string.notification_uploading_pictures_ext), totalSize));
				}
				
				showNotification(notification);
				
				// Non-blank sub and desc mean create. Otherwise a non-blank parentId means add to
				// an existing series, and with neither the request fails.
				if(StringUtils.isNotBlank(sub) && StringUtils.isNotBlank(desc)) { //create a new series.
					
					List<GeoPlace> tracks = buildGeoPlaces(recordIds);
					
					// Fails only when nothing is left to send: no usable local item and no server
					// picture.
					if((tracks == null || tracks.isEmpty()) && (serverIds == null || serverIds.isEmpty())){
						showFailureNotification(notification);
						return;
					}
					
					ApiEventHandler apiClient = new IPhotoApiClient();
					
					ApiRequest<Playlist, JSONObject, JSONObject> apiRequest = new ApiRequest<Playlist, JSONObject, JSONObject>(App.getContext());
					apiRequest.setApiPath("/S");
					apiRequest.setRequestId(Integer.valueOf(0));

					Playlist payload = new Playlist();
					payload.setId(sub);
					payload.setDescription(desc);
					payload.asPlaylist();

					// Checked after buildGeoPlaces, so when every local record was missing,
					// recordIds is empty and no items are set. Example: recordIds [4] whose file
					// is missing becomes [], and only the song ids are sent.
					if (recordIds != null && !recordIds.isEmpty()) {
						payload.setItems(tracks);
					}

					if (serverIds != null && !serverIds.isEmpty()) {
						payload.setSongIds(serverIds);
					}
					
					apiRequest.setSuccessListener(new SeriesResponseListener(this, parentId, recordIds, serverIds, notification));
					apiRequest.setErrorListener(new PostFailListener(this, parentId, recordIds, serverIds, notification));
					apiRequest.setBody(payload);
					Map<String, String> headers = new HashMap<String, String>();
					
					String uuid = UUID.randomUUID().toString();
					headers.put("x-wiw-ct", uuid);

					apiRequest.setHeaders(headers);
					
					boolean isOK = apiClient.postPlaylist(apiRequest);
					if(!isOK){
						CommonUtils.updatePhotoStatusByIds(recordIds, -1);
						// Resets the parent rows that insertPictureParents wrote with status 11 to
						// 12 for this parentId, which for a new series is the mock id.
						CommonUtils.updatePictureParentStatus(serverIds, parentId, 12);
						showFailureNotification(notification);
					}
				}
				else if(StringUtils.isNotBlank(parentId)){ //add some pictures to the series exists.
					
					List<GeoPlace> tracks = buildGeoPlaces(recordIds);
					if((tracks == null || tracks.isEmpty()) && (serverIds == null || serverIds.isEmpty())){
						showFailureNotification(notification);
						return;
					}
					
					ApiEventHandler apiClient = new IPhotoApiClient();
					
					ApiRequest<SongListUpdate, JSONObject, JSONObject> apiRequest = new ApiRequest<SongListUpdate, JSONObject, JSONObject>(App.getContext());
					// The path embeds the existing parent id, e.g. id 77 gives "/S/77?d=1".
					apiRequest.setApiPath("/S/"+parentId+"?d=1");
					apiRequest.setRequestId(Integer.valueOf(0));

					SongListUpdate payload = new SongListUpdate();
					
					if (recordIds != null && !recordIds.isEmpty()) {
						payload.setSongs(tracks);
					}

					if (serverIds != null && !serverIds.isEmpty()) {
						payload.setSongIds(serverIds);
					}
					payload.asPlaylist();
					apiRequest.setSuccessListener(new SeriesResponseListener(this, parentId, recordIds, serverIds, notification));
					apiRequest.setErrorListener(new PostFailListener(this, parentId, recordIds, serverIds, notification));
					apiRequest.setBody(payload);
					
					Map<String, String> headers = new HashMap<String, String>();
					
					String uuid = UUID.randomUUID().toString();
					headers.put("x-wiw-ct", uuid);

					apiRequest.setHeaders(headers);
					
					boolean isOK = apiClient.putSongListUpdate(apiRequest);
					if(!isOK){
						CommonUtils.updatePhotoStatusByIds(recordIds, -1);
						CommonUtils.updatePictureParentStatus(serverIds, parentId, 12);
						showFailureNotification(notification);
					}
				} else { //missing sub/parentId data
					// Reached when sub or desc is blank and there is no parent id, so nothing can
					// be sent.
					CommonUtils.updatePhotoStatusByIds(recordIds, -1);
					CommonUtils.updatePictureParentStatus(serverIds, parentId, 12);
					showFailureNotification(notification);
				}
			}catch(Exception e){
				CommonUtils.updatePhotoStatusByIds(recordIds, -1);
				CommonUtils.updatePictureParentStatus(serverIds, parentId, 12);
				showFailureNotification(notification);
			}finally{
				wakeLock.release();
			}
		} else if (action.equalsIgnoreCase("com.caltano.postservice.action.topic")){
			
			ArrayList<Integer> recordIds = intent.getIntegerArrayListExtra("RECORD_IDS");
			ArrayList<String> pictureIds = intent.getStringArrayListExtra("PICTURE_IDS");
			
			String parentId = intent.getStringExtra("TOPIC_ID");
			String sub      = intent.getStringExtra("TOPIC_SUB");
			String desc     = intent.getStringExtra("TOPIC_DESC");
			String coverId  = intent.getStringExtra("TOPIC_COVER_ID");
			// -1 marks an absent cover type and keeps the create branch below from running.
			int coverType   = intent.getIntExtra("TOPIC_COVER_TYPE", -1);
			
			wakeLock.acquire();
			
			try{
				int totalSize = 0;
				
				if(recordIds != null && !recordIds.isEmpty()) {
					totalSize = recordIds.size();
					fillNotification(recordIds.get(0).intValue(), notification);
				}
				
				if(pictureIds != null){
					totalSize += pictureIds.size();
				}
				
				// A total of 0 means no pictures at all, so only the cover is uploaded.
				if(totalSize == 0) {
					notification.setTitle(getString(R.string.notification_uploading_cover_ext));
				} else if(totalSize == 1) {
					notification.setTitle(getString(R.string.notification_uploading_picture_topic));
				} else {
					notification.setTitle(String.format(getString(R.string.notification_uploading_pictures_topic), totalSize));
				}
				
				showNotification(notification);
				
				// Unlike the other branches, this one does not stop on an empty item list, since a
				// new topic can be sent with only its cover.
				if(StringUtils.isNotBlank(sub) && StringUtils.isNotBlank(desc) && StringUtils.isNotBlank(coverId) && coverType != -1){ //create a new topic, & maybe with some pictures.
					
					List<GeoPlace> tracks = buildGeoPlaces(recordIds);
					
					ApiEventHandler apiClient = new IPhotoApiClient();
					
					ApiRequest<Playlist, JSONObject, JSONObject> apiRequest = new ApiRequest<Playlist, JSONObject, JSONObject>(App.getContext());
					apiRequest.setApiPath("/T");
					apiRequest.setRequestId(Integer.valueOf(0));

					Playlist payload = new Playlist();
					payload.setId(sub);
					payload.setDescription(desc);
					payload.asPlaylist();

					payload.setCoverType(coverType);
					payload.setCoverId(coverId);
					
					if (recordIds != null && !recordIds.isEmpty()) {
						payload.setItems(tracks);
					}

					if (pictureIds != null && !pictureIds.isEmpty()) {
						payload.setSongIds(pictureIds);
					}
					
					apiRequest.setSuccessListener(new TopicResponseListener(this, parentId, recordIds, pictureIds, notification));
					apiRequest.setErrorListener(new PostFailListener(this, parentId, recordIds, pictureIds, notification));
					apiRequest.setBody(payload);
					Map<String, String> headers = new HashMap<String, String>();
					
					String uuid = UUID.randomUUID().toString();
					headers.put("x-wiw-ct", uuid);

					apiRequest.setHeaders(headers);
					boolean isOK = apiClient.postPlaylist(apiRequest);
					if(!isOK){
						CommonUtils.updatePhotoStatusByIds(recordIds, -1);
						CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
						showFailureNotification(notification);
					}
				}
				else if(StringUtils.isNotBlank(parentId)){ //add some pictures to the topic exists.
					
					List<GeoPlace> tracks = buildGeoPlaces(recordIds);
					if((tracks == null || tracks.isEmpty()) && (pictureIds == null || pictureIds.isEmpty())){
						showFailureNotification(notification);
						return;
					}
					
					ApiEventHandler apiClient = new IPhotoApiClient();
					
					ApiRequest<SongListUpdate, JSONObject, JSONObject> apiRequest = new ApiRequest<SongListUpdate, JSONObject, JSONObject>(App.getContext());
					// The path embeds the existing topic id, e.g. id 77 gives "/T/77?d=1".
					apiRequest.setApiPath("/T/"+parentId+"?d=1");
					apiRequest.setRequestId(Integer.valueOf(0));

					SongListUpdate payload = new SongListUpdate();
					
					if (recordIds != null && !recordIds.isEmpty()) {
						payload.setSongs(tracks);
					}

					if (pictureIds != null && !pictureIds.isEmpty()) {
						payload.setSongIds(pictureIds);
					}
					payload.asPlaylist();
					apiRequest.setSuccessListener(new TopicResponseListener(this, parentId, recordIds, pictureIds, notification));
					apiRequest.setErrorListener(new PostFailListener(this, parentId, recordIds, pictureIds, notification));
					apiRequest.setBody(payload);
					
					Map<String, String> headers = new HashMap<String, String>();
					
					String uuid = UUID.randomUUID().toString();
					headers.put("x-wiw-ct", uuid);

					apiRequest.setHeaders(headers);
					
					boolean isOK = apiClient.putSongListUpdate(apiRequest);
					if(!isOK){
						CommonUtils.updatePhotoStatusByIds(recordIds, -1);
						CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
						showFailureNotification(notification);
					}
				} else { //missing sub/parentId data 
					// Reached when the create fields are incomplete and there is no topic id, so
					// nothing can be sent.
					CommonUtils.updatePhotoStatusByIds(recordIds, -1);
					CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
					showFailureNotification(notification);
				}
			}catch(Exception e){
				CommonUtils.updatePhotoStatusByIds(recordIds, -1);
				CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
				showFailureNotification(notification);
			}finally{
				wakeLock.release();
			}
		}
	}
}
