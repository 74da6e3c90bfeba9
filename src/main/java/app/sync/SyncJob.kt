/*
 * Joins all jobs, optionally updates config state, then either waits on the config locally or
 * syncs through a session acquired from the current one.
 */
package app.sync

import U4.l0_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

class SyncJob(
    private val items: List<Job>,
    private val logging: Boolean,
    private val config: Config,
    private val remote: Boolean,
    private val force: Boolean,
    private val level: Int,
) {
    suspend fun run() {
        l0_2.e("CXCP")
        // Suspends until every pending item has finished.
        items.joinAll()
        l0_2.e("CXCP")
            if (logging) {
                l0_2.e("CXCP")
                ConfigActions.update(config.state, 0, 6)
                l0_2.e("CXCP")
            }
        // Non-remote runs end here, waiting on the config only when force is set and level is 0.
        if (!remote) {
                if (force && level == 0) {
                    l0_2.e("CXCP")
                    Config.waitFor(config, Defaults.timeout)
                    l0_2.e("CXCP")
                }
                return
            }
        l0_2.e("CXCP")
            // use closes the acquired handle even if sync throws; sync gets true only at level 0.
            config.sessions.current().acquire().use { c ->
                c.sync(level == 0)
            }
    }
}
