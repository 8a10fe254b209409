package com.caltano.business.remote;

import com.a.a.p;
import com.a.a.u;

import org.apache.commons.lang.StringUtils;

public final class TagFilter implements u {

    final IPhotoApiClient owner;
    private String tag;

    public TagFilter(IPhotoApiClient owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final boolean a(p<?> t) {
        if (StringUtils.isBlank(tag)) {
            return false;
        }
        return tag.equals(t.b());
    }
}
