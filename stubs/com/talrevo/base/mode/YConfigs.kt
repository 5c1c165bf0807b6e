// Stand-in for the talrevo ad SDK's start-up config (the fields the app sets).
package com.talrevo.base.mode

class YConfigs {
    var AppSource_2: String? = null
    var AppChannel_2: String? = null
    var AppPackage_2: String? = null
    var AppVersion_2: String? = null
    var isDebug: Boolean = false
    var ClazzName_2: String? = null
    var AppLuckSource: Int = 0
    var TopOnAppId_2: String? = null
    var ToBixAppId_2: String? = null
}
