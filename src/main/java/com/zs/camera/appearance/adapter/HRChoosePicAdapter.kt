/*
 * Binds a picture grid with two row types: type 1 is a picture with a check icon, and type 2 is an
 * ad slot. The check icon is read from one of two position-keyed maps, chosen by intentType.
 * chooseOnePicture serves types 1 to 6 and 8, chooseTwoPicture serves type 7, and any other type
 * leaves the icon untouched. The setters and delete methods only change the maps and do not
 * notify, so callers must refresh rows to see a change. Taps on iv_pic are registered in init as
 * child clicks.
 */
package com.zs.camera.appearance.adapter

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRChoosePicBean

/**
 * 单张 多张选择的适配器
 */
class HRChoosePicAdapter(context: Context, list: MutableList<HRChoosePicBean>?, intentType: Int) :
    BaseMultiItemQuickAdapter<HRChoosePicBean, BaseViewHolder>(list) {
    /**
     * This initializer runs before the init block below, which then replaces 3 with the
     * constructor's intentType.
     */
    private var intentType = 3
    /**
     * Keys are adapter positions, and true means checked. A position that is missing or false
     * shows as unchecked. LinkedHashMap keeps keys in the order they were first set.
     */
    val chooseOnePicture: MutableMap<Int, Boolean> = LinkedHashMap<Int, Boolean>()
    val chooseTwoPicture: MutableMap<Int, Boolean> = LinkedHashMap<Int, Boolean>()
    /**
     * Removes only this key; the other keys are not renumbered to follow any later change in list
     * positions.
     */
    fun deleteChooseTwoPicture(position: Int) {
        chooseTwoPicture.remove(position)
    }

    /**
     * Empties both maps, so every picture row shows unchecked on its next bind.
     */
    fun deleteAllChoosePicture() {
        chooseOnePicture.clear()
        chooseTwoPicture.clear()
    }

    /**
     * 选中哪几张
     */
    fun setChooseOnePicture(position: Int, choose: Boolean) {
        chooseOnePicture[position] = choose
    }

    fun setChooseTwoPicture(position: Int, choose: Boolean) {
        chooseTwoPicture[position] = choose
    }

    /*
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale: Float = context.resources.getDisplayMetrics().density
        return dpValue * scale + 0.5f
    }

    override fun convert(holder: BaseViewHolder, item: HRChoosePicBean) {
        when (holder.itemViewType) {
            2 -> {
                // When both YSky checks pass, LuckSource loads into ad_fl. The adapter's context
                // must be an Activity here, or the cast throws.
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    val ff = holder.getView<FrameLayout>(R.id.ad_fl)
                    LuckSource.Builder(
                        context as Activity,
                        YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
                    ).setViewGroup(ff).setPreload(true).builder().load()
                } else {
                    // Otherwise the ad slot's height is set to 0, so the row takes no space.
                    val frameLayout = holder.getView<FrameLayout>(R.id.ad_fl)
                    val layoutParams = frameLayout.layoutParams
                    layoutParams.height = 0
                    frameLayout.layoutParams = layoutParams
                }
            }

            1 -> {
                val options: RequestOptions = RequestOptions()
                    .centerCrop().placeholder(R.mipmap.glide_error_img).error(R.mipmap.glide_error_img)
                Glide.with(context)
                    .load(item.url)
                    .apply(options)
                    .into(holder.getView<ImageView>(R.id.iv_pic))
                val chooseIcon = holder.getView<ImageView>(R.id.iv_icon)
                when (intentType) {
                    // With an empty map, every row shows unchecked. Otherwise the loop runs once
                    // per entry, and each pass sets the same icon from this row's own lookup. For
                    // example, with {0=true, 4=false}, row 0 is checked while rows 4 and 2 are
                    // unchecked.
                    1, 2, 3, 4, 5, 6, 8 -> if (chooseOnePicture.size == 0) {
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon)).into(chooseIcon)
                    } else {
                        for (entry in chooseOnePicture.entries) {
                            if (chooseOnePicture.containsKey(holder.adapterPosition)) {
                                // The containsKey check above ensures the key exists, and the map
                                // holds non-null Booleans, so !! does not throw here.
                                val aBoolean: Boolean = chooseOnePicture[holder.adapterPosition]!!
                                if (aBoolean) {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_checked_icon))
                                        .into(chooseIcon)
                                } else {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon))
                                        .into(chooseIcon)
                                }
                            } else {
                                Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon))
                                    .into(chooseIcon)
                            }
                        }
                    }

                    // Same lookup as above, but against chooseTwoPicture for intentType 7.
                    7 -> if (chooseTwoPicture.size == 0) {
                        Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon))
                            .into(chooseIcon)
                    } else {
                        for (entry in chooseTwoPicture.entries) {
                            if (chooseTwoPicture.containsKey(holder.adapterPosition)) {
                                val aBoolean: Boolean = chooseTwoPicture[holder.adapterPosition]!!
                                if (aBoolean) {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_checked_icon))
                                        .into(chooseIcon)
                                } else {
                                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon))
                                        .into(chooseIcon)
                                }
                            } else {
                                Glide.with(context).load(context.resources.getDrawable(R.mipmap.hr_xl_unchecked_icon))
                                    .into(chooseIcon)
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Each bean's item type must be 1 or 2 to get one of the layouts registered here. intentType
     * is assigned after the property initializer has already set it to 3.
     */
    init {
        addItemType(1, R.layout.hr_item_choose_pic)
        addItemType(2, R.layout.item_ad)
        addChildClickViewIds(R.id.iv_pic)
        this.intentType = intentType
    }
}
