package com.dornerel.core.component.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the fragment in the container in place of what it holds, under the tag; with a back
 * stack name the change is put on the back stack under that name.
 */
fun replaceFragment(
    activity: FragmentActivity,
    fragment: Fragment,
    tag: String,
    backStackName: String?,
    @IdRes containerId: Int
) {
    val transaction = activity.supportFragmentManager.beginTransaction()
        .replace(containerId, fragment, tag)
    backStackName?.let { transaction.addToBackStack(it) }
    transaction.commit()
}

/**
 * Adds the fragment over the container's content, hiding fragmentToHide if one is given, and puts
 * the change on the back stack under backStackName, so back returns to the screen before.
 */
fun FragmentActivity.addFragment(
    fragment: Fragment,
    fragmentToHide: Fragment?,
    backStackName: String,
    @IdRes containerId: Int
) {
    val transaction = supportFragmentManager.beginTransaction().add(containerId, fragment)
    fragmentToHide?.let { transaction.hide(it) }
    transaction.addToBackStack(backStackName).commit()
}
