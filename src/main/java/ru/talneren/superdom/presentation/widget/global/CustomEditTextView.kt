/*
 * Wraps an inflated edit field and a clear button in a `FrameLayout` whose look is driven by a few
 * private fields. XML attributes set those fields once in `init`. After that, each public setter
 * changes one field and calls `updateView`. `updateView` reapplies every field to the views and
 * recomputes whether the clear button shows, and it also runs on every text change. The clear
 * button calls a replaceable lambda; the default empties the text, which through the text watcher
 * hides the button again.
 */
package ru.talneren.superdom.presentation.widget.global

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.addTextChangedListener

import ru.talneren.superdom.R
import ru.talneren.superdom.core.page.ViewColorUtil
import ru.talneren.superdom.databinding.CustomEditTextLayoutBinding

/**
 * Кастомный едит текст. При желании можно расширить функционал.
 * Сейчас кнопка очистки отображается при заполнении текста. Обработка onClick, удаление текста можно переодпределить.
 */
class CustomEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With `attachToParent` true, the layout is inflated straight into this `FrameLayout` as its
     * child.
     */
    private val binding = CustomEditTextLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * These defaults apply when the XML omits the attribute or there are no attributes at all.
     */
    private var enableEditText = true
    private var hintText: String = ""

    /**
     * Добавить иконку крестика для очистки текста
     */
    private var enableClearTextButton = false

    /**
     * Действие по нажатию на кнопку очистки
     */
    private var clearButtonOnClickListener: (() -> Unit) = {
        binding.editField.setText("")
    }

    /**
     * When this is null the field keeps its own color; it gets a value only if the attribute is
     * present or `setTextColor` is called.
     */
    private var textColor: Int? = null

    private var textColorHint: Int? = null

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.CustomEditTextView,
            0, 0
        ).apply {
            enableClearTextButton = getBoolean(
                R.styleable.CustomEditTextView_enableClearTextButton,
                false
            )
            enableEditText = getBoolean(
                R.styleable.CustomEditTextView_activeEditText,
                true
            )
            hintText = getString(R.styleable.CustomEditTextView_hint).orEmpty()
            // Because of the `hasValue` guard, the color fields stay null when the attribute is
            // absent, so the fallback argument is not what fills them.
            if (hasValue(R.styleable.CustomEditTextView_textColor)) textColor = getColor(
                R.styleable.CustomEditTextView_textColor,
                R.attr.primaryTextColor
            )
            if (hasValue(R.styleable.CustomEditTextView_textColorHint)) textColorHint = getColor(
                R.styleable.CustomEditTextView_textColorHint,
                R.attr.secondaryTextColor
            )
            // The `TypedArray` is released here, and all values must be read before this call.
            recycle()
        }
        // The initial state is applied before the watcher is attached, so this first pass does not
        // depend on a text change.
        updateView()
        createCallback()
    }

    /**
     * Создание onClick
     */
    private fun createCallback() = binding.run {
        // Any edit reruns the full `updateView`, which reapplies hint, colors and enabled state as
        // well as the button visibility.
        editField.addTextChangedListener {
            updateView()
        }
        clearButton.setOnClickListener {
            clearButtonOnClickListener.invoke()
        }
    }

    /**
     * Обновление виджета. Вызывается в момент изменения пользователем содержимого
     */
    private fun updateView() = binding.run {
        ViewColorUtil.color(editField)
        editField.hint = hintText
        textColor?.let { editField.setTextColor(it) }
        textColorHint?.let { editField.setHintTextColor(it) }
        editField.isEnabled = enableEditText
        // The button shows only when the feature is enabled and text is present; for example, with
        // the feature enabled and empty text it is `GONE`.
        val isVisibleCloseBtn = enableClearTextButton && editField.text.toString().isNotEmpty()
        clearButton.visibility = if (isVisibleCloseBtn) View.VISIBLE else View.GONE
    }

    /**
     * Добавить стандартную кнопку "очистить все"
     */
    fun setEnableClearTextButton(isEnable: Boolean) {
        enableClearTextButton = isEnable
        updateView()
    }

    /**
     * Возможность редактировать поле
     */
    fun setEnableEditText(isEnable: Boolean) {
        enableEditText = isEnable
        updateView()
    }

    /**
     * Изменить цвет текста
     */
    fun setTextColor(newColor: Int) {
        textColor = newColor
        updateView()
    }

    /**
     * Изменить цвет текста подсказки
     */
    fun setHintTextColor(newColor: Int) {
        textColorHint = newColor
        updateView()
    }

    /**
     * Переопределить обработку нажатия на кнопку очистки
     */
    fun setClearButtonOnClickListener(callback: () -> Unit) {
        // No `updateView` is needed here, because the click listener reads this field only when
        // the button is clicked.
        clearButtonOnClickListener = callback
    }

    /**
     * Вернуть текст поля
     */
    fun getText(): String {
        return binding.editField.text.toString()
    }

    /**
     * The watcher is added next to the internal one that drives `updateView`; it does not replace
     * it.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.editField.addTextChangedListener(textWatcher)
    }
}
