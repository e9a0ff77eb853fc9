/*
 * Backs an item titled by a string resource. It exposes the resolved title text, picks a matching
 * small icon, and fires a one-shot event on the signal that belongs to that title when clear is
 * called. Nine option titles are recognized, and each has its own icon and event pair.
 */
package app.viewmodel

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event

class ResourceTitleViewModel(context: Context, @StringRes private val titleResId: Int) : ViewModel(), ProgressTitleState {
    companion object {
        /**
         * The nine recognized titles in option order; the when blocks below match against these
         * same IDs.
         */
        val resIds = listOf(
            app.R.string.resource_option1_title,
            app.R.string.resource_option2_title,
            app.R.string.resource_option3_title,
            app.R.string.resource_option4_title,
            app.R.string.resource_option5_title,
            app.R.string.resource_option6_title,
            app.R.string.resource_option7_title,
            app.R.string.resource_option8_title,
            app.R.string.resource_option9_title)
    }

    /**
     * The title is resolved once at construction, so later configuration changes do not update it;
     * the Context is used only here and is not stored.
     */
    private val titleLive = MutableLiveData(context.getString(titleResId))
    override val titleText: LiveData<String>
        get() = titleLive

    /**
     * Each branch tests a distinct ID, so option7 being listed before option6 changes nothing. An
     * unrecognized title falls back to ic_option0_small.
     */
    @get:DrawableRes val iconResId = when (titleResId) {
        app.R.string.resource_option1_title -> app.R.drawable.ic_option1_small
        app.R.string.resource_option2_title -> app.R.drawable.ic_option2_small
        app.R.string.resource_option3_title -> app.R.drawable.ic_option3_small
        app.R.string.resource_option4_title -> app.R.drawable.ic_option4_small
        app.R.string.resource_option5_title -> app.R.drawable.ic_option5_small
        app.R.string.resource_option7_title -> app.R.drawable.ic_option7_small
        app.R.string.resource_option6_title -> app.R.drawable.ic_option6_small
        app.R.string.resource_option8_title -> app.R.drawable.ic_option8_small
        app.R.string.resource_option9_title -> app.R.drawable.ic_option9_small
        else -> app.R.drawable.ic_option0_small
    }

    /**
     * Each event is private and only its read-only signal is exposed; within this class only clear
     * sets a value.
     */
    private val option1Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option1Signal: LiveData<Event<Unit>> = option1Event

    private val option2Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option2Signal: LiveData<Event<Unit>> = option2Event

    private val option3Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option3Signal: LiveData<Event<Unit>> = option3Event

    private val option4Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option4Signal: LiveData<Event<Unit>> = option4Event

    private val option5Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option5Signal: LiveData<Event<Unit>> = option5Event

    private val option6Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option6Signal: LiveData<Event<Unit>> = option6Event

    private val option7Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option7Signal: LiveData<Event<Unit>> = option7Event

    private val option8Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option8Signal: LiveData<Event<Unit>> = option8Event

    private val option9Event = MutableLiveData<Event<Unit>>()
    @Suppress("unused")
    val option9Signal: LiveData<Event<Unit>> = option9Event

    /**
     * A fresh Event is created on each call, so repeated clears emit distinct events. Setting
     * value must happen on the main thread.
     */
    override fun clear() {
        // A titleResId outside the nine cases matches no branch, so nothing is emitted.
        when (titleResId) {
            app.R.string.resource_option1_title -> option1Event.value = Event(Unit)
            app.R.string.resource_option2_title -> option2Event.value = Event(Unit)
            app.R.string.resource_option3_title -> option3Event.value = Event(Unit)
            app.R.string.resource_option4_title -> option4Event.value = Event(Unit)
            app.R.string.resource_option5_title -> option5Event.value = Event(Unit)
            app.R.string.resource_option6_title -> option6Event.value = Event(Unit)
            app.R.string.resource_option7_title -> option7Event.value = Event(Unit)
            app.R.string.resource_option8_title -> option8Event.value = Event(Unit)
            app.R.string.resource_option9_title -> option9Event.value = Event(Unit)
        }
    }
}
