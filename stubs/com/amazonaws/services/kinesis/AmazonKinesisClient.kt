// Analytics stand-in for the AWS Kinesis client (com.amazonaws:aws-android-sdk-kinesis is not
// served, and no stream can be reached here). Records are not sent anywhere: each stream keeps the
// records put on it in memory, in order, and every record gets the next sequence number of its
// stream on a single shard, as a one-shard Kinesis stream would answer.
package com.amazonaws.services.kinesis

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.services.kinesis.model.PutRecordRequest
import com.amazonaws.services.kinesis.model.PutRecordResult

class AmazonKinesisClient(val credentialsProvider: CognitoCachingCredentialsProvider) {

    /** One record as it was put: the partition key and the payload bytes. */
    class StoredRecord(val partitionKey: String, val data: ByteArray)

    var endpoint: String? = null
        private set

    fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    fun putRecord(request: PutRecordRequest): PutRecordResult {
        val streamName = requireNotNull(request.streamName) { "streamName" }
        val partitionKey = requireNotNull(request.partitionKey) { "partitionKey" }
        val buffer = requireNotNull(request.data) { "data" }.duplicate()
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val sequence = synchronized(streams) {
            val records = streams.getOrPut(streamName) { mutableListOf() }
            records.add(StoredRecord(partitionKey, bytes))
            records.size
        }
        return PutRecordResult("shardId-000000000000", sequence.toString())
    }

    companion object {
        private val streams = mutableMapOf<String, MutableList<StoredRecord>>()

        /** The records put on [streamName] so far, oldest first. */
        fun records(streamName: String): List<StoredRecord> = synchronized(streams) {
            streams[streamName]?.toList() ?: emptyList()
        }
    }
}
