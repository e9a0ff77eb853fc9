/*
 * Supplies the injected Context by casting the module's application to InjectingApplication,
 * passing it to NullChecks.checkNotNull and returning that same object.
 */
package app.inject;

import android.content.Context;

import app.di3.InjectingApplication;
import appmodule.ApplicationModule;
import checks.NullChecks;

import di.DiModule;

public final class ContextFactory implements DiModule {
    public static Context provideContext(ApplicationModule module) {
        InjectingApplication injectingApplication = (InjectingApplication) module.application;
        NullChecks.checkNotNull(injectingApplication);
        return injectingApplication;
    }
}
