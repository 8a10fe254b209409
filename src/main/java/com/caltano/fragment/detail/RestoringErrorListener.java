package com.caltano.fragment.detail;

import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error of a reaction that SeriesFragment showed before the reply (like, vote, follow): an error
 * of either kind puts it back through restore().
 */
abstract class RestoringErrorListener extends CommonErrorListener
{
    final SeriesFragment fragment;

    RestoringErrorListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    /** Takes back the stored flag, and the count and button while they still show the change. */
    abstract void restore();

    /**
     * Puts back a count and its button: a failed removal (removed true) gives the one it took
     * away, a failed addition takes its one back, never below 0. Returns the restored count.
     */
    static Integer restoreCount(Integer count, boolean removed, TextView countView, View button)
    {
        Integer restored = removed ? count + 1 : (count == 0 ? 0 : count - 1);
        countView.setText(String.valueOf(restored));
        button.setSelected(removed);
        return restored;
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        super.onErrorResponse(requesterror);
        restore();
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        super.onError(jsonobject);
        restore();
    }
}
