package app.ui;

import app.dialog.LoadingDialog;

/** The progress dialog's listener that BaseActivity hands to LoadingDialog. */
public class LoadingListenerImpl implements LoadingDialog.LoadingListener {
}
