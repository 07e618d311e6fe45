/*
 * Adds ViewGroup helpers for reacting to added children and for listing the children.
 */
package jp.fendario.tigerstv.helpers

import android.view.View
import android.view.ViewGroup

fun <T : View> ViewGroup.setOnChildViewAdded(block: (parent: View?, child: T?) -> Unit) {
    // This replaces any hierarchy listener already set on the group.
    setOnHierarchyChangeListener(
        object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // The cast to T is not checked here, so a child of another type fails only where
                // the block uses it as T.
                @Suppress("UNCHECKED_CAST")
                block(parent, child as T?)
            }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        }
    )
}

/**
 * Each access builds a new list of the children present at that moment.
 */
val ViewGroup.children: Iterable<View> get() = (0 until childCount).map { getChildAt(it) }
