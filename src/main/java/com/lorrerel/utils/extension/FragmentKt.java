/*
 * Helpers for fragments, dialog windows and FragmentManager transactions, written as static
 * functions whose first argument is the receiver. Listener lookup tries the target fragment, then
 * the parent fragment, then the activity, and castOrNull does each type check. Each transaction
 * helper opens a fresh transaction and adds at most one back-stack entry, named by the fragment
 * tag. It then commits either normally or allowing state loss, and popBackStackTo later finds
 * entries by that name. Each $default variant fills omitted arguments from bits of its mask before
 * delegating to the full method.
 */
package com.lorrerel.utils.extension;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentKt {
    /**
     * Both arguments are null-checked, and binder is handed to a new
     * FragmentAutoClearedValueBinding; that delegate is what turns a root View into the binding T.
     */
    public static final <T extends ViewBinding> FragmentAutoClearedValueBinding<T> autoClearedBinding(Fragment fragment, Function1<? super View, ? extends T> binder) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(binder, "binder");
        return new FragmentAutoClearedValueBinding<>(binder);
    }

    /** The same binding delegate under the name most fragments call it by. */
    public static final <T extends ViewBinding> FragmentAutoClearedValueBinding<T> viewBinding(Fragment fragment, Function1<? super View, ? extends T> binder) {
        return autoClearedBinding(fragment, binder);
    }

    // Looks for the listener on the target fragment, then the parent fragment, then the activity.
    public static final <T> T findListener(Fragment fragment, Class<T> listenerClazz) {
        // Returns null when none of the three sources implements listenerClazz. The first match
        // wins, so a target fragment that implements the listener hides one on the parent or the
        // activity.
        T t;
        T t2;
        T t3;
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(listenerClazz, "listenerClazz");
        t = findTargetListener(fragment, listenerClazz);
        if (t != null) {
            return t;
        }
        t2 = findParentListener(fragment, listenerClazz);
        if (t2 != null) {
            return t2;
        }
        t3 = findActivityListener(fragment, listenerClazz);
        return t3;
    }

    /**
     * Class.isInstance is false for null, so a missing fragment or activity yields null rather
     * than an exception, and the cast cannot fail once isInstance has passed.
     */
    private static final <T> T castOrNull(Class<T> clazz, Object obj) {
        if (clazz.isInstance(obj)) {
            return clazz.cast(obj);
        }
        return null;
    }

    /**
     * The keyboard is hidden through the focused view, so with no focused view the call does
     * nothing.
     */
    public static final void hideKeyboard(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ViewExtensions.hideKeyboard(currentFocus);
        }
    }

    /**
     * A null window is ignored. InsetDrawable takes left, top, right and bottom in that order, so
     * the fully transparent background is inset 8 dp at the sides, 30 dp at the top and 56 dp at
     * the bottom. Each dp value is converted to pixels and truncated to int.
     */
    public static final void applyInsetBackground(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new InsetDrawable((Drawable) new ColorDrawable(0), (int) NumberExtensionsKt.dpToPx(8), (int) NumberExtensionsKt.dpToPx(30), (int) NumberExtensionsKt.dpToPx(8), (int) NumberExtensionsKt.dpToPx(56)));
        }
    }

    /** The window of a dialog shown as a sheet: the inset transparent background (applyInsetBackground). */
    public static final void setupDialogWindow(Window window) {
        applyInsetBackground(window);
    }

    /**
     * Only fragments held directly by this manager are visited, so dialogs in child managers stay
     * open. The dialogs are first gathered into a separate list and then dismissed in a second
     * pass.
     */
    public static final void dismissDialogs(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "this.fragments");
        Iterable fragmentIterable = fragments;
        Collection dialogs = new ArrayList();
        Iterator it = fragmentIterable.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof DialogFragment) {
                dialogs.add(element);
            }
        }
        Iterable<DialogFragment> iterable = (List) dialogs;
        for (DialogFragment dialogFragment : iterable) {
            dialogFragment.dismiss();
        }
    }

    /**
     * When the bit value 2 is set in mask, limitFragment falls back to 1; indexFragment is passed
     * through as given.
     */
    public static void popBackStackTo$default(FragmentManager fragmentManager, int indexFragment, int limitFragment, int mask, Object marker) {
        if ((mask & 2) != 0) {
            limitFragment = 1;
        }
        popBackStackTo(fragmentManager, indexFragment, limitFragment);
    }

    /**
     * Pops the entry that sits indexFragment places from the top, together with everything above
     * it, because flag 1 is POP_BACK_STACK_INCLUSIVE. This happens only when the stack holds more
     * than limitFragment entries. indexFragment must lie between 1 and the entry count, or
     * getBackStackEntryAt throws.
     */
    public static final void popBackStackTo(FragmentManager fragmentManager, int indexFragment, int limitFragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        if (fragmentManager.getBackStackEntryCount() > limitFragment) {
            // Example: with 5 entries and indexFragment 2, entry 3 is chosen, so entries 3 and 4
            // are popped and 3 remain. The match is by entry name, as set by addToBackStack in the
            // add and replace helpers.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - indexFragment).getName(), 1);
        }
    }

    /**
     * Adds fragment to the container whose id is the view's id, under the fragment's current tag
     * and with no back-stack entry. commitAllowingStateLoss lets this run after state is saved,
     * but the change can then be lost when the activity is restored.
     */
    public static final void addFragmentToView(FragmentManager fragmentManager, View view, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(view.getId(), fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * The bit value 4 drops the back-stack entry and the bit value 8 makes the tag an empty
     * string, before delegating.
     */
    public static void replaceFragment$default(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag, int mask, Object marker) {
        if ((mask & 4) != 0) {
            addToBackstack = false;
        }
        if ((mask & 8) != 0) {
            fragmentTag = "";
        }
        replaceFragment(fragmentManager, fragment, id, addToBackstack, fragmentTag);
    }

    /**
     * Replaces whatever container id holds with fragment, under fragmentTag. When addToBackstack
     * is set, the entry takes the same tag as its name, so popping it brings back the previous
     * fragment. commit() throws IllegalStateException once the host state is saved;
     * replaceFragmentAllowingStateLoss covers that case.
     */
    public static final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.beginTransaction()");
        transaction.replace(id, fragment, fragmentTag);
        if (addToBackstack) {
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
    }

    /**
     * Does nothing when no fragment has fragmentTag; the removal is not put on the back stack.
     */
    public static final void removeFragment(FragmentManager fragmentManager, String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.beginTransaction()");
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Returns the target fragment only if it implements listenerClazz, otherwise null.
     */
    public static final <T> T findTargetListener(Fragment fragment, Class<T> listenerClazz) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(listenerClazz, "listenerClazz");
        return castOrNull(listenerClazz, fragment.getTargetFragment());
    }

    /**
     * A null name with the inclusive flag pops every entry on the back stack. Like every
     * popBackStack call it is queued and runs asynchronously.
     */
    public static final void popAllBackStack(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        fragmentManager.popBackStack((String) null, 1);
    }

    /**
     * Same defaulting as replaceFragment$default, here feeding addFragment.
     */
    public static void addFragment$default(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag, int mask, Object marker) {
        if ((mask & 4) != 0) {
            addToBackstack = false;
        }
        if ((mask & 8) != 0) {
            fragmentTag = "";
        }
        addFragment(fragmentManager, fragment, id, addToBackstack, fragmentTag);
    }

    /**
     * Unlike replaceFragment, this adds fragment on top of what container id already holds, so
     * earlier fragments there stay attached. The back-stack entry, if any, is named by
     * fragmentTag.
     */
    public static final void addFragment(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.beginTransaction()");
        transaction.add(id, fragment, fragmentTag);
        if (addToBackstack) {
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
    }

    /**
     * Same lookup as removeFragment, but the commit may run after state is saved, and the removal
     * can then be lost on restore.
     */
    public static final void removeFragmentAllowingStateLoss(FragmentManager fragmentManager, String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.beginTransaction()");
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the enclosing fragment only if it implements listenerClazz. A fragment hosted
     * directly by an activity has no parent and gets null.
     */
    public static final <T> T findParentListener(Fragment fragment, Class<T> listenerClazz) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(listenerClazz, "listenerClazz");
        return castOrNull(listenerClazz, fragment.getParentFragment());
    }

    /**
     * Same defaulting as replaceFragment$default, here feeding the state-loss variant.
     */
    public static void replaceFragmentAllowingStateLoss$default(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag, int mask, Object marker) {
        if ((mask & 4) != 0) {
            addToBackstack = false;
        }
        if ((mask & 8) != 0) {
            fragmentTag = "";
        }
        replaceFragmentAllowingStateLoss(fragmentManager, fragment, id, addToBackstack, fragmentTag);
    }

    /**
     * Matches replaceFragment except for the commit, which is allowed after state is saved.
     */
    public static final void replaceFragmentAllowingStateLoss(FragmentManager fragmentManager, Fragment fragment, int id, boolean addToBackstack, String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.beginTransaction()");
        transaction.replace(id, fragment, fragmentTag);
        if (addToBackstack) {
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * getActivity is null before attachment or after detachment, and castOrNull turns that into a
     * null result.
     */
    public static final <T> T findActivityListener(Fragment fragment, Class<T> listenerClazz) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(listenerClazz, "listenerClazz");
        FragmentActivity activity = fragment.getActivity();
        return castOrNull(listenerClazz, activity);
    }
}
