package app.navigation.args

/**
 * Implemented by the activity component: injects the members of the activity that extends
 * [BaseActivity].
 */
interface BaseActivity_GeneratedInjector {
    fun injectBaseActivity(activity: BaseActivity)
}
