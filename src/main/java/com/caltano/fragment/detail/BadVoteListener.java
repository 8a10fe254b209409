package com.caltano.fragment.detail;

import com.caltano.business.dao.table2.InteractionStore;

/**
 * Error of a bad vote. voteBad marked the picture and raised its count before the reply; the
 * error takes both back, the views only while they still show that picture as voted.
 */
final class BadVoteListener extends RestoringErrorListener
{
    private String pictureId = null;

    public BadVoteListener(SeriesFragment seriesfragment, String s)
    {
        super(seriesfragment);
        pictureId = s;
    }

    @Override
    void restore()
    {
        InteractionStore.saveBad(pictureId, false);
        if(pictureId.equals(fragment.getPictureId()) && fragment.pictureShareButton.isSelected())
        {
            Integer count = fragment.picture.getBadCount();
            if(count != null)
            {
                fragment.picture.setBadCount(restoreCount(count, false, fragment.pictureSharesView, fragment.pictureShareButton));
            }
        }
    }
}
