/*
 * Wraps an inflated sign-in layout whose root is a ConstraintLayout. It gives typed, non-null
 * references to its buttons, logo, progress bar and guideline, plus a nested LoginWidgetsBinding.
 * The constructor is private, so the static bind method is the only way to build an instance. bind
 * looks up each child by id in a fixed order and stops at the first one missing. The nested
 * widgets come from LoginWidgetsBinding.bind on the child under R.id.loginWidgets, so that class's
 * own checks run inside this bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSignInBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rootLayout, since both are taken from the view
     * passed to bind.
     */
    private final ConstraintLayout rootView;

    public final Button exploreNowButton;

    public final Button logInButton;

    public final Button logInAdditionalButton;

    public final Button registrationButton;

    /**
     * Not looked up by id: bind passes in the root view cast to ConstraintLayout, so this equals
     * getRoot().
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout exploreNowContainer;

    public final Guideline guideline;

    /**
     * A binding, not a View; it wraps the child container found under R.id.loginWidgets.
     */
    public final LoginWidgetsBinding loginWidgets;

    public final ImageView logoView;

    public final ProgressBar progressBar;

    private FragmentSignInBinding(ConstraintLayout rootView, Button exploreNowButton, Button logInButton,
            Button logInAdditionalButton, Button registrationButton,
            ConstraintLayout rootLayout, ConstraintLayout exploreNowContainer, Guideline guideline,
            LoginWidgetsBinding loginWidgets, ImageView logoView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.exploreNowButton = exploreNowButton;
        this.logInButton = logInButton;
        this.logInAdditionalButton = logInAdditionalButton;
        this.registrationButton = registrationButton;
        this.rootLayout = rootLayout;
        this.exploreNowContainer = exploreNowContainer;
        this.guideline = guideline;
        this.loginWidgets = loginWidgets;
        this.logoView = logoView;
        this.progressBar = progressBar;
    }

    /**
     * id always holds the id of the lookup in progress, so breaking out of the labeled block
     * leaves it naming the first missing view. For example, if btnExploreNow exists but btnLogIn
     * does not, id ends as R.id.btnLogIn. Each explicit cast throws ClassCastException if the
     * found view has another class.
     */
    public static FragmentSignInBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnExploreNow;
            Button exploreNowButton = (Button) view.findViewById(id);
            if (exploreNowButton == null) {
                break missingId;
            }

            id = R.id.btnLogIn;
            Button logInButton = (Button) view.findViewById(id);
            if (logInButton == null) {
                break missingId;
            }

            id = R.id.btnLogInAdditional;
            Button logInAdditionalButton = (Button) view.findViewById(id);
            if (logInAdditionalButton == null) {
                break missingId;
            }

            id = R.id.btnRegistration;
            Button registrationButton = (Button) view.findViewById(id);
            if (registrationButton == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before containerExploreNow is checked.
            ConstraintLayout rootView = (ConstraintLayout) view;

            id = R.id.containerExploreNow;
            ConstraintLayout exploreNowContainer = (ConstraintLayout) view.findViewById(id);
            if (exploreNowContainer == null) {
                break missingId;
            }

            id = R.id.guidelineCenter;
            Guideline guideline = (Guideline) view.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            // Only the container's presence is checked here. Any exception from LoginWidgetsBinding.bind
            // propagates directly, not via the message below.
            id = R.id.loginWidgets;
            View loginWidgets = view.findViewById(id);
            if (loginWidgets == null) {
                break missingId;
            }
            // Runs before logoView and progressBar are checked, so the nested binding is built
            // even when a later lookup then fails.
            LoginWidgetsBinding binding2_loginWidgets = LoginWidgetsBinding.bind(loginWidgets);

            id = R.id.logoView;
            ImageView logoView = (ImageView) view.findViewById(id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView here is the local cast above and fills the rootLayout parameter; the first
            // argument is the same view cast again.
            return new FragmentSignInBinding((ConstraintLayout) view, exploreNowButton, logInButton,
                    logInAdditionalButton, registrationButton, rootView, exploreNowContainer, guideline,
                    binding2_loginWidgets, logoView, progressBar);
        }
        // Reached only by a break; a missing view is reported as a NullPointerException carrying
        // the resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
