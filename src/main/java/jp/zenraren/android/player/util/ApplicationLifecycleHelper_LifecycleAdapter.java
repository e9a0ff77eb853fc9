/*
 * Forwards lifecycle events to the single ApplicationLifecycleHelper passed at construction.
 */
package jp.zenraren.android.player.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to the helper. Only ON_RESUME and ON_STOP reach it, and every other
 * event is dropped.
 */
public class ApplicationLifecycleHelper_LifecycleAdapter implements GeneratedAdapter {
   public final ApplicationLifecycleHelper mReceiver;

   public ApplicationLifecycleHelper_LifecycleAdapter(ApplicationLifecycleHelper receiver) {
      this.mReceiver = receiver;
   }

   @Override
   public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
      boolean hasLogger;
      // With no logger, a matching handler always runs; with one, it runs only if approveCall for
      // that name returns true.
      if(logger != null) {
         hasLogger = true;
      } else {
         hasLogger = false;
      }

      // Calls made with onAny true do nothing, because the helper registers no any-event handler.
      if(!onAny) {
         ApplicationLifecycleHelper receiver;
         if(event == Lifecycle.Event.ON_RESUME) {
            receiver = this.mReceiver;
            // The 1 passed to approveCall is the call type for a handler taking no arguments.
            if(!hasLogger || logger.approveCall("onResume", 1)) {
               receiver.onResume();
            }
         } else if(event == Lifecycle.Event.ON_STOP) {
            receiver = this.mReceiver;
            if(!hasLogger || logger.approveCall("onStop", 1)) {
               receiver.onStop();
            }
         }
      }

   }
}
