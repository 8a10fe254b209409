/*
 * Holds a where clause and its bound arguments. Both getters turn an empty value into null, so an
 * unset or blank filter reads the same as no filter at all.
 */
package com.caltano.business.dao.table;

public class Selection {

    protected String selection = null;

    protected String[] selectionArgs = null;

    public Selection() {
    }

    public Selection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public final void setSelectionArgs(String[] args) {
        selectionArgs = args;
    }

    public final void setSelection(String where) {
        selection = where;
    }

    public final String getSelection() {
        // Both null and "" yield null.
        return (selection == null || selection.isEmpty()) ? null : selection;
    }

    public final String[] getSelectionArgs() {
        // A zero-length array is reported as null too; otherwise the stored array itself is
        // returned.
        return (selectionArgs == null || selectionArgs.length == 0) ? null : selectionArgs;
    }

}
