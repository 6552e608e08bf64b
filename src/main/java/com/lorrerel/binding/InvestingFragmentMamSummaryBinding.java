/*
 * Binds a layout whose ConstraintLayout root holds thirteen required children and exposes each
 * child as a public final field. Callers get an instance only from bind, which looks up the
 * children one at a time in a fixed order. bind keeps the ID of the view it is about to look up,
 * so it can either pass every found view to the private constructor or throw naming the first
 * absent one. The class has no inflate method, so the view tree must already exist when bind is
 * called. After bind the fields can be read but never reassigned.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * Binding for a layout with a ConstraintLayout root. All thirteen child views are required, so
 * bind either returns a fully populated instance or throws.
 */
public final class InvestingFragmentMamSummaryBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. It is typed ConstraintLayout because bind casts the
     * root to that class.
     */
    private final ConstraintLayout rootView;
    /**
     * Filled from ID btnCalendar. The field name differs from the ID, so look for btnCalendar in
     * the layout.
     */
    public final InvestingTextView calendarButton;
    public final ImageButton btnVisible;
    /**
     * Filled from ID containerBalance.
     */
    public final MaterialCardView balanceContainer;
    /**
     * Filled from ID containerList.
     */
    public final MaterialCardView listContainer;
    /**
     * Filled from ID frame and kept as a plain View, so callers must cast it to use anything
     * beyond View methods.
     */
    public final View frame;
    /**
     * Filled from ID guidelineLowerVisible.
     */
    public final Guideline lowerGuideline;
    public final RecyclerView list;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    /**
     * Filled from ID txt_balance, the only snake_case ID among these lookups. The name must match
     * the layout exactly.
     */
    public final InvestingTextView balanceText;
    /**
     * Filled from ID txtOperationType.
     */
    public final InvestingTextView operationTypeText;
    /**
     * Filled from ID txtTitleBalance.
     */
    public final InvestingTextView balanceTitleText;
    /**
     * Filled from ID txtValue.
     */
    public final InvestingTextView valueText;

    /**
     * Five InvestingTextView parameters and two MaterialCardView parameters share types. Swapping
     * any of them at the call site compiles silently and binds the wrong view to a field, so bind
     * passes them in this exact order.
     */
    private InvestingFragmentMamSummaryBinding(@NonNull ConstraintLayout rootView,
                           @NonNull InvestingTextView calendarButton,
                           @NonNull ImageButton btnVisible,
                           @NonNull MaterialCardView balanceContainer,
                           @NonNull MaterialCardView listContainer,
                           @NonNull View frame,
                           @NonNull Guideline lowerGuideline,
                           @NonNull RecyclerView list,
                           @NonNull Placeholder placeholder,
                           @NonNull ProgressBar progressLoad,
                           @NonNull InvestingTextView balanceText,
                           @NonNull InvestingTextView operationTypeText,
                           @NonNull InvestingTextView balanceTitleText,
                           @NonNull InvestingTextView valueText) {
        // Stores references only and checks nothing. The @NonNull annotations are not enforced at
        // run time, so every non-null guarantee comes from bind.
        this.rootView = rootView;
        this.calendarButton = calendarButton;
        this.btnVisible = btnVisible;
        this.balanceContainer = balanceContainer;
        this.listContainer = listContainer;
        this.frame = frame;
        this.lowerGuideline = lowerGuideline;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.balanceText = balanceText;
        this.operationTypeText = operationTypeText;
        this.balanceTitleText = balanceTitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object that was passed to bind, after the cast there.
        return rootView;
    }

    /**
     * Lookups nest one if inside another. Each found view's local exists only inside its own if,
     * which is why the constructor call sits at the deepest level.
     */
    @NonNull
    public static InvestingFragmentMamSummaryBinding bind(@NonNull View rootView) {
        // Always updated just before each lookup, so on failure it names the first view that was
        // not found.
        int id;
        id = R.id.btnCalendar;
        // The generic findViewById infers the declared type. A view of another class carrying this
        // ID therefore throws ClassCastException at this assignment rather than yielding null.
        InvestingTextView btnCalendar = rootView.findViewById(id);
        if (btnCalendar != null) {
            id = R.id.btnVisible;
            ImageButton btnVisible = rootView.findViewById(id);
            if (btnVisible != null) {
                id = R.id.containerBalance;
                MaterialCardView containerBalance = rootView.findViewById(id);
                if (containerBalance != null) {
                    id = R.id.containerList;
                    MaterialCardView containerList = rootView.findViewById(id);
                    if (containerList != null) {
                        id = R.id.frame;
                        // Typed as a plain View, so any view class carrying this id is accepted.
                        View frame = rootView.findViewById(id);
                        if (frame != null) {
                            id = R.id.guidelineLowerVisible;
                            // A Guideline has an id like any child and is found the same way. It
                            // is required here even though it only positions other views.
                            Guideline guidelineLowerVisible = rootView.findViewById(id);
                            if (guidelineLowerVisible != null) {
                                id = R.id.list;
                                RecyclerView list = rootView.findViewById(id);
                                if (list != null) {
                                    id = R.id.placeholder;
                                    Placeholder placeholder = rootView.findViewById(id);
                                    if (placeholder != null) {
                                        id = R.id.progressLoad;
                                        ProgressBar progressLoad = rootView.findViewById(id);
                                        if (progressLoad != null) {
                                            id = R.id.txt_balance;
                                            InvestingTextView txtBalance = rootView.findViewById(id);
                                            if (txtBalance != null) {
                                                id = R.id.txtOperationType;
                                                InvestingTextView txtOperationType = rootView.findViewById(id);
                                                if (txtOperationType != null) {
                                                    id = R.id.txtTitleBalance;
                                                    InvestingTextView txtTitleBalance = rootView.findViewById(id);
                                                    if (txtTitleBalance != null) {
                                                        id = R.id.txtValue;
                                                        InvestingTextView txtValue = rootView.findViewById(id);
                                                        if (txtValue != null) {
                                                            // rootView is cast only after every child was found.
                                                            // A missing child is therefore reported before a
                                                            // root of the wrong type.
                                                            return new InvestingFragmentMamSummaryBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    btnCalendar,
                                                                    btnVisible,
                                                                    containerBalance,
                                                                    containerList,
                                                                    frame,
                                                                    guidelineLowerVisible,
                                                                    list,
                                                                    placeholder,
                                                                    progressLoad,
                                                                    txtBalance,
                                                                    txtOperationType,
                                                                    txtTitleBalance,
                                                                    txtValue
                                                            );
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
        // Reached only on a null lookup. getResourceName throws Resources.NotFoundException if the
        // id does not exist in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Worked example: if every view but txtValue is found, id still holds R.id.txtValue from
        // its last assignment, and the message ends in id/txtValue.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
