/*
 * Text watcher for the title field that removes newlines and passes the cleaned title to the
 * fragment listener's checkTitle after every change.
 */
package com.caltano.activity.topic;

import android.text.Editable;
import android.text.TextWatcher;

final class NoNewlineWatcher implements TextWatcher{
	NoNewlineWatcher(TopicEditFragment fragment)
	{
		host = fragment;
	}

	public final void afterTextChanged(Editable s)
	{
		String str1 = s.toString();
		String str2 = str1.replace("\n", "");
		if (!str2.equals(str1))
		{
			// The cursor moves back by the number of newlines removed. Pressing Enter after five
			// characters leaves the selection end at 6, which becomes 5.
			int i = s.length() - str2.length();
			int j = this.host.titleEdit.getSelectionEnd();
			this.host.titleEdit.setText(str2);
			this.host.titleEdit.setSelection(j - i);
		}
		this.host.listener.checkTitle(str2);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	final TopicEditFragment host;
}
