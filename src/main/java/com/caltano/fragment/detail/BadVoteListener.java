package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error of a bad vote. voteBad marked the picture and raised its count before the reply; the
 * error takes both back, the views only while they still show that picture as voted.
 */
final class BadVoteListener extends CommonErrorListener
{
    final SeriesFragment fragment;
    private String pictureId = null;

    public BadVoteListener(SeriesFragment seriesfragment, String s)
    {
        fragment = seriesfragment;
        pictureId = s;
    }

    private void restore()
    {
        InteractionStore.saveBad(pictureId, false);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureShareButton.isSelected())
        {
            Integer count = fragment.picture.getBadCount();
            if(count != null)
            {
                Integer restored = count == 0 ? 0 : count - 1;
                fragment.picture.setBadCount(restored);
                fragment.pictureSharesView.setText(String.valueOf(restored));
                fragment.pictureShareButton.setSelected(false);
            }
        }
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
