/*
 * Keeps the comment screen's remaining-character counter and its next-step controls in step with
 * the comment field after each edit; the other two TextWatcher callbacks do nothing.
 */
package com.caltano.activity.post;

import android.text.Editable;
import android.text.TextWatcher;

final class PostCommentCountWatcher implements TextWatcher
{

    final PostCommentActivity activity;

    PostCommentCountWatcher(PostCommentActivity activity)
    {
        this.activity = activity;
    }
    

    public final void afterTextChanged(Editable editable)
    {
    	int i = activity.maxLength - editable.length();
    	// The count is clamped at zero, so if maxLength were 140 and 150 characters were typed,
    	// 140 - 150 = -10 would show as 0.
    	activity.countText.setText(String.valueOf(i >= 0 ? i : 0));
    	boolean isValid = PostCommentActivity.hasText(activity.commentEdit);
    	activity.stepNext.setEnabled(isValid);
    	activity.stepNextImage.setEnabled(isValid);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
