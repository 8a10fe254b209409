/*
 * Dialog button handler whose only action is to finish the series manager activity, with no save
 * step of its own.
 */
package com.caltano.activity.series;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
    final SeriesManagerActivity activity;
    
    FinishClickListener(SeriesManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
