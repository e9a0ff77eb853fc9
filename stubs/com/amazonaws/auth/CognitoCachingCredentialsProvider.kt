// Stand-in for the AWS Mobile SDK's Cognito credentials provider (com.amazonaws:aws-android-sdk-auth
// is not served). It only holds the identity pool and region it was made with; no sign-in happens.
package com.amazonaws.auth

import android.content.Context
import com.amazonaws.regions.Regions

class CognitoCachingCredentialsProvider(
    val context: Context,
    val identityPoolId: String,
    val region: Regions,
)
