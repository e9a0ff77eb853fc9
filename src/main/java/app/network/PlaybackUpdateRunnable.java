/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 passes a NetworkStateMonitor's current
 * type code to a NetworkTypeHandler. Any other kind applies an i_2.d_2 update to a g_2. That path
 * lowers the g_2's G count by update.c and goes no further until the count reaches 0; it then
 * syncs child timelines, works out any position discontinuity and hands everything to A0.
 */
package app.network;

import camera.ArtistDetailFragmentDirections;
import camera.DownloadViewModelBase;
import com.google.android.exoplayer2.A_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i_2;
import network.NetworkTypeHandler;
import source.PeriodId;

import java.util.Arrays;
import java.util.List;

public final class PlaybackUpdateRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    /**
     * A NetworkStateMonitor for kind 0 and a g_2 for every other kind; run casts it without
     * checking.
     */
    public final Object target;
    /**
     * A NetworkTypeHandler for kind 0 and an i_2.d_2 otherwise.
     */
    public final Object argument;

    public PlaybackUpdateRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) target;
                ((NetworkTypeHandler) argument).onNetworkTypeChanged(networkStateMonitor.getNetworkType());
                return;
            default:
                final g_2 player = (g_2) target;
                final i_2.d_2 update = (i_2.d_2) argument;
                // Counts accumulate across runs: with G at 3 and c at 2, G becomes 1 and the
                // timeline work waits until a later run brings it to 0.
                int pendingAcks = player.G - update.c;
                player.G = pendingAcks;
                // The d and f values are stored on the player even while the count is above 0, so
                // A0 receives the latest H and J once it runs.
                if (update.d) {
                    player.H = update.e;
                    player.I = true;
                }
                if (update.f) {
                    player.J = update.g;
                }
                if (pendingAcks == 0) {
                    A_2 timeline = update.b.timeline;
                    // When p() is false for the player's current timeline but true for the new
                    // one, g0 and h0 are reset to -1 and 0.
                    if (!player.f0.timeline.p() && timeline.p()) {
                        player.g0 = -1;
                        player.h0 = 0L;
                    }
                    if (!timeline.p()) {
                        List list = Arrays.asList(((ArtistDetailFragmentDirections) timeline).timelines);
                        // Child timelines are assigned to the entries of o by index, so the two
                        // counts are checked to match first.
                        ArgumentChecks.checkArgument(list.size() == player.o.size());
                        for (int i = 0; i < list.size(); i++) {
                            ((g_2.d_2) player.o.get(i)).b = (A_2) list.get(i);
                        }
                    }
                    // Long.MIN_VALUE + 1, kept when no discontinuity is found.
                    long positionUs = -9223372036854775807L;
                    long discontinuityPositionUs = -9223372036854775807L;
                    boolean positionDiscontinuity = false;
                    if (player.I) {
                        if (!update.b.periodId.equals(player.f0.periodId) || update.b.startPositionUs != player.f0.positionUs) {
                            positionDiscontinuity = true;
                        }
                        if (positionDiscontinuity) {
                            // Otherwise the start position is offset by period.e after g fills
                            // period for the period's uid; e.g. e = 1,000,000 and startPositionUs
                            // = 250,000 give 1,250,000.
                            if (timeline.p() || update.b.periodId.isAd()) {
                                discontinuityPositionUs = update.b.startPositionUs;
                            } else {
                                DownloadViewModelBase downloadViewModelBase = update.b;
                                PeriodId periodId = downloadViewModelBase.periodId;
                                long startPositionUs = downloadViewModelBase.startPositionUs;
                                Object periodUid = periodId.periodUid;
                                A_2.b_2 period = player.n;
                                timeline.g(periodUid, period);
                                discontinuityPositionUs = period.e + startPositionUs;
                            }
                            positionUs = discontinuityPositionUs;
                        }
                    }
                    player.I = false;
                    player.A0(update.b, 1, player.J, positionDiscontinuity, player.H, positionUs, -1, false);
                    return;
                }
                return;
        }
    }
}
