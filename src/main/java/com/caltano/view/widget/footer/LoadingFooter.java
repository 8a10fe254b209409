package com.caltano.view.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltano.R;

/**
 * Footer row of the paging lists: a progress bar and a text. Idle keeps the row's place without
 * showing anything, Loading shows the progress bar with "loading", TheEnd only the end text.
 */
public class LoadingFooter
{
    private final LinearLayout view;
    private final ProgressBar progressBar;
    private final TextView textView;
    private LoadState state = LoadState.Idle;

    public LoadingFooter(Context context)
    {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        view.addView(progressBar);

        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        view.addView(textView);

        view.setVisibility(View.INVISIBLE);
    }

    public View getView()
    {
        return view;
    }

    public LoadState getState()
    {
        return state;
    }

    /** Takes the row out of the layout; a later setState shows it again. */
    public void hide()
    {
        view.setVisibility(View.GONE);
    }

    public void setState(LoadState state)
    {
        this.state = state;
        switch (state)
        {
            case Loading:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.loading);
                view.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.the_end);
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
