/*
 * Inflates every layout that has a generated view binding inside a themed AppCompatActivity. It
 * then checks that the side menu item shows its title, that the navigation graph declares each
 * destination and action id the code navigates by, and that three menus inflate with their items
 * in order. Bindings are found by reflection over R.layout, so adding or removing a layout with a
 * binding changes the expected count of 27.
 */
package com.jalnonor.android.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import com.jalnonor.android.R
import com.jalnonor.android.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun everyLayoutBindsAndMenusAndGraphLoad() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.Theme_Jalnonor)
        // the nav host of activity_main stays empty here: the graph is read as XML below
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) = Fragment()
        }
        val inflater = activity.layoutInflater

        // every layout through its committed binding class: a missing id or a wrong view class throws
        val bindings = R.layout::class.java.fields.map { it.name }.mapNotNull { name ->
            runCatching { name to Class.forName("com.jalnonor.android.databinding." +
                name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding") }.getOrNull()
        }
        assertEquals(27, bindings.size)
        for ((name, bindingClass) in bindings) {
            // The layout_menu_item binding is reached through the two-argument inflate and gets a
            // ConstraintLayout parent, unlike the detached FrameLayout used for the rest.
            val binding = if (name == "layout_menu_item") {
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, ConstraintLayout(activity))
            } else if (name == "activity_main") {
                // activity_main becomes the content view so that the findViewById below can reach
                // the side menu item inside it.
                ActivityMainBinding.inflate(inflater).also { activity.setContentView(it.root) }
            } else {
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(activity), false)
            }
            assertNotNull(name, (binding as ViewBinding).root)
        }

        // the side menu items read their styleable attributes by index
        val lifts = activity.findViewById<ViewGroup>(R.id.lifts_menu_item_view)
        assertEquals("Lifts", lifts.findViewById<TextView>(R.id.title_tv).text.toString())

        // the navigation graph: the destinations and actions that the code navigates by id
        val ids = mutableSetOf<Int>()
        val parser = activity.resources.getXml(R.xml.main_graph)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                // Tags without an android:id return the default 0 and are skipped.
                parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0).let { if (it != 0) ids.add(it) }
            }
        }
        // A name counts as a nav id if it fits action_x_to_y with only letters between the
        // underscores, or ends with Fragment or Graph; action_a_b_to_c, for example, would not
        // match.
        val navIds = R.id::class.java.fields.filter { it.name.matches(Regex("action_[a-zA-Z]+_to_[a-zA-Z]+")) || it.name.endsWith("Fragment") || it.name.endsWith("Graph") }
            .map { it.getInt(null) }
        // At least 24 such ids must exist, so a filter that matches nothing cannot pass, and every
        // one must be declared somewhere in main_graph.
        assertTrue(navIds.size >= 24 && ids.containsAll(navIds))

        for ((menu, items) in mapOf(
            R.menu.entity_control_menu to listOf(R.id.edit, R.id.fw_update, R.id.restore_factory_settings, R.id.expert_edit),
            R.menu.entity_edit_menu to listOf(R.id.remove),
            R.menu.overview_sort to listOf(R.id.ascending, R.id.descending)
        )) {
            val builder = MenuBuilder(activity)
            activity.menuInflater.inflate(menu, builder)
            // Comparing whole lists checks the order of the items as well as their ids.
            assertEquals(items, (0 until builder.size()).map { builder.getItem(it).itemId })
        }
    }
}
