// Stand-in for the talrevo ad SDK's ad-position bean.
package com.talrevo.base.mode

class YBean(val positionId: String)
