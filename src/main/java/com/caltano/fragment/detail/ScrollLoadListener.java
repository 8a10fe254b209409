/*
 * Load-more listener for TopicFragment2's picture grid: it starts the fade animation, then
 * requests the fragment's current picturesPage through loadPicturesPage.
 */
package com.caltano.fragment.detail;

import com.caltano.view.widget.page.StaggeredLoadMoreListener;

final class ScrollLoadListener
  implements StaggeredLoadMoreListener
{
  final TopicFragment2 fragment;

  ScrollLoadListener(TopicFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoadMore()
  {
    this.fragment.startFadeAnimation();
    this.fragment.loadPicturesPage(this.fragment.picturesPage);
  }
}
