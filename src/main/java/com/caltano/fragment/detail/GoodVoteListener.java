package com.caltano.fragment.detail;

import com.caltano.business.dao.table2.InteractionStore;

/**
 * Error of a good vote. voteGood marked the picture and raised its count before the reply; the
 * error takes both back, the views only while they still show that picture as voted.
 */
final class GoodVoteListener extends RestoringErrorListener
{
    private String pictureId = null;

    public GoodVoteListener(SeriesFragment seriesfragment, String s)
    {
        super(seriesfragment);
        pictureId = s;
    }

    @Override
    void restore()
    {
        InteractionStore.saveGood(pictureId, false);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureFavoriteButton.isSelected())
        {
            Integer count = fragment.picture.getGoodCount();
            if(count != null)
            {
                fragment.picture.setGoodCount(restoreCount(count, false, fragment.pictureFavoritesView, fragment.pictureFavoriteButton));
            }
        }
    }
}
