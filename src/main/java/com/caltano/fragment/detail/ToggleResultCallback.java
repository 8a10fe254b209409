/*
 * Response callback for a toggle request that, while the fragment has an activity, posts a toast
 * to the UI thread; the constructor flag picks success or failure.
 */
package com.caltano.fragment.detail;

import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class ToggleResultCallback extends EmptyResultListener
{
    final TopicFragment2 fragment;
    private boolean succeeded;

    public ToggleResultCallback(TopicFragment2 topicfragment, boolean flag)
    {
        fragment = topicfragment;
        succeeded = flag;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        // A detached fragment returns null here, so no toast appears; the reply's content is never
        // read.
        if(fragment.getActivity() != null)
            if(succeeded)
                fragment.getActivity().runOnUiThread(new ToggleSuccessToast(this));
            else
                fragment.getActivity().runOnUiThread(new ToggleFailureToast(this));
    }
}
