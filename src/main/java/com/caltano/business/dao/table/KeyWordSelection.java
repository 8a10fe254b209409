/*
 * Filters on key_words; a null keyword is bound as an empty string instead.
 */
package com.caltano.business.dao.table;

public final class KeyWordSelection extends QueryOptions {

    public KeyWordSelection(String keyWords) {
        super("key_words=?", new String[]{ keyWords == null ? "" : keyWords });
    }

}
