/*
 * Selects queued Volley requests whose tag equals the stored tag, so a group of requests can be
 * cancelled together.
 */
package com.caltano.business.remote;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.apache.commons.lang.StringUtils;

public final class TagFilter implements RequestQueue.RequestFilter {

    final IPhotoApiClient owner;
    private String tag;

    public TagFilter(IPhotoApiClient owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final boolean apply(Request<?> t) {
        // A blank tag matches no request, so nothing is selected.
        if (StringUtils.isBlank(tag)) {
            return false;
        }
        return tag.equals(t.getTag());
    }
}
