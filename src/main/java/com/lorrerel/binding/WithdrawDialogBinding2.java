/*
 * Binds a withdrawal dialog layout whose root is a MaterialCardView, exposing 29 child views: two
 * buttons, the dialog container, two number inputs, three groups, two selector texts, eight
 * separators, eight labels and three value texts. bind checks every view by ID in one fixed chain.
 * Only after all 29 are found does it cast the root and call the private constructor, which copies
 * each view into a final field. The first missing view stops the chain, and its resource name is
 * put into a NullPointerException.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingAlertButtonAlternative;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;
import androidx.viewbinding.ViewBinding;

public final class WithdrawDialogBinding2 implements ViewBinding {
    /**
     * From R.id.txtAccount. Each txt* ID fills the *Label field with the same stem, and txtTitle
     * fills titleLabel.
     */
    public final InvestingTextView accountLabel;
    /**
     * Each *Separator field comes from the ss* ID with the same stem; for example, ssAmount fills
     * amountSeparator and ssVertical fills verticalSeparator.
     */
    public final View accountSeparator;
    /**
     * Bound from R.id.spAccount and typed as InvestingTextView, not as a platform Spinner;
     * assetSpinner likewise comes from spAsset.
     */
    public final InvestingTextView accountSpinner;
    public final InvestingTextView amountLabel;
    /**
     * From R.id.edAmount; remainsInput comes from edRemains.
     */
    public final NumberInputText amountInput;
    public final View amountSeparator;
    public final InvestingTextView assetLabel;
    /**
     * From R.id.groupAsset; groupFee and groupRequired fill feeGroup and requiredGroup. A
     * ConstraintLayout Group sets the visibility of the views it references.
     */
    public final Group assetGroup;
    public final View assetSeparator;
    public final InvestingTextView assetSpinner;
    public final InvestingTextView availableLabel;
    public final View availableSeparator;
    /**
     * From R.id.valueAvailable; feeValue and requiredValue come from valueFee and valueRequired.
     */
    public final InvestingTextView availableValue;
    /**
     * From R.id.btnCancel, the first ID bind checks.
     */
    public final Button cancelButton;
    /**
     * Child container found by R.id.dialogContainer, separate from the MaterialCardView root.
     */
    public final ConstraintLayout dialogContainer;
    public final InvestingTextView feeLabel;
    public final Group feeGroup;
    public final View feeSeparator;
    public final InvestingTextView feeValue;
    public final InvestingTextView remainsLabel;
    public final NumberInputText remainsInput;
    public final View remainsSeparator;
    public final InvestingTextView requiredLabel;
    public final Group requiredGroup;
    public final View requiredSeparator;
    public final InvestingTextView requiredValue;
    /**
     * The root itself, stored from the cast in bind and returned by getRoot.
     */
    private final MaterialCardView rootView;
    public final InvestingTextView titleLabel;
    public final View verticalSeparator;
    /**
     * From R.id.btnWithdrawal, typed as InvestingAlertButtonAlternative rather than the platform
     * Button used for cancel.
     */
    public final InvestingAlertButtonAlternative withdrawalButton;

    /**
     * Parameters follow the lookup order in bind, not the order in which the fields are declared.
     * Many share a type: eight View separators, and eleven InvestingTextView labels and values
     * after the two selectors. A swapped argument therefore compiles and quietly assigns the wrong
     * field.
     */
    private WithdrawDialogBinding2(MaterialCardView rootView, Button cancelButton, InvestingAlertButtonAlternative withdrawalButton, ConstraintLayout dialogContainer, NumberInputText amountInput, NumberInputText remainsInput, Group assetGroup, Group feeGroup, Group requiredGroup, InvestingTextView accountSpinner, InvestingTextView assetSpinner, View accountSeparator, View amountSeparator, View assetSeparator, View availableSeparator, View feeSeparator, View remainsSeparator, View requiredSeparator, View verticalSeparator, InvestingTextView accountLabel, InvestingTextView amountLabel, InvestingTextView assetLabel, InvestingTextView availableLabel, InvestingTextView feeLabel, InvestingTextView remainsLabel, InvestingTextView requiredLabel, InvestingTextView titleLabel, InvestingTextView availableValue, InvestingTextView feeValue, InvestingTextView requiredValue) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.withdrawalButton = withdrawalButton;
        this.dialogContainer = dialogContainer;
        this.amountInput = amountInput;
        this.remainsInput = remainsInput;
        this.assetGroup = assetGroup;
        this.feeGroup = feeGroup;
        this.requiredGroup = requiredGroup;
        this.accountSpinner = accountSpinner;
        this.assetSpinner = assetSpinner;
        this.accountSeparator = accountSeparator;
        this.amountSeparator = amountSeparator;
        this.assetSeparator = assetSeparator;
        this.availableSeparator = availableSeparator;
        this.feeSeparator = feeSeparator;
        this.remainsSeparator = remainsSeparator;
        this.requiredSeparator = requiredSeparator;
        this.verticalSeparator = verticalSeparator;
        this.accountLabel = accountLabel;
        this.amountLabel = amountLabel;
        this.assetLabel = assetLabel;
        this.availableLabel = availableLabel;
        this.feeLabel = feeLabel;
        this.remainsLabel = remainsLabel;
        this.requiredLabel = requiredLabel;
        this.titleLabel = titleLabel;
        this.availableValue = availableValue;
        this.feeValue = feeValue;
        this.requiredValue = requiredValue;
    }

    /**
     * id is moved on before each of the 29 lookups, so when the chain stops it holds exactly the
     * ID that returned null. For example, with edRemains and txtFee both absent, the chain stops
     * at edRemains and the message names it. Adding a view means adding an id assignment, a lookup
     * and a nested null check at the matching point in the chain, plus a constructor parameter in
     * the same position.
     */
    public static WithdrawDialogBinding2 bind(View rootView) {
        int id = R.id.btnCancel;
        // Lookups are grouped by ID prefix in this order: buttons, container, inputs, groups,
        // selectors, separators, labels, values.
        Button cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            id = R.id.btnWithdrawal;
            InvestingAlertButtonAlternative withdrawalButton = (InvestingAlertButtonAlternative) rootView.findViewById(R.id.btnWithdrawal);
            if (withdrawalButton != null) {
                id = R.id.dialogContainer;
                // Looked up as a descendant, so this ID must belong to a child; findViewById also
                // matches the root itself, so a root carrying this ID would be returned and its
                // cast to ConstraintLayout would fail.
                ConstraintLayout dialogContainer = (ConstraintLayout) rootView.findViewById(R.id.dialogContainer);
                if (dialogContainer != null) {
                    id = R.id.edAmount;
                    NumberInputText amountInput = (NumberInputText) rootView.findViewById(R.id.edAmount);
                    if (amountInput != null) {
                        id = R.id.edRemains;
                        NumberInputText remainsInput = (NumberInputText) rootView.findViewById(R.id.edRemains);
                        if (remainsInput != null) {
                            // Groups are required like any other view, so a layout without one of
                            // them fails to bind.
                            id = R.id.groupAsset;
                            Group assetGroup = (Group) rootView.findViewById(R.id.groupAsset);
                            if (assetGroup != null) {
                                id = R.id.groupFee;
                                Group feeGroup = (Group) rootView.findViewById(R.id.groupFee);
                                if (feeGroup != null) {
                                    id = R.id.groupRequired;
                                    Group requiredGroup = (Group) rootView.findViewById(R.id.groupRequired);
                                    if (requiredGroup != null) {
                                        id = R.id.spAccount;
                                        // Both selectors are cast to InvestingTextView, so the
                                        // layout must declare them with that type or a subclass.
                                        InvestingTextView accountSpinner = (InvestingTextView) rootView.findViewById(R.id.spAccount);
                                        if (accountSpinner != null) {
                                            id = R.id.spAsset;
                                            InvestingTextView assetSpinner = (InvestingTextView) rootView.findViewById(R.id.spAsset);
                                            if (assetSpinner != null) {
                                                // The eight separators are plain Views with no cast,
                                                // so a view of any type with these IDs is accepted.
                                                id = R.id.ssAccount;
                                                View accountSeparator = rootView.findViewById(R.id.ssAccount);
                                                if (accountSeparator != null) {
                                                    id = R.id.ssAmount;
                                                    View amountSeparator = rootView.findViewById(R.id.ssAmount);
                                                    if (amountSeparator != null) {
                                                        id = R.id.ssAsset;
                                                        View assetSeparator = rootView.findViewById(R.id.ssAsset);
                                                        if (assetSeparator != null) {
                                                            id = R.id.ssAvailable;
                                                            View availableSeparator = rootView.findViewById(R.id.ssAvailable);
                                                            if (availableSeparator != null) {
                                                                id = R.id.ssFee;
                                                                View feeSeparator = rootView.findViewById(R.id.ssFee);
                                                                if (feeSeparator != null) {
                                                                    id = R.id.ssRemains;
                                                                    View remainsSeparator = rootView.findViewById(R.id.ssRemains);
                                                                    if (remainsSeparator != null) {
                                                                        id = R.id.ssRequired;
                                                                        View requiredSeparator = rootView.findViewById(R.id.ssRequired);
                                                                        if (requiredSeparator != null) {
                                                                            id = R.id.ssVertical;
                                                                            View verticalSeparator = rootView.findViewById(R.id.ssVertical);
                                                                            if (verticalSeparator != null) {
                                                                                id = R.id.txtAccount;
                                                                                // Labels are cast to InvestingTextView; a view with
                                                                                // one of these IDs but a different class throws
                                                                                // ClassCastException instead of the missing-view
                                                                                // exception.
                                                                                InvestingTextView accountLabel = (InvestingTextView) rootView.findViewById(R.id.txtAccount);
                                                                                if (accountLabel != null) {
                                                                                    id = R.id.txtAmount;
                                                                                    InvestingTextView amountLabel = (InvestingTextView) rootView.findViewById(R.id.txtAmount);
                                                                                    if (amountLabel != null) {
                                                                                        id = R.id.txtAsset;
                                                                                        InvestingTextView assetLabel = (InvestingTextView) rootView.findViewById(R.id.txtAsset);
                                                                                        if (assetLabel != null) {
                                                                                            id = R.id.txtAvailable;
                                                                                            InvestingTextView availableLabel = (InvestingTextView) rootView.findViewById(R.id.txtAvailable);
                                                                                            if (availableLabel != null) {
                                                                                                id = R.id.txtFee;
                                                                                                InvestingTextView feeLabel = (InvestingTextView) rootView.findViewById(R.id.txtFee);
                                                                                                if (feeLabel != null) {
                                                                                                    id = R.id.txtRemains;
                                                                                                    InvestingTextView remainsLabel = (InvestingTextView) rootView.findViewById(R.id.txtRemains);
                                                                                                    if (remainsLabel != null) {
                                                                                                        id = R.id.txtRequired;
                                                                                                        InvestingTextView requiredLabel = (InvestingTextView) rootView.findViewById(R.id.txtRequired);
                                                                                                        if (requiredLabel != null) {
                                                                                                            id = R.id.txtTitle;
                                                                                                            InvestingTextView titleLabel = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
                                                                                                            if (titleLabel != null) {
                                                                                                                // The three value texts are the last lookups, so
                                                                                                                // reaching them means every earlier view was found.
                                                                                                                id = R.id.valueAvailable;
                                                                                                                InvestingTextView availableValue = (InvestingTextView) rootView.findViewById(R.id.valueAvailable);
                                                                                                                if (availableValue != null) {
                                                                                                                    id = R.id.valueFee;
                                                                                                                    InvestingTextView feeValue = (InvestingTextView) rootView.findViewById(R.id.valueFee);
                                                                                                                    if (feeValue != null) {
                                                                                                                        id = R.id.valueRequired;
                                                                                                                        InvestingTextView requiredValue = (InvestingTextView) rootView.findViewById(R.id.valueRequired);
                                                                                                                        if (requiredValue != null) {
                                                                                                                            // The root is cast to MaterialCardView only here, so
                                                                                                                            // a wrong root type shows up only when all 29
                                                                                                                            // children are present.
                                                                                                                            return new WithdrawDialogBinding2((MaterialCardView) rootView, cancelButton, withdrawalButton, dialogContainer, amountInput, remainsInput, assetGroup, feeGroup, requiredGroup, accountSpinner, assetSpinner, accountSeparator, amountSeparator, assetSeparator, availableSeparator, feeSeparator, remainsSeparator, requiredSeparator, verticalSeparator, accountLabel, amountLabel, assetLabel, availableLabel, feeLabel, remainsLabel, requiredLabel, titleLabel, availableValue, feeValue, requiredValue);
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
        // Reached whenever any lookup in the chain returned null. getResourceName turns the
        // tracked numeric id into its full resource name, and throws Resources.NotFoundException
        // itself if id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the MaterialCardView that bind cast and stored, not the inner dialogContainer.
     */
    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
