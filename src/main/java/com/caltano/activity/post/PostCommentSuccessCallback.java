/*
 * Success listener for the comment request, extending EmptyResultListener; its onResponse ignores
 * the returned JSON and only shows a short toast built from the application context, not from the
 * held activity.
 */
package com.caltano.activity.post;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

public final class PostCommentSuccessCallback extends
		EmptyResultListener
{

    final PostCommentActivity activity;

    public PostCommentSuccessCallback(PostCommentActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public final void onResponse(JSONObject jsonobject)
    {
    	Toast.makeText(App.getContext(), R.string.post_comment_toast_msg1, Toast.LENGTH_SHORT).show();
    }
}
