package com.yc.basis.dialog;

/**
 * Stand-in for the maker's base library (com.yc.basis): a dialog's two answers; a caller overrides the one it needs.
 */
public class BaseDialogListener {
    public void ok(Object o) {
    }

    public void cancel(Object o) {
    }
}
