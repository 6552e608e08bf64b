/*
 * A dialog that collects the current password, a new password and its confirmation, sends every
 * edit and tap to ChangePasswordPresenter, and redraws itself when the presenter calls back
 * through the ChangePasswordView methods. onViewCreated starts the presenter, masks the three
 * fields and attaches text listeners that revalidate on each change. Only then does it pass the
 * dialog type read from the arguments. The presenter replies through calls such as
 * enableSubmitButton, setCurrentPassAlert and setNewPassVisible. Alert flags and last-seen text
 * lengths are kept as fields, so text colours survive a mask toggle and are cleared once the user
 * really edits a field.
 */
package com.lorrerel.investing.ui.changepassword;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.isVisible;

import com.lorrerel.binding.InvestingFragmentChangePasswordBinding;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.utils.view.state.ViewStates;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.utils.extension.onTextChanged;
import com.lorrerel.utils.extension.resolveAttributeData;
import com.lorrerel.utils.extension.setTintColor;
import com.lorrerel.utils.extension.viewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.MaskingTransformationMethod;
import com.lorrerel.view.main.changepassword.ChangePasswordType;

class ChangePasswordFragment : BaseMvpDialogFragment<ChangePasswordView, ChangePasswordPresenter>(R.layout.investing_fragment_change_password),
    ChangePasswordView {

    companion object {
        /**
         * The type is stored as its ordinal, and onViewCreated turns it back with values()[it], so
         * both sides depend on the same order of ChangePasswordType constants.
         */
        fun newInstance(changePasswordType: ChangePasswordType): ChangePasswordFragment = ChangePasswordFragment().apply {
            arguments = Bundle().apply {
                putInt(ParamKey.CHANGE_PASSWORD_TYPE.key, changePasswordType.ordinal)
            }
        }
    }

    /**
     * The presenter is fetched from scope on first access, so onCreate, onResume and the listeners
     * all share one instance.
     */
    override val presenter: ChangePasswordPresenter by lazy {
        scope.get(ChangePasswordPresenter::class, null, null)
    }
    /**
     * Set by the presenter through setCurrentPassAlert, and cleared when the current-password text
     * changes length; it decides the field's text colour.
     */
    private var currentPassAlert = false
    /**
     * One flag covers both the new and the confirm field, because updateNewPassColor paints both,
     * so edits to either field clear it.
     */
    private var newPassAlert = false
    private val maskTransformation = MaskingTransformationMethod()
    private val showTransformation = HideReturnsTransformationMethod.getInstance()
    /**
     * These hold the last seen length of each field, and only a change in length counts as an edit
     * that clears an alert. For example, with an alert on "abc" (length 3), typing "d" gives
     * length 4, which differs from 3, so the alert drops. A text set again at the same length
     * keeps the alert.
     */
    private var currentPassLength = 0
    private var newPassLength = 0
    private var confirmPassLength = 0

    private val binding by viewBinding(InvestingFragmentChangePasswordBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before its dialog is built, which is why it is called here
        // and not in onViewCreated.
        setStyle(STYLE_NO_TITLE, R.style.InvestingDialogStyle)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Panning keeps the focused field visible above the soft keyboard instead of resizing the
        // dialog.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        presenter.init()
        presenter.errorClear()
        // Masks and alpha are set before the listeners are attached, and setupPasswordFields then
        // runs one validate on the starting text so the submit state matches it.
        resetPasswordFields()
        setupPasswordFields()

        with(binding) {
            // Colours are repainted from the stored flags before submitting. Only the current and
            // new texts go to submit; the confirm text reaches the presenter only through
            // validate.
            btnOk.setOnClickListener {
                updateCurrentPassColor(currentPassAlert)
                updateNewPassColor(newPassAlert)
                presenter.submit(iconInfo, edCurrentPassword.text.toString(), edNewPassword.text.toString())
            }
            btnCancel.setOnClickListener { dismiss() }
            btnCurrentPassVisible.setOnClickListener { presenter.productCurrentPassVisible() }
            btnNewPassVisible.setOnClickListener { presenter.productNewPassVisible() }
        }

        // If the arguments or the key are missing, CHANGE_PASSWORD is used. The type is set last,
        // after the views and listeners are ready.
        presenter.setChangePasswordType(
            (getArguments()?.getInt(ParamKey.CHANGE_PASSWORD_TYPE.key, ChangePasswordType.CHANGE_PASSWORD.ordinal)
                ?: ChangePasswordType.CHANGE_PASSWORD.ordinal).let {
                ChangePasswordType.values()[it]
            }
        )
    }

    private fun setupPasswordFields() {
        val outValue = TypedValue()
        val outValue1 = TypedValue()
        // getValue with resolveRefs true, followed by TypedValue.float, reads the raw float data,
        // so both dimens must be declared as float values.
        resources.getValue(
            R.dimen.investing_change_pass_ed_hint_alpha,
            outValue,
            true
        )
        resources.getValue(
            R.dimen.investing_change_pass_ed_text_alpha,
            outValue1,
            true
        )
        val hintAlpha = outValue.float
        val textAlpha = outValue1.float
        binding.btnCurrentPassVisible.isVisible = true
        binding.btnNewPassVisible.isVisible = true

        presenter.validate(
            binding.edCurrentPassword.text.toString(), binding.edNewPassword.text.toString(),
            binding.edConfirmNewPassword.text.toString()
        )
        // Each listener follows the same order: dim the field to hint alpha when it is empty,
        // report emptiness, revalidate using the fresh text for this field and the views' text for
        // the others, clear the error, then repaint using the alert flag.
        binding.edCurrentPassword.onTextChanged { text ->
            val isEmpty = text.isEmpty()
            binding.edCurrentPassword.alpha = if (isEmpty) hintAlpha else textAlpha
            presenter.emptyCurrentPass(!isEmpty)
            presenter.validate(
                text, binding.edNewPassword.text.toString(),
                binding.edConfirmNewPassword.text.toString()
            )
            presenter.errorClear()
            if (currentPassLength != text.length) {
                currentPassAlert = false
                currentPassLength = text.length
            }
            updateCurrentPassColor(currentPassAlert)
        }

        binding.edNewPassword.onTextChanged { text ->
            val isEmpty = text.isEmpty()
            binding.edNewPassword.alpha = if (isEmpty) hintAlpha else textAlpha
            presenter.emptyNewPass(!isEmpty)
            presenter.validate(
                binding.edCurrentPassword.text.toString(), text,
                binding.edConfirmNewPassword.text.toString()
            )
            presenter.errorClear()
            if (newPassLength != text.length) {
                newPassAlert = false
                newPassLength = text.length
            }
            updateNewPassColor(newPassAlert)
        }

        binding.edConfirmNewPassword.onTextChanged { text ->
            val isEmpty = text.isEmpty()
            binding.edConfirmNewPassword.alpha = if (isEmpty) hintAlpha else textAlpha
            presenter.emptyConfirmPass(!isEmpty)
            presenter.validate(
                binding.edCurrentPassword.text.toString(), binding.edNewPassword.text.toString(),
                text
            )
            presenter.errorClear()
            if (confirmPassLength != text.length) {
                // This is the confirm field's own length, but it clears newPassAlert because the
                // new and confirm fields share that flag and its colour.
                newPassAlert = false
                confirmPassLength = text.length
            }
            updateNewPassColor(newPassAlert)
        }
    }

    /**
     * Each eye button gets a StateListDrawable: the open eye for the ViewStates.activated() state
     * and the closed eye for anything else. StateListDrawable picks the first state that matches,
     * and WILD_CARD matches everything, so it must be added last. Both icons use the same tint
     * attribute.
     */
    override fun initLifecycle() {
        // tint eye icons with the active button color
        with(binding.btnCurrentPassVisible) {
            val drawable = StateListDrawable().apply {
                addState(
                    ViewStates.activated(),
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_open)
                        ?.also { drawable ->
                            drawable.setTintColor(requireContext().resolveAttributeData(R.attr.investing_color_active_button))
                        }
                )
                addState(
                    StateSet.WILD_CARD,
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_close)
                        ?.also { drawable ->
                            drawable.setTintColor(requireContext().resolveAttributeData(R.attr.investing_color_active_button))
                        }
                )
            }
            setImageDrawable(drawable)
        }
        with(binding.btnNewPassVisible) {
            val drawable = StateListDrawable().apply {
                addState(
                    ViewStates.activated(),
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_open)
                        ?.also { drawable ->
                            drawable.setTintColor(requireContext().resolveAttributeData(R.attr.investing_color_active_button))
                        }
                )
                addState(
                    StateSet.WILD_CARD,
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_eye_close)
                        ?.also { drawable ->
                            drawable.setTintColor(requireContext().resolveAttributeData(R.attr.investing_color_active_button))
                        }
                )
            }
            setImageDrawable(drawable)
        }
    }

    override fun close() {
        dismiss()
    }

    override fun showTitle(title: String) {
        binding.txtTitle.text = title
    }

    /**
     * Only alpha and the info icon change here. The click listener stays attached, so a tap still
     * reaches presenter.submit, which receives iconInfo.
     */
    override fun enableSubmitButton() {
        with(binding) {
            val outValue = TypedValue()
            resources.getValue(R.dimen.investing_dialog_btn_enable_alpha, outValue, true)
            btnOk.alpha = outValue.float
            // The info icon is visible only while submit is shown as disabled.
            iconInfo.isVisible = false
        }
    }

    override fun disableSubmitButton() {
        with(binding) {
            val outValue = TypedValue()
            resources.getValue(R.dimen.investing_dialog_btn_disable_alpha, outValue, true)
            btnOk.alpha = outValue.float
            iconInfo.isVisible = true
        }
    }

    override fun setCurrentPassAlert(boolean: Boolean) {
        // The flag is stored as well as applied, so later repaints (a mask toggle, an OK tap, a
        // text change of the same length) keep the alert colour.
        currentPassAlert = boolean
        updateCurrentPassColor(boolean)
    }

    private fun updateCurrentPassColor(error: Boolean) {
        with(binding) {
            when(error) {
                // true selects the alert title colour; false selects the normal dialog title
                // colour.
                true -> edCurrentPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_alert_title))
                else -> edCurrentPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_title))
            }
        }
    }

    override fun setNewPassAlert(boolean: Boolean) {
        newPassAlert = boolean
        updateNewPassColor(boolean)
    }

    private fun updateNewPassColor(error: Boolean) {
        with(binding) {
            when(error) {
                true -> {
                    edNewPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_alert_title))
                    edConfirmNewPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_alert_title))
                }
                else -> {
                    edNewPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_title))
                    edConfirmNewPassword.setTextColor(viewContext.resolveAttributeData(R.attr.investing_color_dialog_title))
                }
            }
        }
    }

    override fun setCurrentPassVisible(boolean: Boolean) {
        // One visibility state drives both the eye button's selected state and the field's
        // transformation.
        binding.btnCurrentPassVisible.isSelected = boolean
        toggleCurrentPassMask(boolean)
    }

    override fun setNewPassVisible(boolean: Boolean) {
        binding.btnNewPassVisible.isSelected = boolean
        // The new and confirm fields are shown or masked together.
        toggleNewPassMask(boolean)
        toggleConfirmPassMask(boolean)
    }

    private fun toggleCurrentPassMask(showPass: Boolean) {
        with(binding) {
            // The text is set again after the transformation is swapped, and the cursor is then
            // moved to the end, because setText leaves the selection at the start.
            edCurrentPassword.transformationMethod = if (showPass) showTransformation else maskTransformation
            val inputFieldText = edCurrentPassword.text.toString()
            edCurrentPassword.setText(inputFieldText)
            edCurrentPassword.setSelection(inputFieldText.length)
        }
        // The colour is reapplied from the stored flag, so switching visibility never clears an
        // alert.
        updateCurrentPassColor(currentPassAlert)
    }

    private fun toggleNewPassMask(showPass: Boolean) {
        with(binding) {
            edNewPassword.transformationMethod = if (showPass) showTransformation else maskTransformation

            val inputFieldText = edNewPassword.text.toString()
            edNewPassword.setText(inputFieldText)
            edNewPassword.setSelection(inputFieldText.length)
        }
        updateNewPassColor(newPassAlert)
    }

    /**
     * Nothing is repainted here, because toggleNewPassMask, which setNewPassVisible calls just
     * before this, has already coloured both new-password fields.
     */
    private fun toggleConfirmPassMask(showPass: Boolean) {
        with(binding) {
            edConfirmNewPassword.transformationMethod = if (showPass) showTransformation else maskTransformation

            val inputFieldText = edConfirmNewPassword.text.toString()
            edConfirmNewPassword.setText(inputFieldText)
            edConfirmNewPassword.setSelection(inputFieldText.length)
        }
    }

    /**
     * Every field starts masked and at hint alpha whatever its text. A field only changes alpha
     * when its listener fires on an edit.
     */
    private fun resetPasswordFields() {
        val outValue = TypedValue()
        resources.getValue(
            R.dimen.investing_change_pass_ed_hint_alpha,
            outValue,
            true
        )
        val hintAlpha = outValue.float
        with(binding.edCurrentPassword) {
            transformationMethod = maskTransformation
            alpha = hintAlpha
        }
        with(binding.edNewPassword) {
            transformationMethod = maskTransformation
            alpha = hintAlpha
        }
        with(binding.edConfirmNewPassword) {
            transformationMethod = maskTransformation
            alpha = hintAlpha
        }
    }
}
