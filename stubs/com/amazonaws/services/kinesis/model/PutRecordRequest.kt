// Stand-in for the AWS Kinesis SDK's put-record request (com.amazonaws:aws-android-sdk-kinesis is
// not served): the stream, partition key and payload of one record.
package com.amazonaws.services.kinesis.model

import java.nio.ByteBuffer

class PutRecordRequest {
    var streamName: String? = null
    var partitionKey: String? = null
    var data: ByteBuffer? = null
}
