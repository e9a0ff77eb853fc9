// Stand-in for the AWS Kinesis SDK's put-record result: the shard and sequence number the record
// was stored under.
package com.amazonaws.services.kinesis.model

class PutRecordResult(
    val shardId: String,
    val sequenceNumber: String,
)
