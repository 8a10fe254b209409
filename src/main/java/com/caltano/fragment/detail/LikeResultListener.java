package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error of a picture like (removed false) or unlike (removed true). togglePictureLike changed the
 * stored flag, and the count and button, before the reply; the error puts them back. The views
 * are only put back while they still show that picture with the changed state.
 */
final class LikeResultListener extends CommonErrorListener
{
    final SeriesFragment fragment;
    private String pictureId = null;
    private boolean removed;

    public LikeResultListener(SeriesFragment seriesfragment, String s, boolean flag)
    {
        fragment = seriesfragment;
        pictureId = s;
        removed = flag;
    }

    private void restore()
    {
        // A failed unlike leaves the picture liked, and a failed like leaves it not liked.
        InteractionStore.saveFavorite(pictureId, removed);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureLikeButton.isSelected() != removed)
        {
            Integer count = fragment.picture.getVisitCount();
            if(count != null)
            {
                Integer restored = removed ? count + 1 : (count == 0 ? 0 : count - 1);
                fragment.picture.setVisitCount(restored);
                fragment.pictureLikesView.setText(String.valueOf(restored));
                fragment.pictureLikeButton.setSelected(removed);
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
