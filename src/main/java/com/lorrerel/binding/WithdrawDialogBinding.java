/*
 * Binds a withdraw dialog layout, rooted at a ConstraintLayout, to its cancel and withdraw
 * buttons, two NumberInputText fields, three Groups, three Guidelines, label and value TextViews,
 * and five plain Views whose IDs start with ss. bind makes thirty required lookups, each nested
 * inside the previous null check, and builds the binding only if all of them succeed. Otherwise
 * the single throw at the end reports the ID of the first lookup that returned null. The root view
 * is passed to the constructor twice, as rootLayout and as containerLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.NumberInputText;

public final class WithdrawDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it is the same object as containerLayout.
     */
    private final ConstraintLayout rootLayout;
    public final ImageButton btnCancel;
    public final CustomAlertButton btnWithdraw;
    public final ConstraintLayout containerLayout;
    /**
     * Bound from R.id.edAmount. This field and the next seven have names that differ from their
     * IDs, so match them through the lookups in bind when editing the layout.
     */
    public final NumberInputText amountInput;
    /**
     * Bound from R.id.edRemains; like amountInput it must be a NumberInputText, or the assignment
     * in bind fails with ClassCastException.
     */
    public final NumberInputText remainsInput;
    /**
     * Setting a ConstraintLayout Group's visibility applies it to every view the Group references.
     * Each of these three fields therefore toggles a set of views at once, and which views those
     * are is defined in the layout.
     */
    public final Group assetGroup;
    public final Group feeGroup;
    public final Group requiredGroup;
    /**
     * The Guidelines draw nothing but are still required lookups, so removing any of them from the
     * layout makes bind throw.
     */
    public final Guideline centerVerticalGuideline;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final TextView spAccount;
    public final TextView spAsset;
    /**
     * The five selector fields are held as plain View and bound from ssAccount, ssAmount, ssAsset,
     * ssAvaliable and ssRemains. Only View methods are available on them without a cast.
     */
    public final View accountSelectorView;
    public final View amountSelectorView;
    public final View assetSelectorView;
    public final View availableSelectorView;
    public final View remainsSelectorView;
    public final FrameLayout toolbar;
    /**
     * Held as a plain View; only its presence is checked in bind.
     */
    public final View toolbarSeparator;
    /**
     * The seven txt fields are each bound from the ID of the same name and are all required.
     */
    public final TextView txtAccount;
    public final TextView txtAmount;
    public final TextView txtAsset;
    public final TextView txtAvailable;
    public final TextView txtFee;
    public final TextView txtRemains;
    public final TextView txtRequired;
    public final TextView txtTitle;
    /**
     * valueAvailable, valueFee and valueRequired are separate TextViews from the txt labels. They
     * are the last three lookups, so they are checked only after every other view was found.
     */
    public final TextView valueAvailable;
    public final TextView valueFee;
    public final TextView valueRequired;

    /**
     * Private, so bind is the only caller. The argument order must match the call in bind. Many of
     * the thirty-two parameters share a type, so swapping two TextView or View arguments would
     * still compile but would point fields at the wrong views.
     */
    private WithdrawDialogBinding(
            ConstraintLayout rootLayout,
            ImageButton btnCancel,
            CustomAlertButton btnWithdraw,
            ConstraintLayout containerLayout,
            NumberInputText amountInput,
            NumberInputText remainsInput,
            Group assetGroup,
            Group feeGroup,
            Group requiredGroup,
            Guideline centerVerticalGuideline,
            Guideline endGuideline,
            Guideline startGuideline,
            TextView spAccount,
            TextView spAsset,
            View accountSelectorView,
            View amountSelectorView,
            View assetSelectorView,
            View availableSelectorView,
            View remainsSelectorView,
            FrameLayout toolbar,
            View toolbarSeparator,
            TextView txtAccount,
            TextView txtAmount,
            TextView txtAsset,
            TextView txtAvailable,
            TextView txtFee,
            TextView txtRemains,
            TextView txtRequired,
            TextView txtTitle,
            TextView valueAvailable,
            TextView valueFee,
            TextView valueRequired
    ) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnWithdraw = btnWithdraw;
        this.containerLayout = containerLayout;
        this.amountInput = amountInput;
        this.remainsInput = remainsInput;
        this.assetGroup = assetGroup;
        this.feeGroup = feeGroup;
        this.requiredGroup = requiredGroup;
        this.centerVerticalGuideline = centerVerticalGuideline;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.spAccount = spAccount;
        this.spAsset = spAsset;
        this.accountSelectorView = accountSelectorView;
        this.amountSelectorView = amountSelectorView;
        this.assetSelectorView = assetSelectorView;
        this.availableSelectorView = availableSelectorView;
        this.remainsSelectorView = remainsSelectorView;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtAccount = txtAccount;
        this.txtAmount = txtAmount;
        this.txtAsset = txtAsset;
        this.txtAvailable = txtAvailable;
        this.txtFee = txtFee;
        this.txtRemains = txtRemains;
        this.txtRequired = txtRequired;
        this.txtTitle = txtTitle;
        this.valueAvailable = valueAvailable;
        this.valueFee = valueFee;
        this.valueRequired = valueRequired;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups nest in the order the ID assignments appear, from btnCancel to valueRequired. Each
     * findViewById result is cast to the declared type of its local, so a view of the wrong class
     * fails with ClassCastException rather than the missing-view exception. For example, if
     * groupFee is absent, the chain passes btnCancel through groupAsset, sets id to R.id.groupFee,
     * gets null and drops to the throw. The message then names groupFee even if txtTitle is also
     * missing.
     */
    public static WithdrawDialogBinding bind(View rootView) {
        int id = R.id.btnCancel;
        ImageButton btnCancel = rootView.findViewById(id);
        if (btnCancel != null) {
            id = R.id.btnWithdraw;
            CustomAlertButton btnWithdraw = rootView.findViewById(id);
            if (btnWithdraw != null) {
                // The cast is taken after the two button lookups. This local, named rootLayout, is
                // passed as the containerLayout argument, while the root argument casts rootView
                // again, so both fields point at one object.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.edAmount;
                NumberInputText amountInput = rootView.findViewById(id);
                if (amountInput != null) {
                    id = R.id.edRemains;
                    NumberInputText remainsInput = rootView.findViewById(id);
                    if (remainsInput != null) {
                        // The three Groups and three Guidelines are checked next; if any of them
                        // is missing, the chain stops before any text view is reached.
                        id = R.id.groupAsset;
                        Group assetGroup = rootView.findViewById(id);
                        if (assetGroup != null) {
                            id = R.id.groupFee;
                            Group feeGroup = rootView.findViewById(id);
                            if (feeGroup != null) {
                                id = R.id.groupRequired;
                                Group requiredGroup = rootView.findViewById(id);
                                if (requiredGroup != null) {
                                    id = R.id.guidelineCenterVertical;
                                    Guideline centerVerticalGuideline = rootView.findViewById(id);
                                    if (centerVerticalGuideline != null) {
                                        id = R.id.guidelineVerticalEnd;
                                        Guideline endGuideline = rootView.findViewById(id);
                                        if (endGuideline != null) {
                                            id = R.id.guidelineVerticalStart;
                                            Guideline startGuideline = rootView.findViewById(id);
                                            if (startGuideline != null) {
                                                // spAccount and spAsset must be TextViews; a layout
                                                // that declares another view type at these IDs fails
                                                // at this assignment with ClassCastException.
                                                id = R.id.spAccount;
                                                TextView spAccount = rootView.findViewById(id);
                                                if (spAccount != null) {
                                                    id = R.id.spAsset;
                                                    TextView spAsset = rootView.findViewById(id);
                                                    if (spAsset != null) {
                                                        // The ss lookups accept any View type, so only their
                                                        // presence is checked here, not their class.
                                                        id = R.id.ssAccount;
                                                        View accountSelectorView = rootView.findViewById(id);
                                                        if (accountSelectorView != null) {
                                                            id = R.id.ssAmount;
                                                            View amountSelectorView = rootView.findViewById(id);
                                                            if (amountSelectorView != null) {
                                                                id = R.id.ssAsset;
                                                                View assetSelectorView = rootView.findViewById(id);
                                                                if (assetSelectorView != null) {
                                                                    // The lookup uses R.id.ssAvaliable exactly, while
                                                                    // the field is named availableSelectorView. Changing
                                                                    // the resource ID requires changing this reference
                                                                    // too.
                                                                    id = R.id.ssAvaliable;
                                                                    View availableSelectorView = rootView.findViewById(id);
                                                                    if (availableSelectorView != null) {
                                                                        id = R.id.ssRemains;
                                                                        View remainsSelectorView = rootView.findViewById(id);
                                                                        if (remainsSelectorView != null) {
                                                                            // toolbar and toolbarSeparator share ID names with
                                                                            // OrderEntryBinding2, but each lookup is resolved
                                                                            // only within this rootView and its descendants.
                                                                            id = R.id.toolbar;
                                                                            FrameLayout toolbar = rootView.findViewById(id);
                                                                            if (toolbar != null) {
                                                                                id = R.id.toolbarSeparator;
                                                                                View toolbarSeparator = rootView.findViewById(id);
                                                                                if (toolbarSeparator != null) {
                                                                                    // Labels come first, as seven txt views, followed by
                                                                                    // the three value views. Any missing one is reported
                                                                                    // by its own ID.
                                                                                    id = R.id.txtAccount;
                                                                                    TextView txtAccount = rootView.findViewById(id);
                                                                                    if (txtAccount != null) {
                                                                                        id = R.id.txtAmount;
                                                                                        TextView txtAmount = rootView.findViewById(id);
                                                                                        if (txtAmount != null) {
                                                                                            id = R.id.txtAsset;
                                                                                            TextView txtAsset = rootView.findViewById(id);
                                                                                            if (txtAsset != null) {
                                                                                                id = R.id.txtAvailable;
                                                                                                TextView txtAvailable = rootView.findViewById(id);
                                                                                                if (txtAvailable != null) {
                                                                                                    id = R.id.txtFee;
                                                                                                    TextView txtFee = rootView.findViewById(id);
                                                                                                    if (txtFee != null) {
                                                                                                        id = R.id.txtRemains;
                                                                                                        TextView txtRemains = rootView.findViewById(id);
                                                                                                        if (txtRemains != null) {
                                                                                                            id = R.id.txtRequired;
                                                                                                            TextView txtRequired = rootView.findViewById(id);
                                                                                                            if (txtRequired != null) {
                                                                                                                id = R.id.txtTitle;
                                                                                                                TextView txtTitle = rootView.findViewById(id);
                                                                                                                if (txtTitle != null) {
                                                                                                                    id = R.id.valueAvailable;
                                                                                                                    TextView valueAvailable = rootView.findViewById(id);
                                                                                                                    if (valueAvailable != null) {
                                                                                                                        id = R.id.valueFee;
                                                                                                                        TextView valueFee = rootView.findViewById(id);
                                                                                                                        if (valueFee != null) {
                                                                                                                            id = R.id.valueRequired;
                                                                                                                            TextView valueRequired = rootView.findViewById(id);
                                                                                                                            if (valueRequired != null) {
                                                                                                                                // Reached only after all thirty lookups succeed;
                                                                                                                                // (ConstraintLayout) rootView and the rootLayout
                                                                                                                                // local are the same object, so getRoot() and
                                                                                                                                // containerLayout agree.
                                                                                                                                return new WithdrawDialogBinding((ConstraintLayout) rootView, btnCancel, btnWithdraw, rootLayout, amountInput, remainsInput, assetGroup, feeGroup, requiredGroup, centerVerticalGuideline, endGuideline, startGuideline, spAccount, spAsset, accountSelectorView, amountSelectorView, assetSelectorView, availableSelectorView, remainsSelectorView, toolbar, toolbarSeparator, txtAccount, txtAmount, txtAsset, txtAvailable, txtFee, txtRemains, txtRequired, txtTitle, valueAvailable, valueFee, valueRequired);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the failing lookup, anywhere from btnCancel to valueRequired.
        // getResourceName turns it into the full package:type/entry string appended to the
        // message, and it throws Resources.NotFoundException if id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
