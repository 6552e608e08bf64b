/*
 * Binds the dialog_color_picker layout, rooted in a CardView, to eight required children: a
 * SeekBar, two buttons, a GridView, two ConstraintLayouts and two plain views. inflate builds the
 * tree and hands its root to bind. bind finds each child by id in field order and only then builds
 * the instance; otherwise it throws with the name of the first id it could not find.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DialogColorPickerBinding implements ViewBinding {

    /**
     * The CardView that getRoot returns. It is the view passed to bind, cast, not a child found by
     * id.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SeekBar alphaPick;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final GridView colorPickerList;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final View divider3;

    @NonNull
    public final View lineVerticale;

    /**
     * Private, so instances come only from bind, once all eight children have been found.
     */
    private DialogColorPickerBinding(@NonNull CardView rootView, @NonNull SeekBar alphaPick,
            @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull GridView colorPickerList,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout dialogContainer,
            @NonNull View divider3, @NonNull View lineVerticale) {
        this.rootView = rootView;
        this.alphaPick = alphaPick;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.colorPickerList = colorPickerList;
        this.constraintLayout2 = constraintLayout2;
        this.dialogContainer = dialogContainer;
        this.divider3 = divider3;
        this.lineVerticale = lineVerticale;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is created without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the CardView root that bind
        // expects. addView then needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogColorPickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is assigned before each lookup, so after a break it names the missing view. For
        // example, with alphaPick, both buttons and colorPickerList present but constraintLayout2
        // absent, the fifth check breaks with id set to constraintLayout2.
        missingId: {
            id = R.id.alphaPick;
            SeekBar alphaPick = rootView.findViewById(id);
            if (alphaPick == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.colorPickerList;
            GridView colorPickerList = rootView.findViewById(id);
            if (colorPickerList == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = rootView.findViewById(id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.lineVerticale;
            View lineVerticale = rootView.findViewById(id);
            if (lineVerticale == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; a root that is not a CardView throws
            // ClassCastException at this cast.
            return new DialogColorPickerBinding((CardView) rootView, alphaPick, btnCancel, btnOk,
                    colorPickerList, constraintLayout2, dialogContainer, divider3, lineVerticale);
        }
        // The message appends the resource name of the failed id, such as package:id/divider3. An
        // id without a name makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
