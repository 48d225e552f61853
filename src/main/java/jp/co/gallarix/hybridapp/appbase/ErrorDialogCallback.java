package jp.co.gallarix.hybridapp.appbase;

import android.content.DialogInterface;

/**
 * Told when an error dialog is cancelled.
 */
public interface ErrorDialogCallback extends DialogInterface.OnCancelListener {
}
