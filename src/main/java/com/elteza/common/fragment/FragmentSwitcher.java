/*
 * Shows one fragment at a time in a single container, chosen by integer id. Callers register a Tab
 * per id, then call select; switchTo checks whether that tab is already shown, and commit hides
 * the previous fragment, adds or shows the new one in one transaction, then tells the listener. A
 * tab's fragment is built on its first selection and afterwards only hidden and shown.
 */
package com.elteza.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * Controller for the fragments shown in one container.
 */

public class FragmentSwitcher<T> {

    private final Context         context;
    private final FragmentManager fragmentManager;

    private final int containerId;

    private final SwitchListener<T>            listener;
    /**
     * Keyed by the id given to register; reusing an id replaces the earlier tab.
     */
    private final SparseArray<Tab<T>> fragments = new SparseArray<>();

    private Tab<T> current;


    public FragmentSwitcher(Context context,
                            int containerId,
                            FragmentManager fragmentManager,
                            SwitchListener<T> listener) {

        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }


    private void switchTo(Tab<T> fragment) {
        Tab<T> previous = null;

        if (current != null) {
            previous = current;
            // Reselecting the tab already shown goes to release and returns, so no transaction
            // runs and the listener is not called.
            if (previous == fragment) {
                release(fragment);
                return;
            }
        }

        current = fragment;

        commit(current, previous);
    }


    private void commit(Tab<T> current, Tab<T> previous) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (previous != null && previous.fragment != null) {
            transaction.hide(previous.fragment);
        }

        if (current != null) {
            if (current.fragment == null) {
                // First selection of this tab: the fragment is built from its class name with no
                // arguments and added with that same name as its tag.
                current.fragment = Fragment.instantiate(context, current.clazz.getName(), null);

                transaction.add(containerId, current.fragment, current.clazz.getName());
            } else {
                transaction.show(current.fragment);
            }
        }

        transaction.commit();

        notifyListener(current, previous);
    }


    private void release(Tab<T> fragment) {

    }


    private void notifyListener(Tab<T> current, Tab<T> previous) {
        if (listener != null) {
            listener.onSwitch(current, previous);
        }
    }


    public FragmentSwitcher<T> register(int id, Tab<T> fragment) {
        fragments.put(id, fragment);
        return this;
    }


    /**
     * Returns false for an unregistered id; otherwise true, even when the tab was already shown.
     */
    public boolean select(int id) {
        Tab<T> fragment = fragments.get(id);

        if (fragment == null) {
            return false;
        }

        switchTo(fragment);
        return true;
    }


    public interface SwitchListener<T> {
        /**
         * Invoke when switch from {@code prev} to {@code current}.
         * Any of them maybe {@code null}.
         */
        void onSwitch(Tab<T> current, Tab<T> prev);
    }


    public static class Tab<T> {
        /**
         * Set only by commit; null until the tab is first selected.
         */
        Fragment fragment;
        public Class<?> clazz;
        public T  data;

        public Tab(Class<?> clazz, T data) {
            this.clazz = clazz;
            this.data = data;
        }
    }
}
