package com.fendabex.livestreaming.widget;

/** Holds the one progress dialog the app shows at a time. */
public class DialogMaker {
    private static EasyProgressDialog progressDialog;

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
