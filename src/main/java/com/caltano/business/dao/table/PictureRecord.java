/*
 * Holds one picture row as column values in the inherited map. The map is filled either by typed
 * setters or in one pass from a database cursor through fromCursor. Getters read back the same key
 * strings the setters write. A record built from a cursor therefore answers them with the row's
 * values, or with the defaults that fromCursor uses for columns the cursor lacks.
 */
package com.caltano.business.dao.table;

import android.database.Cursor;

public final class PictureRecord extends ValuesBase {
	
	/**
	 * Reads every known column by name from the cursor's current row. The cursor must already be
	 * positioned on a row, because this method never moves it. getColumnIndex returns -1 for a
	 * column missing from the projection. In that case int columns are set to -1 and text columns
	 * to null, so each column read here still gets an entry. Example: with a projection of only
	 * picture_id and file, the record holds those two row values, orig_id is -1 and cap_time is
	 * null.
	 */
	public static PictureRecord fromCursor(Cursor cursor) {
		PictureRecord photo = new PictureRecord();
		int i;
		
		i = cursor.getColumnIndex("orig_id");
		// -1 stands for a missing orig_id column, so a stored -1 can also be a real value.
		photo.setOrigId(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("file");
		photo.setFile(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("orientation");
		photo.setOrientation(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("width");
		photo.setWidth(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("height");
		photo.setHeight(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("cap_time");
		photo.setCapTime(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("longitude");
		photo.setLongitude(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("latitude");
		photo.setLatitude(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("address");
		photo.setAddress(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("address_obscure");
		photo.setAddressObscure(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("country_code");
		photo.setCountryCode(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("description");
		photo.setDescription(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("status");
		// status, selected and obscure all fall back to -1 when missing.
		photo.setStatus(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("selected");
		photo.setSelected(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("obscure");
		photo.setObscure(i==-1?-1:cursor.getInt(i));
		
		i = cursor.getColumnIndex("timestamp");
		photo.setTimestamp(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("post_id");
		photo.setPostId(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("picture_id");
		photo.setPictureId(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("series_id");
		photo.setSeriesId(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("confirm_id");
		photo.setConfirmId(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("upload_url");
		photo.setUploadUrl(i==-1?null:cursor.getString(i));
		
		i = cursor.getColumnIndex("upload_token");
		photo.setUploadToken(i==-1?null:cursor.getString(i));
		
		// access_key is the last column read. topic_id is never read here.
		i = cursor.getColumnIndex("access_key");
		photo.setAccessKey(i==-1?null:cursor.getString(i));
		
		return photo;
	}
	
	public final void setOrigId(int origId){
		values.put("orig_id", origId);
	}
	
	/**
	 * Returns the int stored under orig_id. For a record from fromCursor, this is -1 when the
	 * cursor had no such column.
	 */
	public final int getOrigId(){
		return values.getAsInteger("orig_id");
	}
	
	public final void setWidth(int width){
		values.put("width", width);
	}
	
	public final void setFile(String file){
		values.put("file", file);
	}
	
	/**
	 * Null when the file was never set, or when fromCursor found no file column.
	 */
	public final String getFile(){
		return values.getAsString("file");
	}
	
	public final void setHeight(int height){
		values.put("height", height);
	}
	
	public final void setCapTime(String capTime){
		values.put("cap_time", capTime);
	}
	
	/**
	 * For a record from fromCursor, -1 means the cursor had no orientation column.
	 */
	public final int getOrientation(){
		return values.getAsInteger("orientation");
	}
	
	public final void setOrientation(int orientation){
		values.put("orientation", orientation);
	}
	
	public final void setLongitude(String longitude) {
		values.put("longitude", longitude);
	}
	
	public final String getCapTime(){
		return values.getAsString("cap_time");
	}
	
	public final void setStatus(int status){
		values.put("status", status);
	}
	
	public final void setLatitude(String latitude) {
		values.put("latitude", latitude);
	}
	
	public final String getLongitude() {
		return values.getAsString("longitude");
	}
	
	public final void setSelected(int selected) {
		values.put("selected", selected);;
	}
	
	public final void setAddress(String address) {
		values.put("address", address);
	}
	
	public final String getLatitude() {
		return values.getAsString("latitude");
	}
	
	public final void setObscure(int obscure){
		values.put("obscure", obscure);
	}
	
	public final void setAddressObscure(String addressObscure){
		values.put("address_obscure", addressObscure);
	}
	
	public final String getAddress() {
		return values.getAsString("address");
	}
	
	public final void setCountryCode(String countryCode){
		values.put("country_code", countryCode);
	}
	
	public final String getAddressObscure(){
		return values.getAsString("address_obscure");
	}
	
	public final void setDescription(String description){
		values.put("description", description);
	}
	
	public final String getCountryCode() {
		return values.getAsString("country_code");
	}
	
	public final void setTimestamp(String timestamp) {
		values.put("timestamp", timestamp);
	}
	
	public final String getDescription(){
		return values.getAsString("description");
	}
	
	public final void setPostId(String postId) {
		values.put("post_id", postId);
	}
	
	/**
	 * For a record from fromCursor, -1 means the cursor had no obscure column.
	 */
	public final int getObscure(){
		return values.getAsInteger("obscure");
	}
	
	public final void setPictureId(String pictureId) {
		values.put("picture_id", pictureId);;
	}
	
	public final String getPictureId(){
		return values.getAsString("picture_id");
	}
	
	public final void setSeriesId(String seriesId) {
		values.put("series_id", seriesId);
	}	
	
	public final String getUploadUrl() {
		return values.getAsString("upload_url");
	}
	
	/**
	 * fromCursor reads no topic_id, so this key is only present after an explicit call.
	 */
	public final void setTopicId(String topicId) {
		values.put("topic_id", topicId);
	}
	
	public final String getUploadToken() {
		return values.getAsString("upload_token");
	}
	
	public final void setConfirmId(String confirmId) {
		values.put("confirm_id", confirmId);
	}
	
	public final void setUploadUrl(String uploadUrl) {
		values.put("upload_url", uploadUrl);
	}
	
	public final void setUploadToken(String uploadToken){
		values.put("upload_token", uploadToken);
	}
	
	public final void setAccessKey(String accessKey) {
		values.put("access_key", accessKey);
	}
}
