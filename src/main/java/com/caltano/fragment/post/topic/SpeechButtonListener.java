/*
 * Starts free-form speech recognition, using the search hint as the prompt, but only when a
 * recognizer activity is installed; otherwise the click does nothing.
 */
package com.caltano.fragment.post.topic;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.caltano.R;

final class SpeechButtonListener implements View.OnClickListener {
	final TopicSearchFragment owner;
	
	SpeechButtonListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final void onClick(View v) {
		if (owner.hasSpeechActivity()) {
	    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    	intent.putExtra(RecognizerIntent.EXTRA_PROMPT, owner.getString(R.string.hero_search_hint));
	    	// Started from the parent fragment, so the result is delivered with RECOGNIZER_REQUEST
	    	// to the parent first. TopicSearchFragment.onActivityResult only acts on it if the
	    	// result reaches this fragment.
	    	owner.getParentFragment().startActivityForResult(intent, TopicSearchFragment.RECOGNIZER_REQUEST);
    	}
	}
}
