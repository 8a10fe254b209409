package com.caltano.view.widget.footer;

/**
 * State of a paging list's LoadingFooter. Idle allows the next page to be requested, Loading is set
 * while a page is being fetched, TheEnd once the last page has arrived.
 */
public enum LoadState
{
    Idle, Loading, TheEnd
}
