/*
 * Multi-type list adapter that shows pictures the user can choose. Type 1 rows load item.url with
 * Glide and show a checked or unchecked mark. Type 2 rows collapse their top frame to zero height,
 * and type 4 rows get a layout but no binding. Selection is kept in two maps keyed by adapter
 * position: chooseTwoPicture when intentType is 17 and chooseOnePicture otherwise. Callers change
 * the maps through the set and delete methods and must refresh rows themselves for a mark to
 * change. Taps on the cover image and on the mark are reported as child clicks.
 */
package com.zs.camera.appearance.ui.huoshan.camera

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRChoosePicBean

class HRChoosePicAdapter(
    context: Context,
    data: MutableList<HRChoosePicBean>,
    intentType: Int
) :
    BaseMultiItemQuickAdapter<HRChoosePicBean, com.chad.library.adapter.base.viewholder.BaseViewHolder>(
        data
    ) {

    /**
     * The default 3 is replaced in init by the constructor argument; only 17 switches convert to
     * the two-picture map.
     */
    var intentType = 3

    /**
     * Multiplies by screen density and adds 0.5; for example, 10 dp at density 2.0 gives 20.5. The
     * result stays a Float, so the 0.5 only rounds if the caller truncates it to an Int.
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    /**
     * These type numbers must match the item type that each HRChoosePicBean reports, or the row
     * has no layout to inflate.
     */
    init {
        addItemType(1, R.layout.item_camerapic)
        addItemType(2, R.layout.item_camerapic_tip)
        addItemType(4, R.layout.item_camerapic_nodata)//没有数据
        addChildClickViewIds(R.id.iv_cover_img)
        addChildClickViewIds(R.id.iv_cover_choose)
        this.intentType = intentType
    }


    //集合的map集合哪些图片被选中了
    val chooseTwoPicture: MutableMap<Int, Boolean> = mutableMapOf()


    /**
     * Keys are adapter positions, not pictures. Inserting or removing items shifts which rows
     * appear selected.
     */
    fun setChooseTwoPicture(pos: Int, isChoose: Boolean) {
        chooseTwoPicture.put(pos, isChoose)
    }

    /**
     * A removed key and a stored false both show as unchecked.
     */
    fun deleteChooseTwoPicture(pos: Int) {
        chooseTwoPicture.remove(pos)
    }


    //集合的map集合哪些图片被选中了
    val chooseOnePicture: MutableMap<Int, Boolean> = mutableMapOf()


    /**
     * The single-picture map has no per-position delete here; deleteAllChoosePicture clears it
     * along with the other map.
     */
    fun setChooseOnePicture(pos: Int, isChoose: Boolean) {
        chooseOnePicture.put(pos, isChoose)
    }

    /**
     * Rows keep their old mark until they are bound again.
     */
    fun deleteAllChoosePicture() {
        chooseOnePicture.clear()
        chooseTwoPicture.clear()
    }


    /**
     * For type 1 rows, the mark is checked only when the map for the current mode holds true at
     * holder.adapterPosition. An empty map, a missing key or false all give unchecked. For
     * example, with intentType 17 and chooseTwoPicture {0:true, 3:false}, row 0 is checked and
     * rows 3 and 5 are not.
     */
    override fun convert(holder: BaseViewHolder, item: HRChoosePicBean) {
        when (holder.itemViewType) {
            1 -> {
                // The placeholder and the error image are the same, so a failed load looks the
                // same as one still loading.
                Glide.with(context).load(item.url)
                    .apply(
                        RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.glide_error_img)
                            .error(R.mipmap.glide_error_img)
                    )
                    .into(

                        holder.getView<ImageView>(
                            R.id.iv_cover_img
                        )
                    )
                var iv_cover_choose = holder.getView<ImageView>(
                    R.id.iv_cover_choose
                )

                //两张图片的选中和不选中
                if (intentType == 17) {//两张图片
                    if (chooseTwoPicture.size == 0) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                            .into(
                                iv_cover_choose
                            )
                    } else {
                        val entries = chooseTwoPicture.entries
                        // Each pass tests holder.adapterPosition instead of pos, so every pass
                        // loads the same image and the last one is what shows.
                        for ((pos, chooses) in entries) {
                            if (chooseTwoPicture.containsKey(holder.adapterPosition)) {//说明这个位置的图片被选中了
                                val exist = chooseTwoPicture.get(holder.adapterPosition)!!
                                if (exist) {//这个点的颜色设置为选中
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_yes))
                                        .into(
                                            iv_cover_choose
                                        )
                                } else {//设置为未选中
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                                        .into(
                                            iv_cover_choose
                                        )
                                }
                            } else {//设置为未选中
                                Glide.with(context)
                                    .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                                    .into(
                                        iv_cover_choose
                                    )
                            }
                        }

                    }
                } else {
                    // Any intentType other than 17 applies the same rule to chooseOnePicture.
                    if (chooseOnePicture.size == 0) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                            .into(
                                iv_cover_choose
                            )
                    } else {
                        val entries = chooseOnePicture.entries
                        for ((pos, chooses) in entries) {
                            if (chooseOnePicture.containsKey(holder.adapterPosition)) {//说明这个位置的图片被选中了
                                val exist = chooseOnePicture.get(holder.adapterPosition)!!
                                if (exist) {//这个点的颜色设置为选中
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_yes))
                                        .into(
                                            iv_cover_choose
                                        )
                                } else {//设置为未选中
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                                        .into(
                                            iv_cover_choose
                                        )
                                }
                            } else {//设置为未选中
                                Glide.with(context)
                                    .load(context.resources.getDrawable(R.mipmap.icon_camerapic_check_no))
                                    .into(
                                        iv_cover_choose
                                    )
                            }
                        }
                    }
                }

            }
            // Type 2 rows collapse fra_top to zero height so it takes no space; the rest of the
            // tip layout is still drawn.
            2 -> {
                //占位处理
                var layout = holder.getView<FrameLayout>(
                    R.id.fra_top
                )
                var p = layout.layoutParams//取得布局参数
                // The height is only applied when the params are assigned back below, because that
                // assignment requests a new layout.
                p.height = 0

                layout.layoutParams = p
            }
        }
    }

}
