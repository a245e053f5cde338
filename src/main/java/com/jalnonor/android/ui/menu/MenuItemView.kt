/*
 * Shows a menu row whose title, subtitle, circle text and circle icon come from XML attributes and
 * are written into children of an inflated layout. Each property setter stores its value and
 * pushes it into the matching child, found by id on every set. Inflation must run before the
 * attributes are assigned, because the setters look up those children. The selected state drives
 * an indicator's visibility.
 */
package com.jalnonor.android.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnonor.android.R
import com.jalnonor.android.ui.util.invisibleUnless

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.title_tv).text = value
        }

    private var subtitle: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.subtitle_tv).text = value
        }

    var circleText: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.circle_text_tv).text = value
        }

    private var circleIconRes: Int? = null
        set(value) {
            field = value
            // Both null and -1 clear the image; -1 is the fallback used below when the attribute
            // is absent.
            if (value == null || value == -1) {
                findViewById<AppCompatImageView>(R.id.circle_iv).setImageDrawable(null)
            } else {
                findViewById<AppCompatImageView>(R.id.circle_iv).setImageResource(value)
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot true makes the inflated views children of this view, which every setter
        // relies on.
        inflater.inflate(R.layout.layout_menu_item, this, true)

        // The default style attribute and resource are passed as 0, so the defStyle and
        // defStyleRes constructor values do not affect these attributes.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MenuItemView,
            0, 0
        )

        try {
            title = typedArray.getString(R.styleable.MenuItemView_menuItemTitle)
            subtitle = typedArray.getString(R.styleable.MenuItemView_menuItemSubtitle)
            circleText = typedArray.getString(R.styleable.MenuItemView_circleText)
            circleIconRes = typedArray.getResourceId(R.styleable.MenuItemView_circleIcon, -1)
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val activeIconView = findViewById<View>(R.id.active_iv)
        // The active_iv indicator follows the selected flag through invisibleUnless after the base
        // state is updated.
        activeIconView.invisibleUnless(selected)
    }
}
