/*
 * Lets the user look up a place by typed address and return the chosen match to the caller.
 * performSearch handles each search intent, either the launch intent on first resume or a later
 * one from onNewIntent. It shows a progress dialog, saves the query as a recent suggestion and
 * starts a GeocodeTask, which fills adapter with address cards. Clicking one finishes with that
 * address as the result.
 */
package com.caltano.activity.search;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.util.DialogHelper;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.card.AddressCard;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.Card.OnCardClickListener;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class SearchActivity extends BaseActivity implements OnCardClickListener {
    /**
     * Log tag, also used by GeocodeTask.
     */
    static String TAG = SearchActivity.class.getName();
    CardArrayAdapter adapter;
    private CardListView cardListView = null;
    /**
     * Keeps onResume from searching the launch intent again on later resumes.
     */
    private boolean firstResume = true;
    ProgressDialog progressDialog;
    SearchView searchView;
    private SearchRecentSuggestions suggestions;

    private void performSearch(Intent intent) {
        // Null or non-search intents are ignored; a null or whitespace-only query gets a toast
        // instead.
        if (intent != null && "android.intent.action.SEARCH".equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            if (StringUtils.isNotBlank(query)) {
                // An earlier search's dialog is closed before the field is overwritten, since
                // nothing else would close it afterwards.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String string = getString(R.string.searching);
                // Not cancelable, so the user cannot close it; GeocodeTask.onPostExecute does. For
                // the query Main St the message ends in 'Main St' ...
                progressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.loading), DialogHelper.getStringText(new StringBuilder(String.valueOf(string)).append(" '").append(query).append("' ...").toString()), true, false);
                // Saved before the lookup, so a query with no matches still becomes a suggestion.
                suggestions.saveRecentQuery(query, null);
                new GeocodeTask(this).execute(new String[]{query});
                return;
            }
            Toast.makeText(getBaseContext(), R.string.msg_empty_address, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(Card card, View view) {
        // Cards of any other type are ignored; the cast assumes each card of this type is an
        // AddressCard.
        if (card.getType() == 5) {
            AddressCard addressCard = (AddressCard) card;
            Intent intent = new Intent();
            intent.putExtra("RESULT_ADDRESS", addressCard.getAddress());
            // The Address goes back as a Parcelable extra with result code 1.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.ic_search);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        setTitle(TextFormatter.withTypeface(R.string.loading, com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        setContentView(R.layout.layout_search);
        this.cardListView = (CardListView) findViewById(R.id.card_list_view);
        // An empty header as tall as the container margin keeps the first card off the top.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.container_outter_margin);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, dimensionPixelSize);
        View view = new View(this);
        view.setLayoutParams(layoutParams);
        this.cardListView.addHeaderView(view);
        View view2 = findViewById(R.id.empty_view);
        // Shown while the adapter is empty; tapping it opens the search field.
        ViewUtils.setupItemView(view2, true, -1);
        this.cardListView.setEmptyView(view2);
        this.adapter = new CardArrayAdapter(getBaseContext(), new ArrayList<>());
        this.cardListView.setAdapter(this.adapter);
        view2.setOnClickListener(new SearchExpandListener(this));
        // The authority must equal AddressSuggestionsProvider's, or saved queries land where
        // suggestions are never read.
        suggestions = new SearchRecentSuggestions(this, "com.caltano.photo.address.suggestion", 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address, menu);
        MenuItem findItem = menu.findItem(R.id.menu_item_search);
        this.searchView = (SearchView) findItem.getActionView();
        // Submitted queries come back as search intents built from this activity's searchable
        // configuration.
        this.searchView.setSearchableInfo(((SearchManager) getSystemService("search")).getSearchableInfo(getComponentName()));
        this.searchView.setIconified(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.searchView.setMaxWidth(displayMetrics.widthPixels);
        findItem.expandActionView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is not replaced here, so the launch search in onResume stays guarded.
        performSearch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The handled id closes without setting a result; other items go to the base class.
        boolean z = true;
        switch (menuItem.getItemId()) {
            case 16908332:
                finish();
                break;
            default:
                z = super.onOptionsItemSelected(menuItem);
                break;
        }
        return z;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            performSearch(getIntent());
        }
    }
}
