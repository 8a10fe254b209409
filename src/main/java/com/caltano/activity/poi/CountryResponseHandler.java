/*
 * Replaces the stored country rows for one city with those in a JSON response's "dt" array. Each
 * element's "su" and "cc" fields become the name and code of a row, and the row also keeps the
 * element's raw JSON. When there are two or more countries, a synthetic row with code and name
 * "all" is added first so the list offers an unfiltered choice.
 */
package com.caltano.activity.poi;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiCountryQuery;
import com.caltano.business.dao.table.PoiCountryTable;
import com.caltano.business.dao.table.PoiCountryValues;
import com.caltano.business.dao.table.Selection;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public final class CountryResponseHandler extends EmptyResultListener
	{
	    private String city = null;
	    public CountryResponseHandler(String articleId) 
	    {
			this.city = articleId;
		}
		
		@Override
		public final void onResponse(JSONObject json) 
		{
			super.onResponse(json);
			
			TableDao dao = new TableDao(App.getContext(), new PoiCountryTable());
			Selection selection = new PoiCountryQuery(city);
			List<ValuesBase> list = new ArrayList<ValuesBase>();
			try
			{
				JSONArray ja = json.getJSONArray("dt");
				// Old rows are deleted once the array is read, so an empty response leaves the city
				// with no rows but a failed one keeps them.
				dao.delete(selection);
				int length = ja.length();
				// Example: one country gives one row and no "all" entry, while three countries
				// give four rows with "all" first.
				if (length > 1) {
					PoiCountryValues countryValues = new PoiCountryValues();
					countryValues.setCountryCode("all");
					countryValues.setCountryName("all");
					countryValues.setCategoryId(city);
					list.add(countryValues);
				}
				for (int i = 0; i < length; i++) 
				{
					String countryJson = ja.getString(i);
					JSONObject jsonObject = ja.getJSONObject(i);
					// An element without "su" or "cc" throws and ends the loop, but the rows built
					// so far, including "all", are still inserted.
					String title = jsonObject.getString("su");
					String code = jsonObject.getString("cc");
					PoiCountryValues countryValues = new PoiCountryValues();
					countryValues.setJson(countryJson);
					countryValues.setCountryCode(code);
					countryValues.setCountryName(title);
					countryValues.setCategoryId(city);
					list.add(countryValues);
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			if(list.size() > 0)
			{
				dao.bulkInsert(list);
			}
		}
	}
