/*
 * Keeps recent address search queries as suggestions, under the authority SearchActivity saves
 * queries to.
 */
package com.caltano.activity.search;

import android.content.SearchRecentSuggestionsProvider;

public class AddressSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public AddressSuggestionsProvider() {
        setupSuggestions("com.caltano.photo.address.suggestion", DATABASE_MODE_QUERIES);
    }
}
