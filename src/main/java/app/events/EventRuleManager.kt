/*
 * Keeps an in-memory table of restrictive event-parameter rules, built from a JSON setting fetched
 * for the application, and answers which rule type applies to an event name and parameter key.
 * loadRules replaces the whole table under rulesLock, and getMatchedRuleType scans a copy taken
 * under the same lock, so a reader never scans the list while it is being rebuilt. Both methods do
 * nothing when ErrorReporter reports this object as crashing, and pass other throwables to it.
 */
package app.events

import android.util.Log
import androidx.annotation.RestrictTo
import crashshield.ErrorReporter
import org.json.JSONObject
import sdk.AppContext
import settings.AppNoticeComponent
import settings.ConsentSettings
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object EventRuleManager {
    private val TAG = EventRuleManager::class.java.canonicalName
    private val rules = ArrayList<EventRule>()
    private val rulesLock = ReentrantLock()
    /**
     * Filled by loadRules with every event name whose JSON entry has a "process_event_name" key,
     * whether or not that event also becomes a rule.
     */
    private val processEventNames = CopyOnWriteArraySet<String>()
    private var initialized = false

    fun getMatchedRuleType(eventName: String?, paramKey: String?): String? {
        if (ErrorReporter.isObjectCrashing(this)) {
            return null
        }
        try {
            try {
                // The snapshot lets the scan run without holding the lock, and the first matching
                // rule in load order wins. Example: with a rule for "purchase" mapping "email" to
                // "R1", the call ("purchase", "email") returns "R1", while ("purchase", "phone")
                // falls through to null.
                for (rule in rulesLock.withLock { ArrayList(rules) }) {
                    val restrictiveParams = rule.restrictiveParams
                    if (eventName != rule.eventName) {
                        continue
                    }
                    for (currentParamKey in restrictiveParams.keys) {
                        if (paramKey != currentParamKey) {
                            continue
                        }
                        return restrictiveParams[currentParamKey]
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
            return null
        } catch (th: Throwable) {
            ErrorReporter.handleThrowable(this, th)
            return null
        }
    }

    fun loadRules() {
        if (ErrorReporter.isObjectCrashing(this)) {
            return
        }
        try {
            // If the settings or their restrictive setting are null or empty, the method returns
            // and the rules loaded earlier stay in place.
            val queryAppSettings = AppNoticeComponent.querySettings(AppContext.getApplicationId(), false)
            if (queryAppSettings == null) {
                return
            } else {
                val restrictiveQueryResponse = queryAppSettings.restrictiveDataSetting
                if (restrictiveQueryResponse.isNullOrEmpty()) {
                    return
                }
                // Parsing happens before the lock is taken, so malformed JSON throws into the
                // catch below and leaves the previous rules untouched.
                val jsonObject = JSONObject(restrictiveQueryResponse)
                rulesLock.withLock {
                    // Both collections are cleared first, so an event missing from the new JSON no
                    // longer matches.
                    rules.clear()
                    processEventNames.clear()
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val eventName = keys.next()
                        val jsonObject2 = jsonObject.getJSONObject(eventName) ?: continue
                        val restrictiveParams = jsonObject2.optJSONObject("restrictive_param")
                        val rule = EventRule()
                        rule.eventName = eventName
                        rule.restrictiveParams = HashMap()
                        // Only events that carry restrictive parameters become rules
                        if (restrictiveParams != null) {
                            rule.restrictiveParams = ConsentSettings.convertToStringMap(restrictiveParams)
                            rules.add(rule)
                        }
                        // This check is separate from the rule check, so an entry with only
                        // "process_event_name" is recorded here but adds no rule.
                        if (jsonObject2.has("process_event_name")) {
                            processEventNames.add(eventName)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
            return
        } catch (th: Throwable) {
            ErrorReporter.handleThrowable(this, th)
        }
    }

    internal class EventRule {
        var eventName: String = ""
        /**
         * loadRules assigns this right after creating each rule, before the rule can be added to
         * the table.
         */
        lateinit var restrictiveParams: HashMap<String, String>
    }
}
