/*
 * Error callback for a follow-save request: on a network failure or an error JSON reply it runs
 * the base error handling, then stores the follow state locally and, while the fragment is
 * attached, shows a toast on the UI thread.
 */
package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class SaveResultCallback2 extends CommonErrorListener
{
    private String cacheKey;
    private boolean enabled;
    final TopicFragment2 fragment;

    public SaveResultCallback2(TopicFragment2 topicfragment, String s, boolean flag)
    {
        fragment = topicfragment;
        cacheKey = s;
        enabled = flag;
    }

    private void notifyResult()
    {
        // The flag is stored under the cache key before any toast, even when the fragment has no
        // activity.
        InteractionStore.saveFollow(cacheKey, enabled);
        // The toast depends only on the constructor flag, not on the error: true picks the success
        // toast and false the failure toast.
        if(fragment.getActivity() != null)
            if(enabled)
                fragment.getActivity().runOnUiThread(new SaveSuccessToast(this));
            else
                fragment.getActivity().runOnUiThread(new SaveFailureToast(this));
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        super.onErrorResponse(requesterror);
        notifyResult();
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        super.onError(jsonobject);
        notifyResult();
    }
}
