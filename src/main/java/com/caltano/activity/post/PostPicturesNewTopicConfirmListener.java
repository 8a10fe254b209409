/*
 * On confirm, updates the picture table rows matched by PhotoQuery.selectedOrderedBy through the
 * given TableDao, then posts a new topic with the picture ids and uris handed in at construction
 * and closes the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostPicturesNewTopicConfirmListener implements
		DialogInterface.OnClickListener
{

	final PostPicturesActivity activity;
	private final TableDao dao;
	/**
	 * Raw lists captured when the listener is built; they are sent as given, not reread from
	 * PostService.
	 */
	private final ArrayList pictureIds;
	private final ArrayList pictureUris;
	PostPicturesNewTopicConfirmListener(PostPicturesActivity activity, TableDao dao, ArrayList pictureIds, ArrayList pictureUris)
	{
		this.activity = activity;
		this.dao = dao;
		this.pictureIds = pictureIds;
		this.pictureUris = pictureUris;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// Status 7, selected 0 and the current millisecond time as a string are set on the record
		// passed to dao.update, which runs before the topic is posted.
		PictureRecord pictureRecord = new PictureRecord();
		pictureRecord.setStatus(7);
		pictureRecord.setSelected(0);
		pictureRecord.setTimestamp(String.valueOf(System
				.currentTimeMillis()));

		dao.update(pictureRecord,
				PhotoQuery.selectedOrderedBy(" ASC"));
		
		PostService.postNewTopic(App.getContext(), pictureIds, pictureUris, activity.mNewTopicSub, StringUtils.isBlank(activity.mNewTopicDesc) ? activity.mNewTopicSub : activity.mNewTopicDesc, activity.mNewTopicCover, activity.mNewTopicCoverType);
		
		activity.finish();
	}
}
