/*
 * Lets the user enter a remark, a Wi-Fi name, a password and one of four location types, and
 * stores the entry in a JSON list kept under the "password_list" key through MmkvUtil. When the
 * activity is started with a "password_id" extra, initV calls getDataBean to fill the form from
 * the matching stored entry, so saving then updates that entry instead of appending a new one. The
 * four type selectors share password_type, and refreshUI copies it onto their selected state.
 * saveData runs only from loadInterstitial's callback; it validates the inputs, writes back the
 * whole list and closes the activity.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.os.Bundle
import android.text.Editable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.ybuts.ToastUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.PasswordInfo
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative
import kotlinx.android.synthetic.main.activity_add_wifi_pass_ds.*

//添加wifi信息
class AddWifiPasswordDSActivity : BaseHRActivity() {
    // -1 means no location type has been chosen, and saveData refuses to save in that case; values
    // 0 to 3 match the gs, jt, sc and qt selectors.
    var password_type:Int? = -1
    // initV replaces this with the "password_id" extra, which is -1 when absent; -1 marks a new
    // entry and any other value marks an entry to edit.
    var password_id:Int? = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_add_wifi_pass_ds
    }

    override fun initD() {
        // Fills fl_container through loadNative; the callback does nothing.
        loadNative(fl_container){}
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        iv_back.setOnClickListener { finish() }

        password_id = intent.getIntExtra("password_id",-1)
        RxUtils.doubleClick(tv_add_password, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // saveData runs inside loadInterstitial's callback, so the form is only validated
                // and stored when that callback fires.
                loadInterstitial {
                    saveData()
                }
            }
        })

        RxUtils.doubleClick(iv_type_gs, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Each selector writes its index into password_type, then refreshUI repaints all
                // four so only the matching one is selected.
                password_type = 0
                refreshUI()
            }
        })

        RxUtils.doubleClick(iv_type_jt, object : RxUtils.OnEvent {
            override fun onEventClick() {
                password_type = 1
                refreshUI()
            }
        })

        RxUtils.doubleClick(iv_type_sc, object : RxUtils.OnEvent {
            override fun onEventClick() {
                password_type = 2
                refreshUI()
            }
        })

        RxUtils.doubleClick(iv_type_qt, object : RxUtils.OnEvent {
            override fun onEventClick() {
                password_type = 3
                refreshUI()
            }
        })

        // Only an edit pre-fills the form; a new entry starts blank with no type chosen.
        if(password_id!=-1){
            getDataBean()
        }

    }

    private fun getDataBean(){
        //获取数据
        val password_list = MmkvUtil.getString("password_list")
        // Missing or empty storage leaves the form blank, and so does an id that is not in the
        // list, through the return below.
        if (!password_list.isNullOrEmpty()){
            val type = object: TypeToken<List<PasswordInfo>>(){}.type
            val list = Gson().fromJson<List<PasswordInfo>>(password_list, type)
            val firstOrNull = list?.firstOrNull { it.id == password_id } ?: return
            et_remarks.setText(Editable.Factory.getInstance().newEditable(firstOrNull.remarks))
            et_name.setText(Editable.Factory.getInstance().newEditable(firstOrNull.name))
            et_password.setText(Editable.Factory.getInstance().newEditable(firstOrNull.password))
            // Copying the type into password_type as well means saving without tapping a selector
            // keeps the stored type.
            iv_type_gs.isSelected = firstOrNull.type == 0
            iv_type_jt.isSelected = firstOrNull.type == 1
            iv_type_sc.isSelected = firstOrNull.type == 2
            iv_type_qt.isSelected = firstOrNull.type == 3
            password_type = firstOrNull.type
        }
    }

    private fun refreshUI(){
        iv_type_gs.isSelected = password_type == 0
        iv_type_jt.isSelected = password_type == 1
        iv_type_sc.isSelected = password_type == 2
        iv_type_qt.isSelected = password_type == 3
    }

    fun saveData(){
        val remarks = et_remarks.text.toString()
        // Checks run in order: remarks, name, password, then location type. The first failure
        // shows its toast and nothing is saved.
        if(remarks.isEmpty()){
            ToastUtils.showLong("请输入备注")
            return
        }

        val name = et_name.text.toString()
        if(name.isEmpty()){
            ToastUtils.showLong("请输入wifi名称")
            return
        }

        val password = et_password.text.toString()
        if(password.isEmpty()){
            ToastUtils.showLong("请输入wifi密码")
            return
        }

        if(password_type != -1){
            val password_info = PasswordInfo()
            password_info.remarks = et_remarks.text.toString()
            password_info.name = et_name.text.toString()
            password_info.password = et_password.text.toString()
            password_info.type = password_type
            //保存数据
            val password_list = MmkvUtil.getString("password_list")
            if(!password_list.isNullOrEmpty()){
                val type = object: TypeToken<List<PasswordInfo>>(){}.type
                val list = Gson().fromJson<List<PasswordInfo>>(password_list, type) as MutableList<PasswordInfo>
                // A matching entry is updated in place and the whole list is written back, so an
                // edited entry keeps its id and position.
                val firstOrNull = list.firstOrNull { it.id == password_id }
                if (firstOrNull!=null){
                    firstOrNull.remarks = password_info.remarks
                    firstOrNull.name = password_info.name
                    firstOrNull.password = password_info.password
                    firstOrNull.type = password_info.type
                    MmkvUtil.set("password_list", Gson().toJson(list))
                    ToastUtils.showLong("保存成功")
                    finish()
                    return
                }
                // The 30-entry cap is checked only after the edit branch has returned, so edits
                // still work on a full list and only appends are refused.
                if(list.size>=30){
                    ToastUtils.showLong("最多添加30个")
                    return
                }
                // The new id is one above the largest stored id, not the list size. For example,
                // ids 1, 3 and 7 give 8, so ids stay unique even with gaps.
                var max = 0
                list.forEach {
                    if(it.id!!>max){
                        max = it.id!!
                    }
                }
                max+=1
                password_info.id = max
                list.add(password_info)
                MmkvUtil.set("password_list", Gson().toJson(list))
                ToastUtils.showLong("保存成功")
                finish()
            }else{
                // With nothing stored yet, the list starts fresh and the first entry gets id 1.
                val list = ArrayList<PasswordInfo>()
                password_info.id = 1
                list.add(password_info)
                MmkvUtil.set("password_list", Gson().toJson(list))
                ToastUtils.showLong("保存成功")
                finish()
            }
        }else{
            ToastUtils.showLong("请选择wifi地点")
        }
    }
}
