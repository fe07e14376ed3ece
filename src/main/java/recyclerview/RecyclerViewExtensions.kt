package recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter cast to the type the caller set; fails when no adapter has been set yet.
 */
@Suppress("UNCHECKED_CAST")
fun <T : RecyclerView.Adapter<*>> RecyclerView.requireAdapter(): T =
    checkNotNull(adapter) { "RecyclerView $this has no adapter" } as T
