/*
 * Builds an AlertDialog from the install dialog config and passes its answers to the AdController
 * with the current playback position. The positive button reports a click; the negative button and
 * the back key report a close. populate must run before show, which does nothing until a dialog
 * exists. getView returns null because nothing goes into a layout, and clear does nothing.
 */
package ad.cache;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.view.AdController;
import app.ad.view.AdLayoutable;
import app.ad.view.PlaybackView;
import app.ad.model.AdCreative;

public class InstallDialogHolder implements AdLayoutable {
	public final Context context;
	public final PlaybackView adHolder;
	public final AdController listener;
	public final AdCreative.Placement.InstallDialogConfig config;
	public Dialog dialog;

	public InstallDialogHolder(Context context, PlaybackView holder, AdController listener, AdCreative.Placement.InstallDialogConfig config) {
		this.context = context;
		this.adHolder = holder;
		this.listener = listener;
		this.config = config;
	}

	@Override
	public FrameLayout getView() {
		return null;
	}

	@Override
	public void show() {
		// show does nothing until populate has built the dialog.
		if (dialog == null) return;
		dialog.show();
	}

	@Override
	public void populate(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(config.title);

		TextView textView = new TextView(context);
		textView.setText(config.message);
		builder.setView(textView);

		String text = config.positiveButtonText;
		// A null button text falls back to a built-in label; the negative button below does the
		// same.
		builder.setPositiveButton(text == null ? "Install" : text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	try {
					listener.handleClick(adHolder.adState.getCurrentPosition());
				} catch (Throwable e) {
					ErrorReporter.reportThrowable(e);
				}
            }
        });

		text = config.negativeButtonText;
		builder.setNegativeButton(text == null ? "Cancell" : text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	try {
					listener.handleClose(adHolder.adState.getCurrentPosition());
				} catch (Throwable e) {
					ErrorReporter.reportThrowable(e);
				}
            }
        });

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Key code 4 is the back key: the dialog is dismissed, a close is reported, and
				// true consumes the key. If that throws, the error is reported and false leaves
				// default handling to run.
				if (keyCode == 4) {
					try {
						dialog.dismiss();
						listener.handleClose(adHolder.adState.getCurrentPosition());
						return true;
					} catch (Throwable e) {
						ErrorReporter.reportThrowable(e);
					}
				}
				return false;
			}
		});

		// A second populate builds a new dialog and drops the old reference. Outside touches are
		// blocked because a cancel there would close the dialog with no listener call.
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void clear() {
	}
}
