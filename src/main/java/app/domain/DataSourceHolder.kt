/*
 * Wraps a VersionCheckRepository so it can be passed around as one holder.
 */
package app.domain

import app.repository.VersionCheckRepository

class DataSourceHolder(val dataSource: VersionCheckRepository)
