package com.caltano;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

/**
 * Activity.showDialog(id, args) as a device runs it: Robolectric's ShadowActivity calls onCreateDialog(id) and
 * onPrepareDialog(id, dialog) without the args, so activities that override the Bundle variants show nothing.
 * Applied to every test by src/test/resources/robolectric.properties: a @Config shadow of Activity is not reliably
 * applied when Robolectric reuses one sandbox for several test classes.
 */
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = reflector(Callbacks.class, realActivity).onCreateDialog(id, args);
            if (dialog == null) {
                return false;
            }
            dialog.create(); // as Activity.createDialog does, so onPrepareDialog finds the dialog's views
            dialogs.put(id, dialog);
        }
        reflector(Callbacks.class, realActivity).onPrepareDialog(id, dialog, args);
        dialog.show();
        return true;
    }

    @ForType(Activity.class)
    interface Callbacks {
        Dialog onCreateDialog(int id, Bundle args);

        void onPrepareDialog(int id, Dialog dialog, Bundle args);
    }
}
