package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error of a good vote. voteGood marked the picture and raised its count before the reply; the
 * error takes both back, the views only while they still show that picture as voted.
 */
final class GoodVoteListener extends CommonErrorListener
{
    final SeriesFragment fragment;
    private String pictureId = null;

    public GoodVoteListener(SeriesFragment seriesfragment, String s)
    {
        fragment = seriesfragment;
        pictureId = s;
    }

    private void restore()
    {
        InteractionStore.saveGood(pictureId, false);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureFavoriteButton.isSelected())
        {
            Integer count = fragment.picture.getGoodCount();
            if(count != null)
            {
                Integer restored = count == 0 ? 0 : count - 1;
                fragment.picture.setGoodCount(restored);
                fragment.pictureFavoritesView.setText(String.valueOf(restored));
                fragment.pictureFavoriteButton.setSelected(false);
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
