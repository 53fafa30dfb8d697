/*
 * Implements a custom toolbar view that inflates its own layout into itself, sends clicks on its
 * seven buttons to a single listener, and offers setters that show, hide, enable or recolor parts
 * of the bar. At construction every button is wired to this view's onClick, which matches the
 * clicked view's id against the bound buttons and calls the matching ToolBarListener method.
 * Callers assign mToolBarListener and then call the set... methods. Each setter changes only the
 * views it names, so the final visible state depends on the order in which the setters are called.
 */
package com.peltemex.app.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.PhoiceToolbarBinding

class PhoiceToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Implemented by the hosting screen. Each method matches one toolbar button, and none is
     * called unless mToolBarListener has been assigned.
     */
    interface ToolBarListener {
        fun onToolBarSettingBtnPressed()
        fun onToolBarBackPressed()
        fun onToolBarPhoicePurchaseBtnPressed()
        fun onToolBarPurchaseBtnPressed()
        fun onToolBarShareBtnPressed()
        fun onToolBarEndChatBtnPressed()
        fun onToolBarWhatsappBtnPressed()
    }
    private val toolbarBinding: PhoiceToolbarBinding
    /**
     * While this is null, clicks do nothing, because every call in onClick goes through a safe
     * call.
     */
    var mToolBarListener: ToolBarListener? = null
    var showSettingButton: Boolean = false

    init {
        // Inflate the binding
        val inflater = LayoutInflater.from(context)
        // Passing this as the parent with attach set to true adds the inflated layout as this
        // FrameLayout's child, so no separate addView is needed.
        toolbarBinding = PhoiceToolbarBinding.inflate(inflater, this, true)
        // Initialize button listeners
        toolbarBinding.settingsBtn.setOnClickListener(this)
        toolbarBinding.backArrow.setOnClickListener(this)
        toolbarBinding.crownPurchase.setOnClickListener(this)
        toolbarBinding.crownPurchasePhoice.setOnClickListener(this)
        toolbarBinding.shareBtn.setOnClickListener(this)
        toolbarBinding.endChat.setOnClickListener(this)
        toolbarBinding.whatsappBtn.setOnClickListener(this)
        // Parse the custom attributes
        attrs?.let {
            //// Handle the custom attribute "showBackButton"
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoiceToolBar)
            // The value read from the showBackButton attribute decides whether the settings button
            // is visible. When no attributes are supplied, this block is skipped and the button
            // keeps the visibility its layout declares.
            showSettingButton = typedArray.getBoolean(R.styleable.PhoiceToolBar_showBackButton, false)
            toolbarBinding.settingsBtn.visibility = if (showSettingButton) View.VISIBLE else View.GONE
            // The TypedArray is recycled right after its single read and is not touched again.
            typedArray.recycle()
        }
    }

    // Expose methods to configure the toolbar
    fun setSettingsButtonDrawable() {
        // Shows settings and hides the purchase crown, back arrow and WhatsApp button, but leaves
        // share, end-chat and the second crown unchanged.
        toolbarBinding.settingsBtn.visibility = View.VISIBLE
        toolbarBinding.crownPurchase.visibility = View.GONE
        toolbarBinding.backArrow.visibility = View.GONE
        toolbarBinding.whatsappBtn.visibility = View.GONE
    }
    fun setToolBarTitle(value:String){
        toolbarBinding.appBarTitle.text = value
    }
    fun setPurchaseButtonDrawable() {
        // Showing the crown hides settings. A later call to setSettingsButtonDrawable reverses
        // both changes.
        toolbarBinding.crownPurchase.visibility = View.VISIBLE
        toolbarBinding.settingsBtn.visibility = View.GONE
    }
    fun setWhatsappButtonDrawable(){
        toolbarBinding.whatsappBtn.visibility = View.VISIBLE
        toolbarBinding.whatsappBtn.isEnabled = true
        toolbarBinding.settingsBtn.visibility = View.GONE
    }
    fun setPurchaseButtonPhoiceDrawable() {
        toolbarBinding.crownPurchasePhoice.visibility = View.VISIBLE
        toolbarBinding.settingsBtn.visibility = View.GONE
    }
    fun setbackArrowDisable(){
        toolbarBinding.backArrow.visibility = View.GONE
    }
    fun setbackArrowDrawable() {
        toolbarBinding.backArrow.visibility = View.VISIBLE
    }
    fun setShareButtonDrawable() {
        toolbarBinding.shareBtn.visibility = View.VISIBLE
        toolbarBinding.backArrow.visibility = View.GONE
    }
    fun setEndChatButtonDrawable() {
        toolbarBinding.endChat.visibility = View.VISIBLE
        // The button is also enabled because visibility alone does not restore clicks if the
        // button was disabled.
        toolbarBinding.endChat.isEnabled = true
        toolbarBinding.crownPurchasePhoice.visibility = View.GONE
        toolbarBinding.settingsBtn.visibility = View.GONE
    }
    fun setShareButtonGone() {
        toolbarBinding.shareBtn.visibility = View.GONE
    }
    fun setSettingsBtnEnabled(){
        toolbarBinding.settingsBtn.visibility = View.VISIBLE
        toolbarBinding.settingsBtn.isEnabled = true
    }
    fun setSettingsBtndisabled(){
        // Changes only the enabled state. Unlike setSettingsBtnEnabled, it leaves visibility
        // untouched.
        toolbarBinding.settingsBtn.isEnabled = false
    }
    fun setShareBtnEnabled(){
        toolbarBinding.shareBtn.isEnabled = true
    }
    fun setShareBtnDisabled(){
        toolbarBinding.shareBtn.isEnabled = false
    }
    fun setSettingViewColor(){
        // setBackgroundResource builds a drawable from the color resource, while the title color
        // is resolved to an int before it is applied. The settings and purchase schemes use the
        // same two colors.
        toolbarBinding.toolbarLayout.setBackgroundResource(R.color.background_setting)
        toolbarBinding.appBarTitle.setTextColor(resources.getColor(R.color.txt_setting))
    }
    fun setChatViewColor(){
        toolbarBinding.toolbarLayout.setBackgroundResource(R.color.chat_toolbar)
        toolbarBinding.appBarTitle.setTextColor(resources.getColor(R.color.txt_setting))
    }
    fun setPurchaseViewColor(){
        toolbarBinding.toolbarLayout.setBackgroundResource(R.color.background_setting)
        toolbarBinding.appBarTitle.setTextColor(resources.getColor(R.color.txt_setting))
    }
    fun setHomeViewColor(){
        toolbarBinding.toolbarLayout.setBackgroundResource(R.color.activity_bg)
        toolbarBinding.appBarTitle.setTextColor(resources.getColor(R.color.activity_text))
    }
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch. The dispatch relies on each bound
        // button having a distinct id.
        when (v?.id) {
            toolbarBinding.settingsBtn.id -> {
                mToolBarListener?.onToolBarSettingBtnPressed()
            }
            toolbarBinding.backArrow.id-> {
                mToolBarListener?.onToolBarBackPressed()
            }
            toolbarBinding.crownPurchase.id-> {
                mToolBarListener?.onToolBarPurchaseBtnPressed()
            }
            toolbarBinding.crownPurchasePhoice.id-> {
                mToolBarListener?.onToolBarPhoicePurchaseBtnPressed()
            }
            toolbarBinding.shareBtn.id-> {
                mToolBarListener?.onToolBarShareBtnPressed()
            }
            toolbarBinding.endChat.id-> {
                mToolBarListener?.onToolBarEndChatBtnPressed()
            }
            toolbarBinding.whatsappBtn.id-> {
                mToolBarListener?.onToolBarWhatsappBtnPressed()
            }
        }
    }
}
