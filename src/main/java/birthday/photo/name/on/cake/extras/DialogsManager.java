/*
 * Shows AlertDialogs from one shared instance and hands the user's choice to a
 * DialogCallbackHandler. Each method shows its dialog and returns at once. The handler runs later,
 * on a click, and only for the positive button. Cancel has no listener, so it just closes the
 * dialog without calling the handler.
 */
package birthday.photo.name.on.cake.extras;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import birthday.photo.name.on.cake.handlers.DialogCallbackHandler;

/**
 * Builds the app's simple dialogs; results go back through a DialogCallbackHandler.
 */
public class DialogsManager {
    /**
     * Created when the class loads. The class has no instance fields, so every caller shares one
     * stateless object.
     */
    private static final DialogsManager manager = new DialogsManager();

    public static DialogsManager getManager() {
        return manager;
    }

    /** Asks to confirm; the positive button passes positiveText to the handler. */
    public void displayCancelDialog(Context context, String title, String message, final String positiveText,
                                    final DialogCallbackHandler handler) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The handler receives the button label itself, so a caller that shows
                        // several confirmations with different labels can tell them apart by the
                        // string.
                        handler.callback(positiveText);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Edits text in a field; OK passes the field's text to the handler. */
    public void displayTextDialog(Context context, String text, final DialogCallbackHandler handler) {
        // A new field is built on each call and captured by the listener, so OK reads whatever the
        // user typed, not the starting text.
        final EditText editText = new EditText(context);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.callback(editText.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
