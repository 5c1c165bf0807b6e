/*
 * Preloads ads of several kinds through the WindMill SDK and stores each loaded ad in
 * AdCacheManager under its placement id. Each loader clears the cache slot for that id, builds an
 * SDK request and attaches a listener. On success the listener stores the ad object and calls
 * back?.success(). On failure it stores null, sends two status reports when a ZMLoadCallBack is
 * given, and calls back?.error(). One retryCount is shared by the self-render native, reward,
 * interstitial and full-screen loaders, so MixLoadCallBack.requestNum receives a running total
 * across all of them rather than a count for one type.
 */
package ad.preload

import android.app.Activity
import android.content.Context
import android.util.Log
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.luck.listener.MixLoadCallBack
import com.talrevo.luck.listener.SigSplashListener
import com.talrevo.luck.listener.ZMLoadCallBack
import com.talrevo.luck.utils.LuckHelper
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdRequest
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdRequest

/**
 * 广告预加载工具类
 */
object AdPreloader {

    /**
     * 加载自渲染信息流广告
     */
    @JvmStatic
    fun loadSelfRenderNative(context: Context?, luckId: String, back: ZMLoadCallBack? = null, mixBack: MixLoadCallBack? = null) {
        // Clearing the slot first means a cache reader never gets an older ad for this id while
        // the new request is in flight; only onFeedAdLoad fills the slot again.
        AdCacheManager.getInstance().cacheAd(luckId, null)
        // Kept per call, so a later load of another type does not change what this one reports.
        val positionBean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE_RENDER))
        //自渲染信息流
        val map = HashMap<String, Any>()
        // Width is 80% of the screen width truncated to an Int; for example, a 1080 px screen
        // gives 864. The height is passed as 0.
        map["ad_key_width"] = (DisplayUtils.getScreenWidth(context)*0.8).toInt()
        map["ad_key_height"] = 0
        val wmNativeAd = WMNativeAd(context, WMNativeAdRequest(luckId, null, 3, map))
        wmNativeAd.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(p0: WindMillError?, placementId: String) {
                Log.e("sig", "预加载  自渲染信息流失败 " + p0?.message)
                AdCacheManager.getInstance().cacheAd(luckId, null)
                // Failures count as well, so a success that follows one failure reports a total of
                // 2.
                retryCount++
                if (back!=null){
                    // Status reports are sent only when a ZMLoadCallBack is supplied; a caller
                    // that passes only mixBack gets neither the reports nor an error notice.
                    LuckHelper.reportStatus(0, "BWhTuSPk/FwfCkVIq6abTA==",luckId,"",positionBean?.positionName,positionBean?.positionId)
                    LuckHelper.reportStatus(2, "BWhTuSPk/FwfCkVIq6abTA==",luckId,p0?.message,positionBean?.positionName,positionBean?.positionId)
                }
                back?.error(p0?.message)
            }

            override fun onFeedAdLoad(p0: String?) {
                Log.e("sig", "预缓存 自渲染信息流成功")
                retryCount++
                AdCacheManager.getInstance().cacheAd(luckId,wmNativeAd)
                back?.success()
                // requestNum is reached only on success, and it receives the total shared with the
                // other loaders, not a count for this call.
                mixBack?.requestNum(retryCount)
            }
        })
        // Runs once per call, whatever the load's outcome.
        YSky.reqCount()
    }

    /**
     * Makes the same native request as loadSelfRenderNative but without callbacks, status reports
     * or retryCount, so the cache slot is the only place the result shows.
     */
    fun loadNative(context: Context?,luckId:String) {
        AdCacheManager.getInstance().cacheAd(luckId, null)
        val map = HashMap<String, Any>()
        map["ad_key_width"] = (DisplayUtils.getScreenWidth(context)*0.8).toInt()
        map["ad_key_height"] = 0
        val wmNativeAdRequest = WMNativeAdRequest(luckId, null, 3, map)
        val wmNativeAd =
            WMNativeAd(context, wmNativeAdRequest)
        wmNativeAd?.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(p0: WindMillError?, placementId: String) {
                Log.e("sig", "预加载  信息流失败 " + p0?.message)
                AdCacheManager.getInstance().cacheAd(luckId, null)
            }

            override fun onFeedAdLoad(p0: String?) {
                Log.e("sig", "预缓存 信息流成功")
                AdCacheManager.getInstance().cacheAd(luckId,wmNativeAd)
            }
        })
        YSky.reqCount()
    }

    /**
     * Holds the splash ad from the latest loadSplash call; each call replaces it.
     */
    private var  splashAd:WMSplashAd?=null

    // 预加载请求的累计次数（成功与失败都计入）
    private var  retryCount:Int=0
    /**
     * Set to the ad of the latest loadReward call; the listeners of earlier calls keep their own
     * ad.
     */
    private var  rewardAd: WMRewardAd?=null
    /**
     * 加载开屏广告
     * @param context 上下文，需为 Activity
     * @param back 加载回调
     */
    fun loadSplash(context: Context?,back:ZMLoadCallBack?=null) {
        val map = HashMap<String, Any?>()
        // The requested size is the screen size plus 100 dp converted to pixels; for example, a
        // 1080 px width at density 3 gives 1080 + 300 = 1380.
        map["ad_key_width"]=ScreenSize.getWidth(context)+SizeUtils.dp2px(100f)
        map["ad_key_height"]=ScreenSize.getHeight(context)+SizeUtils.dp2px(100f)

        //设置透传的开屏广告参数
        val wmSplashAdRequest = WMSplashAdRequest(AppConstants.splashLuckId, null, map)

        // The listener is registered with AdCacheManager and given the new ad, so this load's
        // results are handled there; unlike the other loaders, this method writes nothing to the
        // cache when the load completes.
        val sigSplashListener=SigSplashListener(context,back)
        AdCacheManager.getInstance().setSplashListener(sigSplashListener)
        // context must be an Activity; any other Context, or null, makes this cast throw.
        splashAd=WMSplashAd(context as Activity, wmSplashAdRequest, sigSplashListener)
        sigSplashListener.setSplashBean(splashAd)
        // The slot is cleared, a request is sent and reqCount is counted only when the new ad is
        // not yet ready.
        if (splashAd?.isReady != true){
            val splashAdKey = AppConstants.splashLuckId
            AdCacheManager.getInstance().cacheAd(splashAdKey,null)
            splashAd?.loadAdOnly()
            YSky.reqCount()
        }

    }

    fun loadInterstitial(context: Context?,luckId:String,back:ZMLoadCallBack?=null,mixBack: MixLoadCallBack?=null){

        // Type 0 selects the interstitial position bean and the interstitial log wording.
        loadInterstitialOrFullVideo(context,luckId,back,0,mixBack)
    }
    fun loadReward(context: Context?,luckId:String,back:ZMLoadCallBack?=null,mixBack: MixLoadCallBack?=null){
        AdCacheManager.getInstance().cacheAd(luckId, null)
        val positionBean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_REWARDVIDEO))

        val rewardKey = luckId
        val wmRewardAdRequest = WMRewardAdRequest(rewardKey, null,null)
        //仅声明广告
        val rewardAd = WMRewardAd(context as Activity, wmRewardAdRequest)
        this.rewardAd = rewardAd

        rewardAd?.setRewardedAdListener(object : WMRewardAdListener{
            override fun onVideoAdLoadSuccess(p0: String?) {
                // This reads this call's ad, not the field that a later loadReward call replaces.
                if (rewardAd.isReady){
                    Log.e("sig", "预缓存 激励成功")
                    retryCount++
                    AdCacheManager.getInstance().cacheAd(luckId,rewardAd)
                    back?.success()
                    mixBack?.requestNum(retryCount)

                }else{
                    Log.e("sig", "预缓存 激励失败isAdReady为false")
                    // A load callback without a ready ad is handled as a failure: the slot stays
                    // empty and the error path runs, but retryCount is not incremented, unlike in
                    // onVideoAdLoadError.
                    AdCacheManager.getInstance().cacheAd(luckId, null)
                    if (back!=null){
                        LuckHelper.reportStatus(0, "BWhTuSPk/FwfCkVIq6abTA==",luckId,"",positionBean?.positionName,positionBean?.positionId)
                        LuckHelper.reportStatus(2, "BWhTuSPk/FwfCkVIq6abTA==",luckId,"isAdReady为false",positionBean?.positionName,positionBean?.positionId)

                    }
                    back?.error("windRewardedVideoAd isAdReady为false")
                }
            }

            // Playback, click, close and reward events are ignored here; this object only tracks
            // loading.
            override fun onVideoAdPlayStart(p0: AdInfo?) {
            }

            override fun onVideoAdPlayEnd(p0: AdInfo?) {
            }

            override fun onVideoAdPlayError(p0: WindMillError?, p1: String?) {
            }

            override fun onVideoAdClicked(p0: AdInfo?) {
            }

            override fun onVideoAdClosed(p0: AdInfo?) {

            }

            override fun onVideoAdLoadError(p0: WindMillError?, p1: String?) {

                Log.e("sig", "预缓存 激励失败"+p0?.message)
                retryCount++

                AdCacheManager.getInstance().cacheAd(luckId,null)
                if (back!=null){
                    LuckHelper.reportStatus(0, "BWhTuSPk/FwfCkVIq6abTA==",luckId,"",positionBean?.positionName,positionBean?.positionId)
                    LuckHelper.reportStatus(2, "BWhTuSPk/FwfCkVIq6abTA==",luckId,p0?.message,positionBean?.positionName,positionBean?.positionId)
                }
                back?.error(p0?.message)
            }

            override fun onVideoRewarded(p0: AdInfo?, info: WMRewardInfo?) {
            }



        })
        // The slot is cleared again right before loading; if the new ad already reports ready, no
        // request is sent and the slot stays empty, as set on entry.
        if (rewardAd?.isReady!=true){
            AdCacheManager.getInstance().cacheAd(luckId,null)
            rewardAd?.loadAd()
            YSky.reqCount()

        }
    }
    fun loadFullVideo(context: Context?,luckId:String,back:ZMLoadCallBack?=null,mixBack: MixLoadCallBack?=null){
        // Type 1 selects the full-screen position bean and log wording.
        loadInterstitialOrFullVideo(context,luckId,back,1,mixBack)
    }

    private fun loadInterstitialOrFullVideo(context: Context?,luckId:String,back:ZMLoadCallBack?,type:Int,mixBack: MixLoadCallBack?){
        var intersertialKey = luckId
        AdCacheManager.getInstance().cacheAd(intersertialKey, null)
        // Any type other than 0 is treated as full-screen.
        val positionBean = YSky.findXBeanByPositionId(YSky.decode(if (type==0) YSky.XT_INTERSTITIAL else YSky.XT_FULLVIDEO))

        val wmInterstitialAdRequest = WMInterstitialAdRequest(intersertialKey, null, null)
        val windInterstitialAd =
            WMInterstitialAd(context as Activity, wmInterstitialAdRequest)
        windInterstitialAd.setInterstitialAdListener(object : WMInterstitialAdListener{
            // As with reward ads, the ad is cached only when isReady is true; otherwise this
            // callback takes the failure path without incrementing retryCount.
            override fun onInterstitialAdLoadSuccess(p0: String?) {
                //全屏视频广告缓存完成
                if (windInterstitialAd.isReady){
                    Log.e("sig", "预缓存 ${if (type==0) "插屏" else "全屏"}成功")
                    retryCount++
                    AdCacheManager.getInstance().cacheAd(intersertialKey,windInterstitialAd)

                    back?.success()
                    mixBack?.requestNum(retryCount)

                }else{
                    Log.e("sig", "预缓存 ${if (type==0) "插屏" else "全屏"}失败isAdReady为false")
                    AdCacheManager.getInstance().cacheAd(intersertialKey,null)
                    if (back!=null){
                        LuckHelper.reportStatus(0, "BWhTuSPk/FwfCkVIq6abTA==",intersertialKey,"",positionBean?.positionName,positionBean?.positionId)
                        LuckHelper.reportStatus(2, "BWhTuSPk/FwfCkVIq6abTA==",intersertialKey,"isAdReady为false",positionBean?.positionName,positionBean?.positionId)

                    }
                    back?.error("windInterstitialAd isAdReady为false")
                }
            }

            override fun onInterstitialAdLoadError(error: WindMillError?, requestId: String?) {
                //全屏视频广告缓存失败，error为具体的错误码信息，请参阅开发指南错误码
                Log.e("sig", "预加载 ${if (type==0) "插屏" else "全屏"}失败 " +error?.message)

                // A load error counts toward the shared total before the slot is emptied and the
                // failure is reported.
                retryCount++

                AdCacheManager.getInstance().cacheAd(intersertialKey,null)
                if (back!=null){
                    LuckHelper.reportStatus(0, "BWhTuSPk/FwfCkVIq6abTA==",intersertialKey,"",positionBean?.positionName,positionBean?.positionId)
                    LuckHelper.reportStatus(2, "BWhTuSPk/FwfCkVIq6abTA==",intersertialKey,error?.message,positionBean?.positionName,positionBean?.positionId)
                }
                back?.error(error?.message)
            }

            // Playback, click and close events are not acted on; only load results change the
            // cache.
            override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                //全屏视频广告播放开始
            }

            override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
                //全屏视频广告播放结束
            }

            override fun onInterstitialAdPlayError(error: WindMillError?, adInfo: String?) {
                //全屏视频广告播放失败，error为具体的错误码信息，请参阅开发指南错误码
            }

            override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                //全屏视频广告点击
            }

            override fun onInterstitialAdClosed(adInfo: AdInfo?) {

                //全屏视频广告关闭
            }
        })
        // Loading and reqCount happen only for an ad that is not ready yet; a ready ad is left
        // uncached because the slot was cleared on entry.
        if (windInterstitialAd.isReady!=true){
            AdCacheManager.getInstance().cacheAd(intersertialKey,null)
            windInterstitialAd?.loadAd()
            YSky.reqCount()
        }
    }
}
