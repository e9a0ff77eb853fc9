/*
 * Stores gate keepers in concurrent maps keyed by group, then by string.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperRegistry {
  val keepersByGroup: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
    ConcurrentHashMap()
}
