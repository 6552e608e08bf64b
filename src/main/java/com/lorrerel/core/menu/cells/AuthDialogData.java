package com.lorrerel.core.menu.cells;

/** The title and input hint of the second-factor or activation code dialog at sign-in. */
public final class AuthDialogData {
    private String title = "";
    private String hint = "";

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getHint() {
        return hint;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }
}
