/*
 * Looks up RecyclerView and RecyclerView.Adapter methods by reflection once and keeps the Method
 * handles, so callers can invoke them later without repeating the lookup.
 */
package app.ad.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/**
 * Reflective handles to RecyclerView methods.
 */
public class RecyclerViewReflection {
    public final Class recyclerViewClass;
    public final Method getChildAtMethod;
    public final Method getChildCountMethod;
    public final Method getAdapterMethod;
    public final Method getHeightMethod;
    public final Method getChildPositionMethod;
    public final AdapterReflection adapter;

    /**
     * Each getMethod call throws NoSuchMethodException when the public method is absent, so
     * construction either yields every handle or fails.
     */
    public RecyclerViewReflection(AdapterReflection adapter) throws NoSuchMethodException {
        int horizontal = RecyclerView.HORIZONTAL;
        recyclerViewClass = RecyclerView.class;
        getChildAtMethod = RecyclerView.class.getMethod("getChildAt", int.class);
        getChildCountMethod = RecyclerView.class.getMethod("getChildCount");
        getAdapterMethod = RecyclerView.class.getMethod("getAdapter");
        getHeightMethod = RecyclerView.class.getMethod("getHeight");
        getChildPositionMethod = RecyclerView.class.getMethod("getChildPosition", View.class);
        this.adapter = adapter;
    }

    /**
     * Reflective handles to RecyclerView.Adapter methods.
     */
    static class AdapterReflection {
        public final Class adapterClass = RecyclerView.Adapter.class;
        /**
         * This lookup runs in a field initializer during construction, which is why the
         * constructor has to declare the checked NoSuchMethodException.
         */
        public final Method getItemCountMethod = RecyclerView.Adapter.class.getMethod("getItemCount");

        public AdapterReflection() throws NoSuchMethodException {}
    }
}
