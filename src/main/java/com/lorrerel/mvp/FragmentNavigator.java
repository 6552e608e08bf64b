package com.lorrerel.mvp;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Only weak references are held, so the navigator never keeps the activity or manager alive.
 * Before attach, or once the referent is gone, every operation does nothing.
 */
public abstract class FragmentNavigator {

    private WeakReference<FragmentManager> fragmentManagerRef =
            new WeakReference<>(null);

    private WeakReference<FragmentActivity> activityRef =
            new WeakReference<>(null);

    // Default-argument bridge for back(count, minCount): bit 2 of mask uses minCount = 1
    public static void back$default(FragmentNavigator navigator, int count, int minCount, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: back");
        }
        // count has no default. For example, back$default(nav, 1, 0, 2, null) calls back(1, 1).
        navigator.back(count, (mask & 2) != 0 ? 1 : minCount);
    }

    /**
     * Performs a single screen fragment transactions
     *
     * @param count    how many screens backward we want to go in the backstack.
     *                 If count is 1 and the current screen is 1 nothing happens
     * @param minCount minimal value of the backstack. If it is reached we stop
     */
    /** back with the default minimum of one screen left on the back stack, as back$default gives it. */
    public final void back(int count) {
        back(count, 1);
    }

    public final void back(int count, int minCount) {
        FragmentManager fragmentManager = fragmentManagerRef.get();
        if (fragmentManager != null) {
            // Nothing happens unless the back-stack count exceeds minCount. With a count of 3 and count 1, the name at
            // index 2 is popped with POP_BACK_STACK_INCLUSIVE.
            if (fragmentManager.getBackStackEntryCount() > minCount) {
                int index = Math.max(fragmentManager.getBackStackEntryCount() - count, Math.max(minCount, 0));
                String name = fragmentManager.getBackStackEntryAt(index).getName();
                fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }


    // Default-argument bridge for navigateTo: mask bits select the defaults of the last three arguments
    public static void navigateTo$default(FragmentNavigator navigator, Fragment fragment, String tag,
                                          int containerId, boolean addToBackStack,
                                          FragmentManager parameterFragmentManager,
                                          boolean replace, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateTo");
        }
        // Bit 8 forces addToBackStack true, 0x10 forces a null manager, and 0x20 forces replace
        // false. Mask 0x38 gives navigateTo(fragment, tag, id, true, null, false).
        navigator.navigateTo(fragment, tag, containerId, (mask & 8) != 0 ? true : addToBackStack,
                (mask & 0x10) != 0 ? null : parameterFragmentManager,
                (mask & 0x20) != 0 ? false : replace);
    }

    public final void navigateTo(Fragment fragment, String tag,
                                 int containerId, boolean addToBackStack,
                                 FragmentManager parameterFragmentManager,
                                 boolean replace) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Hide the progress indicator of an attached MvpView fragment before navigating
        List<MvpView> views = null;
        FragmentManager defaultFragmentManagerRef = fragmentManagerRef.get();
        List<Fragment> fragments;
        // Only fragments implementing MvpView are collected. With no manager or no such fragment,
        // nothing is hidden.
        if (defaultFragmentManagerRef != null && (fragments = defaultFragmentManagerRef.getFragments()) != null) {
            views = new ArrayList<>();
            for (Fragment attached : fragments) {
                if (attached instanceof MvpView) {
                    views.add((MvpView) attached);
                }
            }
        }
        if (views == null) {
            // The null list is swapped out before the isEmpty check below.
            views = CollectionsKt.emptyList();
        }
        if (!views.isEmpty()) {
            MvpView mvpView = CollectionsKt.lastOrNull(views);
            if (mvpView != null) {
                mvpView.hideProgress();
            }
        }
        // A null manager falls back to the navigator's own. If both are missing, it returns before
        // any transaction, but only after progress was already hidden.
        if (parameterFragmentManager == null) {
            parameterFragmentManager = fragmentManagerRef.get();
            if (parameterFragmentManager == null) {
                return;
            }
        }
        FragmentTransaction ft = parameterFragmentManager.beginTransaction();
        // The tag lookup and pop always use the navigator's own manager, even when a different
        // manager builds the transaction.
        FragmentManager fragmentManager = fragmentManagerRef.get();
        boolean fragmentWithTagExists = false;
        if (fragmentManager != null) {
            fragmentWithTagExists = fragmentManager.findFragmentByTag(tag) != null;
        }
        if (fragmentWithTagExists) {
            FragmentManager fragmentManager1 = fragmentManagerRef.get();
            // The weak reference is read again. If the manager is gone by now, no steps are added,
            // but ft.commit() still runs.
            if (fragmentManager1 != null && fragmentManager1.findFragmentByTag(tag) != null) {
                FragmentManager fragmentManager2 = fragmentManagerRef.get();
                if (fragmentManager2 != null) {
                    fragmentManager2.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                if (replace) {
                    // replace selects ft.replace, otherwise ft.add. The same choice is made in the branch
                    // below.
                    ft.replace(containerId, fragment, tag);
                } else {
                    ft.add(containerId, fragment, tag);
                }
                if (addToBackStack) {
                    // The back-stack entry is named by tag.
                    ft.addToBackStack(tag);
                }
            }
        } else {
            if (replace) {
                ft.replace(containerId, fragment, tag);
            } else {
                ft.add(containerId, fragment, tag);
            }
            if (addToBackStack) {
                ft.addToBackStack(tag);
            }
        }
        // The commit call runs on every path that reaches here, even when no steps were added.
        ft.commit();
    }


    // Default-argument bridge for showDialog: bit 4 of mask uses ignoreIfShown = false
    public static void showDialog$default(FragmentNavigator navigator, DialogFragment fragment, String tag,
                                          boolean ignoreIfShown, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
        }
        navigator.showDialog(fragment, tag, (mask & 4) != 0 ? false : ignoreIfShown);
    }

    public final void showDialog(DialogFragment fragment, String tag,
                                 boolean ignoreIfShown) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(tag, "tag");
        FragmentManager fragmentManager = fragmentManagerRef.get();
        if (fragmentManager != null) {
            // This is true when ignoreIfShown is false, or when nothing is found under tag. With
            // ignoreIfShown true and a fragment already under tag, the dialog is not shown.
            boolean canLet = (!ignoreIfShown | (ignoreIfShown && fragmentManager.findFragmentByTag(tag) == null));
            if (!canLet) {
                fragmentManager = null; // we don't let you
            }
            if (fragmentManager != null) {
                fragment.show(fragmentManager, tag);
            }
        }

    }

    public final void notifyFragment(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        FragmentManager fragmentManager = fragmentManagerRef.get();
        Notifiable notifiable;
        Fragment fragment;
        if (fragmentManager == null) {
            fragment = null;
        } else {
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        // instanceof is false for null. A missing manager, a missing tag and a non-Notifiable
        // fragment all end without a call.
        if (fragment instanceof Notifiable) {
            notifiable = (Notifiable) fragment;
        } else {
            notifiable = null;
        }
        if (notifiable != null) {
            notifiable.onNotified();
        }
    }

    /**
     * Both references are replaced. The caller owns the referents and must call this before
     * navigating.
     */
    public final void attach(WeakReference<FragmentActivity> activity,
                             WeakReference<FragmentManager> fragmentManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        activityRef = activity;
        fragmentManagerRef = fragmentManager;
    }

    public final WeakReference<FragmentManager>
    getFragmentManagerRef() {
        return fragmentManagerRef;
    }

    public final WeakReference<FragmentActivity>
    getActivityRef() {
        return activityRef;
    }

    public final void clearBackStack() {
        FragmentManager fragmentManager = fragmentManagerRef.get();
        if (fragmentManager != null) {
            // This is the same call as the tag pop, but with a null name.
            fragmentManager.popBackStack((String) null, 1);
        }
    }
}
