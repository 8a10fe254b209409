package com.caltano.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.series.SeriesManagerActivity;

/**
 * Toolbar more view (draggable_more, shown only for an editable series): opens the series
 * manager. Its result returns to onActivityResult as request code 4 with the same keys.
 */
final class OpenSeriesManagerClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    OpenSeriesManagerClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(App.getContext(), SeriesManagerActivity.class);
        intent.putExtra("SERIES_CONTENT", fragment.series.toJson());
        // The manager goes on paging the series pictures from the fragment's next page.
        intent.putExtra("SERIES_PICTURES_PAGE", fragment.picturePage);
        fragment.startActivityForResult(intent, 4);
    }
}
