/*
 * Sets the key_words column that KeyWordSelection matches against.
 */
package com.caltano.business.dao.table;

public final class KeyWordValues extends ValuesBase {

    public final void setKeyWords(String keyWords) {
        values.put("key_words", keyWords);
    }

}
