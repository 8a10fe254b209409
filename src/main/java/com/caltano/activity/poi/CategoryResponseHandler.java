/*
 * Replaces the stored category rows for one key with the contents of a JSON response's "dt" array,
 * one row per element holding that element's text. Once storage is done, and only if the activity
 * is not finishing, it posts a CategoryUiUpdater to the UI thread. That updater reads this
 * handler's ready flag and activity to end the pull-to-refresh indicator.
 */
package com.caltano.activity.poi;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiCategoryQuery;
import com.caltano.business.dao.table.PoiCategoryTable;
import com.caltano.business.dao.table.PoiCategoryValues;
import com.caltano.business.dao.table.Selection;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryResponseHandler extends EmptyResultListener 
{
	final POICategoryActivity activity;
	
	int ready = 0;
	private String city = null;
	
	public CategoryResponseHandler(POICategoryActivity activity, String city) {
		this.activity = activity;
		this.city = city;
		ready = 1;
	}

	@Override
	public final void onResponse(JSONObject json) 
	{
		super.onResponse(json);
		
		// A blank or null city becomes the empty string, so rows are deleted and written under
		// that key rather than under null.
		String categoryId = (StringUtils.isNotBlank(city)) ? city : "";
		
		TableDao dao = new TableDao(App.getContext(), new PoiCategoryTable());
		List<ValuesBase> values = new ArrayList<ValuesBase>();
		try
		{
			JSONArray categories = json.getJSONArray("dt");
			// The constructor sets ready to 1, so the stored rows for this key are cleared once the
			// "dt" array is read, before the new ones are written.
			if (ready == 1) {
				Selection selection = new PoiCategoryQuery(categoryId);
				dao.delete(selection);
			}
			for(int i = 0;  i < categories.length(); i++)
			{
				String categoryJson = categories.getString(i);
				PoiCategoryValues entity = new PoiCategoryValues();
				entity.setCategoryId(categoryId);
				entity.setJson(categoryJson);
				values.add(entity);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		// If "dt" itself is missing, nothing is deleted or inserted. Rows built before a later
		// JSON error are still inserted.
		if(values.size() > 0)
		{
			dao.bulkInsert(values);
		}
		
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new CategoryUiUpdater(this));
		}
	}
}
