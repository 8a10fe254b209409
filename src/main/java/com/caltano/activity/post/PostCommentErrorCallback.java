/*
 * Error listener for the comment request that runs the shared CommonErrorListener handling and
 * then shows a short toast, both for Volley transport errors and for error JSON responses.
 */
package com.caltano.activity.post;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

public final class PostCommentErrorCallback extends
		CommonErrorListener
{
    private static void showErrorToast()
    {
    	Toast.makeText(App.getContext(), R.string.post_comment_toast_msg0, Toast.LENGTH_SHORT).show();
    }

    final PostCommentActivity activity;

    public PostCommentErrorCallback(PostCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requesterror)
    {
    	// The superclass call comes first in both handlers, so its common handling runs before the
    	// toast appears.
    	super.onErrorResponse(requesterror);
    	showErrorToast();
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
    	super.onError(jsonobject);
    	showErrorToast();
    }
}
