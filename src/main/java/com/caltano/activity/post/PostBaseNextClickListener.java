/*
 * Forwards a click on its view to the owning PostBaseActivity's onNextClicked handler, passing no
 * view details along.
 */
package com.caltano.activity.post;

import android.view.View;

final class PostBaseNextClickListener implements View.OnClickListener
{

    final PostBaseActivity activity;

    PostBaseNextClickListener(PostBaseActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(View view)
    {
    	activity.onNextClicked();
    }
}
