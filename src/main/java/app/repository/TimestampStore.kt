/*
 * Read-write access to a single last-sync timestamp, held as a Long.
 */
package app.repository

interface TimestampStore {
    var lastSyncTimestamp: Long
}
