// Stand-in for the AWS Mobile SDK's region names (com.amazonaws:aws-android-sdk-core is not served).
package com.amazonaws.regions

enum class Regions(val regionName: String) {
    AP_NORTHEAST_1("ap-northeast-1"),
}
