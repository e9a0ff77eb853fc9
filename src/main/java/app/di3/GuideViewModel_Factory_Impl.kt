package app.di3

import pakstartguide.GuideViewModel

/** The guide's assisted factory: the survey URL comes from the fragment's navigation arguments. */
internal class GuideViewModel_Factory_Impl(private val parent: AppComponent) : GuideViewModel.Factory {
    override fun create(surveyUrl: String): GuideViewModel = GuideViewModel(surveyUrl)
}
