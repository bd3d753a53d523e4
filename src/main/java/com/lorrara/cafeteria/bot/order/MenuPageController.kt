/*
 * Shows a shop's menu as a two-column grid of dishes grouped into sections, with a tab strip that
 * mirrors those sections, and drives it from flows on the order presenter. onViewBound injects
 * dependencies and wires tabs and scrolling to follow each other. It then collects three presenter
 * flows while the controller is at least STARTED: page status chooses the loading, menu, empty or
 * closed view, and order events and cart changes redraw the adapter. refreshSectionDishes rebuilds
 * sections and tabs in the same order, so tab index equals section index. The tip line is
 * recomputed from the presenter's current shop after each state change.
 */
package com.lorrara.cafeteria.bot.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.repo.data.SectionData
import com.lorrara.cafeteria.bot.repo.data.Shop
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_menu_page.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 菜单页面 Controller
 *
 */

class MenuPageController : BaseController() {

    /**
     * Injected fields are only set in onViewBound, so nothing may read them before the view is
     * bound.
     */
    @Inject
    lateinit var sectionedAdapter: SectionedRecyclerViewAdapter

    @Inject
    lateinit var presenter: OrderPresenter

    @Inject
    lateinit var mcLogger: MCLogger

    /**
     * Built once per controller and reattached on each refresh; its 2 spans must match the span
     * sizes returned by the lookup below.
     */
    private val sectionedLayoutManager = GridLayoutManager(activity, 2)

    /**
     * Shared by every Section built in refreshSectionDishes; it is reset when loading starts and
     * whenever the cart count drops to 0.
     */
    val sectionedAdapterState = SelectionState()

    /**
     * True while the user drags or a fling settles; it separates user scrolling from scrolling
     * caused by a tab tap.
     */
    private var isDragging = false
    /**
     * Last section made current by a tab or by scrolling; it prevents re-selecting the tab that is
     * already shown.
     */
    private var currentSection: Section? = null
    /**
     * False while tabs are being rebuilt, because TabLayout selects the first tab added and that
     * must not scroll the list.
     */
    private var isTabReady: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_menu_page, container, false)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // If the app or its order component is null, nothing is injected and the first access to a
        // lateinit field throws.
        App.from(applicationContext)?.orderComponent?.inject(this)
        menu.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll, including scrolls started by a tab tap; this controller's
                // own event collector ignores ScrollMenu.
                presenter.emitOrderEvent(OrderEvent.ScrollMenu)
            }
        })
        sectionedLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers fill both columns and dishes take one, so a section with 3 dishes uses a
                // header row plus 2 dish rows.
                return if (sectionedAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                    2
                } else {
                    1
                }
            }
        }
        sectionTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Ignores the select() that the scroll listener makes while dragging, which would
                // otherwise jump the list back to the section top.
                if (isDragging) {
                    return
                }
                if (!isTabReady) {
                    return
                }

                // The tag is set in addTab, so every tab built here holds its Section.
                val section = tab.tag as Section
                currentSection = section
                // Yields the adapter position of the section's first row; an offset of 0 puts that
                // row at the top of the list.
                val sectionIndex = sectionedAdapter.getSectionPosition(section)
                sectionedLayoutManager.scrollToPositionWithOffset(sectionIndex, 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        menu.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // SETTLING is included so the tab keeps following during a fling after the finger
                // lifts.
                isDragging =
                    newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val findFirstVisibleItemPosition =
                    sectionedLayoutManager.findFirstVisibleItemPosition()
                // The section of the first visible row is found before the drag check, but it is
                // only used while the user is scrolling.
                val visibleSection = sectionedAdapter.getSectionForPosition(
                    findFirstVisibleItemPosition
                )
                if (!isDragging) {
                    return
                }
                if (visibleSection == currentSection) {
                    return
                }
                currentSection = visibleSection as Section
                // Section.index is the position in the sections list, and tabs were added in that
                // same order, so it is also the tab index.
                sectionTab.getTabAt(visibleSection.index)?.select()
            }
        })

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.mealPlanSectionsFlow.collect { mealPlanPageStatus ->
                    delay(0)
                    // Preview uses the same rebuild as Ordering, but tells each section that it is
                    // in preview.
                    when (mealPlanPageStatus) {
                        MealPlanPageStatus.Loading -> startLoading()
                        is MealPlanPageStatus.Ordering -> refreshSectionDishes(
                            mealPlanPageStatus.sections
                        )
                        is MealPlanPageStatus.Preview -> refreshSectionDishes(
                            mealPlanPageStatus.sections, true
                        )
                        MealPlanPageStatus.Empty -> empty()
                        MealPlanPageStatus.Close -> close()
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.orderEventFlow.collect { orderEvent ->
                    delay(0)
                    mcLogger.d("MenuPageController orderEventFlow orderEvent = $orderEvent")
                    // SelectedDish redraws every row to show the new selection; all other events,
                    // ScrollMenu among them, are ignored here.
                    when (orderEvent) {
                        is OrderEvent.SelectedDish -> {
                            sectionedAdapter.notifyDataSetChanged()
                        }
                        is OrderEvent.OnlyRefreshTips -> {
                            updateShopTips()
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.cartInfoFlow.collect { cartInfo ->
                    delay(0)
                    // An emptied cart clears the shared selection before the redraw, so no dish
                    // still looks chosen.
                    if (cartInfo.count == 0) {
                        sectionedAdapterState.reset()
                    }
                    sectionedAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onViewUnbound() {
        super.onViewUnbound()
        // Detaching lets the next refresh attach the same adapter and layout manager to a new
        // view; a LayoutManager cannot belong to two RecyclerViews.
        menu.adapter = null
        menu.layoutManager = null
        // The flags are reset so a rebound view starts with no tab handling until sections are
        // rebuilt.
        isTabReady = false
        currentSection = null
        isDragging = false
    }

    private fun addTab(section: Section, data: SectionData) {
        val tab = sectionTab.newTab()

        // Inflated with no parent, so the tab supplies its own layout params.
        val view =
            LayoutInflater.from(sectionTab.context)
                .inflate(R.layout.layout_tab_section, null, false)
        tab.customView = view

        val title = view.findViewById<AppCompatTextView>(R.id.title)
        title.text = data.name

        tab.tag = section

        // The first tab added is auto-selected, which calls onTabSelected while isTabReady is
        // still false.
        sectionTab.addTab(tab)
    }

    fun refreshSectionDishes(sections: List<SectionData>, isPreview: Boolean = false) {
        // Skipped once the controller is being destroyed; runOnUiThread runs at once on the main
        // thread and posts the work otherwise.
        if (isBeingDestroyed) {
            return
        }
        activity?.runOnUiThread {
            // Sections and tabs are cleared together so their indices stay aligned after the
            // rebuild.
            sectionedAdapter.removeAllSections()
            sectionTab.removeAllTabs()
            isTabReady = false
            sectionTab.visibility = View.VISIBLE
            // For sections [A, B], A becomes Section index 0 and tab 0, and B becomes Section
            // index 1 and tab 1.
            sections.forEachIndexed { index, sectionData ->
                val section = Section(
                    index = index,
                    context = activity!!,
                    state = sectionedAdapterState,
                    data = sectionData,
                    presenter = presenter,
                    isPreview = isPreview
                )
                sectionedAdapter.addSection(section)
                addTab(
                    section = section,
                    data = sectionData
                )
            }
            // Reattached on every refresh, since onViewUnbound clears both.
            menu.layoutManager =
                sectionedLayoutManager
            menu.adapter = sectionedAdapter

            // From here on, tapping a tab scrolls the list.
            isTabReady = true

            sectionedAdapter.notifyDataSetChanged()

            menu.visibility = View.VISIBLE
            loading.visibility = View.GONE
            emptyIndicator.visibility =
                View.GONE
            closeIndicator.visibility =
                View.GONE
            updateShopTips()
        }
    }

    /**
     * Called straight from the collector, with no destroy check or runOnUiThread.
     */
    fun startLoading() {
        // A reload starts with nothing selected.
        sectionedAdapterState.reset()
        sectionTab.visibility = View.GONE
        menu.visibility = View.GONE
        shopTips.visibility = View.GONE
        loading.visibility = View.VISIBLE
        emptyIndicator.visibility = View.GONE
        closeIndicator.visibility = View.GONE
    }

    /**
     * Shows only the empty indicator, hides the tabs and the list, and keeps the tip current.
     */
    fun empty() {
        if (isBeingDestroyed) {
            return
        }
        activity?.runOnUiThread {
            menu.visibility = View.GONE
            loading.visibility = View.GONE
            emptyIndicator.visibility =
                View.VISIBLE
            closeIndicator.visibility =
                View.GONE
            sectionTab.visibility = View.GONE
            updateShopTips()
        }
    }

    /**
     * Same as empty but shows the closed indicator instead.
     */
    fun close() {
        if (isBeingDestroyed) {
            return
        }
        activity?.runOnUiThread {
            sectionTab.visibility = View.GONE
            menu.visibility = View.GONE
            loading.visibility = View.GONE
            emptyIndicator.visibility =
                View.GONE
            closeIndicator.visibility =
                View.VISIBLE
            updateShopTips()
        }
    }

    /**
     * An empty tip hides the view entirely.
     */
    fun updateShopTips() {
        val tip = obtainShopTips()
        mcLogger.i("updateShopTips tip = $tip currentMealPlanStatus = ${presenter.currentShop?.currentMealPlanStatus} isEndingSoon() = ${presenter.currentShop?.isEndingSoon}}")
        shopTips.visibility =
            if (tip.isNotEmpty()) View.VISIBLE else View.GONE
        shopTips.text = tip
    }

    private fun obtainShopTips(): String {
        // With no current shop the tip is empty and stays hidden.
        val shop = presenter.currentShop ?: return ""
        // Only the Ordering and Preview statuses produce a tip; every other status gives an empty
        // string.
        return if (shop.currentMealPlanStatus == MealPlanStatus.Ordering) {
            obtainOrderingShopTips(shop)
        } else if (shop.currentMealPlanStatus == MealPlanStatus.Preview) {
            obtainPreviewShopTips(shop)
        } else {
            ""
        }
    }

    private fun obtainOrderingShopTips(shop: Shop): String {
        // The ordering tip appears only when the shop is ending soon.
        if (!shop.isEndingSoon) {
            return ""
        }
        // A missing current or next plan counts as time 0.
        val endTimeSeconds = shop.currentPlan?.to ?: 0L
        val reopenTimeSeconds = shop.nextPlan?.from ?: 0L
        // Uses the reopen wording when the next plan starts 0 to 30 seconds after this one ends:
        // end 1000 and reopen 1020 differ by 20, which matches; reopen 2000 differs by 1000 and a
        // reopen before the end gives a negative gap, and neither matches.
        return if (reopenTimeSeconds - endTimeSeconds in (0..30)) {
            shopTips.resources.getString(
                R.string.closing_soon_and_reopen_tips,
                TimeUtils.seconds2Day(endTimeSeconds),
                TimeUtils.seconds2time(endTimeSeconds),
                TimeUtils.seconds2Day(reopenTimeSeconds),
                TimeUtils.seconds2time(reopenTimeSeconds)
            )
        } else {
            shopTips.resources.getString(
                R.string.closing_soon_tips,
                TimeUtils.seconds2Day(endTimeSeconds),
                TimeUtils.seconds2time(endTimeSeconds)
            )
        }
    }

    private fun obtainPreviewShopTips(shop: Shop): String {
        val startTimeSeconds = shop.nextPlan?.from ?: 0L
        // Shown only while the next plan's start is still ahead: start 5000 at now 4000 shows it,
        // and at now 5000 the tip is empty; a missing next plan gives 0, which is already past.
        if (startTimeSeconds - TimeUtils.currentSeconds() > 0) {
            return shopTips.resources.getString(
                R.string.ordering_soon_tips,
                TimeUtils.seconds2Day(startTimeSeconds),
                TimeUtils.seconds2time(startTimeSeconds)
            )
        }
        return ""
    }
}
