/*
 * Forwards a click on the view it is attached to into the owning PostBaseActivity's onBackClicked
 * handler.
 */
package com.caltano.activity.post;

import android.view.View;

final class PostBaseBackClickListener implements View.OnClickListener
{

    final PostBaseActivity activity;

    PostBaseBackClickListener(PostBaseActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(View view)
    {
    	activity.onBackClicked();
    }
}
