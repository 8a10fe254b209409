package com.caltano.fragment.detail;

import com.caltano.business.dao.table2.InteractionStore;

/**
 * Error of a picture like (removed false) or unlike (removed true). togglePictureLike changed the
 * stored flag, and the count and button, before the reply; the error puts them back. The views
 * are only put back while they still show that picture with the changed state.
 */
final class LikeResultListener extends RestoringErrorListener
{
    private String pictureId = null;
    private boolean removed;

    public LikeResultListener(SeriesFragment seriesfragment, String s, boolean flag)
    {
        super(seriesfragment);
        pictureId = s;
        removed = flag;
    }

    @Override
    void restore()
    {
        // A failed unlike leaves the picture liked, and a failed like leaves it not liked.
        InteractionStore.saveFavorite(pictureId, removed);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureLikeButton.isSelected() != removed)
        {
            Integer count = fragment.picture.getVisitCount();
            if(count != null)
            {
                fragment.picture.setVisitCount(restoreCount(count, removed, fragment.pictureLikesView, fragment.pictureLikeButton));
            }
        }
    }
}
