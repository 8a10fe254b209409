/*
 * Handles a successful reply for one page of the current user's posted pictures. It reads the "dt"
 * array, turns each entry into a PhotoPostedValues row tagged with the access key, and
 * bulk-inserts the rows into the local PhotoPostedTable. The owning RecentFragment supplies the
 * page counter, refresh layout and grid view. Page 1 ends the pull-to-refresh and replaces the
 * cached rows, and a non-empty page moves the owner's counter on to the next page. The footer
 * becomes TheEnd only for a later page that parsed cleanly but held no entries; in every other
 * case it becomes Idle.
 */
package com.caltano.fragment.post.event;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoPostedValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PicturePostedFragment extends EmptyResultListener {
	private int page = 0;
	private String userName = null;

	public PicturePostedFragment(RecentFragment fragment, int page) {
		this.owner = fragment;
		this.page = page;
		// The access key is captured when the request is built, so rows are tagged with the
		// account that asked for them even if it changes before the reply arrives.
		this.userName = AppSettings.currentAccessKey();
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(),
				new PhotoPostedTable());
		// 刷新事件: 清空相册列表
		if (page == 1) {
			// The spinner is stopped before parsing, so a page-1 refresh ends even when the reply
			// cannot be read.
			owner.refreshLayout.setRefreshComplete();
		}
		List<ValuesBase> list = new ArrayList<ValuesBase>();
		// Separates a parse error from a genuinely empty page, which the footer decision below
		// depends on.
		boolean failed = false;
		try {
			LogUtils.logInfo(
					"com.rn.fragment.post.picture.PostSelectPicturePostedFragment",
					response.toString());
			// 获取图片列表，并插入本地数据表
			JSONArray _array = response.getJSONArray("dt");
			if (page == 1) {
				// Page 1 replaces the cached rows once the array is read, so a refresh never mixes
				// in an earlier listing and an unreadable reply keeps them.
				dao.deleteAll();
			}
			LogUtils.logDebug(
					"com.rn.fragment.post.picture.PostSelectPicturePostedFragment",
					"page " + page + " pictures " + _array.length());
			for (int i = 0; i < _array.length(); i++) {
				// Each element is kept verbatim as the row's JSON, while its id and creation time
				// are pulled out through GeoPlace.fromJson.
				String pictureJson = _array.getString(i);
				GeoPlace picture = GeoPlace
						.fromJson(pictureJson);
				PhotoPostedValues values = new PhotoPostedValues();
				values.setJson(pictureJson);
				values.setPictureId(picture.getId());
				values.setCapTime(String.valueOf(picture.getCreateTime()));
				// New rows always start unselected.
				values.setSelected(0);
				values.setAccessKey(this.userName);
				list.add(values);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			failed = true;
		}
		if (list.size() > 0) {
			// 将经由解析和转换后的有效值插入数据库
			dao.bulkInsert(list);
			// The counter only advances if the owner is still on this page. If owner.page is 3, a
			// reply for page 3 moves it to 4; a second reply for page 3 then sees 4 and leaves it
			// alone.
			if (owner.page == page) {
				owner.page++;
			}
		}

		// Page 2 with an empty array and no error gives TheEnd. An empty page 1 or a parse failure
		// gives Idle, so loading can be tried again.
		if (page > 1 && list.size() == 0 && !failed) {
			owner.gridView.setFooterState(LoadState.TheEnd);
		} else {
			owner.gridView.setFooterState(LoadState.Idle);
		}
	}

	final RecentFragment owner;
}
