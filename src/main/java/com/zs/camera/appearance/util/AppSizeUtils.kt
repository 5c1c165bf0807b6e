/*
 * Compares dotted version names segment by segment as integers to decide whether the new one is
 * newer.
 */
package com.zs.camera.appearance.util

/**
 * Desc 计算工具
 */


class AppSizeUtils {
    companion object {
        /**
         * Returns false when either name is null; "1.2" against "1.10" compares 2 with 10 and
         * returns true.
         */
        fun isUpdata(currentVName: String?, newVName: String?): Boolean {
            if (currentVName == null || newVName == null) return false
            val currents: MutableList<String> = ArrayList(currentVName.split("\\.".toRegex()))
            val news: MutableList<String> = ArrayList(newVName.split("\\.".toRegex()))
            // A segment the installed name lacks counts as 0, so "1.2" vs "1.2.1" compares 0 with 1.
            while (currents.size < news.size) currents.add("0")
            // Only the new name's segment count is walked, so "1.2.1" against "1.2" returns false;
            // a non-numeric segment makes toInt throw.
            for (i in news.indices) {
                if (currents[i].toInt() < news[i].toInt()) {
                    return true
                } else if (currents[i].toInt() > news[i].toInt()) {
                    // The first higher installed segment settles the result: "2.0" against "1.9"
                    // stops here and returns false.
                    break
                }
            }
            return false
        }
    }
}
