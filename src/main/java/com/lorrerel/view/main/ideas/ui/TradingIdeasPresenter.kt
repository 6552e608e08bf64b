/*
 * Keeps the trading ideas on the ideas screen in step with the server cache of trading signals,
 * filtered by instrument type. reloadIdeas rebuilds the whole list from the cache, while addSignal
 * and removeSignal patch it as open and close events arrive. Each path then refreshes the rows and
 * the placeholder, and updateSummary refreshes the per-type tabs. selectedIdea is shared state:
 * when it is lost or unset, the last idea in the list is selected and the router shows its detail.
 * subscribeEvents loads the list and starts listening, and unsubscribeEvents stops it.
 */
package com.lorrerel.view.main.ideas.ui

import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.cells.MutableValue
import com.lorrerel.core.cells.TradingIdea
import com.lorrerel.core.cells.TradingIdeaFactory
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.core.event.PendingConfirmationEvent
import com.lorrerel.profinanceapi.core.event.TradingIdeaClosedEvent
import com.lorrerel.profinanceapi.model.events.TradingIdeaExpiredEvent
import com.lorrerel.profinanceapi.domain.events.TradingIdeaOpenedEvent
import com.lorrerel.profinanceapi.core.event.TradingSystemsChangedEvent
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus
import com.lorrerel.profinanceapi.c.assets.TradingSignal
import com.lorrerel.utils.enums.InstrumentType
import com.lorrerel.utils.extension.addNonNullAt
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.velocity.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TradingIdeasPresenter(private val router: MainNavigator, private val context: Context) : BasePresenter<IdeasScreenView>() {

    companion object
    /**
     * After a reload the list is newest first, because signals are sorted by date descending and
     * new ones are inserted at index 0, so lastOrNull picks the oldest idea.
     */
    val ideas = mutableListOf<TradingIdea>()
    /**
     * Every method that sets this value does so inside a postToView block.
     */
    val selectedIdea = MutableValue<TradingIdea?>(null)
    private val disposables = CompositeDisposable()

    /**
     * Starts at ALL, and is set back to ALL on attach and when no cached signal matches it.
     */
    private var instrumentFilter = InstrumentType.ALL

    /**
     * Rebuilds the list at once; the tab summary is not recomputed here.
     */
    fun setInstrumentFilter(eWLInstrumentType: InstrumentType) {
        instrumentFilter = eWLInstrumentType
        reloadIdeas()
    }

    override fun attachView(view: IdeasScreenView) {
        super.attachView(view)

        (view.viewActivity as MainActivity).setMenuExpanded(false)
        postToViewIfAttached { (view.viewActivity as MainActivity).hideContent() }
        instrumentFilter = InstrumentType.ALL
    }

    override fun detachView() {
        (view?.viewActivity as MainActivity).setMenuExpanded(true)
        postToViewIfAttached { (view?.viewActivity as MainActivity).showContent() }
        super.detachView()
    }

    fun showProgress() = postToView { view?.hideBackButton() }

    /**
     * Matches by idea id. If the removed idea was selected, the selection falls to the last
     * remaining idea, or to null when the list is empty. If some cached signal still matches the
     * filter, the view is only redrawn. Otherwise isNoIdeaForFilter has already reset the filter
     * to ALL, and the list is rebuilt for all types.
     */
    private fun removeSignal(signal: TradingSignal){
        val signalModel = ideas.firstOrNull { it.id == signal.ideaId}
        signalModel?.let{ ideas.remove(it) }
        postToView {
            if (signalModel == selectedIdea.value){
                selectedIdea.value = ideas.lastOrNull()
                router.showIdeasDetail(selectedIdea.value?.id)
            }
        }
        if (isNoIdeaForFilter()) {
            view?.refreshIdeas()
            view?.setPlaceholderVisible(ideas.isEmpty())
        }
        else
            reloadIdeas()

        updateSummary()
    }


    private fun reloadIdeas() {
        ideas.clear()
        // Signals dated 10:00, 9:00 and 8:00 become ideas in that order. Ideas the factory cannot
        // build are dropped, and so are ideas whose asset type is not in the filter.
        ServerApi.Instance.repositoryManager.cache.tradingSignals.values
                .sortedByDescending { it.date }
                .mapNotNull{ TradingIdeaFactory.create(it, context) }
                .filter { instrumentFilter.instrumentTypes.contains(it.symbolInfo?.getAssetType()) }
                .let { ideas.addAll(it) }
        postToView {
            // If the old selection was filtered out or is gone, the oldest remaining idea is
            // selected instead.
            if (!ideas.contains(selectedIdea.value)) {
                selectedIdea.value = ideas.lastOrNull()
                router.showIdeasDetail(selectedIdea.value?.id)
            }
        }
        view?.refreshIdeas()
        view?.setPlaceholderVisible(ideas.isEmpty())
    }

    private fun updateSummary() {
        // Counts every cached signal, whatever the filter, by looking up its symbol info by
        // symbolId; a signal with no known symbol is skipped.
        val types =
                ServerApi.Instance.repositoryManager.cache.tradingSignals.values
                        .mapNotNull {
                            ServerApi.Instance.repositoryManager.cache.symbolInfos[it.symbolId]?.getAssetType()
                        }.toList()

        types.apply {
            val groupedData = InstrumentType.summarize(this)
            view?.showInstruments(groupedData.types, instrumentFilter, groupedData.counts)
            // With 3 forex and 2 crypto signals there are two types, so tabs can show if the
            // setting allows it; when every signal is forex there is one type, and the tabs are
            // hidden.
            var tabsEnabled = (groupedData.types.size > 1).and(AppSettings.INSTANCE.isShowSimpleOeInMd)
            view?.setTabHostVisible(tabsEnabled)
        }
    }

    // Returns false and resets the filter to ALL when no signal matches the current filter.
    private fun isNoIdeaForFilter() : Boolean{
        // Builds the set once, so each signal costs one hash lookup.
        val set = instrumentFilter.instrumentTypes.toHashSet()
        if(ServerApi.Instance.repositoryManager.cache.tradingSignals.values.none {
                    set.contains(ServerApi.Instance.repositoryManager.cache.symbolInfos[it.symbolId]?.getAssetType()) })
        {
            instrumentFilter = InstrumentType.ALL
            return false
        }

        return true
    }

    /**
     * Opens one alert per trading system awaiting confirmation, showing an empty message when its
     * risk disclosure is null. OK confirms that system by id, and nothing happens if the id is
     * null. Every PendingConfirmationEvent runs this again, so a system that is still pending gets
     * another dialog.
     */
    private fun showPendingConfirmations() {
        ServerApi.Instance.repositoryManager.cache.tradingSystems.values.filter {
            it.status == SubscriptionStatus.NEED_CONFIRMATION
        }.toList().apply {
            if (isNotEmpty())
                forEach {
                    DialogManager.instance.createAlert(){
                        title { ResourceStrings.instance.getString(R.string.trading_ideas_risk_disclosure_title) }
                        message { _ -> it.riskDisclosure ?: "" }
                        setOkText { ResourceStrings.instance.getString(R.string.trading_ideas_dialog_ok_title) }
                        setOnOkAction { it.id?.run { ServerApi.Instance.repositoryManager.tradingSystemRepository.confirm(this) } }
                    }
                }
        }
    }

    fun selectIdea(tradingIdea: TradingIdea) {
        postToView { selectedIdea.value = tradingIdea }
        router.showIdeasDetail(tradingIdea.id)
    }

    /**
     * An idea that passes the filter goes to the front. The selection moves only when nothing is
     * selected; with a single idea in the list, that is the new one. The summary and view are
     * refreshed even when the idea is filtered out, since the tab counts cover all signals.
     */
    private fun addSignal(signal: TradingSignal) {

        TradingIdeaFactory.create(signal, context)?.apply{

            if (instrumentFilter.instrumentTypes.contains(this.symbolInfo?.getAssetType())) {
                ideas.addNonNullAt(0, this)
                postToView {
                    if (selectedIdea.value == null){
                        selectedIdea.value = ideas.last()
                        router.showIdeasDetail(selectedIdea.value?.id)
                    }
                }
            }
        }
        updateSummary()
        view?.refreshIdeas()
        view?.setPlaceholderVisible(ideas.isEmpty())
    }

    /**
     * Posts both navigation steps; the second runs only if a view is attached.
     */
    fun showTutorial() {
        postToView {
            router.back(2,2) }

        postToViewIfAttached {
            router.back(1)
        }
    }

    fun subscribeEvents() {
        // The list and summary are built before subscribing, so the first events patch an existing
        // list.
        reloadIdeas()
        updateSummary()
        showPendingConfirmations()
        // Redraws the visible rows once a second on the main thread, so their time left counts
        // down, for as long as the subscriptions live.
        disposables.add(
                Observable.interval(1L, 1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            view?.resetList()
                        }
        )

        // Expired ideas stay in the list; they are only marked and redrawn.
        disposables.add(
                EventBus.observe(TradingIdeaExpiredEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe { event ->
                            ideas.firstOrNull { it.id == event.ideaId }?.markExpired()
                            view?.resetList()
                        }
        )

        disposables.add(
                EventBus.observe(TradingIdeaOpenedEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            addSignal(it.signal)
                        }
        )

        disposables.add(
                EventBus.observe(PendingConfirmationEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            showPendingConfirmations()
                        }
        )

        disposables.add(
                EventBus.observe(TradingIdeaClosedEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            removeSignal(it.signal)
                        }
        )

        // A change to trading systems or alerts rebuilds both the list and the tab summary.
        disposables.add(
                EventBus.observe(TradingSystemsChangedEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            reloadIdeas()
                            updateSummary()
                        }
        )

        disposables.add(
                EventBus.observe(AlertRemoveEvent::class.java)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe {
                            reloadIdeas()
                            updateSummary()
                        }
        )
    }

    fun unsubscribeEvents() {
        // clear disposes the current subscriptions but leaves the container usable, so
        // subscribeEvents can be called again.
        disposables.clear()
    }
}
