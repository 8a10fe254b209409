package com.caltano.view.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a search icon at the start and a clear icon at the end. The icons come from
 * drawableLeft and drawableRight, or default to the platform's search and clear icons. The clear
 * icon shows only while there is text. Tapping an icon goes to both listeners: clear to onClear(),
 * search to onSearch() and onSubmit(). The keyboard's search action stays with the
 * OnEditorActionListener.
 */
public class SearchEditText extends EditText {

	private Drawable searchIcon;
	private Drawable clearIcon;

	private OnSearchActionListener searchActionListener;
	private SearchEditListener searchTextListener;

	public SearchEditText(Context context) {
		super(context);
		setupIcons();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupIcons();
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupIcons();
	}

	public void setOnSearchActionListener(OnSearchActionListener listener) {
		searchActionListener = listener;
	}

	public void setSearchTextListener(SearchEditListener listener) {
		searchTextListener = listener;
	}

	private void setupIcons() {
		Drawable[] drawables = getCompoundDrawables();
		searchIcon = drawables[0] != null ? drawables[0]
				: getResources().getDrawable(android.R.drawable.ic_menu_search);
		clearIcon = drawables[2] != null ? drawables[2]
				: getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		updateIcons();
	}

	/**
	 * Shows the clear icon only while there is text.
	 */
	private void updateIcons() {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(searchIcon, drawables[1], length() > 0 ? clearIcon : null,
				drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Runs from the super constructor too, before the icons are set up.
		if (clearIcon != null) {
			updateIcons();
		}
	}

	/**
	 * Touches on an icon are taken here and act on release; the rest go to the EditText.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			if (isOnClearIcon(event)) {
				if (action == MotionEvent.ACTION_UP) {
					notifyClear();
				}
				return true;
			}
			if (isOnSearchIcon(event)) {
				if (action == MotionEvent.ACTION_UP) {
					notifySearch();
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isOnClearIcon(MotionEvent event) {
		return getCompoundDrawables()[2] == clearIcon
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width();
	}

	private boolean isOnSearchIcon(MotionEvent event) {
		return event.getX() <= getPaddingLeft() + searchIcon.getBounds().width();
	}

	private void notifyClear() {
		boolean handled = false;
		if (searchActionListener != null) {
			handled = searchActionListener.onClear();
		}
		if (searchTextListener != null) {
			handled = searchTextListener.onClear() || handled;
		}
		if (!handled) {
			setText("");
		}
	}

	private void notifySearch() {
		if (searchActionListener != null) {
			searchActionListener.onSearch();
		}
		if (searchTextListener != null) {
			searchTextListener.onSubmit();
		}
	}
}
