/*
 * Reports through two optional callbacks whether the list has moved off its top and bottom edges.
 * While the view is attached, a scroll listener reruns the edge check after each scroll. Assigning
 * either callback also runs the check at once, so the new callback learns the current state.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShadowRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) { }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { }

    var topEdgeListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            checkEdge()
        }

    var bottomEdgeListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            checkEdge()
        }

    /**
     * Only one branch runs. If the whole list fits, both callbacks get false. At the top only the
     * top callback gets false, and at the bottom only the bottom one does. In between, both get
     * true.
     */
    private fun checkEdge() {
        if (fullAttach()) {
            topEdgeListener?.invoke(false)
            bottomEdgeListener?.invoke(false)
        }
        else if (isTopAttach()) {
            topEdgeListener?.invoke(false)
        }
        else if (isBottomAttach()) {
            bottomEdgeListener?.invoke(false)
        }
        else {
            topEdgeListener?.invoke(true)
            bottomEdgeListener?.invoke(true)
        }
    }

    fun isTopAttach() : Boolean { return !this.canScrollVertically(-1) }

    fun isBottomAttach() : Boolean { return !this.canScrollVertically(1) }

    fun fullAttach() : Boolean {
        // Needs a LinearLayoutManager; any other manager, or none, makes this cast throw.
        val layout = this.layoutManager as LinearLayoutManager
        val lastVisibleItem = layout.findLastCompletelyVisibleItemPosition()
        // With 5 items and position 4 fully shown, 4 == 4 is true. An empty list compares
        // NO_POSITION (-1) with -1, which is also true.
        return lastVisibleItem == (this.adapter?.itemCount ?: 0) - 1
    }

    private val listener: ViewTreeObserver.OnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        checkEdge()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach stops the tree observer from calling back into a view
        // that is off screen.
        this.viewTreeObserver.removeOnScrollChangedListener(listener)
    }

}
