/*
 * Dagger module that supplies the order screen's dependencies. It returns the controller passed to
 * its constructor, and builds a new sectioned adapter, a two-column grid layout manager and a
 * vertical, non-reversed linear layout manager on each request. It also supplies a presenter.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.home.HomePresenter
import com.lorrara.cafeteria.bot.repo.Service
import dagger.Module
import dagger.Provides
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

@Module
class OrderModule(private val controller: OrderController) {
    private var presenter: OrderPresenter? = null

    @Provides
    fun provideController(): OrderController {
        return controller
    }

    @Provides
    fun provideSectionAdapter(): SectionedRecyclerViewAdapter {
        return SectionedRecyclerViewAdapter()
    }

    @Provides
    fun provideGridLayoutManager(context: Context): GridLayoutManager {
        return GridLayoutManager(context, 2)
    }

    @Provides
    fun provideLinearLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The first call builds the presenter and caches it in this module instance; later calls
     * return that same presenter and ignore the arguments passed to them.
     */
    @Provides
    fun providePresenter(service: Service, prefHelper: PrefHelper, homePresenter: HomePresenter,
                          mcLogger: MCLogger): OrderPresenter {
        if (presenter == null) {
            presenter = OrderPresenter(service, prefHelper, homePresenter, mcLogger)
        }
        return presenter!!
    }

}
